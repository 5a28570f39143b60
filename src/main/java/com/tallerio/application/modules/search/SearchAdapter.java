/*
 * Shows search results in a RecyclerView, one inflated search_item row per entry. search() passes
 * a keyword to the query source, and results come back through onSelectTermsEvent, which replaces
 * the item list and redraws the rows. Each row shows the item's name and, for shops only, a logo,
 * and reports clicks to the SearchListener according to the item's type.
 */
package com.tallerio.application.modules.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.tallerio.application.common.glide.GlideHelper;
import com.tallerio.application.modules.search.models.ProductSearchItem;
import com.tallerio.application.modules.search.models.SearchItem;
import com.tallerio.application.modules.search.models.SearchItemType;
import com.tallerio.application.modules.search.models.ShopSearchItem;
import com.ricosti.gazetka.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLog;
import unnamed.Subscriber;
import unnamed.ValueEvent;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    private SearchListener listener;

    /**
     * Query source that takes the keyword as its argument; the adapter only sends requests through
     * it and receives the results as events.
     */
    private final com.byoutline.cachedfield.c<List<SearchItem>, String> searchTerms;

    public List<SearchItem> items = new ArrayList<>();

    public SearchAdapter(com.byoutline.cachedfield.c<List<SearchItem>, String> searchTerms, SearchListener listener) {
        this.searchTerms = searchTerms;
        this.listener = listener;

        // Sends a first request as soon as the adapter is built, through the same call that
        // search() uses.
        searchTerms.a("");
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public void search(String keyword) {
        searchTerms.a(keyword);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Subscriber
    public void onSelectTermsEvent(ValueEvent event) {
        // Unchecked cast: the event value must be a list of SearchItem, or the mismatch surfaces
        // later when rows are bound.
        updateItems((List) event.getValue());
    }

    private void updateItems(List<SearchItem> searchItemList) {
        // Copies the entries into the adapter's own list instead of keeping the caller's, then
        // redraws every row because no per-item changes are computed.
        items.clear();
        items.addAll(searchItemList);
        notifyDataSetChanged();
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);
        return new SearchViewHolder(view, listener);
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SearchListener listener;

        TextView keyword;

        ImageView logo;

        SearchItem item;

        public SearchViewHolder(View itemView, SearchListener listener) {
            super(itemView);
            // Fills keyword and logo through the generated binding; bind() relies on both being
            // set.
            ButterKnife.bind(this, itemView);
            this.listener = listener;

            itemView.setOnClickListener(this);
        }

        public void bind(SearchItem searchItem) {
            this.item = searchItem;

            // Clears the recycled view's previous image first, so an earlier shop logo cannot
            // linger on a row now showing a different item.
            logo.setImageDrawable(null);
            keyword.setText(searchItem.getName());

            if(searchItem.getType() == SearchItemType.SHOP) {
                logo.setVisibility(View.VISIBLE);

                String iconUrl = ((ShopSearchItem) searchItem).shop.getLogoUrl();
                GlideHelper
                        .with(logo.getContext())
                        .load(iconUrl)
                        .placeholder(R.drawable.stores_item_imageview_placeholder_1)
                        .into(logo);
            } else {
                // Cancels any logo load still pending from this row's previous use before the view
                // is hidden.
                GlideHelper
                        .forView(logo).clear(logo);
                logo.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // The item is cast by its type tag, so the tag must match the concrete class; any
            // other type is only logged.
            if(item.getType() == SearchItemType.PRODUCT) {
                listener.onProductSelected((ProductSearchItem) item);
            } else if (item.getType() == SearchItemType.SHOP) {
                listener.onShopSelected((ShopSearchItem) item);
            } else {
                AppLog.log("other types not implemented");
            }
        }
    }
}
