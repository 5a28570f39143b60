/*
 * Turns a flat list of leaflet selections into a grouped shopping list for a RecyclerView.
 * buildItems sorts the selections and groups them by store into header, product, spacing and clear
 * rows, and updateItems swaps that list in using a DiffUtil diff. Every view holder receives the
 * adapter itself as its ShoppingListListener, so row clicks come back here; positions are turned
 * into items and then forwarded to the ShoppingListContract. Expand and collapse state lives in
 * collapsedStores and is applied only when buildItems runs again, which happens on the next
 * updateItems call.
 */
package com.tallerio.application.view.shoppinglist.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.i;
import com.tallerio.application.common.glide.CropTransformation;
import com.tallerio.application.common.glide.GlideHelper;
import com.tallerio.application.common.glide.GlideUtils;
import com.tallerio.application.common.viewRelated.DimensionUtils;
import com.tallerio.application.models.LeafletSelection;
import com.ricosti.gazetka.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ImageTarget;
import unnamed.ShoppingListPrefs;
import unnamed.Transition;

public class ShoppingListAdapter extends RecyclerView.Adapter<ShoppingListAdapter.BaseViewHolder> implements ShoppingListListener {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the two
     * must stay in sync.
     */
    private static final int HEADER_ITEM = 0;
    private static final int LEAFLET_ITEM = 1;
    private static final int CLEAR_ITEM = 2;
    private static final int SPACING_ITEM = 3;

    private final Context context;
    /**
     * Rows currently shown; updateItems clears and refills this same list rather than replacing
     * it.
     */
    private List<AdapterItem> items = new ArrayList<>();
    /**
     * Header names of collapsed groups; any store not in this set is shown expanded. For the
     * others group the localized name is stored, because both buildItems and toggleStoreExpanded
     * use the header's displayed name.
     */
    private Set<String> collapsedStores = new HashSet<>();
    private final ShoppingListContract listener;

    public ShoppingListAdapter(Context context, ShoppingListContract listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Produces, for each store group in order, a header row, one product row per selection when
     * the group is expanded, and a spacing row. A single clear row follows at the end if any group
     * exists; empty input yields an empty list.
     */
    private List<AdapterItem> buildItems(List<LeafletSelection> selections)
    {
        List<LeafletSelection> sortedSelections = new ArrayList<>(selections);
        List<AdapterItem> newItems = new ArrayList<>();

        // sort leaflet selections so they can be grouped by store name later:
        // first by store name, then (stable sort) items that are not done before done ones
        Collections.sort(sortedSelections,
                new java.util.Comparator<LeafletSelection>() {
                    @Override
                    public int compare(LeafletSelection o1, LeafletSelection o2) {
                        return o1.storeName.compareTo(o2.storeName);
                    }
                });

        // Collections.sort is stable, so this second pass keeps the store order inside both the
        // not-done block and the done block. Example: A done, B open, A open becomes A done, A
        // open, B open after the first sort, and A open, B open, A done after this one, so group A
        // comes first, then B, each with open items first.
        Collections.sort(sortedSelections,
                new java.util.Comparator<LeafletSelection>() {
                    @Override
                    public int compare(LeafletSelection selection1, LeafletSelection selection2) {
                        boolean isDone1 = selection1.isDone;
                        boolean isDone2 = selection2.isDone;
                        if (isDone1 && !isDone2)
                            return 1;

                        if (!isDone1 && isDone2)
                            return -1;

                        return 0;
                    }
                });
        // end of sorting
        final List<LeafletSelection> others = new ArrayList<>();
        // The LinkedHashMap keeps groups in the order their first selection appears. After the
        // sorts, that puts stores with open items first, alphabetically, and stores with only done
        // items after them.
        final Map<String, List<LeafletSelection>> groupedSelections = new LinkedHashMap<>();

        for(LeafletSelection selection : sortedSelections) {
            // Selections whose store name is exactly OTHERS are held apart so that group can be
            // appended after all named stores.
            if(selection.storeName.equals("OTHERS")) {
                others.add(selection);
            } else {
                if(!groupedSelections.containsKey(selection.storeName)) {
                    groupedSelections.put(selection.storeName, new ArrayList<LeafletSelection>());
                }

                groupedSelections.get(selection.storeName).add(selection);
            }
        }

        // 'others' group always goes last
        if(!others.isEmpty())
            groupedSelections.put("OTHERS", others);

        // here we create HeaderItem and LeafletItem objects for every group, the first item
        // of a group gives its thumbnail and storeName
        for (Map.Entry<String, List<LeafletSelection>> e : groupedSelections.entrySet()) {
            List<LeafletSelection> sameThumbnailSelections = e.getValue();
            // Each group got a selection when its key was created, so get(0) always finds an
            // element.
            LeafletSelection firstItem = sameThumbnailSelections.get(0);
            // The count is the full group size and is shown even when the group is collapsed;
            // toggleStoreExpanded parses it back to an int.
            String productCount = String.valueOf(sameThumbnailSelections.size());
            String storeName = firstItem.storeName;
            boolean isOthers = storeName.equals("OTHERS");

            // use localized name of 'others' group
            if(isOthers)
                storeName = context.getResources().getString(R.string.shopping_list_others_name);

            // create header item for unique storeName
            HeaderItem headerItem = new HeaderItem(firstItem.storeThumbnail, storeName,
                    productCount, !collapsedStores.contains(storeName), isOthers);
            newItems.add(headerItem);

            // if header item is expanded, create a LeafletItem for every product
            if(headerItem.expanded) {
                for (LeafletSelection ls : sameThumbnailSelections) {
                    // Product rows copy the position and image-size fields from the selection so
                    // ItemViewHolder can crop the leaflet image.
                    LeafletItem newLeafletItem = new LeafletItem(ls.id, ls.url, ls.name, ls.leafletName,
                            ls.isDone, isOthers, ls.x, ls.y, ls.imageWidth, ls.imageHeight);
                    newItems.add(newLeafletItem);
                }
            }

            // add SpacingItem for margin between groups
            newItems.add(new SpacingItem());
        }

        // add clear item only if cart is not empty
        if(newItems.size() > 0)
            newItems.add(new ClearItem());

        // A spacing row follows the last group too, so a non-empty list ends with a spacing row
        // and then the clear row.
        return newItems;
    }

    /**
     * Must run on the main thread because it mutates the list the RecyclerView reads. The diff is
     * calculated against a copy of the old rows before items is refilled, and updates are
     * dispatched only after refilling. That way the notifications describe the change, and the
     * adapter already reports the new rows when the RecyclerView reacts.
     */
    @MainThread
    public void updateItems(List<LeafletSelection> newLeafletSelections)
    {
        // make list with new AdapterItem's based on leaflet selections
        List<AdapterItem> newList = buildItems(newLeafletSelections);

        // clone current list
        List<AdapterItem> oldList = new ArrayList<>(items);

        // create ItemsDiffCallback to compare our old data structure ( oldList ) with new one ( newList )
        DiffUtil.Callback diffCallback = new ItemsDiffCallback(newList, oldList);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

        // remove all items from already attached adapter
        items.clear();

        // add new data structure to attached adapter
        items.addAll(newList);

        // notify adapter that items have changed
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's class alone decides its view type; an AdapterItem of any other class throws.
        AdapterItem item = items.get(position);

        if (item instanceof HeaderItem) {
            return HEADER_ITEM;
        } else if (item instanceof LeafletItem) {
            return LEAFLET_ITEM;
        } else if (item instanceof SpacingItem) {
            return SPACING_ITEM;
        } else if (item instanceof ClearItem) {
            return CLEAR_ITEM;
        } else {
            throw new IllegalStateException();
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets this adapter as its listener, so its clicks reach the methods below
        // along with adapter positions.
        switch (viewType) {
            case HEADER_ITEM:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_list_header,
                    parent, false), this);
            case LEAFLET_ITEM:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_list_item,
                        parent, false), this);
            case CLEAR_ITEM:
                return new ClearViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_list_clear,
                        parent, false), this);
            case SPACING_ITEM:
                return new SpacingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_list_spacing,
                        parent, false), this);
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The raw BaseViewHolder type accepts any item; getItemViewType and onCreateViewHolder
        // keep the holder and item classes matching.
        holder.bind(items.get(position));
    }

    @Override
    public void toggleStoreExpanded(int position)
    {
        // A position that does not hold a header row is ignored.
        if(!(items.get(position) instanceof HeaderItem))
            return;

        HeaderItem clicked = (HeaderItem) items.get(position);

        String storeName = clicked.storeName;
        // Parses the text count that buildItems wrote.
        int productCount = Integer.parseInt(clicked.productCount);
        // The initial value is always overwritten by one of the two branches below.
        boolean expanded = true;

        // A store found in collapsedStores is expanded by removing it, and any other store is
        // collapsed by adding it. items is left unchanged, so the arrow and the product rows
        // change only after the next updateItems.
        if(collapsedStores.contains(storeName))
        {
            expanded = true;
            collapsedStores.remove(storeName);
            ShoppingListPrefs.onStoreExpanded(storeName, productCount);
        }
        else
        {
            expanded = false;
            collapsedStores.add(storeName);
            ShoppingListPrefs.onStoreCollapsed(storeName, productCount);
        }

        // The contract learns the new state and the header's displayed name.
        this.listener.onStoreExpandedChanged(expanded, storeName);
    }

    @Override
    public void onItemClicked(Long itemId) {
        listener.onItemClicked(itemId);
    }

    @Override
    public void onItemCheckToggled(int position) {
        // A position that does not hold a product row is ignored.
        if(!(items.get(position) instanceof LeafletItem))
            return;

        LeafletItem item = (LeafletItem) items.get(position);
        // A copy with isDone flipped is built only to pass the new value and id on. The stored
        // item keeps its old state until updateItems supplies new selections.
        LeafletItem newItem = new LeafletItem(item.id, item.url, item.name, item.leafletName, !item.isDone,
                item.isOthers, item.x, item.y, item.imageWidth, item.imageHeight);

        listener.onItemDoneChanged(newItem.isDone, newItem.id);
    }

    @Override
    public void onClearClicked() {
        listener.onClearClicked();
    }

    @Override
    public void onItemLongClicked(Long itemId) {
        listener.onItemLongClicked(itemId);
    }

    @Override
    public void onHeaderLongClicked(String storeName) {
        listener.onStoreLongClicked(storeName);
    }

    /**
     * Common base for the four holders; bind receives the item at the holder's position.
     */
    abstract static class BaseViewHolder<T extends AdapterItem> extends RecyclerView.ViewHolder {
        ShoppingListListener listener;

        public BaseViewHolder(View itemView, ShoppingListListener listener) {
            super(itemView);
            this.listener = listener;
            // ButterKnife.bind finds the _ViewBinding class for the holder's runtime class. The
            // subclass's view fields and click handlers are therefore set during this super
            // constructor call, before the subclass constructor body runs.
            ButterKnife.bind(this, itemView);
        }

        abstract void bind(T item);
    }

    static class HeaderViewHolder extends BaseViewHolder<HeaderItem> {

        ImageView storeIcon;
        TextView storeNameText;
        TextView productCountText;
        ImageView expandStateIcon;

        public HeaderViewHolder(View itemView, ShoppingListListener listener) {
            super(itemView, listener);
        }


        void onViewClick() {
                // getAdapterPosition returns NO_POSITION while the holder is being removed or the
                // adapter has pending changes; such clicks are dropped.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                listener.toggleStoreExpanded(position);
        }

        boolean onViewLongClick() {
            // Passes the header's displayed text, which for the others group is the localized name
            // rather than OTHERS. Returns true to consume the long press.
            listener.onHeaderLongClicked(storeNameText.getText().toString());
            return true;
        }

        @Override
        void bind(HeaderItem item) {
            // The others group shows a bundled icon; other stores load their thumbnail.
            if(item.isOthers)
            {
                GlideHelper.with(storeIcon.getContext())
                        .load(R.drawable.ic_others)
                        .into(storeIcon);
            }
            else
            {
                GlideHelper.with(storeIcon.getContext())
                        .load(item.thumbnail)
                        .into(storeIcon);
            }
            
            storeNameText.setText(item.storeName);
            productCountText.setText(item.productCount);

            // An up arrow marks an expanded group, a down arrow a collapsed one.
            if(item.expanded)
                expandStateIcon.setImageResource(R.drawable.ic_arrow_up);
            else
                expandStateIcon.setImageResource(R.drawable.ic_arrow_down);
        }
    }

    public static class ItemViewHolder extends BaseViewHolder<LeafletItem> {
        ImageView leafletIcon;
        CheckBox doneCheckBox;
        TextView itemNameText;
        TextView leafletNameText;
        /**
         * Id of the item last bound here. Click handlers send it, and image callbacks compare
         * against it to detect that the holder now shows a different item.
         */
        public Long itemId;

        public ItemViewHolder(View itemView, ShoppingListListener listener) {
            super(itemView, listener);

        }

        void onCheckedClick() {
            // Dropped when the holder has no adapter position, as in HeaderViewHolder.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            listener.onItemCheckToggled(position);
        }

        void onItemClick() {
            listener.onItemClicked(itemId);
        }

        boolean onViewLongClick() {
            listener.onItemLongClicked(itemId);
            return true;
        }


        @Override
        void bind(final LeafletItem item) {
            // Set before any image load starts, so the callbacks below, which may finish after the
            // holder is rebound, can tell whether this item is still shown.
            itemId = item.id;

            if(item.isOthers)
            {
                GlideHelper.with(leafletIcon.getContext())
                        .load(R.drawable.ic_item_no_cattegory)
                        .into(leafletIcon);
            }
            else
            {
                // 144dp converted to pixels is the requested width and height of the cropped
                // drawable.
                final int insertDim = DimensionUtils.dpToPx(144);

                // load the image size first, then crop the selected area out of the leaflet image
                GlideUtils.loadSize(leafletIcon.getContext(), Uri.parse(item.url))
                        .into(new ImageTarget<com.tallerio.application.common.Size>() {
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                // If the size load is cleared while this item is still shown, the
                                // whole image is loaded center-cropped instead of the cropped
                                // area.
                                if (!item.id.equals(itemId))
                                    return;
                                GlideHelper.with(leafletIcon.getContext())
                                        .load(item.url)
                                        .centerCrop()
                                        .into(leafletIcon);
                            }

                            @Override
                            public void onResourceReady(@NonNull final com.tallerio.application.common.Size size, @Nullable Transition<? super com.tallerio.application.common.Size> transition) {
                                if (!item.id.equals(itemId))
                                    return;
                                // The crop gets the item's x, y, imageWidth and imageHeight
                                // together with the loaded width and height, and it is applied
                                // before the second transformation.
                                GlideHelper.with(leafletIcon.getContext())
                                        .load(item.url)
                                        .transform(
                                                new MultiTransformation<Bitmap>(
                                                        new CropTransformation(new CropTransformation.CropParams(
                                                                item.x,
                                                                item.y,
                                                                size.getWidth(),
                                                                size.getHeight(),
                                                                item.imageWidth,
                                                                item.imageHeight
                                                        )),
                                                        new i()
                                                )
                                        )
                                        .into(new ImageTarget<Drawable>(insertDim, insertDim) {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                // The id check is repeated because the holder may
                                                // have been rebound during this second load.
                                                if (item.id.equals(itemId))
                                                    leafletIcon.setImageDrawable(resource);
                                            }
                                        });
                            }
                        });

            }

            itemNameText.setText(item.name);
            leafletNameText.setText(item.leafletName);
            // Set on every bind so a reused holder does not keep the previous row's check state.
            doneCheckBox.setChecked(item.isDone);

            //set alpha at done items
            float alpha = item.isDone ? 0.4f : 1f;
            // Done rows are dimmed to 40% opacity, while the checkbox keeps full opacity.
            leafletIcon.setAlpha(alpha);
            itemNameText.setAlpha(alpha);
            leafletNameText.setAlpha(alpha);
        }
    }

    static class ClearViewHolder extends BaseViewHolder<ClearItem> {

        Button clearButton;

        public ClearViewHolder(View itemView, ShoppingListListener listener) {
            super(itemView, listener);
        }

        void onClearButtonClick() {
            listener.onClearClicked();
        }

        /**
         * Nothing to bind: the row carries no item data, and its button is wired by the binding.
         */
        @Override
        void bind(ClearItem item) {
        }
    }

    static class SpacingViewHolder extends BaseViewHolder<SpacingItem> {

        public SpacingViewHolder(View itemView, ShoppingListListener listener) {
            super(itemView, listener);
        }

        /**
         * Spacing rows only provide the margin between groups, so there is nothing to bind.
         */
        @Override
        void bind(SpacingItem item) {
        }
    }
}
