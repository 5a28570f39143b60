/*
 * Holds one row of the downloaded-leaflet list. The constructor reads the date format strings,
 * finds the row's views and sends taps on the container to the click handlers. bind fills in the
 * store name, subtitle and validity range, then uses Glide to load the leaflet's first listed page
 * from local storage into the thumbnail. While the page loads, the thumbnail shows a placeholder
 * chosen from the row position, so setPosition has to be called before bind for the placeholder to
 * match the row. A click hands the bound leaflet to the listener to open it, and a long click
 * hands it to the listener for removal.
 */
package com.tallerio.application.view.offlines;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvodex.ad.OfflineLeafletListener;
import com.tallerio.application.models.OfflineLeaflet;
import com.tallerio.application.modules.OfflineLeafletDownloader;
import com.tallerio.application.R;

import java.io.File;

public class OfflineLeafletHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final OfflineLeafletListener listener;

    /**
     * Read from resources in the constructor, and later used to format the start and end dates in
     * bind.
     */
    String dateFormat;
    String dateRangeSeparator;

    ImageView offlineLeafletItemImageView;
    View offlineLeafletItemNewIndicator;
    TextView offlineLeafletItemStoreName;
    TextView offlineLeafletItemSubtitle;
    TextView offlineLeafletItemValidity;

    private OfflineLeaflet leaflet;
    /**
     * Used only to pick the placeholder; set through setPosition.
     */
    private int position;

    public OfflineLeafletHolder(View view, OfflineLeafletListener listener) {
        super(view);
        this.context = view.getContext();
        dateFormat = context.getString(R.string.offline_leaflet_date_format);
        dateRangeSeparator = context.getString(R.string.offline_leaflet_date_separator);
        offlineLeafletItemImageView = view.findViewById(R.id.leafletItemImageView);
        offlineLeafletItemNewIndicator = view.findViewById(R.id.leafletItemNewIndicator);
        offlineLeafletItemStoreName = view.findViewById(R.id.leafletItemStoreName);
        offlineLeafletItemSubtitle = view.findViewById(R.id.leafletItemSubtitle);
        offlineLeafletItemValidity = view.findViewById(R.id.leafletItemValidity);
        View container = view.findViewById(R.id.leafletContainer);
        container.setOnClickListener(v -> onOfflineLeafletClick());
        container.setOnLongClickListener(v -> onOfflineLeafletLongClick());
        this.listener = listener;
    }

    /**
     * Cycles through four placeholders by position, e.g. position 5 gives 5 % 4 = 1 and so
     * placeholder_2. A negative position leaves a negative remainder in Java and falls through to
     * placeholder_1.
     */
    private int placeholderResId() {
        switch (position % 4) {
            case 3:
                return R.drawable.leaflet_item_imageview_placeholder_4;
            case 2:
                return R.drawable.leaflet_item_imageview_placeholder_3;
            case 1:
                return R.drawable.leaflet_item_imageview_placeholder_2;
            case 0:
            default:
                return R.drawable.leaflet_item_imageview_placeholder_1;
        }
    }

    public void bind(OfflineLeaflet leaflet) {
        // The leaflet is stored even when it is null; in that case both click handlers do nothing
        // and no view is changed.
        this.leaflet = leaflet;
        if (leaflet != null) {
            // Store name and subtitle are null-checked because these two views may be missing from
            // the layout. The view-binding class looks them up as optional, while validity and the
            // new indicator are used without a check.
            if (offlineLeafletItemStoreName != null) {
                offlineLeafletItemStoreName.setText(leaflet.getVisibleStoreName());
            }

            if (offlineLeafletItemSubtitle != null) {
                offlineLeafletItemSubtitle.setText(leaflet.getAdditionalInfo1());
            }

            // The text is the start date, then the separator, then either the to-end-of-stock text
            // or the formatted end date.
            String validityText = leaflet.getStartDate().toString(this.dateFormat)
                    + this.dateRangeSeparator +
                    (
                            leaflet.isToEndOfStaff()
                                    ? context.getString(R.string.toEndOfStaff)
                                    : leaflet.getEndDate().toString(this.dateFormat)
                    );

            offlineLeafletItemValidity.setText(validityText);
            offlineLeafletItemNewIndicator.setVisibility(View.GONE);
            // Takes the first entry of the page list as the cover page index; an empty list makes
            // get(0) throw.
            int mainPageIndex = (int) leaflet.getListOfPages().get(0);
            File localPage =
                    OfflineLeafletDownloader.getInstance().getPageFile(mainPageIndex, leaflet);
            Glide.with(context)
                    .load(localPage)
                    .placeholder(this.placeholderResId())
                    .into(offlineLeafletItemImageView);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void onOfflineLeafletClick() {
        if (this.listener != null && this.leaflet != null) {
            this.listener.onLeafletClick(this.leaflet);
        }
    }

    public boolean onOfflineLeafletLongClick() {
        if (this.listener != null && this.leaflet != null) {
            this.listener.onLeafletRemove(this.leaflet);
        }

        // Returning true consumes the long click, so no normal click follows it.
        return true;
    }
}
