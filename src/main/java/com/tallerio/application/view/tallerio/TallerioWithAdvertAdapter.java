/*
 * Shows the same leaflets and inspiration as TallerioAdapter, built on an advert-supporting base
 * adapter that calls back with content positions and content view types. tallerio, displayedItems
 * and groupedTallerio play the same roles, and setTallerio also hands the incoming leaflets to the
 * loading-view factory. To place an inspiration, the requested slot is converted with the base's
 * adapter-to-content mapping before inserting into displayedItems. insertInspirations here does
 * not notify; setInspirations notifies after calling it.
 */
package com.tallerio.application.view.tallerio;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;
import com.tallerio.application.R;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.modules.SettingsModule;
import com.tallerio.application.modules.SettingsModuleBase;
import com.cyvodex.ad.ArticleClickListener;
import com.cyvodex.ad.InspirationBigItemBinding;
import com.cyvodex.ad.InspirationBigViewHolder;
import com.cyvodex.ad.InspirationItem;
import com.cyvodex.ad.InspirationListItemBinding;
import com.cyvodex.ad.InspirationListViewHolder;
import com.cyvodex.ad.InspirationViewHolder;
import com.cyvodex.ad.LeafletClickListener;
import com.cyvodex.ad.LeafletContentViewHolder;
import com.cyvodex.ad.LeafletViewHolder;
import com.cyvodex.ad.TallerioAdapterApi;
import androidx.lifecycle.LifecycleOwner;
import com.cyvodex.ad.LeafletDisplayable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.SearchLogger;
import com.cyvodex.ad.Searchable;
import com.cyvodex.ad.companion.display.feed.recycler.AdSupportedRecyclerAdapter;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles tallerio and inspirations the same way as TallerioAdapter, but on an advert-supporting
 * base. Content positions here index displayedItems, and inspiration placement steps past slots
 * the base maps to -1.
 */
public class TallerioWithAdvertAdapter extends AdSupportedRecyclerAdapter<RecyclerView.ViewHolder> implements TallerioAdapterApi<Leaflet>, Searchable {
    protected final LayoutInflater layoutInflater;
    protected final LeafletClickListener leafletClickListener;
    private final int place;
    private final Context context;
    /**
     * Also given to the base constructor; when non-null, setTallerio passes it each new leaflet
     * list.
     */
    private final LeafletLoadingViewFactory adLoadingCallback;
    private boolean isLeafletGrouped;
    /**
     * Read at creation, bind and type lookup, so changing it through setListType alters which
     * leaflet layout and type are used.
     */
    private SettingsModuleBase.ListType listType;
    private boolean shouldShowDistance = false;

    private enum ListItemType {
        LIST_ITEM_TYPE,
        GRID_ITEM_TYPE,
        INSPIRATION_LIST_ITEM_TYPE,
        INSPIRATION_BIG_ITEM_TYPE
    }

    private RecyclerView attachedRecyclerView;
    private List<LeafletDisplayable> tallerio = new ArrayList<>();
    private List<LeafletDisplayable> displayedItems = new ArrayList<>();
    /**
     * Filled only by setGroupedTallerio; bind looks leaflets up here by group id or own id.
     */
    private ListMultimap<String, LeafletDisplayable> groupedTallerio = ArrayListMultimap.create();

    private InspirationItem inspirations;
    private ArticleClickListener inspirationsClickListener;

    public TallerioWithAdvertAdapter(Activity fragmentActivity, String zone, LifecycleOwner lifecycleOwner, LeafletLoadingViewFactory adLoadingCallback, NativeAdFactory nativeAdFactory, int place, LeafletClickListener leafletClickListener, SettingsModuleBase.ListType listType, HashMap<String, String> mediationNetworkKeys, boolean shouldShowDistance) {
        this(fragmentActivity, zone, lifecycleOwner, adLoadingCallback, nativeAdFactory, place, leafletClickListener, false, listType, mediationNetworkKeys, shouldShowDistance);
    }

    private void insertInspirations(@Nullable InspirationItem inspirations, @Nullable ArticleClickListener inspirationsArticleClickListener) {
        // Article positions are one-based; zero or less leaves the lists and stored inspiration
        // unchanged.
        if (inspirations == null || inspirations.getArticle().getPosition() <= 0) {
            return;
        }
        this.inspirations = inspirations;
        this.inspirationsClickListener = inspirationsArticleClickListener;
        // Article position 3 gives requestedPosition 2, which is an adapter position and may
        // include advert slots.
        int requestedPosition = inspirations.getArticle().getPosition() - 1;
        InspirationItem stubItem = null;
        for (LeafletDisplayable item : displayedItems) {
            if (item instanceof InspirationItem) {
                stubItem = (InspirationItem) item;
                break;
            }
        }
        // Removes any inspiration already shown so only one remains; with none found the list is
        // unchanged.
        displayedItems.remove(stubItem);
        int insertPosition;
        if (listType == SettingsModuleBase.ListType.GRID) {
            int gridPosition = requestedPosition * 2;
            // The expression reduces to the base's content position for gridPosition; for article
            // position 3 that is the mapping of item 4.
            insertPosition = gridPosition - (gridPosition - super.adapterPositionToContentPositionOrAdvert(gridPosition));
            // When the mapped slot is -1, the search moves two items, one grid row, at a time
            // until the base returns a content position.
            while (insertPosition == -1) {
                gridPosition += 2;
                insertPosition = super.adapterPositionToContentPositionOrAdvert(gridPosition);
            }
        } else {
            // Skip positions taken by adverts
            insertPosition = super.adapterPositionToContentPositionOrAdvert(requestedPosition);
            // In list mode the search moves forward one slot at a time.
            while (insertPosition == -1) {
                requestedPosition++;
                insertPosition = super.adapterPositionToContentPositionOrAdvert(requestedPosition);
            }
        }
        // The mapped position can exceed the content count, so it is clamped to append at the end.
        insertPosition = Math.min(insertPosition, displayedItems.size());
        displayedItems.add(insertPosition, inspirations);
        // Needed because inspirations may have just become non-null, the condition the span lookup
        // waits for.
        updateGridSpanLookup();
    }

    private void updateGridSpanLookup() {
        if (listType != SettingsModuleBase.ListType.GRID || inspirations == null || attachedRecyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = attachedRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Only the two inspiration view types span both columns; every other type
                    // spans one.
                    int itemType = getItemViewType(position);
                    return (itemType == ListItemType.INSPIRATION_LIST_ITEM_TYPE.ordinal()
                            || itemType == ListItemType.INSPIRATION_BIG_ITEM_TYPE.ordinal())
                            ? 2 : 1;
                }
            });
        }
    }

    @Override
    public void setGroupedTallerio(ListMultimap<String, Leaflet> groupedData) {
        // Kept in full so bind can give each shown leaflet all members of its group.
        this.groupedTallerio.clear();
        this.groupedTallerio.putAll(groupedData);
        List<Leaflet> tallerio = Lists.newArrayList();

        // Each key holds at least one leaflet, so get(0) is safe and is the leaflet shown for the
        // group.
        for (String groupId : groupedData.keySet()) {
            tallerio.add(groupedData.get(groupId).get(0));
        }

        setTallerio(tallerio);
    }


    @Override
    public void setTallerio(List<Leaflet> tallerio) {
        this.tallerio.clear();
        this.tallerio.addAll(tallerio);
        displayedItems.clear();
        displayedItems.addAll(this.tallerio);
        // The loading-view factory receives the incoming list rather than the adapter's copy.
        if (adLoadingCallback != null) {
            adLoadingCallback.selectSavedLeaflet(tallerio);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getContentCount() {
        // The content count is what the base adapter works from when combining content with advert
        // slots.
        return displayedItems != null ? displayedItems.size() : 0;
    }

    @Override
    public int getContentItemType(int position) {
        // position is a content position, an index into displayedItems, not an adapter position.
        LeafletDisplayable item = displayedItems.get(position);
        if (item instanceof Leaflet) {
            switch (listType) {
                case LIST:
                    return ListItemType.LIST_ITEM_TYPE.ordinal();
                case GRID:
                    return ListItemType.GRID_ITEM_TYPE.ordinal();
            }
        } else if (item instanceof InspirationItem) {
            return ((InspirationItem) item).getArticle().getUseBigSize()
                    ? ListItemType.INSPIRATION_BIG_ITEM_TYPE.ordinal()
                    : ListItemType.INSPIRATION_LIST_ITEM_TYPE.ordinal();
        }
        // Reached for items of neither kind; onCreateContentViewHolder throws for this value.
        return -1;
    }

    @Override
    public void setLeafletGrouped(boolean isLeafletGrouped) {
        this.isLeafletGrouped = isLeafletGrouped;
    }

    @Override
    public boolean isEmpty() {
        // Checks the full set, so an empty search result still reports not empty.
        return tallerio == null || tallerio.isEmpty();
    }

    @Override
    public void search(String query) {
        displayedItems.clear();

        // An empty or null query restores all leaflets and reinserts the stored inspiration; other
        // queries keep matching leaflets only.
        if (TextUtils.isEmpty(query)) {
            displayedItems.addAll(tallerio);
            insertInspirations(inspirations, inspirationsClickListener);
        } else {
            for (LeafletDisplayable item : tallerio) {
                if (item instanceof Leaflet && ((Leaflet) item).matchesSearch(query)) {
                    displayedItems.add(item);
                }
            }
        }

        // Runs on every call, including one that clears the query.
        SearchLogger.logSearch();
        notifyDataSetChanged();
    }

    @Override
    public void setGroupedTallerioWithInspirations(ListMultimap<String, Leaflet> groupedData, @Nullable InspirationItem inspirations, @Nullable ArticleClickListener inspirationsArticleClickListener) {
        setGroupedTallerio(groupedData);
        insertInspirations(inspirations, inspirationsArticleClickListener);
    }

    @Override
    public void setListType(SettingsModuleBase.ListType listType) {
        // Rows are rebound because leaflet view types follow listType; the lookup is set only when
        // switching to grid.
        this.listType = listType;
        updateGridSpanLookup();
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored for the span lookup; an inspiration set before attaching gets its lookup
        // installed here.
        this.attachedRecyclerView = recyclerView;
        updateGridSpanLookup();
    }

    @Override
    public void onBindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LeafletContentViewHolder) {
            // The holder is checked as LeafletContentViewHolder and then used through the
            // LeafletViewHolder type it is assigned to.
            LeafletViewHolder leafletViewHolder = (LeafletContentViewHolder) holder;
            Leaflet leaflet = (Leaflet) displayedItems.get(position);

            // Leaflets without a group id are looked up by their own id.
            String groupId = leaflet.getGroupId() != null ? leaflet.getGroupId() : leaflet.getId();
            leafletViewHolder.bindPosition(position);

            List<Leaflet> tallerioInGroup = new ArrayList<>();
            // A key missing from the multimap yields an empty list, so ungrouped leaflets bind
            // with no group members.
            for (LeafletDisplayable leafletInGroup : groupedTallerio.get(groupId)) {
                tallerioInGroup.add((Leaflet) leafletInGroup);
            }
            leafletViewHolder.bindLeaflet(leaflet, isLeafletGrouped, tallerioInGroup, SettingsModule.getInstance().wasRateAppShown(), shouldShowDistance);
        } else if (holder instanceof InspirationViewHolder) {
            ((InspirationViewHolder) holder).bind((InspirationItem) displayedItems.get(position), inspirationsClickListener, listType);
            // One saved scroll state is shared by inspiration list holders, written on recycle and
            // applied on bind.
            if (holder instanceof InspirationListViewHolder) {
                RecyclerView.LayoutManager layoutManager = ((InspirationListViewHolder) holder).getLayoutManager();
                if (layoutManager != null && savedRecyclerState != null) {
                    layoutManager.onRestoreInstanceState(savedRecyclerState);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both leaflet types come here; the layout follows the current listType rather than
        // viewType.
        if (viewType == ListItemType.LIST_ITEM_TYPE.ordinal() || viewType == ListItemType.GRID_ITEM_TYPE.ordinal()) {
            View v = null;
            if (listType == SettingsModuleBase.ListType.LIST) {
                v = layoutInflater.inflate(R.layout.r1, parent, false);
            } else {
                v = layoutInflater.inflate(R.layout.q1, parent, false);
                // When place is 2, grid cells replace their inflated parameters with wrap-content
                // in both directions.
                if (place == 2) {
                    v.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
                }
            }
            return new LeafletContentViewHolder(v, leafletClickListener, listType);
        }
        // Inspiration holders are only built while an inspiration is stored; otherwise these types
        // reach the exception.
        if (viewType == ListItemType.INSPIRATION_LIST_ITEM_TYPE.ordinal() && inspirations != null) {
            InspirationListItemBinding binding = InspirationListItemBinding.inflate(layoutInflater, parent, false);
            return new InspirationListViewHolder(binding);
        }
        if (viewType == ListItemType.INSPIRATION_BIG_ITEM_TYPE.ordinal() && inspirations != null) {
            InspirationBigItemBinding binding = InspirationBigItemBinding.inflate(layoutInflater, parent, false);
            return new InspirationBigViewHolder(binding);
        }
        throw new IllegalArgumentException("Unsupported view type");
    }

    public TallerioWithAdvertAdapter(Activity context, String zone, LifecycleOwner lifecycleOwner, LeafletLoadingViewFactory adLoadingCallback, NativeAdFactory nativeAdFactory, int place, LeafletClickListener leafletClickListener, boolean isLeafletGrouped, SettingsModuleBase.ListType listType, HashMap<String, String> mediationNetworkKeys, boolean shouldShowDistance) {
        // Zone, lifecycle owner, loading-view factory, native ad factory and mediation keys go to
        // the base; the Activity is also the inflater's context.
        super(zone, lifecycleOwner, adLoadingCallback, nativeAdFactory, mediationNetworkKeys);
        this.place = place;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.leafletClickListener = leafletClickListener;
        this.adLoadingCallback = adLoadingCallback;
        this.isLeafletGrouped = isLeafletGrouped;
        this.listType = listType;
        this.shouldShowDistance = shouldShowDistance;
    }

    /**
     * Null until the first inspiration list holder is recycled, so bind skips the restore until
     * then.
     */
    private Parcelable savedRecyclerState;

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof InspirationListViewHolder) {
            RecyclerView.LayoutManager layoutManager = ((InspirationListViewHolder) holder).getLayoutManager();
            if (layoutManager != null) {
                // Overwrites any earlier saved state, so only the most recently recycled holder's
                // scroll position is kept.
                savedRecyclerState = layoutManager.onSaveInstanceState();
            }
        }
    }

    @Override
    public void setInspirations(@NonNull InspirationItem inspirations, @NonNull ArticleClickListener inspirationsArticleClickListener) {
        insertInspirations(inspirations, inspirationsArticleClickListener);
        // Needed here because insertInspirations in this adapter does not notify.
        notifyDataSetChanged();
    }

    @Override
    public void setTallerioWithInspirations(List<Leaflet> tallerio, @Nullable InspirationItem inspirations, @Nullable ArticleClickListener inspirationsArticleClickListener) {
        // setTallerio resets displayedItems first, so the inspiration is placed among the new
        // leaflets.
        setTallerio(tallerio);
        insertInspirations(inspirations, inspirationsArticleClickListener);
    }
}
