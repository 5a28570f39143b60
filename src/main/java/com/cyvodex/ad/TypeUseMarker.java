package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Type-use annotation kept at runtime, with MarkerBaseQualifier as its only listed supertype
 * qualifier; wrapped by WrappedTypeUseMarker and linked to LinkedTypeUseMarker.
 */
@SupertypeQualifiers(MarkerBaseQualifier.class)
@AnnotationWrapper(WrappedTypeUseMarker.class)
@LinkedAnnotation(LinkedTypeUseMarker.class)
@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeUseMarker {}
