package com.cyvodex.ad;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Usable on types only. With no retention declared, the default CLASS retention applies.
 */
@Target(ElementType.TYPE)
@MetaMarker
public @interface DaggerModuleMarker {
}
