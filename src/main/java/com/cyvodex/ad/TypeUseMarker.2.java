package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A restricted {@code TYPE_USE}-only annotation with no other targets.
 */
@AnnotationWrapper(WrappedTypeUseMarker.class)
@LinkedAnnotation(LinkedTypeUseMarker.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE_USE)
public @interface TypeUseMarker {

}
