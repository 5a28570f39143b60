/*
 * Runtime-retained nickname annotation marking values that may be null, through the MAYBE nullness
 * qualifier.
 */
package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

@NonNullQualifier(when = When.MAYBE)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@QualifierNickname
public @interface NullableAnnotation {
}
