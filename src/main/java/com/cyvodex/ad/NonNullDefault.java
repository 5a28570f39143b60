/*
 * Runtime-retained, documented annotation with a single element, when, that is When.ALWAYS unless
 * set.
 */
package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

@TypeQualifierMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface NonNullDefault {

    When when() default When.ALWAYS;

}
