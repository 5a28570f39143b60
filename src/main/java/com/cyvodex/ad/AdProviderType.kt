package com.cyvodex.ad

/**
 * Providers whose advert links can carry an AdCompanion item ("cyvodex://" links).
 */
enum class AdProviderType {
    GAM,
    SMART
}
