/*
 * A dependency-injection qualifier annotation, kept in class files but not at runtime.
 */
package com.cyvodex.ad;

import java.lang.annotation.Retention;
import javax.inject.Qualifier;
import java.lang.annotation.RetentionPolicy;

@Qualifier
@Retention(RetentionPolicy.CLASS)
public @interface QualifierAnnotation {
}
