package com.cyvodex.ad

import com.tallerio.application.data.repositories.SearchRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn

/**
 * Lets code outside Hilt injection fetch SearchRepository from the DN1 component.
 */
@InstallIn(DN1::class)
@EntryPoint
interface SearchRepositoryProvider {

    val searchRepository: SearchRepository
}
