/*
 * Marker annotation on type uses and type parameters, kept at runtime and documented, with
 * QualifierRoot as its ParentQualifier.
 */
package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ParentQualifier(QualifierRoot.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseQualifier3 {
}
