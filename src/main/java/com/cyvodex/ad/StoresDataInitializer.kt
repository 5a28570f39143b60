package com.cyvodex.ad

import android.app.Application

/**
 * Installs the store data singletons the models read statically (favourites, hidden stores); the
 * leaflet catalog (TallerioModule) registers itself when the graph creates it.
 */
class StoresDataInitializer(
    private val favouritesModule: FavouritesModule,
    private val hiddenStoresModule: HiddenStoresModule,
    tallerioModule: TallerioModule
) : AppInitializer {
    override fun initialize(application: Application) {
        FavouritesModule.install(favouritesModule)
        HiddenStoresModule.install(hiddenStoresModule)
    }
}
