package com.cyvodex.ad

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Entry point for code that is not injected (the share sheet's view model builds its own
 * repository): hands out the shopping-list settings of the application graph.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface RemoteRepositoryComponent {
    fun create(): ShoppingListPrefs
}
