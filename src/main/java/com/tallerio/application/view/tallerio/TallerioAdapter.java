/*
 * Feeds a RecyclerView with leaflets in list or grid form, plus at most one inspiration article.
 * Callers pass leaflets directly or in groups; setGroupedTallerio keeps every group for binding
 * and shows only the first leaflet of each. tallerio holds the full set and displayedItems what is
 * on screen, so search rebuilds displayedItems from tallerio and, on an empty query, restores
 * everything and puts the stored inspiration back. Each position's view type decides which holder
 * onCreateViewHolder builds and, in grid mode, how many columns the item spans through a lookup
 * installed once the adapter is attached.
 */
package com.tallerio.application.view.tallerio;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.cyvodex.ad.DensityUtils;
import com.cyvodex.ad.InspirationBigItemBinding;
import com.cyvodex.ad.InspirationBigViewHolder;
import com.cyvodex.ad.InspirationItem;
import com.cyvodex.ad.InspirationListItemBinding;
import com.cyvodex.ad.InspirationListViewHolder;
import com.cyvodex.ad.InspirationViewHolder;
import com.cyvodex.ad.LeafletClickListener;
import com.cyvodex.ad.LeafletViewHolder;
import com.cyvodex.ad.TallerioAdapterApi;
import com.cyvodex.ad.LeafletDisplayable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.SearchLogger;
import com.cyvodex.ad.Searchable;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for tallerio in list or grid form, with at most one inspiration article placed among
 * them. Positions always index displayedItems, while tallerio keeps the full set so that a search
 * can be undone.
 */
public class TallerioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TallerioAdapterApi<Leaflet>, Searchable {
    /**
     * Column spans used by the grid lookup; SPAN_DOUBLE also turns the inspiration's requested row
     * into an item index and is compared with place when sizing grid cells.
     */
    public static final int SPAN_SINGLE = 1;
    public static final int SPAN_DOUBLE = 2;
    protected final LayoutInflater layoutInflater;
    protected final LeafletClickListener leafletClickListener;
    /**
     * Only compared with SPAN_DOUBLE in onCreateViewHolder, where it decides whether grid cells
     * get a fixed width.
     */
    private final int place;
    private final Context context;
    private boolean isLeafletGrouped;
    private SettingsModuleBase.ListType listType;
    private boolean shouldShowDistance = false;

    /**
     * The ordinals of these constants are the view type numbers returned by getItemViewType and
     * matched in onCreateViewHolder and the span lookup.
     */
    private enum ListItemType {
        LIST_ITEM_TYPE,
        GRID_ITEM_TYPE,
        INSPIRATION_LIST_ITEM_TYPE,
        INSPIRATION_BIG_ITEM_TYPE
    }

    private RecyclerView recyclerView;
    /**
     * Full unfiltered set; search and the empty-query reset rebuild displayedItems from it.
     */
    private List<LeafletDisplayable> tallerio = new ArrayList<>();
    /**
     * One entry per adapter position; besides leaflets it may hold the single inspiration item.
     */
    private List<LeafletDisplayable> displayedItems = new ArrayList<>();
    /**
     * All leaflets per group key, read at bind time to pass a leaflet's group members to its
     * holder.
     */
    private ListMultimap<String, LeafletDisplayable> groupedTallerio = ArrayListMultimap.create();

    /**
     * Last inspiration accepted by insertInspirations, kept so an empty search can insert it
     * again.
     */
    private InspirationItem inspirations;
    private ArticleClickListener inspirationsClickListener;
    public TallerioAdapter(Context context, int place, LeafletClickListener leafletClickListener, SettingsModuleBase.ListType listType, boolean shouldShowDistance) {
        this(context, place, leafletClickListener, false, listType, shouldShowDistance);
    }

    private void insertInspirations(@Nullable InspirationItem inspirations, @Nullable ArticleClickListener inspirationsArticleClickListener) {
        // Article positions are one-based; zero or less means no placement and leaves the lists
        // and stored inspiration unchanged.
        if (inspirations == null || inspirations.getArticle().getPosition() <= 0) {
            return;
        }
        this.inspirations = inspirations;
        this.inspirationsClickListener = inspirationsArticleClickListener;
        // For article position 3, requestedPosition is 2; in grid mode that becomes item 4, the
        // first cell of the third two-column row, and in list mode index 2.
        int requestedPosition = inspirations.getArticle().getPosition() - 1;
        InspirationItem stubItem = null;
        // Any inspiration already shown is removed first so only one stays listed; when none is
        // found, remove(null) finds no match and the list is unchanged.
        for (LeafletDisplayable item : displayedItems) {
            if (item instanceof InspirationItem) {
                stubItem = (InspirationItem) item;
                break;
            }
        }
        displayedItems.remove(stubItem);
        int insertPosition = listType == SettingsModuleBase.ListType.GRID
                ? requestedPosition * SPAN_DOUBLE
                : requestedPosition;
        // With 3 items displayed, a computed index of 4 is clamped to 3, which appends the
        // inspiration at the end.
        insertPosition = Math.min(insertPosition, displayedItems.size());
        displayedItems.add(insertPosition, inspirations);
        // Refreshed here because inspirations may have just become non-null, which
        // updateGridSpanLookup requires.
        updateGridSpanLookup();
        notifyDataSetChanged();
    }

    /**
     * Inspiration items fill both columns and tallerio fill one. Does nothing outside grid mode,
     * without an inspiration, or before the adapter is attached. Replaces any lookup already set
     * on the layout manager.
     */
    private void updateGridSpanLookup() {
        if (listType != SettingsModuleBase.ListType.GRID || inspirations == null || recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // View types are read on every call, so the lookup stays correct after a
                    // search or new data without being installed again.
                    int itemType = getItemViewType(position);
                    return (itemType == ListItemType.INSPIRATION_LIST_ITEM_TYPE.ordinal()
                            || itemType == ListItemType.INSPIRATION_BIG_ITEM_TYPE.ordinal())
                            ? SPAN_DOUBLE : SPAN_SINGLE;
                }
            });
        }
    }

    @Override
    public void setGroupedTallerio(ListMultimap<String, Leaflet> groupedData) {
        this.groupedTallerio.clear();
        this.groupedTallerio.putAll(groupedData);
        List<Leaflet> tallerio = Lists.newArrayList();

        // A multimap key always has at least one value, so get(0) is safe and gives the group's
        // shown leaflet; order follows groupedData's key iteration.
        for (String groupId : groupedData.keySet()) {
            tallerio.add(groupedData.get(groupId).get(0));
        }

        setTallerio(tallerio);
    }


    @Override
    public void setTallerio(List<Leaflet> tallerio) {
        // Copies into the adapter's own lists and drops any inspiration from displayedItems; the
        // inspirations field is kept for a later reinsertion.
        this.tallerio.clear();
        this.tallerio.addAll(tallerio);
        displayedItems.clear();
        displayedItems.addAll(this.tallerio);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Leaflets take their type from the current listType and inspirations from the article's
        // size flag; anything else gives -1, which onCreateViewHolder rejects.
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
        return -1;
    }

    @Override
    public void setLeafletGrouped(boolean isLeafletGrouped) {
        this.isLeafletGrouped = isLeafletGrouped;
    }

    @Override
    public boolean isEmpty() {
        // Checks the full set, so a search with no matches still reports the adapter as not empty.
        return tallerio == null || tallerio.isEmpty();
    }

    @Override
    public void search(String query) {
        displayedItems.clear();

        // An empty or null query restores all leaflets and the inspiration; any other query keeps
        // matching leaflets only, so the inspiration is hidden while filtering.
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
        // Leaflet view types follow listType, so every row is rebound; updateGridSpanLookup acts
        // only when the new type is grid.
        this.listType = listType;
        updateGridSpanLookup();
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored so the span lookup can reach the layout manager; an inspiration set before
        // attaching gets its lookup here.
        this.recyclerView = recyclerView;
        updateGridSpanLookup();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LeafletViewHolder) {
            LeafletViewHolder leafletViewHolder = (LeafletViewHolder) holder;
            Leaflet leaflet = (Leaflet) displayedItems.get(position);

            // Tallerio without a group id are looked up by their own id.
            String groupId = leaflet.getGroupId() != null ? leaflet.getGroupId() : leaflet.getId();
            // Holders receive their displayed position, which counts the inspiration too when it
            // sits before this leaflet.
            leafletViewHolder.bindPosition(position);

            // Leaflets whose key was never set through setGroupedTallerio get an empty list, since
            // a multimap returns an empty collection for a missing key.
            List<Leaflet> tallerioInGroup = new ArrayList<>();
            for (LeafletDisplayable leafletInGroup : groupedTallerio.get(groupId)) {
                tallerioInGroup.add((Leaflet) leafletInGroup);
            }
            leafletViewHolder.bindLeaflet(leaflet, isLeafletGrouped, tallerioInGroup, SettingsModule.getInstance().wasRateAppShown(), shouldShowDistance);
        } else if (holder instanceof InspirationViewHolder) {
            ((InspirationViewHolder) holder).bind((InspirationItem) displayedItems.get(position), inspirationsClickListener, listType);
            // One saved scroll state is shared by inspiration list holders: written when one is
            // recycled and applied when one is bound.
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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both leaflet types come here, and the layout is picked from the current listType rather
        // than from viewType.
        if (viewType == ListItemType.LIST_ITEM_TYPE.ordinal() || viewType == ListItemType.GRID_ITEM_TYPE.ordinal()) {
            View v;
            if (listType == SettingsModuleBase.ListType.LIST) {
                v = layoutInflater.inflate(R.layout.p1, parent, false);
            } else {
                v = layoutInflater.inflate(R.layout.o1, parent, false);
                // When place equals SPAN_DOUBLE (2), grid cells get a fixed width from
                // dpToPx(192) and wrap their height.
                if (place == SPAN_DOUBLE) {
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    layoutParams.width = DensityUtils.dpToPx(192);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    v.setLayoutParams(layoutParams);
                }
            }
            return new LeafletViewHolder(v, leafletClickListener, listType);
        }
        // Inspiration holders are only built while an inspiration is stored; otherwise these types
        // reach the exception below.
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

    /**
     * The inflater is taken from the given context once and reused for every holder.
     */
    public TallerioAdapter(Context context, int place, LeafletClickListener leafletClickListener, boolean isLeafletGrouped, SettingsModuleBase.ListType listType, boolean shouldShowDistance) {
        this.place = place;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.leafletClickListener = leafletClickListener;
        this.isLeafletGrouped = isLeafletGrouped;
        this.listType = listType;
        this.shouldShowDistance = shouldShowDistance;
    }

    /**
     * Null until the first inspiration list holder is recycled; bind skips the restore until then.
     */
    private Parcelable savedRecyclerState;

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof InspirationListViewHolder) {
            RecyclerView.LayoutManager layoutManager = ((InspirationListViewHolder) holder).getLayoutManager();
            if (layoutManager != null) {
                savedRecyclerState = layoutManager.onSaveInstanceState();
            }
        }
    }

    @Override
    public void setInspirations(@NonNull InspirationItem inspirations, @NonNull ArticleClickListener inspirationsArticleClickListener) {
        // insertInspirations already notifies, so nothing more is needed here.
        insertInspirations(inspirations, inspirationsArticleClickListener);
    }

    @Override
    public void setTallerioWithInspirations(List<Leaflet> tallerio, @Nullable InspirationItem inspirations, @Nullable ArticleClickListener inspirationsArticleClickListener) {
        // setTallerio resets displayedItems first, so the inspiration is placed among the new
        // leaflets.
        setTallerio(tallerio);
        insertInspirations(inspirations, inspirationsArticleClickListener);
    }
}
