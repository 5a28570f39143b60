/*
 * Documented annotation, kept at runtime, for methods and constructors, tagged with MetaAnnotation
 * and declaring no elements.
 */
package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@MetaAnnotation
public @interface MethodOrConstructorMarker {
}
