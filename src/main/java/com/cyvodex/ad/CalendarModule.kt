/*
 * Wires the shopping-days calendar into Hilt's singleton component. A single CalendarEndpoint
 * reads the base URL from the app's resources. A Retrofit client with Gson decoding turns that URL
 * into CalendarApi, and CalendarRepositoryImpl combines the API with the endpoint's resources to
 * serve as CalendarSource.
 */
package com.cyvodex.ad

import android.content.res.Resources
import com.google.gson.Gson
import com.tallerio.application.R
import com.tallerio.application.modules.calendar.CalendarRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/**
 * Where the shopping-days calendar comes from: the app's back end (R.string.api_base_url).
 */
class CalendarEndpoint(val resources: Resources) {
    /**
     * Read from resources on every access; the value is not cached.
     */
    val baseUrl: String
        get() = resources.getString(R.string.api_base_url)
}

/**
 * The shopping-days calendar service and the repository reading it.
 */
@Module
@InstallIn(SingletonComponent::class)
class CalendarModule {

    /**
     * Unscoped, so each injection builds a new Retrofit. Retrofit rejects a base URL whose path
     * does not end in a slash.
     */
    @Provides
    fun provideCalendarApi(endpoint: CalendarEndpoint, gson: Gson): CalendarApi =
        Retrofit.Builder()
            .baseUrl(endpoint.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(CalendarApi::class.java)

    @Provides
    fun provideCalendarRepository(endpoint: CalendarEndpoint, api: CalendarApi): CalendarSource =
        CalendarRepositoryImpl(api, endpoint.resources)

    companion object {
        @Provides
        @Singleton
        @JvmStatic
        fun provideCalendarEndpoint(): CalendarEndpoint = CalendarEndpoint(LeafletApplication.appResources)
    }
}
