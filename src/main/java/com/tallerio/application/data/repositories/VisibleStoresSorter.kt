package com.tallerio.application.data.repositories

import com.tallerio.application.models.Category

private class VisibleStoresSorter(
    private val allCategories: List<Category>
) {
    /**
     * Categories without visible tallerio are dropped; the rest are ordered by title.
     */
    fun sorted(): List<Category> {
        return allCategories.filter { it.hasVisibleTallerio() }
            .sortedWith(compareBy { it.title })
    }
}
