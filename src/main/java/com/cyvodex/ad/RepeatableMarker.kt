package com.cyvodex.ad

/**
 * Marker for classes and properties, repeatable and dropped after compilation.
 */
@Repeatable
@Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class RepeatableMarker
