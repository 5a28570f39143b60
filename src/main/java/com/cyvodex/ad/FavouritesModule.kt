/*
 * Stores favourite store names as boolean keys in a dedicated SharedPreferences file; the text of
 * string resource q6 is removed from each name to form the key. Adds and removals write true or
 * false, and report to AppAnalytics only when the stored value actually changes. getFavourites
 * lists every key whose value is true. Bulk add and sync push the changed names to a shared flow,
 * a separate LiveData carries a refresh signal, and install sets a static instance.
 */
package com.cyvodex.ad

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.models.Store
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.jvm.JvmStatic
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class FavouritesModule @Inject constructor(
  @Named("favourites_shared_prefs") private val sharedPreferences: SharedPreferences,
  @ApplicationContext private val applicationContext: Context
) {

  private val refreshSignal: MutableLiveData<Unit> = MutableLiveData()
  /**
   * No replay and one buffer slot that drops the oldest, so tryEmit always succeeds, but a late
   * collector sees only later emissions and a slow one can miss lists.
   */
  private val favouritesState = MutableSharedFlow<List<String>>(
    replay = 0,
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )

  fun addStoreFavourite(store: Store) {
    if (!isStoreFavourite(store)) {
      sharedPreferences.edit().putBoolean(storeKey(store), true).apply()
      AppAnalytics.trackStoreAddedToFavourites(store.usableName)
    }
  }

  fun removeStoreFavourite(store: Store) {
    if (isStoreFavourite(store)) {
      // Removal writes false rather than deleting the key, so getFavourites skips it while the key
      // stays in the file.
      sharedPreferences.edit().putBoolean(storeKey(store), false).apply()
      AppAnalytics.trackStoreRemovedFromFavourites(store.usableName)
    }
  }

  private fun storeKey(store: Store): String = store.usableName.stripLocalizedSuffix()

  fun isStoreFavourite(store: Store): Boolean = isFavouriteName(store.usableName)
  fun isFavouriteName(storeUsableName: String): Boolean =
    sharedPreferences.getBoolean(storeUsableName.stripLocalizedSuffix(), false)

  fun addFavouriteIfAbsent(usableName: String): Boolean {
    var couldAdd = false
    // The same stripped key is used to read and write, so a name with the suffix and the same name
    // without it share one entry.
    if (!sharedPreferences.getBoolean(usableName.stripLocalizedSuffix(), false)) {
      sharedPreferences.edit().putBoolean(usableName.stripLocalizedSuffix(), true).apply()
      couldAdd = true
      AppAnalytics.trackStoreAddedToFavourites(usableName)
    }
    return couldAdd
  }

  fun removeFavourite(usableName: String) {
    if (sharedPreferences.getBoolean(usableName.stripLocalizedSuffix(), false)) {
      sharedPreferences.edit()
        .putBoolean(usableName.stripLocalizedSuffix(), false).apply()
      AppAnalytics.trackStoreRemovedFromFavourites(usableName)
    }
  }

  fun getFavourites(): List<String> {
    val ptrFavourites = mutableListOf<String>()
    // Returns the stripped keys; any boolean preference set to true in this file counts as a
    // favourite.
    for ((key, value) in sharedPreferences.all) {
      if (value is Boolean && value) {
        ptrFavourites.add(key)
      }
    }
    return ptrFavourites
  }

  fun addFavourites(favourites: List<String>): List<String> {
    val addedFavourites = mutableListOf<String>()
    for (favourite in favourites) {
      if (addFavouriteIfAbsent(favourite)) {
        addedFavourites.add(favourite)
      }
    }
    if (addedFavourites.isNotEmpty()) {
      // Emits only the newly added names, then returns the full list.
      favouritesState.tryEmit(addedFavourites)
    }
    return getFavourites()
  }

  fun syncFavourites(remoteFavourites: List<String>): List<String> {
    val addedFavourites = mutableListOf<String>()
    val localFavourites = getFavourites()

    // Names already stored locally are skipped; every other name is added and recorded.
    remoteFavourites.forEach { remoteFav ->
      if (!localFavourites.contains(remoteFav)) {
        addFavouriteIfAbsent(remoteFav)
        addedFavourites.add(remoteFav)
      }
    }

    // Local names missing from the remote list are removed and go into the same emitted list, so
    // one emission can mix additions and deletions.
    val toDel = localFavourites.filter { !remoteFavourites.contains(it) }
    toDel.forEach { deletedFav ->
      addedFavourites.add(deletedFav)
      removeFavourite(deletedFav)
    }

    if (addedFavourites.isNotEmpty()) {
      favouritesState.tryEmit(addedFavourites)
    }
    return getFavourites()
  }

  fun getFavouritesFlow(): MutableSharedFlow<List<String>> = favouritesState

  fun hasFavourites(): Boolean {
    return sharedPreferences.all.values.any {
      it is Boolean && it
    }
  }

  fun getRefreshSignal(): LiveData<Unit> {
    return refreshSignal
  }

  fun notifyChanged() {
    // postValue can be called from any thread; several quick calls may reach observers as a single
    // update.
    refreshSignal.postValue(Unit)
  }

  fun getPreferences(): SharedPreferences = sharedPreferences

  private fun String.stripLocalizedSuffix(): String = replace(applicationContext.resources.getString(R.string.q6), "")

  companion object {
    const val LIST_KEY = "moja_gazetka_list"

    @JvmStatic
    lateinit var instance: FavouritesModule

    // instance is lateinit, so reading it before install throws.
    fun install(favouritesModule: FavouritesModule) {
      instance = favouritesModule
    }
  }
}
