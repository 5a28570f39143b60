/*
 * A type-use annotation, retained at runtime, that carries a Prefix value defaulting to Prefix.one
 * and is declared a subtype of UnitQualifier.
 */
package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.checker.units.qual.Prefix;

@SubtypeOf(UnitQualifier.class)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface UnitPrefix {
   Prefix value() default Prefix.one;
}
