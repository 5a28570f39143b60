/*
 * Annotation for type uses and type parameters. Runtime retention lets its string value be read
 * through reflection.
 */
package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A type use annotation that carries a String value.
 */
@ContainedIn(TypeUseDescriptionContainer.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseDescription {
    // Required at every use, since the element has no default.
    String value();
}
