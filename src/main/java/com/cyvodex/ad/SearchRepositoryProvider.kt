package com.cyvodex.ad

import com.tallerio.application.data.repositories.SearchRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Lets code outside Hilt injection fetch SearchRepository from the singleton component.
 */
@InstallIn(SingletonComponent::class)
@EntryPoint
interface SearchRepositoryProvider {

    val searchRepository: SearchRepository
}
