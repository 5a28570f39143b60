/*
 * Shows shopping-list entries in a RecyclerView and sends taps on each row to a
 * ShoppingListActions callback supplied by the owner. The adapter creates one ListEntryViewHolder
 * per inflated row binding and hands it the shared actions object. On bind, the holder fills in
 * the name, count and checked marker, and installs click listeners that capture the entry and its
 * position. Tapping the row calls onItemClick. Tapping the menu icon opens a popup whose Share,
 * Rename and Delete choices go to the matching callback. The adapter also reports its item count
 * as a ListSizeProvider, so the popup can hide Delete when only one list exists.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tallerio.application.R;

/**
 * Adapter for the dashboard of shopping lists. ListAdapter diffs each submitted list with
 * ShoppingListEntry.diffCallback, so only the rows that changed are rebound.
 */
public class ShoppingListDashboardAdapter extends ListAdapter<ShoppingListEntry, ShoppingListDashboardAdapter.ListEntryViewHolder> implements ListSizeProvider {

    /**
     * Shared by every view holder this adapter creates and held for the adapter's lifetime.
     */
    private final ShoppingListActions<ShoppingListEntry> itemActions;

    public ShoppingListDashboardAdapter(ShoppingListActions<ShoppingListEntry> itemActions) {
        super(ShoppingListEntry.diffCallback);
        this.itemActions = itemActions;
    }

    @Override
    public int size() {
        return getItemCount();
    }

    @Override
    public void onBindViewHolder(ListEntryViewHolder holder, int position) {
        // The adapter passes itself as the size provider, so the Delete check reads the item count
        // when the menu is opened, not the count at bind time.
        holder.bind(getItem(position), position, this);
    }

    @Override
    public ListEntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemShoppingListDashboardBinding binding = ItemShoppingListDashboardBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ListEntryViewHolder(binding, itemActions);
    }

    public static class ListEntryViewHolder extends RecyclerView.ViewHolder {
        private final ShoppingListActions<ShoppingListEntry> actions;
        private final ItemShoppingListDashboardBinding binding;

        public ListEntryViewHolder(ItemShoppingListDashboardBinding binding, ShoppingListActions<ShoppingListEntry> actions) {
            super(binding.getRoot());
            this.binding = binding;
            this.actions = actions;
        }

        private void onContainerClick(ShoppingListEntry entry, int position, View view) {
            actions.onItemClick(entry, position);
        }

        private void onMenuClick(ShoppingListEntry entry, int position, ListSizeProvider sizeProvider, View view) {
            // Only a count of exactly 1 hides Delete: with 1 list it is hidden, with 3 lists it is
            // shown.
            showMenu(entry, position, sizeProvider.size() == 1);
        }

        private boolean onMenuItemClick(ShoppingListEntry entry, int position, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menuShare:
                    return actions.onShareClicked(entry, position);
                case R.id.menuRename:
                    return actions.onRenameClicked(entry, position);
                case R.id.menuDelete:
                    return actions.onDeleteClicked(entry, position);
            }
            // Any item id other than the three menu entries ends here with an exception rather
            // than a false return.
            throw new IllegalArgumentException();
        }

        private void showMenu(ShoppingListEntry entry, int position, boolean onlyItem) {
            PopupMenu menu = new PopupMenu(itemView.getContext(), binding.itemMenu);
            menu.inflate(R.menu.shopping_list_dashboard_menu);
            menu.getMenu().findItem(R.id.menuDelete).setVisible(!onlyItem);
            menu.setOnMenuItemClickListener(item -> onMenuItemClick(entry, position, item));
            menu.show();
        }

        public void bind(ShoppingListEntry entry, int position, ListSizeProvider sizeProvider) {
            binding.itemName.setText(entry.getName());
            binding.itemCount.setText(entry.getCount());
            binding.itemState.setVisibility(entry.getChecked() ? View.VISIBLE : View.GONE);
            // Both listeners capture entry and position as of this bind; a later bind replaces
            // them.
            binding.itemContainer.setOnClickListener(view -> onContainerClick(entry, position, view));
            binding.itemMenu.setOnClickListener(view -> onMenuClick(entry, position, sizeProvider, view));
        }
    }
}
