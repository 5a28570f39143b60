/*
 * Turns stored leaflet selections into a flat row list and shows it in a RecyclerView with four
 * row kinds. submitSelections groups selections by store, builds header, entry, divider and button
 * rows, diffs them against the current rows and swaps the new list in before dispatching the
 * updates. View holders report clicks through ShoppingListInteractions, which this adapter
 * implements mostly by forwarding to ShoppingListCallbacks. Header and checkbox toggles change no
 * rows here: a header toggle only updates collapsedShops, and a checkbox toggle only reports the
 * new state, so the rows change on the next submitSelections.
 */
package com.tallerio.application.view.shoppinglist.list.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.bumptech.glide.RequestBuilder;
import com.tallerio.application.R;
import com.tallerio.application.common.AppAnalytics;
import com.tallerio.application.common.Size;
import com.tallerio.application.models.LeafletSelection;
import androidx.annotation.MainThread;
import com.cyvodex.ad.AddButtonItem;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyvodex.ad.CropTransformation;
import com.cyvodex.ad.DensityUtils;
import com.cyvodex.ad.DividerItem;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.cyvodex.ad.ImageSizeLoader;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.MultiTransformation;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.cyvodex.ad.SelectionGrouper;
import com.cyvodex.ad.ShoppingItem;
import com.cyvodex.ad.ShoppingListCallbacks;
import com.bumptech.glide.request.target.CustomTarget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Shows a flat list of store headers, their entries, dividers and one remove-bought button. Which
 * stores are collapsed is held only here, in collapsedShops.
 */
public class ShoppingListAdapter extends RecyclerView.Adapter<ShoppingListAdapter.BaseViewHolder> implements ShoppingListInteractions {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the two
     * must stay in step, or creation throws IllegalStateException.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_BUTTON = 2;
    private static final int VIEW_TYPE_DIVIDER = 3;
    /**
     * Group key for selections without a real store; such groups get a localized title from a
     * string resource and the isOthers flag.
     */
    private static final String OTHERS_KEY = "OTHERS";
    private final Context context;
    private final ShoppingListCallbacks listener;
    /**
     * The rows now shown; submitSelections clears and refills this same list and never reassigns
     * it.
     */
    private List<ShoppingItem> items = new ArrayList<>();
    /**
     * Keyed by display name, so the OTHERS group is tracked under its localized title rather than
     * under OTHERS_KEY.
     */
    private Set<String> collapsedShops = new HashSet<>();

    public ShoppingListAdapter(Context context, ShoppingListCallbacks listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Crops the bitmap around the entry's positionX/positionY, using the measured source size,
     * then scales the crop into the target with FitCenter. Order matters because FitCenter works
     * on the already cropped bitmap.
     */
    @NonNull
    private static MultiTransformation<Bitmap> buildImageTransformation(ItemEntry data, Size imageSize) {
        return new MultiTransformation<Bitmap>(
                new Transformation[]{
                        new CropTransformation(
                                new CropTransformation.CropTransformationBuilder(
                                        data.positionX,
                                        data.positionY,
                                        imageSize.getWidth(),
                                        imageSize.getHeight())),
                        new FitCenter()});
    }

    /**
     * Each holder's bind expects its own row type; this raw call relies on getItemViewType having
     * chosen the matching holder for this position.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Inflates one layout per view type and gives this adapter to each holder as its interaction
     * listener; an unknown type throws.
     */
    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER: {
                return new HeaderViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.i1, parent, false),
                        this);
            }
            case VIEW_TYPE_ITEM: {
                return new ItemViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.j1, parent, false),
                        this);
            }
            case VIEW_TYPE_DIVIDER: {
                return new DividerViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.k1, parent, false),
                        this);
            }
            case VIEW_TYPE_BUTTON: {
                return new ButtonViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.g1, parent, false),
                        this);
            }
            default: {
                throw new IllegalStateException();
            }
        }
    }

    /**
     * These interaction methods relay holder events to the ShoppingListCallbacks passed at
     * construction. Opening an entry becomes an item click, and a long press becomes an options
     * request, both by entry id.
     */
    @Override
    public void onClearStoreRequested(String shopName) {
        listener.onClearStoreRequested(shopName);
    }

    @Override
    public void onItemOpened(Long id) {
        listener.onItemClicked(id);
    }

    @Override
    public void onClearExpiredInStoreRequested(String shopName) {
        listener.onClearExpiredInStoreRequested(shopName);
    }

    @Override
    public void onItemLongPressed(Long id) {
        listener.onItemOptionsRequested(id);
    }

    /**
     * Package-level access to the crop-and-fit transformation that ItemViewHolder uses for plain
     * entries.
     */
    static MultiTransformation<Bitmap> createImageTransformation(ItemEntry data, Size imageSize) {
        return buildImageTransformation(data, imageSize);
    }

    /**
     * Must run on the main thread because it changes items and notifies the RecyclerView. The diff
     * is computed synchronously first. items is then refilled before dispatchUpdatesTo, so the new
     * contents are in place when the notifications arrive.
     */
    @MainThread
    public void submitSelections(final List<LeafletSelection> selectionsFromDatabase) {
        final List<ShoppingItem> newItems = buildListItems(selectionsFromDatabase);
        // A copy, because items itself is cleared and refilled before the updates are dispatched.
        final List<ShoppingItem> oldItems = new ArrayList<>(items);

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ShoppingItemDiffCallback(newItems, oldItems));
        items.clear();
        items.addAll(newItems);

        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public void onRemoveBoughtClicked() {
        listener.onRemoveBoughtRequested();
    }

    /**
     * Builds the list of store headers, their items, dividers and the remove-bought button.
     */
    private List<ShoppingItem> buildListItems(List<LeafletSelection> sourceList) {
        // Example: store A with 2 selections, expanded, and store B with 1 selection, collapsed,
        // give A header, two entries, divider, B header, divider and button, seven rows in all. An
        // empty source gives an empty list with no button.
        List<ShoppingItem> destList = new ArrayList<>();
        // Groups are visited in the order of the map that groupByStore returns. Each group's first
        // element supplies the thumbnail and the name, so every group must hold at least one
        // selection.
        Map<String, List<LeafletSelection>> orderedMapOfItems = SelectionGrouper.groupingHelper.groupByStore(sourceList);
        for (Map.Entry<String, List<LeafletSelection>> entry : orderedMapOfItems.entrySet()) {
            List<LeafletSelection> groupedList = entry.getValue();
            LeafletSelection firstElement = groupedList.get(0);
            // The count is kept as text; a group of 3 shows "3".
            String childParentMapValue = String.valueOf(groupedList.size());
            String shopName = firstElement.getStoreName();
            if (OTHERS_KEY.equals(entry.getKey())) {
                shopName = context.getResources().getString(R.string.Fb);
            }

            // One expired selection is enough; this decides whether the clear-expired menu entry is
            // shown.
            boolean hasExpiredItems = false;
            for (LeafletSelection selection : groupedList) {
                if (selection.isExpired()) {
                    hasExpiredItems = true;
                    break;
                }
            }

            // A store starts expanded until its display name is added to collapsedShops. isOthers
            // checks the map key, not the display name.
            ShopHeaderItem shopHeaderItem = new ShopHeaderItem(
                    firstElement.getStoreThumbnail(),
                    shopName,
                    childParentMapValue,
                    !this.collapsedShops.contains(shopName),
                    OTHERS_KEY.equals(entry.getKey()),
                    hasExpiredItems);
            destList.add(shopHeaderItem);
            if (shopHeaderItem.isExpanded) { // store sons so we don't do unnecessary mapping
                for (LeafletSelection leafletSelection : groupedList) {
                    // If storeName isn't an artificial "OTHERS" than we got a real store
                    ItemEntry.SpecialType specialType;
                    // This check reads each selection's own store name, not the group key. OTHERS
                    // gives OTHER, and a store name equal to the text of AD_COMPANION gives
                    // AD_COMPANION. Otherwise a non-empty article id gives ARTICLE and anything
                    // else gives NONE. For example, store "X" with article id "7" becomes ARTICLE.
                    if (OTHERS_KEY.equals(leafletSelection.getStoreName())) {
                        specialType = ItemEntry.SpecialType.OTHER;
                    } else {
                        // if store isn't ad companion, try article
                        specialType = ItemEntry.SpecialType.AD_COMPANION;
                        if (!specialType.toString().equals(leafletSelection.getStoreName())) {
                            // if store isn't article, it's a regular item
                            if (!TextUtils.isEmpty(leafletSelection.getArticleId())) {
                                specialType = ItemEntry.SpecialType.ARTICLE;
                            } else {
                                specialType = ItemEntry.SpecialType.NONE;
                            }
                        }
                    }
                    // Prefers the article image and falls back to the selection URL when the
                    // article image is null or empty.
                    String itemThumbnailUrl = !TextUtils.isEmpty(leafletSelection.getArticleImageUrl()) ? leafletSelection.getArticleImageUrl() : leafletSelection.getUrl();
                    destList.add(new ItemEntry(
                            leafletSelection.getId(),
                            itemThumbnailUrl,
                            leafletSelection.getName(),
                            leafletSelection.getLeafletName(),
                            leafletSelection.isDone(),
                            specialType,
                            leafletSelection.getX(),
                            leafletSelection.getY(),
                            leafletSelection.isExpired(),
                            leafletSelection.getDescription()));
                }
            }
            // Each group ends with a divider, including collapsed groups.
            destList.add(new DividerItem());
        }

        // The button row is added only when at least one group was added.
        if (destList.size() > 0) {
            destList.add(new AddButtonItem());
        }
        return destList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Maps each row class to its view type; any other ShoppingItem subclass throws.
     */
    @Override
    public int getItemViewType(int position) {
        ShoppingItem item = items.get(position);
        if (item instanceof ShopHeaderItem) {
            return VIEW_TYPE_HEADER;
        } else if (item instanceof ItemEntry) {
            return VIEW_TYPE_ITEM;
        } else if (item instanceof DividerItem) {
            return VIEW_TYPE_DIVIDER;
        } else if (item instanceof AddButtonItem) {
            return VIEW_TYPE_BUTTON;
        } else throw new IllegalStateException();
    }

    /**
     * Ignores NO_POSITION and non-header rows. Flips the store's membership in collapsedShops,
     * logs an expand or collapse event with the parsed count, then tells the listener which way it
     * went. The rows are not rebuilt here.
     */
    @Override
    public void onHeaderToggled(int position) {
        if (position == RecyclerView.NO_POSITION || !(items.get(position) instanceof ShopHeaderItem)) return;
        ShopHeaderItem shopHeaderItem = ((ShopHeaderItem) items.get(position));
        String shopName = shopHeaderItem.shopName;
        // Throws NumberFormatException if childCount is not an integer string; buildListItems
        // always fills it from a list size.
        int itemCount = Integer.parseInt(shopHeaderItem.childCount);
        boolean isExpanding;
        if (collapsedShops.contains(shopName)) {
            collapsedShops.remove(shopName);
            AppAnalytics.trackShoppingListStoreExpanded(shopName, itemCount);
            isExpanding = true;
        } else {
            collapsedShops.add(shopName);
            AppAnalytics.trackShoppingListStoreCollapsed(shopName, itemCount);
            isExpanding = false;
        }
        listener.onStoreToggled(isExpanding, shopName);
    }

    /**
     * Ignores NO_POSITION and non-entry rows. The copy with isChecked flipped is not put into
     * items; only its checked state and id reach the listener.
     */
    @Override
    public void onItemToggled(int position) {
        if (position == RecyclerView.NO_POSITION || !(items.get(position) instanceof ItemEntry)) return;
        ItemEntry oldItem = ((ItemEntry) items.get(position));
        ItemEntry newItem = new ItemEntry(
                oldItem.id,
                oldItem.thumbnailUrl,
                oldItem.name,
                oldItem.leafletName,
                !oldItem.isChecked,
                oldItem.specialType,
                oldItem.positionX,
                oldItem.positionY,
                oldItem.isExpired,
                oldItem.description);
        listener.setItemDone(newItem.isChecked, newItem.id);
    }

    /**
     * Dividers carry no data, so bind has nothing to set.
     */
    static class DividerViewHolder extends BaseViewHolder<DividerItem> {

        public DividerViewHolder(View itemView, ShoppingListInteractions listener) {
            super(itemView, listener);
        }

        @Override
        void bind(DividerItem data) {

        }
    }

    /**
     * The button row carries no data; clicks go to onRemoveBoughtClicked.
     */
    static class ButtonViewHolder extends BaseViewHolder<AddButtonItem> {

        Button actionButton;

        /**
         * The click listener is attached once here, because bind has nothing to update.
         */
        public ButtonViewHolder(View itemView, ShoppingListInteractions listener) {
            super(itemView, listener);
            actionButton = (Button) itemView.findViewById(R.id.P1);
            actionButton.setOnClickListener(this::onButtonClicked);
        }

        private void onButtonClicked(View view) {
            requestRemoveBought();
        }

        void requestRemoveBought() {
            listener.onRemoveBoughtClicked();
        }

        @Override
        void bind(AddButtonItem data) {

        }
    }

    /**
     * Binds a store header and turns row click, long press and menu picks into interaction calls.
     * isExpanded and hasExpiredItems are copied in bind, so the popup menu, built anew on each
     * open, reflects the row as last bound.
     */
    static class HeaderViewHolder extends BaseViewHolder<ShopHeaderItem> {
        View rowView;
        ImageView logoView;
        TextView titleView;
        TextView subtitleView;
        ImageView menuAnchor;
        private boolean isExpanded = true;
        private boolean hasExpiredItems = false;

        public HeaderViewHolder(View itemView, ShoppingListInteractions listener) {
            super(itemView, listener);
            rowView = itemView.findViewById(R.id.T3);
            logoView = (ImageView) itemView.findViewById(R.id.fb);
            titleView = (TextView) itemView.findViewById(R.id.ob);
            subtitleView = (TextView) itemView.findViewById(R.id.i8);
            menuAnchor = (ImageView) itemView.findViewById(R.id.M3);
            menuAnchor.setOnClickListener(this::onMenuIconClick);
            rowView.setOnClickListener(this::onRowClick);

            rowView.setOnLongClickListener(this::onRowLongClick);
        }

        private void onMenuIconClick(View view) {
            showPopupMenu();
        }

        private void onRowClick(View view) {
            toggleGroup();
        }

        private boolean onRowLongClick(View view) {
            return onStoreLongClick();
        }

        private boolean onMenuItemSelected(MenuItem item) {
            int itemId = item.getItemId();
            // G6 toggles this header, H6 clears the store and I6 clears its expired products;
            // returning false leaves unknown items unhandled.
            if (itemId == R.id.G6) {
                listener.onHeaderToggled(getBindingAdapterPosition());
                return true;
            } else if (itemId == R.id.H6) {
                // The store is named by the shown title text, so for the OTHERS group the listener
                // receives the localized title.
                listener.onClearStoreRequested(titleView.getText().toString());
                return true;
            } else if (itemId == R.id.I6) {
                listener.onClearExpiredInStoreRequested(titleView.getText().toString());
                return true;
            } else {
                return false;
            }

        }

        /**
         * The OTHERS group shows a bundled drawable; every other header loads imageUrl with Glide.
         */
        @Override
        void bind(ShopHeaderItem data) {
            if (data.isOthers) {
                com.bumptech.glide.Glide.with(logoView.getContext())
                        .load(R.drawable.l2)
                        .into(logoView);
            } else {
                com.bumptech.glide.Glide.with(logoView.getContext())
                        .load(data.imageUrl)
                        .into(logoView);
            }
            titleView.setText(data.shopName);
            subtitleView.setText(data.childCount);
            this.isExpanded = data.isExpanded;
            this.hasExpiredItems = data.hasExpiredItems;
        }

        /**
         * The show/hide title follows isExpanded. Both clear entries are tinted red across their
         * whole title, and the clear-expired entry is hidden when the group has no expired items.
         */
        void showPopupMenu() {
            PopupMenu popupMenuWrapper = new PopupMenu(itemView.getContext(), menuAnchor);
            popupMenuWrapper.inflate(R.menu.g);

            MenuItem showHide = popupMenuWrapper.getMenu().findItem(R.id.G6);
            if (isExpanded) {
                showHide.setTitle(R.string.qb);
            } else {
                showHide.setTitle(R.string.rb);
            }

            MenuItem clearStore = popupMenuWrapper.getMenu().findItem(R.id.H6);
            SpannableString spannableString = new SpannableString(clearStore.getTitle().toString());
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, spannableString.length(), 0);
            clearStore.setTitle(spannableString);

            MenuItem clearExpired = popupMenuWrapper.getMenu().findItem(R.id.I6);
            // Clearing expired products is offered only for groups with expired items.
            if (!hasExpiredItems) clearExpired.setVisible(false);
            SpannableString spannableStringClearExpired = new SpannableString(clearExpired.getTitle().toString());
            spannableStringClearExpired.setSpan(new ForegroundColorSpan(Color.RED), 0, spannableStringClearExpired.length(), 0);
            clearExpired.setTitle(spannableStringClearExpired);

            popupMenuWrapper.setOnMenuItemClickListener(this::onMenuItemSelected);

            popupMenuWrapper.show();
        }

        /**
         * getBindingAdapterPosition can return NO_POSITION while the row is being removed;
         * onHeaderToggled ignores that value.
         */
        void toggleGroup() {
            listener.onHeaderToggled(getBindingAdapterPosition());
        }

        /**
         * A long press asks to clear the whole store, named by its title text, and consumes the
         * event.
         */
        boolean onStoreLongClick() {
            listener.onClearStoreRequested(titleView.getText().toString());
            return true;
        }
    }

    /**
     * Binds one entry row. itemId records the entry last bound, and every asynchronous image
     * callback compares it with its own entry's id. Results for a holder that has since been
     * rebound to another entry are dropped.
     */
    public static class ItemViewHolder extends BaseViewHolder<ItemEntry> {
        View rowView;
        ImageView imageView;
        CheckBox checkBox;
        TextView nameView;
        TextView detailView;
        TextView discountView;
        /**
         * Id of the bound entry; it is also what row clicks and long presses report.
         */
        public Long itemId;

        public ItemViewHolder(View itemView, ShoppingListInteractions listener) {
            super(itemView, listener);
            rowView = itemView.findViewById(R.id.Z1);
            imageView = (ImageView) itemView.findViewById(R.id.o5);
            checkBox = (CheckBox) itemView.findViewById(R.id.O2);
            nameView = (TextView) itemView.findViewById(R.id.h5);
            detailView = (TextView) itemView.findViewById(R.id.C5);
            discountView = (TextView) itemView.findViewById(R.id.N5);
            checkBox.setOnClickListener(this::onCheckBoxClick);
            rowView.setOnClickListener(this::onRowClick);

            rowView.setOnLongClickListener(this::onRowLongClick);
        }

        /**
         * Runs once ImageSizeLoader has measured the source image; a holder rebound in the
         * meantime ignores it.
         */
        private void onImageSizeKnown(Context context, ItemEntry data, int size, Size imageSize) {
            if (!Objects.equals(itemId, data.id)) return;
            loadImageIntoTarget(context, data, size, imageSize);
        }

        /**
         * If the size cannot be resolved, shows the plain thumbnail cropped to a circle instead.
         */
        private void onImageLoadFailed(ItemEntry data, Drawable drawable) {
            if (!Objects.equals(itemId, data.id)) return;
            loadFallbackImage(data);
        }

        private void onCheckBoxClick(View view) {
            onCheckBoxToggle();
        }

        private void onRowClick(View view) {
            openItem();
        }

        private boolean onRowLongClick(View view) {
            return onItemLongClick();
        }

        private void loadFallbackImage(ItemEntry data) {
            RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(imageView.getContext())
                    .load(data.thumbnailUrl)
                    .circleCrop();
            request
                    .into(imageView);
        }

        /**
         * Loads into a size-by-size custom target with the crop transformation and sets the
         * drawable only if the holder still shows this entry.
         */
        private void loadImageIntoTarget(Context context, ItemEntry data, int size, Size imageSize) {
            RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context)
                    .load(data.thumbnailUrl)
                    .transform(createImageTransformation(data, imageSize));
            request
                    .into(new CustomTarget<Drawable>(size, size) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (!Objects.equals(itemId, data.id)) return;
                            imageView.setImageDrawable(resource);
                        }

                        // The loaded image is dropped from the row when Glide releases it.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            if (!Objects.equals(itemId, data.id)) return;
                            imageView.setImageDrawable(placeholder);
                        }
                    });
        }

        /**
         * Chooses the image path by special type. OTHER shows a bundled drawable. AD_COMPANION
         * loads the URL at the target size, with the same drawable on error. ARTICLE applies
         * center-crop with 8 dp rounded corners. NONE measures the source first, so the crop
         * around the entry's position can use real dimensions.
         */
        @Override
        void bind(final ItemEntry data) {
            itemId = data.id;
            Context context = imageView.getContext();
            // The target edge for loaded images: 144 dp converted to pixels.
            final int size = DensityUtils.dpToPx(144);
            if (data.specialType == ItemEntry.SpecialType.OTHER) {
                com.bumptech.glide.Glide.with(imageView.getContext())
                        .load(R.drawable.C1)
                        .into(imageView);
            } else if (data.specialType == ItemEntry.SpecialType.AD_COMPANION) {
                com.bumptech.glide.Glide.with(context)
                        .load(data.thumbnailUrl)
                        .override(size)
                        .error(R.drawable.C1)
                        .into(imageView);
            } else if (data.specialType == ItemEntry.SpecialType.ARTICLE) {
                com.bumptech.glide
                        .Glide
                        .with(context)
                        .load(data.thumbnailUrl)
                        .transform(
                                new CenterCrop(),
                                new RoundedCorners(DensityUtils.dpToPx(8))
                        )
                        .into(imageView);
            } else {
                ImageSizeLoader.resolveSize(
                        context,
                        Uri.parse(data.thumbnailUrl),
                        imageSize -> onImageSizeKnown(context, data, size, imageSize),
                        drawable -> onImageLoadFailed(data, drawable));
            }

            nameView.setText(data.name);

            // A non-empty description is always shown. Without one, an expired entry shows the
            // discount view instead of text, and a current entry shows its leaflet name.
            String description = data.description;
            if (description != null && !description.isEmpty()) {
                detailView.setVisibility(View.VISIBLE);
                discountView.setVisibility(View.GONE);

                detailView.setText(data.description);
            } else {
                if (data.isExpired) {
                    detailView.setVisibility(View.GONE);
                    discountView.setVisibility(View.VISIBLE);
                } else {
                    detailView.setVisibility(View.VISIBLE);
                    discountView.setVisibility(View.GONE);

                    detailView.setText(data.leafletName);
                }
            }
            // Checked entries dim the image, name and detail to 0.4 alpha; the discount view's
            // alpha is never set here.
            checkBox.setChecked(data.isChecked);
            float alpha = data.isChecked ? 0.4f : 1f;
            imageView.setAlpha(alpha);
            nameView.setAlpha(alpha);
            detailView.setAlpha(alpha);
        }

        /**
         * Reports the current adapter position; onItemToggled ignores NO_POSITION and non-entry
         * rows.
         */
        void onCheckBoxToggle() {
            listener.onItemToggled(getBindingAdapterPosition());
        }

        void openItem() {
            listener.onItemOpened(itemId);
        }

        boolean onItemLongClick() {
            listener.onItemLongPressed(itemId);
            return true;
        }
    }

    /**
     * Base for all four holders: stores the interaction listener and declares bind for its own row
     * type.
     */
    abstract static class BaseViewHolder<T extends ShoppingItem> extends RecyclerView.ViewHolder {
        ShoppingListInteractions listener;

        public BaseViewHolder(View itemView, ShoppingListInteractions listener) {
            super(itemView);
            this.listener = listener;
        }

        abstract void bind(T data);
    }
}
