/*
 * Declares a documented annotation with no elements, kept at runtime, usable on any type use or
 * type parameter, and itself qualified by TypeQualifierTarget.
 */
package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@QualifiedBy(TypeQualifierTarget.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseQualifier4 {
}
