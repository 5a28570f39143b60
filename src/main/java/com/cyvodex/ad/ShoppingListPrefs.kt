package com.cyvodex.ad

import android.content.Context
import android.content.SharedPreferences
import com.tallerio.application.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Which shopping list is active, and whether the default list got its localized name, in the default prefs. */
class ShoppingListPrefs @Inject constructor(
    private val preferences: SharedPreferences,
    @ApplicationContext private val context: Context
) {
    /** The list new items go to; until another is made active, the default list (id 0, in every database). */
    var activeListId: Long
        get() = preferences.getLong(KEY_ACTIVE_LIST_ID, 0L)
        set(value) = preferences.edit().putLong(KEY_ACTIVE_LIST_ID, value).apply()

    fun getSelectedShoppingListId(): Long = activeListId

    fun getDefaultListName(): String = context.getString(R.string.default_shopping_list_name)

    fun isDefaultListNameSet(): Boolean = preferences.getBoolean(KEY_DEFAULT_LIST_NAME_SET, false)

    fun markDefaultListNameSet() = preferences.edit().putBoolean(KEY_DEFAULT_LIST_NAME_SET, true).apply()

    private companion object {
        const val KEY_ACTIVE_LIST_ID = "shopping_list_active_id"
        const val KEY_DEFAULT_LIST_NAME_SET = "shopping_list_default_name_set"
    }
}
