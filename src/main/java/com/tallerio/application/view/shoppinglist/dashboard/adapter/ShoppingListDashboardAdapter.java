package com.tallerio.application.view.shoppinglist.dashboard.adapter;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallerio.application.common.viewRelated.ItemActionListener;
import com.ricosti.gazetka.R;

/**
 * Adapter for the dashboard of shopping lists. ListAdapter diffs each submitted list with
 * ListEntry.diffCallback, so only the rows that changed are rebound.
 */
public class ShoppingListDashboardAdapter extends ListAdapter<ListEntry, ShoppingListDashboardAdapter.ListEntryViewHolder> implements ListSizeProvider {

    private final ItemActionListener<ListEntry> itemActions;

    public ShoppingListDashboardAdapter(ItemActionListener<ListEntry> itemActions) {
        super(ListEntry.diffCallback);
        this.itemActions = itemActions;
    }

    /**
     * Gives holders the current number of lists, which decides whether deletion is offered.
     */
    @Override
    public int size() {
        return getItemCount();
    }

    @Override
    public void onBindViewHolder(ListEntryViewHolder holder, int position) {
        holder.bind(getItem(position), position, this);
    }

    @Override
    public ListEntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shopping_list_dashboard, parent, false);
        return new ListEntryViewHolder(view, itemActions);
    }

    public static class ListEntryViewHolder extends RecyclerView.ViewHolder {
        private final ItemActionListener<ListEntry> actions;

        @BindView(R.id.itemName)
        TextView itemName;
        @BindView(R.id.itemCount)
        TextView itemCount;
        @BindView(R.id.itemState)
        TextView itemState;
        @BindView(R.id.itemMenu)
        View itemMenu;
        @BindView(R.id.itemContainer)
        View itemContainer;

        public ListEntryViewHolder(View itemView, ItemActionListener<ListEntry> actions) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.actions = actions;
        }

        private void onContainerClick(ListEntry entry, int position, View view) {
            actions.onItemClick(entry, position);
        }

        private void onMenuClick(ListEntry entry, int position, ListSizeProvider sizeProvider, View view) {
            // When exactly one list exists, the delete entry is hidden, so the last list cannot be
            // deleted from this menu.
            showMenu(entry, position, sizeProvider.size() == 1);
        }

        private boolean onMenuItemClick(ListEntry entry, int position, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menuShare:
                    return actions.onShare(entry, position);
                case R.id.menuRename:
                    return actions.onRename(entry, position);
                case R.id.menuDelete:
                    return actions.onDelete(entry, position);
            }
            // Reached only for a menu id other than share, rename or delete, for example if the
            // menu resource gains an item with no case here.
            throw new IllegalArgumentException();
        }

        /**
         * The menu is rebuilt on every tap and anchored to the row's menu view, so delete
         * visibility reflects the list size at tap time.
         */
        private void showMenu(ListEntry entry, int position, boolean onlyItem) {
            PopupMenu menu = new PopupMenu(itemView.getContext(), itemMenu);
            menu.inflate(R.menu.shopping_list_dashboard_menu);
            menu.getMenu().findItem(R.id.menuDelete).setVisible(!onlyItem);
            menu.setOnMenuItemClickListener(item -> onMenuItemClick(entry, position, item));
            menu.show();
        }

        /**
         * Holders are recycled, so both listeners are replaced on every bind. Otherwise a reused
         * row would act on the entry it showed before.
         */
        public void bind(ListEntry entry, int position, ListSizeProvider sizeProvider) {
            itemName.setText(entry.name);
            itemCount.setText(entry.count);
            itemState.setVisibility(entry.checked ? View.VISIBLE : View.GONE);
            itemContainer.setOnClickListener(view -> onContainerClick(entry, position, view));
            itemMenu.setOnClickListener(view -> onMenuClick(entry, position, sizeProvider, view));
        }
    }
}
