/*
 * Outer adapter for the favourites screen: it keeps its own list of stores, inflates one
 * FavouriteStoreItemBinding per holder and passes both click listeners into every holder it
 * creates. setStores replaces the whole list and redraws every row.
 */
package com.tallerio.application.view.favourites;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tallerio.application.models.Store;
import androidx.annotation.NonNull;
import com.cyvodex.ad.LeafletClickListener;
import com.cyvodex.ad.FavouriteStoreItemBinding;

import java.util.ArrayList;
import java.util.List;

public class FavouriteStoresAdapter extends RecyclerView.Adapter<FavouriteStoreViewHolder> {

    /**
     * Filled only by setStores, which copies the caller's elements in, so later changes to the
     * caller's list do not show here until setStores runs again.
     */
    private final List<Store> stores = new ArrayList<>();
    private final LeafletClickListener leafletClickListener;
    private final FavouriteStoreViewHolder.FavouriteHeaderClickListener headerClickListener;

    public FavouriteStoresAdapter(LeafletClickListener leafletClickListener, FavouriteStoreViewHolder.FavouriteHeaderClickListener favouriteHeaderClickListener) {
        this.leafletClickListener = leafletClickListener;
        this.headerClickListener = favouriteHeaderClickListener;
    }

    @Override
    public void onBindViewHolder(FavouriteStoreViewHolder holder, int position) {
        // The position must be below getItemCount(); all row content is set by the holder's bind.
        holder.bind(stores.get(position));
    }

    @Override
    public
    @NonNull
    FavouriteStoreViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        FavouriteStoreItemBinding binding =
                FavouriteStoreItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        // Return a new holder instance
        final FavouriteStoreViewHolder viewHolder = new FavouriteStoreViewHolder(binding, leafletClickListener, headerClickListener);
        viewHolder.setIsRecyclable(true);
        return viewHolder;
    }

    public void setStores(List<Store> stores) {
        this.stores.clear();
        this.stores.addAll(stores);
        // A full refresh rebinds every row, including rows whose store did not change. An empty
        // list clears the screen, while a null argument makes addAll throw after the old list has
        // already been cleared.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }
}
