/*
 * Gives the descriptor built from the element descriptor the serial name
 * kotlin.collections.LinkedHashSet.
 */
package com.cyvodex.ad

import kotlinx.serialization.descriptors.SerialDescriptor

internal class LinkedHashSetDescriptor(elementDesc: SerialDescriptor) :
    vC0(elementDesc) {
    override val serialName: String
        get() = "kotlin.collections.LinkedHashSet"
}
