/*
 * A spinner adapter over ShoppingList objects. The base ArrayAdapter inflates simple_list_item_1
 * rows, and showName then sets each row's text to the list's name, both in the closed view and in
 * the dropdown rows.
 */
package com.cyvodex.ad

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * Shopping lists offered by the viewer's list picker, shown by name.
 */
class ShoppingListSpinnerAdapter(context: Context) : ArrayAdapter<ShoppingList>(context, android.R.layout.simple_list_item_1) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        showName(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        showName(super.getDropDownView(position, convertView, parent), position)

    /**
     * Uses the view itself when it is a TextView, otherwise looks up text1 inside it. If no text
     * view is found nothing changes, and if there is no item at the position the text becomes
     * null.
     */
    private fun showName(view: View, position: Int): View {
        (view as? TextView ?: view.findViewById(android.R.id.text1))?.text = getItem(position)?.name
        return view
    }
}
