/*
 * Tells DiffUtil how the old and new row lists of the shopping list relate. Row identity is
 * decided per row kind in areItemsTheSame, and areContentsTheSame then compares matched rows with
 * equals. The constructor takes the new list first and the old list second.
 */
package com.tallerio.application.view.shoppinglist.list.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.cyvodex.ad.AddButtonItem;
import com.cyvodex.ad.DividerItem;
import com.cyvodex.ad.ShoppingItem;

import java.util.List;

public class ShoppingItemDiffCallback extends DiffUtil.Callback {

    private final List<ShoppingItem> newItems;
    private final List<ShoppingItem> oldItems;

    public ShoppingItemDiffCallback(List<ShoppingItem> newItems, List<ShoppingItem> oldItems) {
        this.newItems = newItems;
        this.oldItems = oldItems;
    }

    // size of the old list
    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    // size of the new list
    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    /**
     * DiffUtil asks this only for pairs that areItemsTheSame already matched; equals decides
     * whether the row needs rebinding.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }

    /**
     * Entries match by id and headers by shop name. Any divider matches any other divider, and any
     * button matches any other button. Rows of different kinds never match.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ShoppingItem oldItem = oldItems.get(oldItemPosition);
        ShoppingItem newItem = newItems.get(newItemPosition);
        if (oldItem instanceof ItemEntry
                && newItem instanceof ItemEntry) {
            return ((ItemEntry) oldItem).id.equals(((ItemEntry) newItem).id);
        } else if (oldItem instanceof ShopHeaderItem
                && newItem instanceof ShopHeaderItem) {
            return ((ShopHeaderItem) oldItem).shopName.equals(((ShopHeaderItem) newItem).shopName);
        } else if (oldItem instanceof DividerItem
                && newItem instanceof DividerItem) {
            return true;
        } else if (oldItem instanceof AddButtonItem
                && newItem instanceof AddButtonItem) {
            return true; // if there is a button its always the same
        }
        return false;
    }
}
