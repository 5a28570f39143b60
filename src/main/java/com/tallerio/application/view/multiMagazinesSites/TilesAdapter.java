/*
 * Feeds a list of PreviewTile objects to a RecyclerView and reports taps on them.
 * onCreateViewHolder inflates preview_item and builds a TilesViewHolder, whose constructor fills
 * its view fields through ButterKnife and makes the whole row clickable. onBindViewHolder gives
 * the holder its position as a placeholder index and then the tile to show. A tap hands the
 * holder's current tile to the TileSelectionListener that was given to the adapter.
 */
package com.tallerio.application.view.multiMagazinesSites;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tallerio.application.ApplicationHolder;
import com.tallerio.application.common.glide.GlideHelper;
import com.ricosti.gazetka.R;

import java.util.List;

import unnamed.ErrorLogger;
import unnamed.ImageUrlBuilder;

public class TilesAdapter extends RecyclerView.Adapter<TilesAdapter.TilesViewHolder> {

    private List<PreviewTile> tiles;
    private TileSelectionListener listener;

    public TilesAdapter(List<PreviewTile> tiles, TileSelectionListener listener) {
        // The list is stored by reference, not copied, so getItemCount and onBindViewHolder read
        // the caller's current list.
        this.tiles = tiles;
        this.listener = listener;

        notifyDataSetChanged();
    }

    public class TilesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView infoTv;
        TextView dateTv;
        TextView pageNrTv;
        String dateRangeSeparator;
        String dateFormat;
        TextView storeNameTv;
        ImageView prevImg;

        TileSelectionListener listener;

        private int placeholderIndex;

        /**
         * Holds the last tile bound; it stays null until bind first runs, and that null is what a
         * click before then would pass on.
         */
        PreviewTile tile;

        public TilesViewHolder(View itemView, TileSelectionListener listener) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            this.listener = listener;

            itemView.setOnClickListener(this);
        }

        public void bind(PreviewTile tile) {

            this.tile = tile;

            storeNameTv.setText(tile.leaflet.getStore().getName());
            infoTv.setText(tile.leaflet.getSubtitle());

            // The text is the start date, then the separator, then either the end-of-stock text or
            // the end date; both dates use dateFormat, which the view binding reads from
            // resources.
            String validityPeriodStr = tile.leaflet.getStartDate().toString(dateFormat) + dateRangeSeparator +
                    (tile.leaflet.isUntilEndOfStock() ? ApplicationHolder.getInstance().getString(R.string.toEndOfStaff) :
                            tile.leaflet.getEndDate().toString(dateFormat));

            dateTv.setText(validityPeriodStr);

            pageNrTv.setText(String.valueOf(tile.pageNumber));

            final String url = ImageUrlBuilder.build(tile.imageKey);

            GlideHelper.with(prevImg.getContext())
                    .load(url)
                    .placeholder(getPlaceholderDrawableId())
                    .listener(new RequestListener<Drawable>() {

                        // Returning false here and in onResourceReady lets Glide carry on with its
                        // normal handling, so a failure is only logged with the URL.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ErrorLogger.log("MagazinePageView:fetch image error for url " + url);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(prevImg);


        }

        /**
         * Method return one of placeholders drawableId depending of the value of placeholderIndex
         *
         * @return drawable resource id
         */
        private int getPlaceholderDrawableId() {
            // Cycles through four drawables by position: index 5 gives 5 % 4 = 1, which selects
            // placeholder_2. A negative index gives a negative remainder and falls through to
            // default.
            switch (placeholderIndex % 4) {
                case 0:
                    return R.drawable.leaflet_item_imageview_placeholder_1;
                case 1:
                    return R.drawable.leaflet_item_imageview_placeholder_2;
                case 2:
                    return R.drawable.leaflet_item_imageview_placeholder_3;
                case 3:
                    return R.drawable.leaflet_item_imageview_placeholder_4;
                default:
                    return R.drawable.leaflet_item_imageview_placeholder_1;
            }
        }

        public void setPlaceholderIndex(int placeholderIndex) {
            this.placeholderIndex = placeholderIndex;
        }

        @Override
        public void onClick(View view) {
            // Uses the listener copied in the constructor, which is the same one passed to the
            // adapter.
            listener.onTileSelected(tile);
        }
    }
    @Override
    public void onBindViewHolder(TilesViewHolder holder, int position) {

        // The index must be set before bind, because bind reads it when it picks the placeholder.
        holder.setPlaceholderIndex(position);
        holder.bind(tiles.get(position));
    }

    @Override
    public int getItemCount() {
        return tiles.size();
    }

    @Override
    public TilesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_item, parent, false);
        return new TilesViewHolder(v, listener);
    }
}
