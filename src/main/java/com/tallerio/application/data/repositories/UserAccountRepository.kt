/*
 * Keeps a user's favourites, hidden stores, location, settings and shared shopping-list ids in
 * step with Firebase Realtime Database under a node named by the user id, and keeps per-store
 * statistics and a messaging token in Firestore under users/{id}/userAccount. Every remote read is
 * a callbackFlow that emits InProgress and then one Success for each change in the database. The
 * apply and save methods feed those remote values into the local modules, and the push, add and
 * remove methods write local changes back. Store statistics follow a baseline cycle:
 * pushStoreStatisticsToRemote writes all rows, onPushStoreStatisticToRemoteSuccess records the
 * pushed counts as the baseline, and updateStoreStatisticWithRemoteData merges remote totals
 * against that baseline. Realtime Database keys built from names pass through escape, and
 * changesSubject fires true after each successful share or stop-share of a shopping list.
 */
package com.tallerio.application.data.repositories

import androidx.annotation.Keep
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import com.tallerio.application.common.Result
import com.tallerio.application.models.Store
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.FavouritesModule
import com.cyvodex.ad.HiddenStoresModule
import com.cyvodex.ad.TallerioModule
import com.cyvodex.ad.SchedulersProvider
import com.tallerio.application.view.shoppinglist.data.ShoppingListAlreadyImportedException
import com.cyvodex.ad.ShoppingListRepository
import com.cyvodex.ad.StoreStatisticEntity
import com.cyvodex.ad.StoreStatisticsDao
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.security.InvalidParameterException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Singleton
class UserAccountRepository @Inject constructor(
    private val firebaseDatabase: FirebaseDatabase,
    private val favouritesModule: FavouritesModule,
    private val tallerioModule: TallerioModule,
    private val hiddenStoresModule: HiddenStoresModule,
    private val shoppingListRepository: ShoppingListRepository,
    private val schedulersProvider: SchedulersProvider,
    private val dispatchersProvider: DispatchersProvider,
    private val localizationRepository: LocalizationRepository,
    private val storeStatisticsDao: StoreStatisticsDao,
    private val firebaseFirestore: FirebaseFirestore,
) {

    /**
     * Child names under the user's root node in Realtime Database. Each private ref helper appends
     * one of them to the user id.
     */
    private val favouritesRemoteKey = "favourites"
    private val hiddenStoresRemoteKey = "hidden_stores"
    private val settingsRemoteKey = "user_settings"
    private val shoppingListsRemoteKey = "shopping_lists"
    /**
     * Name of the location group node. The six keys below are the field names inside it, and they
     * are shared by pushLocationToRemote, clearLocation and saveLocationFromRemote.
     */
    private val locationRemoteV2Key = "location_v2"
    private val locationRemoteV2PostalCodeKey = "location_v2_postal_code"
    private val locationRemoteV2LatitudeKey = "location_v2_latitude"
    private val locationRemoteV2LongitudeKey = "location_v2_longitude"
    private val locationRemoteV2StreetNumberKey = "location_v2_street_number"
    private val locationRemoteV2StreetNameKey = "location_v2_street_name"
    private val locationRemoteV2CityNameKey = "location_v2_city_name"
    /**
     * Firestore path segments. storesCollectionName holds one document per store, and that
     * document's id is the storeId.
     */
    private val storeStatisticsRemoteKey = "storeStatistics"
    private val accountDetailsRemoteKey = "accountDetails"
    private val usersCollectionName = "users"
    private val storesCollectionName = "stores"
    private val userAccountRemoteKey = "userAccount"
    /**
     * Field name inside the account document. The parameter of saveFirebaseMessagingToken has the
     * same name, which is why that method writes this.firebaseMessagingToken to get the key.
     */
    private val firebaseMessagingToken = "firebaseMessagingToken"

    /**
     * A PublishSubject replays nothing, so a subscriber sees only the true signals emitted after
     * it subscribes.
     */
    val changesSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Emits the values, not the keys, of the favourites children, and drops any child whose value
     * is not a String. Example: a child "A&46;B" holding "A.B" yields ["A.B"], which gives back
     * the unescaped name that addFavouriteStore wrote.
     */
    fun sharedFavouritesFlow(userId: String) = callbackFlow<Result<List<String>>> {
        trySend(Result.InProgress)

        val favouritesRef = favouritesRef(userId)

        // The listener is kept in a local val so that awaitClose can remove this same instance.
        val cancelListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val value = mutableListOf<String>()
                snapshot.children.forEach {
                    (it.value as? String)?.let(value::add)
                }

                trySend(Result.Success(value = value))
            }

            // A cancelled listener sends nothing and does not close the flow, so the collector
            // keeps the last value it received.
            override fun onCancelled(error: DatabaseError) = Unit
        }

        favouritesRef.addValueEventListener(cancelListener)

        // awaitClose suspends the producer until the collector cancels; callbackFlow fails if its
        // block returns without it. The listener is removed there so the database stops calling
        // into a closed channel.
        awaitClose {
            favouritesRef.removeEventListener(cancelListener)
        }
    }

    /**
     * Same shape as sharedFavouritesFlow, but for the hidden_stores node. The unescaped store
     * names are read back from the child values.
     */
    fun sharedHiddenStoresFlow(userId: String) = callbackFlow<Result<List<String>>> {
        trySend(Result.InProgress)

        val hiddenStoresRef = hiddenStoresRef(userId)

        val cancelListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val value = mutableListOf<String>()
                snapshot.children.forEach {
                    (it.value as? String)?.let(value::add)
                }

                trySend(Result.Success(value = value))
            }

            override fun onCancelled(error: DatabaseError) = Unit
        }

        hiddenStoresRef.addValueEventListener(cancelListener)

        awaitClose {
            hiddenStoresRef.removeEventListener(cancelListener)
        }
    }

    /**
     * Emits the location group as a map from child key to the value's string form. This is the map
     * that saveLocationFromRemote expects.
     */
    suspend fun sharedLocationFlow(userId: String) = callbackFlow<Result<Map<String, String>>> {
        trySend(Result.InProgress)

        val locationRef = locationRef(userId)

        val cancelListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val value = mutableMapOf<String, String>()
                snapshot.children.forEach {
                    // A child with a null key would be stored under "". Coordinates come back as
                    // the strings pushLocationToRemote wrote, for example location_v2_latitude →
                    // "52.5".
                    value.let { map -> map[it.key.orEmpty()] = it.value.toString() }
                }

                trySend(Result.Success(value = value))
            }

            override fun onCancelled(error: DatabaseError) = Unit
        }

        locationRef.addValueEventListener(cancelListener)

        awaitClose {
            locationRef.removeEventListener(cancelListener)
        }
    }

    /**
     * Emits the settings as key to string. Booleans written by setPreference therefore arrive as
     * "true" or "false".
     */
    fun sharedSettingsFlow(userId: String) = callbackFlow<Result<Map<String, String>>> {
        trySend(Result.InProgress)

        val settingsRef = settingsRef(userId)

        val cancelListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val value = mutableMapOf<String, String>()
                snapshot.children.forEach {
                    value.let { map -> map[it.key.orEmpty()] = it.value.toString() }
                }

                trySend(Result.Success(value = value))
            }

            override fun onCancelled(error: DatabaseError) = Unit
        }

        settingsRef.addValueEventListener(cancelListener)

        awaitClose {
            settingsRef.removeEventListener(cancelListener)
        }
    }

    /**
     * Unlike the other list flows, this one emits child keys rather than values, so the ids come
     * out in the form they were stored under as keys.
     */
    fun sharedShoppingListsFlow(userId: String) = callbackFlow<Result<List<String>>> {
        trySend(Result.InProgress)

        val shoppingListsRef = shoppingListsRef(userId)

        val cancelListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val value = mutableListOf<String>()
                snapshot.children.forEach {
                    value.add(it.key.orEmpty())
                }

                trySend(Result.Success(value = value))
            }

            override fun onCancelled(error: DatabaseError) = Unit
        }

        shoppingListsRef.addValueEventListener(cancelListener)

        awaitClose {
            shoppingListsRef.removeEventListener(cancelListener)
        }
    }

    /**
     * Reads every store-statistics document. Source.SERVER bypasses the Firestore cache, so the
     * read fails instead of returning cached data when the server can't be reached.
     */
    suspend fun getStoreStatisticFromRemote(userId: String): Result<List<StoreStatisticDocument>> =
        withContext(dispatchersProvider.io()) {
            // suspendCoroutine bridges the Task callback; the completion listener resumes it
            // exactly once, on either branch.
            suspendCoroutine { cont ->
                storeStatisticsCollection(userId)
                    .get(Source.SERVER)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            // toObject relies on StoreStatisticDocument's default values, which
                            // give it a no-argument constructor. mapNotNull drops any snapshot
                            // that converts to null.
                            task.result.mapNotNull {
                                it?.toObject(StoreStatisticDocument::class.java)
                            }.let {
                                cont.resume(Result.Success(value = it))
                            }
                        } else {
                            cont.resume(Result.Error(error = task.exception!!))
                        }
                    }
            }
        }

    /**
     * Starts one independent subscription for each remote id as a non-owner and returns at once
     * without waiting for them. Each success signals changesSubject, an already-imported list is
     * skipped silently, and any other error goes to logLoadFailure.
     */
    fun shareShoppingLists(shoppingListsFromRemote: List<String>) {
        shoppingListsFromRemote.forEach { shoppingListRemoteId ->
            shoppingListRepository
                .shareShoppingList(
                    remoteListId = shoppingListRemoteId,
                    isOwner = false,
                )
                .subscribeOn(schedulersProvider.io())
                .subscribe(
                    { changesSubject.onNext(true) },
                    { error ->
                        if (error is ShoppingListAlreadyImportedException) {
                            // already imported lists are ignored
                        } else {
                            ShoppingListLoadErrorLogger
                                .logLoadFailure(error)
                        }
                    },
                )
        }
    }

    /**
     * syncFavourites returns the resulting favourites, and each cached store's isFavourite flag is
     * then recomputed against that result by usableName. toList iterates over a copy of the
     * values.
     */
    fun applyFavouritesFromRemote(favourites: List<String>) {
        val favouritesSnapshot = favouritesModule.syncFavourites(favourites)
        tallerioModule.stores.values.toList().forEach { store ->
            store.isFavourite = favouritesSnapshot.contains(store.usableName)
        }
    }

    /**
     * Hidden flags are recomputed through isStoreHidden only after syncWithRemote has run, so they
     * reflect the synced set.
     */
    fun applyHiddenStoresFromRemote(hiddenStores: List<String>) {
        hiddenStoresModule.syncWithRemote(hiddenStores)
        tallerioModule.stores.values.toList().forEach { store ->
            store.isHidden = hiddenStoresModule.isStoreHidden(store)
        }
    }

    /**
     * The pushed counts are now the remote ones: they become each row's sync baseline, and a row
     * waits for the next push only if it was opened again since. One IO switch per entity.
     */
    suspend fun onPushStoreStatisticToRemoteSuccess(judgedStoreStatistics: List<StoreStatisticEntity>) {
        // Example: 7 opens pushed and the row still at 7 gives baseline 7 and needsPush false; if
        // the row has since risen to 8, it gets baseline 7 and needsPush true.
        judgedStoreStatistics.forEach { localStoreStatistic ->
            withContext(dispatchersProvider.io()) {
                // A row deleted after the push is skipped rather than recreated.
                val row = storeStatisticsDao.getByStoreId(localStoreStatistic.storeId) ?: return@withContext
                storeStatisticsDao.update(row.copy(
                    syncedOpenedTallerio = localStoreStatistic.numberOfOpenedTallerio,
                    syncedPagesSeen = localStoreStatistic.numberOfPagesSeen,
                    needsPush = row.numberOfOpenedTallerio != localStoreStatistic.numberOfOpenedTallerio ||
                        row.numberOfPagesSeen != localStoreStatistic.numberOfPagesSeen,
                ))
            }
        }
    }

    /**
     * updateChildren merges into the node, so remote favourites missing from the local set stay in
     * place. The key is the escaped name and the value is the raw one, for example "A&46;B" →
     * "A.B".
     */
    fun pushFavouritesToRemote(userId: String) {
        val namesMap = favouritesModule.getFavourites().map {
            it.escape() to it
        }.toMap()

        favouritesRef(userId).updateChildren(namesMap)
    }

    fun saveFirebaseMessagingToken(
        userId: String,
        firebaseMessagingToken: String,
    ) {
        // SetOptions.merge() writes only the token field and leaves the account document's other
        // fields untouched.
        accountDocument(userId)
            .set(
                mapOf(
                    this.firebaseMessagingToken to firebaseMessagingToken,
                ),
                SetOptions.merge(),
            )
    }

    /**
     * Same escaped-key, raw-value layout as pushFavouritesToRemote, and likewise it only adds or
     * overwrites entries.
     */
    fun pushHiddenStoresToRemote(userId: String) {
        val namesMap = hiddenStoresModule.hiddenStoreNames.map {
            it.escape() to it
        }.toMap()

        hiddenStoresRef(userId).updateChildren(namesMap)
    }

    /**
     * With no local localization nothing is written, so an existing remote location stays as it
     * is.
     */
    suspend fun pushLocationToRemoteOnFirstSync(userId: String) {
        val localization = localizationRepository.getLocalization()
        if (localization != null) {
            pushLocationToRemote(userId, localization)
        }
    }

    suspend fun pushSharedShoppingListToRemoteOnFirstSync(userId: String) =
        withContext(dispatchersProvider.io()) {
            // Throws NullPointerException if the repository returns a null list or if any id in it
            // is null.
            val shoppingListIds = shoppingListRepository.getAllShoppingListIds()!!

            // associateBy maps each escaped id to the raw id, so the keys match those that
            // removeSharedShoppingList removes.
            val namesMap = shoppingListIds.associateBy {
                it!!.escape()
            }

            shoppingListsRef(userId).updateChildren(namesMap)
        }

    /**
     * Reads all local rows once and writes each one as a whole document keyed by storeId within a
     * single Firestore transaction, so either all writes land or none do. On success it returns
     * the same rows, which the caller passes to onPushStoreStatisticToRemoteSuccess.
     */
    suspend fun pushStoreStatisticsToRemote(userId: String): Result<List<StoreStatisticEntity>> =
        withContext(dispatchersProvider.io()) {
            suspendCoroutine { cont ->
                val localStoreStatistics = storeStatisticsDao.getAll()

                // Firestore may rerun the transaction function, but each run writes the same rows
                // read above.
                firebaseFirestore
                    .runTransaction { transaction ->
                        localStoreStatistics.forEach { localStoreStatistic ->
                            transaction.set(
                                storeStatisticsCollection(userId).document(localStoreStatistic.storeId),
                                StoreStatisticDocument(
                                    storeId = localStoreStatistic.storeId,
                                    lastStoreLeafletOpenTimestamp = localStoreStatistic.lastStoreLeafletOpenTimestamp,
                                    numberOfOpenedTallerio = localStoreStatistic.numberOfOpenedTallerio,
                                    numberOfPagesSeen = localStoreStatistic.numberOfPagesSeen,
                                ),
                            )
                        }
                    }
                    .addOnSuccessListener {
                        cont.resume(Result.Success(value = localStoreStatistics))
                    }
                    .addOnFailureListener {
                        cont.resume(Result.Error(error = it))
                    }
            }
        }

    /**
     * Writes an empty string with merge, so the token field stays in the document with an empty
     * value rather than being deleted.
     */
    fun clearFirebaseMessagingToken(userId: String) {
        accountDocument(userId)
            .set(
                mapOf(
                    firebaseMessagingToken to "",
                ),
                SetOptions.merge(),
            )
    }

    /**
     * Escapes the name the same way addFavouriteStore does, so the removal hits the same key.
     */
    fun removeFavouriteStore(userId: String, store: Store) {
        val storeName = store.usableName.escape()
        favouritesRef(userId).child(storeName).removeValue()
    }

    fun removeFavouriteStoreByName(userId: String, storeUsableName: String) {
        favouritesRef(userId).child(storeUsableName.escape()).removeValue()
    }

    fun removeHiddenStore(userId: String, store: Store) {
        val storeName = store.usableName.escape()

        hiddenStoresRef(userId).child(storeName).removeValue()
    }

    /**
     * A null value in updateChildren deletes that child, so every listed store is removed in one
     * update.
     */
    fun removeHiddenStores(userId: String, stores: List<Store>) {
        val namesMap = stores.associate { store ->
            store.usableName.escape() to null
        }

        hiddenStoresRef(userId).updateChildren(namesMap)
    }

    /**
     * Sets all six location fields to null in one update, which deletes them. sharedLocationFlow
     * then emits an empty map, and saveLocationFromRemote clears the local localization.
     */
    fun clearLocation(userId: String) {

        val map = mapOf(
            locationRemoteV2CityNameKey to null,
            locationRemoteV2LatitudeKey to null,
            locationRemoteV2LongitudeKey to null,
            locationRemoteV2StreetNameKey to null,
            locationRemoteV2StreetNumberKey to null,
            locationRemoteV2PostalCodeKey to null,
        )

        locationRef(userId).updateChildren(map)
    }

    /**
     * Coroutine version of the removal, run on the IO dispatcher.
     */
    suspend fun removeShoppingListFromRemote(
        userId: String,
        shoppingListLocalId: Long,
    ) = withContext(dispatchersProvider.io()) {
        removeSharedShoppingList(userId, shoppingListLocalId)
    }

    fun removeSharedShoppingListRx(
        userId: String,
        shoppingListLocalId: Long,
    ): Completable {
        // fromAction defers the removal until subscription, and it then runs on the IO scheduler.
        return Completable.fromAction {
            removeSharedShoppingList(userId, shoppingListLocalId)
        }.subscribeOn(schedulersProvider.io())
    }

    /**
     * All six keys are required. The first missing one throws InvalidParameterException, which is
     * caught and turned into removeLocalization, so a partial or empty remote location clears the
     * local one too.
     */
    suspend fun saveLocationFromRemote(locationFromRemote: Map<String, String>) {
        try {
            val latitude =
                locationFromRemote[locationRemoteV2LatitudeKey]?.toDouble()
                    ?: throw InvalidParameterException("Missing value latitude")

            val longitude =
                locationFromRemote[locationRemoteV2LongitudeKey]?.toDouble()
                    ?: throw InvalidParameterException("Missing value longitude")

            val postalCode =
                locationFromRemote[locationRemoteV2PostalCodeKey]
                    ?: throw InvalidParameterException("Missing value postal code")

            val streetNumber =
                locationFromRemote[locationRemoteV2StreetNumberKey]
                    ?: throw InvalidParameterException("Missing value street number")

            val streetName =
                locationFromRemote[locationRemoteV2StreetNameKey]
                    ?: throw InvalidParameterException("Missing value street name")

            val cityName =
                locationFromRemote[locationRemoteV2CityNameKey]
                    ?: throw InvalidParameterException("Missing value city name")

            val localization = LocalizationRepository.Localization(
                latitude = latitude,
                longitude = longitude,
                postalCode = postalCode,
                streetNumber = streetNumber,
                streetName = streetName,
                cityName = cityName,
            )

            // Reached only when all six values are present.
            localizationRepository.setNewLocalization(localization)
        } catch (_: InvalidParameterException) {
            localizationRepository.removeLocalization()
        }
    }

    suspend fun saveStoreStatisticFromRemote(
        remoteStoreStatistics: List<StoreStatisticDocument>,
    ) {
        // Merges the documents one at a time on the IO dispatcher, converting each to an entity
        // first.
        withContext(dispatchersProvider.io()) {
            remoteStoreStatistics.forEach { remoteStoreStatistic ->
                updateStoreStatisticWithRemoteData(
                    remoteStoreStatistic = remoteStoreStatistic.toStoreStatisticEntity(),
                )
            }
        }
    }

    /**
     * Stops sharing every local list whose id is absent from the remote list. Example: local [a,
     * b] and remote [a] calls stopSharing(b) only. Each stop runs as its own subscription and
     * signals changesSubject on success.
     */
    suspend fun stopSharingShoppingListsNotPresentOnRemote(remoteShoppingListsIds: List<String>) {
        withContext(dispatchersProvider.io()) {
            // Throws NullPointerException if the repository returns null.
            val allLocal = shoppingListRepository.getAllShoppingListIds()!!

            allLocal.forEach { localShoppingListId ->
                if (!remoteShoppingListsIds.contains(localShoppingListId)) {
                    shoppingListRepository
                        .stopSharing(remoteListId = localShoppingListId)
                        .subscribeOn(schedulersProvider.io())
                        .subscribe(
                            { changesSubject.onNext(true) },
                            ShoppingListLoadErrorLogger::logLoadFailure,
                        )
                }
            }
        }
    }

    /**
     * Same flag refresh as applyFavouritesFromRemote, except that the names go through
     * addFavourites instead of syncFavourites.
     */
    fun applyFavouritesFromLocal(favourites: List<String>) {
        val favouritesSnapshot = favouritesModule.addFavourites(favourites)
        tallerioModule.stores.values.toList().forEach { store ->
            store.isFavourite = favouritesSnapshot.contains(store.usableName)
        }
    }

    /**
     * Same as applyHiddenStoresFromRemote, except that the names go through hideStores instead of
     * syncWithRemote.
     */
    fun applyHiddenStoresFromLocal(hiddenStores: List<String>) {
        hiddenStoresModule.hideStores(hiddenStores)
        tallerioModule.stores.values.toList().forEach { store ->
            store.isHidden = hiddenStoresModule.isStoreHidden(store)
        }
    }

    fun pushLocationToRemote(
        userId: String,
        localization: LocalizationRepository.Localization,
    ) {
        val locationValue = mapOf(
            locationRemoteV2CityNameKey to localization.cityName,
            locationRemoteV2LatitudeKey to localization.latitude.toString(),
            locationRemoteV2LongitudeKey to localization.longitude.toString(),
            locationRemoteV2StreetNameKey to localization.streetName,
            locationRemoteV2StreetNumberKey to localization.streetNumber,
            locationRemoteV2PostalCodeKey to localization.postalCode,
        )

        locationRef(userId).updateChildren(locationValue)
    }

    fun setPreference(
        userId: String,
        preferenceKey: String,
        preferenceValue: Any,
    ) {
        // Strings are stored as they are and Booleans as "true" or "false". Any other type, such
        // as an Int, is dropped without a write.
        when (preferenceValue) {
            is String -> {
                setSettingValue(
                    sharedUserId = userId,
                    key = preferenceKey,
                    value = preferenceValue,
                )
            }

            is Boolean -> {
                setSettingValue(
                    sharedUserId = userId,
                    key = preferenceKey,
                    value = preferenceValue.toString(),
                )
            }

            else -> Unit
        }
    }

    /**
     * Unlike setPreference, this accepts values of any type and stringifies them (3 → "3"). The
     * keys are written as given, and updateChildren leaves other settings in place.
     */
    fun pushSettingsToRemote(userId: String, settingsMap: Map<String, Any>) {
        val settingsRef = settingsRef(userId = userId)

        val settingsMapWithStringValues = settingsMap.map { entry ->
            entry.key to entry.value.toString()
        }.toMap()

        settingsRef.updateChildren(settingsMapWithStringValues)
    }

    /**
     * The id is used as both key and value here, without escaping.
     */
    fun addSharedShoppingList(userId: String, shoppingListId: String) {
        shoppingListsRef(userId)
            .child(shoppingListId)
            .setValue(shoppingListId)
    }

    /**
     * The key is the escaped name and the value is the raw name, which is what
     * sharedFavouritesFlow reads back.
     */
    fun addFavouriteStore(userId: String, store: Store) {
        val storeName = store.usableName.escape()
        favouritesRef(userId)
            .child(storeName)
            .let { it.setValue(store.usableName) }
    }

    fun addFavouriteStoreByName(userId: String, storeUsableName: String) {
        favouritesRef(userId)
            .child(storeUsableName.escape())
            .let { it.setValue(storeUsableName) }
    }

    fun addHiddenStore(userId: String, store: Store) {
        val storeName = store.usableName.escape()
        hiddenStoresRef(userId)
            .child(storeName)
            .let { it.setValue(store.usableName) }
    }

    /**
     * Path users/{id}/userAccount/accountDetails; the messaging token lives on this single
     * document.
     */
    private fun accountDocument(userSharedId: String) = firebaseFirestore
        .collection(usersCollectionName)
        .document(userSharedId)
        .collection(userAccountRemoteKey)
        .document(accountDetailsRemoteKey)

    /**
     * Realtime Database path {userId}/favourites. The helpers below differ only in their last
     * child.
     */
    private fun favouritesRef(currentUserId: String) = firebaseDatabase
        .getReference(currentUserId)
        .child(favouritesRemoteKey)

    private fun hiddenStoresRef(currentUserId: String) = firebaseDatabase
        .getReference(currentUserId)
        .child(hiddenStoresRemoteKey)

    private fun locationRef(currentUserId: String) = firebaseDatabase
        .getReference(currentUserId)
        .child(locationRemoteV2Key)

    private fun settingsRef(userId: String) = firebaseDatabase
        .getReference(userId)
        .child(settingsRemoteKey)

    private fun shoppingListsRef(userId: String) = firebaseDatabase
        .getReference(userId)
        .child(shoppingListsRemoteKey)

    /**
     * Path users/{id}/userAccount/storeStatistics/stores, in which each document is a single
     * store's statistics.
     */
    private fun storeStatisticsCollection(sharedUserId: String) = firebaseFirestore
        .collection(usersCollectionName)
        .document(sharedUserId)
        .collection(userAccountRemoteKey)
        .document(storeStatisticsRemoteKey)
        .collection(storesCollectionName)

    /**
     * Maps the local list id to its shared id. A null or blank shared id means there is nothing to
     * remove, and the key is escaped to match the keys written on first sync.
     */
    private fun removeSharedShoppingList(currentUserId: String, shoppingListLocalId: Long) {
        val shoppingListSharedId = shoppingListRepository.getRemoteIdByLocalId(shoppingListLocalId)

        if (!shoppingListSharedId.isNullOrBlank()) {
            shoppingListsRef(currentUserId)
                .child(shoppingListSharedId.escape())
                .removeValue()
        }
    }

    /**
     * Merges one remote document into the local row. A plain copy is taken first so that any
     * change made by the merge can be detected.
     */
    private suspend fun updateStoreStatisticWithRemoteData(
        remoteStoreStatistic: StoreStatisticEntity,
    ) {
        withContext(dispatchersProvider.io()) {
            val localStoreStatistic = storeStatisticsDao.getByStoreId(remoteStoreStatistic.storeId)

            if (localStoreStatistic != null) {
                val localStoreStatisticCopy = localStoreStatistic.copy()

                // Delta merge. Example: local 7 opens, syncedOpenedTallerio 5, remote 9 gives 7 +
                // (9 - 5) = 11. The 2 unpushed local opens and the 4 remote ones both survive.
                localStoreStatistic.numberOfOpenedTallerio += remoteStoreStatistic.numberOfOpenedTallerio - localStoreStatistic.syncedOpenedTallerio
                localStoreStatistic.numberOfPagesSeen += remoteStoreStatistic.numberOfPagesSeen - localStoreStatistic.syncedPagesSeen

                // The remote totals become the new sync baseline, so the next merge adds only
                // remote growth beyond them. Moving these lines above the additions would zero the
                // deltas.
                localStoreStatistic.syncedOpenedTallerio = remoteStoreStatistic.numberOfOpenedTallerio
                localStoreStatistic.syncedPagesSeen = remoteStoreStatistic.numberOfPagesSeen

                // Keeps whichever timestamp is later, so an older remote value never moves it
                // back.
                if (remoteStoreStatistic.lastStoreLeafletOpenTimestamp > localStoreStatistic.lastStoreLeafletOpenTimestamp) {
                    localStoreStatistic.lastStoreLeafletOpenTimestamp =
                        remoteStoreStatistic.lastStoreLeafletOpenTimestamp
                }

                // needsPush is set only when the merge changed something. If the remote equals the
                // baseline and its timestamp is not newer, the flag keeps its previous value.
                if (localStoreStatistic != localStoreStatisticCopy) {
                    localStoreStatistic.needsPush = true
                }

                storeStatisticsDao.update(localStoreStatistic)
            } else {
                // With no local row, the remote counts become both the current values and the
                // baseline. Since local then equals remote, needsPush is false.
                remoteStoreStatistic.syncedOpenedTallerio =
                    remoteStoreStatistic.numberOfOpenedTallerio
                remoteStoreStatistic.syncedPagesSeen = remoteStoreStatistic.numberOfPagesSeen
                remoteStoreStatistic.needsPush = false

                storeStatisticsDao.update(remoteStoreStatistic)
            }
        }
    }

    /**
     * Only the key is escaped here; the value is stored as given.
     */
    private fun setSettingValue(
        sharedUserId: String,
        key: String,
        value: String,
    ) {
        settingsRef(sharedUserId)
            .child(key.escape())
            .setValue(value)
    }

    /**
     * Characters that Realtime Database forbids in keys, each paired with its replacement.
     */
    private val escapeMap = mapOf(
        "." to "&46;",
        "#" to "&35;",
        "$" to "&36;",
        "[" to "&91;",
        "]" to "&93;",
    )

    private fun String.unescape(): String {
        var result = this

        escapeMap.keys.forEach {
            result = result.replace(
                oldValue = escapeMap.getValue(it),
                newValue = it,
            )
        }

        return result
    }

    /**
     * Applies each replacement in the map's order, for example "x.y#" → "x&46;y&35;". Any other
     * character is left unchanged.
     */
    private fun String.escape(): String {
        var result = this

        escapeMap.forEach { (normal, escaped) ->
            result = result.replace(normal, escaped)
        }

        return result
    }

    @Keep
    data class StoreStatisticDocument(
        val storeId: String = "",
        var lastStoreLeafletOpenTimestamp: Long = 0L,
        var numberOfOpenedTallerio: Int = 0,
        var numberOfPagesSeen: Int = 0,
    ) {
        /**
         * Copies only the four shared fields. The baselines and needsPush are left to the entity's
         * own defaults and are set later by updateStoreStatisticWithRemoteData.
         */
        fun toStoreStatisticEntity(): StoreStatisticEntity {
            return StoreStatisticEntity(
                storeId = storeId,
                lastStoreLeafletOpenTimestamp = lastStoreLeafletOpenTimestamp,
                numberOfOpenedTallerio = numberOfOpenedTallerio,
                numberOfPagesSeen = numberOfPagesSeen,
            )
        }
    }
}
