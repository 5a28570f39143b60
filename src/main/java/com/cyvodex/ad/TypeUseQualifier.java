/*
 * Runtime type-use qualifier with no elements that is also allowed on type parameters. Its
 * meta-annotations list explicit lower and upper bounds as use locations, string and primitive
 * literal kinds, constructor results as the default location, and BaseQualifier and
 * AlternateBaseQualifier as supertypes.
 */
package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@TargetUseLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@LiteralQualifier({LiteralKind.STRING, LiteralKind.PRIMITIVE})
@DefaultLocation(TypeUseLocation.CONSTRUCTOR_RESULT)
@SupertypeQualifiers({BaseQualifier.class, AlternateBaseQualifier.class})
public @interface TypeUseQualifier {}
