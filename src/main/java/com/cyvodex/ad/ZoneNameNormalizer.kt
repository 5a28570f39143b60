package com.cyvodex.ad

/**
 * Zone names as the configuration knows them: a big-screen variant of a zone is stored under the
 * zone's name plus [BIG_ZONE_SUFFIX]; normalizing drops that suffix and surrounding blanks.
 */
object ZoneNameNormalizer {
    const val BIG_ZONE_SUFFIX = "_big"

    @JvmStatic
    fun normalize(zoneName: String): String = zoneName.trim().removeSuffix(BIG_ZONE_SUFFIX)
}
