/*
 * Hilt module for the application-wide component that builds shared dependencies: Retrofit
 * services, the OkHttp clients under them, Gson, SharedPreferences files, Firebase entry points
 * and several app singletons fetched through their own getInstance calls. Two OkHttpClient
 * bindings are told apart by the ApiScope qualifier. Main feeds ApiService and, through a derived
 * client, LeafletApi. Location adds a disk cache and feeds StoreLocationApi. Every Retrofit
 * service here converts JSON with the one Gson instance. Providers marked @Singleton build once
 * per application, and the rest run again on every injection.
 */
package com.tallerio.application.dagger

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.preference.PreferenceManager
import androidx.work.WorkManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tallerio.application.R
import com.tallerio.application.api.ApiService
import com.tallerio.application.database.LeafletDatabase
import com.tallerio.application.modules.ModuleManager
import com.tallerio.application.modules.OfflineLeafletDownloader
import com.cyvodex.ad.AppSettings
import com.cyvodex.ad.AppStateManager
import dagger.hilt.android.qualifiers.ApplicationContext
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import dagger.hilt.InstallIn
import com.cyvodex.ad.LeafletApi
import com.cyvodex.ad.LeafletApplication
import com.cyvodex.ad.CountryHeaderInterceptor
import com.cyvodex.ad.LocalStore
import com.cyvodex.ad.LocalStoreFactory
import com.cyvodex.ad.StoreLocationApi
import com.cyvodex.ad.LocationClient
import com.cyvodex.ad.LocationSource
import com.cyvodex.ad.GeocodingApi
import dagger.Module
import javax.inject.Named
import dagger.Provides
import retrofit2.Retrofit
import com.cyvodex.ad.ShoppingListPrefs
import com.cyvodex.ad.ShoppingListRepository
import com.cyvodex.ad.ShoppingListRepositoryImpl
import javax.inject.Singleton
import dagger.hilt.components.SingletonComponent
import java.io.File
import okhttp3.Cache
import okhttp3.logging.HttpLoggingInterceptor

@InstallIn(SingletonComponent::class)
@Module
internal object AppModule {
    /**
     * Builds ApiService on the Main client with Gson parsing and a coroutine call adapter. The
     * base URL is read from the api_base_url resource through LeafletApplication.appResources when
     * this binding is first requested.
     */
    @Provides
    @Singleton
    fun provideLeafletApi(
        @ApiScope(ApiScope.ApiType.Main)
        okHttpClient: OkHttpClient,
        gson: Gson
    ): ApiService {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(okHttpClient)
            .baseUrl(LeafletApplication.appResources.getString(R.string.api_base_url))
            .build()
            .create(ApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideLocalStore(@ApplicationContext context: Context): LocalStore {
        return LocalStoreFactory.create(context)
    }

    @Provides
    @Singleton
    fun provideAppSettings(): AppSettings {
        // The @Singleton scope caches whatever the first getInstance call returns, so later
        // injections skip the lookup.
        return AppSettings.Companion.getInstance()
    }

    @Named("favourites_shared_prefs")
    @Provides
    fun provideFavouritesPreferences(@ApplicationContext context: Context): SharedPreferences {
        return context.getSharedPreferences("moja_gazetka_list", 0)
    }

    @Provides
    fun provideFirebaseAuth(): FirebaseAuth {
        return FirebaseAuth.getInstance()
    }

    @Provides
    fun provideCrashlytics(): FirebaseCrashlytics {
        return FirebaseCrashlytics.getInstance()
    }

    @Provides
    fun provideFirebaseDatabase(): FirebaseDatabase {
        return FirebaseDatabase.getInstance()
    }

    @Provides
    fun provideFirestore(): FirebaseFirestore {
        return FirebaseFirestore.getInstance()
    }

    @Provides
    fun provideFirebaseMessaging(): FirebaseMessaging {
        return FirebaseMessaging.getInstance()
    }

    /**
     * Builds its own client instead of taking a qualified one, so geocoding requests share neither
     * the Main client nor the Location cache. No call adapter is added here, unlike ApiService and
     * StoreLocationApi.
     */
    @Provides
    @Singleton
    fun provideMapsApi(gson: Gson): GeocodingApi {
        val httpClient = OkHttpClient.Builder().addInterceptor(HttpLoggingInterceptor().also {
            it.level = HttpLoggingInterceptor.Level.NONE
        }).build()
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(LeafletApplication.appResources.getString(R.string.maps_api_base_url))
            .client(httpClient)
            .build()
            .create(GeocodingApi::class.java)
    }

    /**
     * One plain Gson with default settings, shared by every converter factory in this module.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().create()

    /**
     * A second private preferences file, reached only through the hidden_shared_prefs name.
     */
    @Named("hidden_shared_prefs")
    @Provides
    fun provideHiddenStoresPreferences(@ApplicationContext context: Context): SharedPreferences {
        return context.getSharedPreferences("moja_gazetka_hidden_stores_list", 0)
    }

    @Provides
    @Singleton
    fun provideLeafletHeaderApi(
        @ApplicationContext context: Context,
        @ApiScope(ApiScope.ApiType.Main)
        okHttpClient: OkHttpClient,
        gson: Gson,
        leafletHeaderInterceptor: CountryHeaderInterceptor
    ): LeafletApi {
        // The header interceptor goes on a derived client, so the shared Main client and
        // ApiService requests go out without it.
        val httpClient = okHttpClient.newBuilder().addInterceptor(leafletHeaderInterceptor).build()
        // Unlike the other services, this base URL is read from the injected context instead of
        // LeafletApplication.appResources.
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(context.getString(R.string.G3))
            .client(httpClient)
            .build()
            .create(LeafletApi::class.java)
    }

    @Singleton
    @Provides
    fun provideSingletonInstance(): AppStateManager {
        return AppStateManager.getInstance()
    }

    @Provides
    @Singleton
    fun provideLocationApi(
        @ApiScope(ApiScope.ApiType.Location)
        okHttpClient: OkHttpClient,
        gson: Gson
    ): StoreLocationApi {
        // Uses the Location client, so responses to this service can be served from its disk
        // cache.
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .baseUrl(LeafletApplication.appResources.getString(R.string.location_api_base_url))
            .build()
            .create(StoreLocationApi::class.java)
    }

    @ApiScope(ApiScope.ApiType.Location)
    @Provides
    @Singleton
    fun provideLocationHttpClient(@ApplicationContext context: Context): OkHttpClient {
        // Location client: OkHttp's Cache stores responses only as their HTTP cache headers allow,
        // in a directory under cacheDir that the system may clear when storage is low.
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE

        // 50 MiB on-disk response cache
        return OkHttpClient.Builder()
            .addInterceptor(logging)
            .cache(Cache(File(context.cacheDir, "http_cache"), 50L * 1024 * 1024))
            .build()
    }

    @ApiScope(ApiScope.ApiType.Main)
    @Provides
    @Singleton
    fun provideMainHttpClient(): OkHttpClient {
        // Main client, shared by ApiService and used as the base of LeafletApi's derived client.
        // newBuilder keeps the connection pool shared between the two.
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE

        return OkHttpClient.Builder()
            .addInterceptor(logging)
            .build()
    }

    @Provides
    fun provideNotificationManager(@ApplicationContext context: Context): NotificationManager {
        // Unscoped, so each injection repeats the system service lookup.
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    @Provides
    @Singleton
    fun provideOfflineLeafletDownloader(): OfflineLeafletDownloader {
        // Like AppStateManager and ModuleManager, the instance comes from the class's own
        // getInstance, and the binding only exposes it for injection.
        return OfflineLeafletDownloader.getInstance()
    }

    @Provides
    fun provideResources(@ApplicationContext context: Context): Resources {
        return context.resources
    }

    @Singleton
    @Provides
    fun provideModuleManager(): ModuleManager {
        return ModuleManager.getInstance()
    }

    /**
     * Unscoped: each injection builds a new LocationClient around whatever
     * LocationSource.Companion.create returns for the context.
     */
    @Provides
    fun provideLocationClient(
        @ApplicationContext context: Context?
    ): LocationClient = LocationClient(LocationSource.Companion.create(context))

    @Provides
    fun provideDefaultPreferences(@ApplicationContext context: Context): SharedPreferences {
        // The only unqualified SharedPreferences binding, so a plain SharedPreferences parameter
        // receives the default preferences.
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    @Provides
    @Singleton
    fun provideShoppingListRepository(
        database: LeafletDatabase,
        shoppingListPrefs: ShoppingListPrefs,
    ): ShoppingListRepository {
        // A single repository over the database and ShoppingListPrefs, shared by every caller.
        return ShoppingListRepositoryImpl(database, shoppingListPrefs)
    }

    @Provides
    fun provideWorkManager(@ApplicationContext context: Context): WorkManager {
        // WorkManager.getInstance returns the process-wide instance, so leaving this unscoped
        // costs only the lookup.
        return WorkManager.getInstance(context)
    }
}
