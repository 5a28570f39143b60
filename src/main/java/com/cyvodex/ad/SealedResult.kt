package com.cyvodex.ad

/** Marks the closed set of token objects of a sealed token type (see [ObjectToken]). */
@Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(AnnotationTarget.CLASS)
annotation class SealedResult
