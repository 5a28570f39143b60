/*
 * Builds SystemIdInfo from generationalId's f(), e() results and systemId.
 */
package com.cyvodex.ad

object GenerationalIdFactory {
    @JvmStatic
    fun create(generationalId: GenerationalId, systemId: Int): SystemIdInfo =
        SystemIdInfo(generationalId.f(), generationalId.e(), systemId)
}
