package com.cyvodex.ad

import com.tallerio.application.models.Category

/** Receives taps on a category of the categories list. */
interface CategoryClickListener {
    fun onCategoryClick(category: Category)
}
