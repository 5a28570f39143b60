/*
 * Declares a documented marker annotation with no elements, kept at runtime so reflection can read
 * it on fields, methods and parameters.
 */
package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@MarkerAnnotation
@ElementTargets({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ExperimentalMarker {
}
