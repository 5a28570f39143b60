package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A restricted {@code TYPE_USE}- and {@code TYPE_PARAMETER}-only annotation with no other targets.
 */
@AnnotationWrapper(TypeUseFlagContainer.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
public @interface TypeUseStrings {
    // There is no default, so every use must supply the array explicitly, even when it has no
    // elements.
    String[] value();
}
