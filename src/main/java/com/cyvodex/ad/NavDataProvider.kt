package com.cyvodex.ad

import android.content.Context
import com.tallerio.application.R
import javax.inject.Inject

/**
 * Where MainActivity's navigation starts: the leaflets home of R.navigation.a, reached by the
 * deep link "tallerio:///" + tallerioRoute(); the shopping-list fab shows only there.
 */
class NavDataProvider @Inject constructor(private val context: Context) {

    fun tallerioRoute(): String = context.getString(R.string.H_tallerio_route)

    fun startDestinationId(): Int = R.id.leaflets_fragment

    fun fabDestinationId(): Int = R.id.leaflets_fragment
}
