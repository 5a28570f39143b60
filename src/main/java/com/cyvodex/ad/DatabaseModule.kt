/*
 * A Dagger module in the singleton component. The database is provided once per component, and
 * every DAO is read from that single instance, so all injected DAOs share one database.
 */
package com.cyvodex.ad

import android.content.Context
import com.tallerio.application.database.LeafletDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The Room database of the app and the DAOs the DI graph hands out.
 */
@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(context: Context): LeafletDatabase = LeafletDatabase.getInstance(context)

    /**
     * Not scoped: each injection reads the DAO property again from the shared database.
     */
    @Provides
    fun provideLocalizationDao(database: LeafletDatabase): LocalizationDao = database.localizationDao

    @Provides
    fun provideOffersDao(database: LeafletDatabase): OffersDao = database.offersDao

    @Provides
    fun provideSearchTermsDao(database: LeafletDatabase): SearchTermsDao = database.searchTermsDao

    @Provides
    fun provideSearchHistoryDao(database: LeafletDatabase): SearchHistoryDao = database.searchHistoryDao

    @Provides
    fun provideStoreStatisticsDao(database: LeafletDatabase): StoreStatisticsDao = database.storeStatisticsDao
}
