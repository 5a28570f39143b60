/*
 * Turns an incoming Intent into NavigationAction values for the app's navigation. createObservable
 * builds a cold flow and hands its collector on, and handleDeepLink emits into that collector. A
 * launcher-shortcut action is checked first, then the link is tested against resource-string
 * segments in a fixed order. Anything unmatched falls to handleLegacyFirebaseDeepLink, which
 * splits the URL by "/" and dispatches on fixed positions. Store and leaflet lookups go through
 * LeafletRepository, and a leaflet code that is not found is retried once in rebuildCode's
 * reordered form before ShowLeafletNotFound is emitted.
 */
package com.tallerio.application.data.interactors

import android.content.Context
import android.content.Intent
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.containsIfNotBlank
import com.tallerio.application.common.MutableInteractor
import com.tallerio.application.common.Result
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.models.Store
import dagger.hilt.android.qualifiers.ApplicationContext
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.ShortcutActions
import com.cyvodex.ad.StoreToFavouriteUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import java.net.URLDecoder

class DeepLinksInteractor @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    @ApplicationContext internal val context: Context,
    private val leafletRepository: LeafletRepository,
    private val storeToFavouriteUseCase: StoreToFavouriteUseCase
) : MutableInteractor<Intent, NavigationAction>() {

    /**
     * The path segments below are read from resources once, when the interactor is constructed,
     * and are compared against every link it handles afterwards.
     */
    private val intentLinkPrefix = context.getString(R.string.Z1)
    private val productPathSegment = context.getString(R.string.f2)
    private val loyaltyPathSegment = context.getString(R.string.j2)
    private val calendarPathSegment = context.getString(R.string.l2)
    private val storePathSegment = context.getString(R.string.n2)
    private val closeToMePathSegment = context.getString(R.string.a2)
    private val shoppingListPathSegment = context.getString(R.string.i2)
    private val favouritesPathSegment = context.getString(R.string.d2)
    private val cardsPathSegment = context.getString(R.string.h2)
    private val leafletPathSegment = context.getString(R.string.b2)
    private val storeSearchPathSegment = context.getString(R.string.A)

    /**
     * The coroutine dispatcher is taken from DispatchersProvider at construction and handed to the
     * MutableInteractor base through this override.
     */
    override val dispatcher: CoroutineDispatcher = dispatchersProvider.dispatcher()

    /**
     * As an extension on FlowCollector, every emit here goes straight into the flow being
     * collected. The checks are an if/else chain, so only the first matching branch acts and the
     * order of the tests decides the outcome.
     */
    internal suspend fun FlowCollector<NavigationAction>.handleDeepLink(
        link: String,
        intent: Intent
    ) {
        // A shortcut action takes precedence over anything in the link. A null action becomes ""
        // for the check, and a shortcut action that is not one of the five listed emits nothing.
        if (ShortcutActions.isShortcut(intent.action ?: "")) {
            when (intent.action) {
                "shortcut.close_to_me" -> emit(
                    NavigationAction.OpenCloseToMe
                )
                "shortcut.calendar" -> emit(
                    NavigationAction.OpenShoppingDays
                )
                "shortcut.shopping_list" -> emit(
                    NavigationAction.OpenShoppingList
                )
                "shortcut.favourites" -> emit(
                    NavigationAction.OpenFavourites
                )
                "shortcut.loyalty_cards" -> emit(
                    NavigationAction.OpenLoyaltyCards
                )
            }
        } else if (link.containsIfNotBlank(intentLinkPrefix)) {
            // The whole intent is passed on, not only the link, so the receiver can read its
            // extras.
            emit(NavigationAction.AddToShoppingList(intent))
        } else if (link.containsIfNotBlank(loyaltyPathSegment)) {
            emit(NavigationAction.OpenSettings)
        } else if (link.containsIfNotBlank(calendarPathSegment)) {
            emit(NavigationAction.OpenShoppingDays)
        } else if (link.containsIfNotBlank(closeToMePathSegment)) {
            emit(NavigationAction.OpenCloseToMe)
        } else if (link.containsIfNotBlank(shoppingListPathSegment)) {
            emit(NavigationAction.OpenSetLocation)
        } else if (link.containsIfNotBlank(favouritesPathSegment)) {
            emit(NavigationAction.OpenLoyaltyCards)
        } else if (link.containsIfNotBlank(cardsPathSegment)) {
            emit(NavigationAction.OpenSearch)
        } else if (link.containsIfNotBlank(storeSearchPathSegment)) {
            // The last path segment is the lookup key. first() waits for the first Success. When
            // the store has no visible tallerio, nothing is emitted and the store is not added to
            // favourites.
            val store = leafletRepository.findStore(link.split("/").last()).filterIsInstance<Result.Success<Store>>().first()?.value

            // The store-to-favourite step runs before the emit, so the store is already stored as
            // a favourite when navigation reacts.
            if (store?.hasVisibleTallerio() == true) {
                storeToFavouriteUseCase.execute(store)
                emit(NavigationAction.OpenTallerioFromStore(store, true))
            }
        } else handleLegacyFirebaseDeepLink(link)
    }

    private suspend fun FlowCollector<NavigationAction>.handleLegacyFirebaseDeepLink(
        link: String
    ) {
        // The query string is dropped, so the position checks below see only the path.
        val linkBase = if ("?" in link) link.substring(0, link.indexOf("?")) else link
        val parts = linkBase.split("/").toTypedArray()

        if (parts.contains(leafletPathSegment) && parts.size >= 8) {
            val leafletId = parts[5]
            val page = parts[7].toIntOrNull()

            // The lookup tries the code as given first, and tries rebuildCode's form only when
            // that returns null.
            val leaflet = leafletRepository.getLeafletById(leafletId)
                ?: rebuildCode(leafletId)?.let { fixedCode ->
                    leafletRepository.getLeafletById(fixedCode)
                }


            // A page that is not a number counts as not found even when the leaflet exists.
            if (leaflet != null && page != null)
                emit(NavigationAction.OpenLeafletOnInsertPage(leaflet, page))
            else {
                AppAnalytics.trackNullLeafletDeepLink(leafletId)
                emit(NavigationAction.ShowLeafletNotFound)
            }
        } else if (parts.size >= 5) {
            if (parts[3].equals("sklep", ignoreCase = true)) {
                val storeName = URLDecoder.decode(parts[4], "UTF-8")
                // first() suspends until the repository emits a Success, and it throws if the flow
                // ends without one.
                val store = leafletRepository.getStore(storeName).filterIsInstance<Result.Success<Store>>().first()?.value

                if (store != null) {
                    AppAnalytics.trackStoreDeepLink(storeName)
                    // Check if follow
                    if (parts.size >= 6 && parts[5].equals(context.getString(R.string.B2), ignoreCase = true))
                        storeToFavouriteUseCase.execute(store)

                    emit(NavigationAction.OpenTallerioFromStore(store))
                } else
                    AppAnalytics.trackNullStoreDeepLink(storeName)
            }
             else if (parts[3].equals("gazetka", ignoreCase = true)) {
                val leafletId = parts[4]
                val leaflet = leafletRepository.getLeafletById(leafletId)
                if (leaflet != null) {
                    AppAnalytics.trackLeafletDeepLink(leafletId)
                    emit(NavigationAction.OpenLeaflet(leaflet))
                } else {
                    val validCode = rebuildCode(leafletId)
                    val leaflet = validCode?.let { leafletRepository.getLeafletById(validCode) }
                    if (leaflet != null)
                        emit(NavigationAction.OpenLeaflet(leaflet))
                    else {
                        AppAnalytics.trackNullLeafletDeepLink(leafletId)
                        emit(NavigationAction.ShowLeafletNotFound)
                    }
                }
            } else if (parts[3].equals(storePathSegment, ignoreCase = true)) {
                val storeName = URLDecoder.decode(parts[4], "UTF-8")
                val store = leafletRepository.findStore(storeName).filterIsInstance<Result.Success<Store>>().first()?.value

                if (store == null) {
                    AppAnalytics.trackNullStoreDeepLink(storeName)
                    return
                }


                // With fewer than seven parts there is no leaflet id and page, so only the store
                // screen opens.
                if (parts.size < 7) {
                    emit(NavigationAction.OpenTallerioFromStore(store))
                    return
                }

                val leafletId = parts[5]
                // A missing number in the page segment falls back to page 1, unlike the legacy
                // leaflet branch above, which reports not found.
                val page = parts[6].toIntOrNull() ?: 1
                val leaflet = leafletRepository.getLeafletById(leafletId)
                if (leaflet != null) {
                    AppAnalytics.trackLeafletDeepLink(leafletId)
                    emit(NavigationAction.OpenLeafletOnPage(leaflet, page))
                } else {
                    val validCode = rebuildCode(leafletId)
                    val leaflet = validCode?.let { leafletRepository.getLeafletById(validCode) }
                    if (leaflet != null)
                        emit(NavigationAction.OpenLeafletOnPage(leaflet, page))
                    else {
                        AppAnalytics.trackNullLeafletDeepLink(leafletId)
                        emit(NavigationAction.ShowLeafletNotFound)
                    }
                }
            } else if (parts[3].equals(productPathSegment, ignoreCase = true)) {
                // Only a link with exactly one non-empty segment after the product segment opens a
                // single recipe. Extra trailing segments open the recipe list instead.
                if (parts.size == 5 && parts[4].isNotEmpty()) {
                    emit(NavigationAction.OpenRecipe(parts[4]))
                } else {
                    emit(NavigationAction.OpenRecipes)
                }
            } else {
                AppAnalytics.trackWrongDeepLink(linkBase)
            }
        } else if (parts.size == 4) {
            when {
                parts[3].equals("share", ignoreCase = true) -> {
                    emit(NavigationAction.OpenShare)
                }
                parts[3].equals(productPathSegment, ignoreCase = true) -> {
                    emit(NavigationAction.OpenRecipes)
                }
            }
        } else AppAnalytics.trackBlankDeepLink(linkBase)
    }

    // Reorders the dash-separated groups of a leaflet code into the alternative code form
    private fun rebuildCode(code: String): String? = runCatching {
        // The code is cut at the first seven dashes, and the remainder becomes the eighth group.
        // For "a-b-c-d-e-f-g-h", parts reversed is [h,g,f,e,d,c,b,a], so the result is
        // "bcd_efg_h_a".
        var temp = code
        val parts = mutableListOf<String>()
        repeat(7) {
            // When no dash is left, substringBefore and substringAfter both return the whole
            // remaining text, so the last group repeats. For example, "x" gives "xxx_xxx_x_x".
            parts += temp.substringBefore("-")
            temp = temp.substringAfter("-")
        }
        parts += temp
        parts.reverse()
        val first = "${parts[3]}${parts[2]}${parts[1]}"
        val second = "${parts[6]}${parts[5]}${parts[4]}"
        val third = parts[0]
        val fourth = parts[7]
        "${second}_${first}_${third}_${fourth}"
    }.getOrNull()

    /**
     * The flow is cold, so each collection handles the intent again.
     */
    override fun createObservable(params: Intent): Flow<NavigationAction> = flow {
        // The flow's own collector is passed along, so emissions made further down reach whoever
        // collects this flow.
        emitDeepLinkNavigation(params, this)
    }
}
