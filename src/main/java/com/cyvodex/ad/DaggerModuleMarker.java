package com.cyvodex.ad;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import dagger.hilt.GeneratesRootInput;

/**
 * Usable on types only. With no retention declared, the default CLASS retention applies.
 */
@Target(ElementType.TYPE)
@GeneratesRootInput
public @interface DaggerModuleMarker {
}
