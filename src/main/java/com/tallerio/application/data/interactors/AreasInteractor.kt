/*
 * Loads the areas for a string parameter and turns the API response into a list of AreaPage,
 * delivered as a Result flow through CachedInteractor. Hilt keeps one instance per
 * activity-retained component, so it survives configuration changes. Its scope observer is built
 * from that lifecycle.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.api.ApiService
import com.tallerio.application.common.CachedInteractor
import com.tallerio.application.common.Result
import com.tallerio.application.common.wrapToResultFlow
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.scopes.ActivityRetainedScoped
import com.cyvodex.ad.AreaPage
import com.cyvodex.ad.AreaResponseMapper
import com.cyvodex.ad.DispatchersProvider
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import com.cyvodex.ad.LifecycleScopeObserver
import kotlinx.coroutines.CoroutineDispatcher

@ActivityRetainedScoped
class AreasInteractor @Inject constructor(
    activityRetainedLifecycle: ActivityRetainedLifecycle,
    dispatchersProvider: DispatchersProvider,
    private val api: ApiService,
    private val mapper: AreaResponseMapper
) : CachedInteractor<String, Result<List<AreaPage>>>(
    LifecycleScopeObserver(activityRetainedLifecycle)
) {
    /**
     * Evaluated once at construction, so the dispatcher choice stays fixed for this instance.
     */
    override val dispatcher: CoroutineDispatcher = dispatchersProvider.background()

    /**
     * The params string goes straight to api.getAreas, and the mapper turns the response into the
     * list that wrapToResultFlow wraps.
     */
    override fun createObservable(params: String): Flow<Result<List<AreaPage>>> = wrapToResultFlow {
        mapper.map(api.getAreas(params))
    }
}
