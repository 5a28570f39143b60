/*
 * Forwards each section number emitted by the main view model's reselections to the fragment's
 * dispatchScrollToTop.
 */
package com.tallerio.application.view.tallerio

import kotlinx.coroutines.CoroutineScope

class RegisterObserversAction(private val fragment: AllTallerioListFragmentBase) {

    suspend fun invoke(scope: CoroutineScope) {
        // Invoke stays suspended while collecting and returns only when the reselections stream
        // completes.
        fragment.mainViewModel.reselections.collect { sectionNo ->
            applyIndex(fragment, sectionNo)
        }
    }

    private suspend fun applyIndex(base: AllTallerioListFragmentBase, tabSectionNo: Int) {
        base.dispatchScrollToTop(tabSectionNo)
    }
}
