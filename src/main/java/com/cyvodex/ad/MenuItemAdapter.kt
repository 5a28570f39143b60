/*
 * Maps each MenuItem2 to a view type, inflates the matching row layout, then binds text, icon and
 * click listener per row. setMenuItems replaces the whole list, and the three type constants tie
 * getItemViewType to onCreateViewHolder.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallerio.application.R
import com.tallerio.application.view.menu.MenuItem2

/**
 * Rows of the main menu sheet: text with icon, text only, and dividers. Clicks on the two text
 * kinds go to [onItemClick]; dividers are not clickable.
 */
class MenuItemAdapter(
    private val onItemClick: (MenuItem2) -> Unit
) : RecyclerView.Adapter<MenuItemAdapter.Holder>() {

    private var items: List<MenuItem2> = emptyList()

    fun setMenuItems(menuItems: List<MenuItem2>) {
        items = menuItems
        // Redraws every row without diffing, so each call rebinds the whole menu.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The when has no else, so a new MenuItem2 subtype needs a branch here; for example
     * [TextWithIcon, DividerItem, Text] gives types 0, 2, 1.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is MenuItem2.TextWithIcon -> TYPE_TEXT_WITH_ICON
        is MenuItem2.Text -> TYPE_TEXT
        MenuItem2.DividerItem -> TYPE_DIVIDER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Any type other than 0 or 1 falls to the divider layout.
        val layout = when (viewType) {
            TYPE_TEXT_WITH_ICON -> R.layout.menu_item_text_with_icon
            TYPE_TEXT -> R.layout.menu_item_text
            else -> R.layout.menu_item_divider
        }
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (val item = items[position]) {
            is MenuItem2.TextWithIcon -> {
                // The icon layout must hold menu_item_icon and both text layouts menu_item_text; a
                // missing view throws NullPointerException here.
                holder.itemView.findViewById<ImageView>(R.id.menu_item_icon).setImageResource(item.iconRes)
                holder.itemView.findViewById<TextView>(R.id.menu_item_text).setText(item.textRes)
                holder.itemView.setOnClickListener { onItemClick(item) }
            }
            is MenuItem2.Text -> {
                holder.itemView.findViewById<TextView>(R.id.menu_item_text).setText(item.textRes)
                holder.itemView.setOnClickListener { onItemClick(item) }
            }
            // Dividers get no click listener, so tapping one never calls onItemClick.
            MenuItem2.DividerItem -> holder.itemView.setOnClickListener(null)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        const val TYPE_TEXT_WITH_ICON = 0
        const val TYPE_TEXT = 1
        const val TYPE_DIVIDER = 2
    }
}
