/*
 * Shows one favourite store as a list row: a title, a logo loaded with Glide, and a
 * sideways-scrolling list of that store's visible tallerio. The constructor sets up the inner
 * RecyclerView and its TallerioAdapter once per holder. Each bind call only puts new store data
 * into that adapter and the header views, so a recycled holder keeps its inner list. Taps on the
 * header go to the listener given at construction, with the store from the latest bind.
 */
package com.tallerio.application.view.favourites;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallerio.application.modules.SettingsModuleBase;
import com.tallerio.application.view.tallerio.TallerioAdapter;
import androidx.annotation.NonNull;
import com.cyvodex.ad.LeafletClickListener;
import com.cyvodex.ad.SpacingItemDecoration;
import com.cyvodex.ad.FavouriteStoreItemBinding;

public class FavouriteStoreViewHolder extends RecyclerView.ViewHolder {


    private final FavouriteStoreItemBinding binding;
    private final FavouriteHeaderClickListener headerClickListener;
    private final TallerioAdapter adapter;

    public FavouriteStoreViewHolder(FavouriteStoreItemBinding binding, LeafletClickListener leafletClickListener, FavouriteHeaderClickListener favouriteHeaderClickListener) {
        super(binding.getRoot());
        this.binding = binding;
        this.headerClickListener = favouriteHeaderClickListener;
        Context context = itemView.getContext();
        // Horizontal and not reversed, so tallerio scroll sideways inside the vertical list of
        // stores.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        binding.favouriteStoreTallerio.setLayoutManager(layoutManager);
        // Added once, in the constructor; calling addItemDecoration again on each bind would stack
        // the spacing between items.
        binding.favouriteStoreTallerio.addItemDecoration(new SpacingItemDecoration(4));
        // Created once per holder and kept in a field so bind can refill it; the leaflet click
        // listener reaches the inner items only through this adapter.
        adapter = new TallerioAdapter(context, 2, leafletClickListener, SettingsModuleBase.ListType.GRID, false);
        binding.favouriteStoreTallerio.setAdapter(adapter);
    }

    private void onHeaderClicked(com.tallerio.application.models.Store store, View view) {
        headerClickListener.onStoreClicked(store);
    }

    public void bind(final com.tallerio.application.models.Store store) {
        // A null store returns early, so the row keeps the title, logo, tallerio and header
        // listener from its previous bind.
        if (store == null) return;
        this.binding.favouriteStoreTitle.setText(store.getTitle());
        adapter.setTallerio(store.getVisibleTallerio());

        com.bumptech.glide.Glide.with(binding.favouriteStoreLogo.getContext()).load(store.getLogoUrl()).into(binding.favouriteStoreLogo);

        // Each bind sets a new lambda that replaces the old one, so a recycled row reports the
        // store it shows now and not an earlier one.
        this.binding.favouriteStoreHeader.setOnClickListener(view -> onHeaderClicked(store, view));
    }

    interface FavouriteHeaderClickListener {
        void onStoreClicked(@NonNull com.tallerio.application.models.Store store);
    }
}
