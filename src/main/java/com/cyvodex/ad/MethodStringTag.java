/*
 * Method annotation holding one string, empty by default, kept in class files but not visible at
 * runtime.
 */
package com.cyvodex.ad;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface MethodStringTag {
    String value() default "";
}
