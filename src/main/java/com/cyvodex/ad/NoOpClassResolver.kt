/*
 * Resolver singleton whose resolve returns null for every class name.
 */
package com.cyvodex.ad

object NoOpClassResolver : ClassResolver() {
    override fun resolve(className: String): Nothing? = null
}
