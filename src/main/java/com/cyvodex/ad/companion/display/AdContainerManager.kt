/*
 * Contract for placing ad-related views into a container, either appended with an optional zone
 * and margins or inserted at an index.
 */
package com.cyvodex.ad.companion.display

import android.view.View
import android.view.ViewGroup
import com.cyvodex.ad.companion.util.ExtraMargins

interface AdContainerManager {

    val container: ViewGroup?

    fun addViewToContainer(view: View?, zone: String? = null, margins: ExtraMargins? = null)

    fun addViewAt(view: View?, index: Int)

}
