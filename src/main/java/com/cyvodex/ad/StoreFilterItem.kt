package com.cyvodex.ad

import com.tallerio.application.models.Store

/** A store of the search filter; [isSelected] is changed in place by the filter screen. */
data class StoreFilterItem(val store: Store, var isSelected: Boolean)
