package com.tallerio.application.view.offlines;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.tallerio.application.App;
import com.tallerio.application.common.glide.ImageLoader;
import com.tallerio.application.models.OfflineLeaflet;
import com.tallerio.application.modules.OfflineLeafletDownloader;
import com.ricosti.gazetka.R;

import java.io.File;

/**
 * List row for a downloaded leaflet. Its thumbnail is the first stored page, read from local
 * storage.
 */
public class OfflineLeafletHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final OfflineLeafletListener listener;

    @BindString
    String dateFormat;
    @BindString
    String dateRangeSeparator;

    @BindView
    ImageView offlineLeafletItemImageView;
    @BindView
    View offlineLeafletItemNewIndicator;
    @BindView
    TextView offlineLeafletItemStoreName;
    @BindView
    TextView offlineLeafletItemSubtitle;
    @BindView
    TextView offlineLeafletItemValidity;

    private OfflineLeaflet leaflet;
    private int position;

    public OfflineLeafletHolder(View view, OfflineLeafletListener listener) {
        super(view);
        ButterKnife.b(this, view);
        this.context = view.getContext();
        this.listener = listener;
    }

    /**
     * Cycles through four placeholders by position, for example positions 0, 4, 8 → placeholder_1
     * and 5 → placeholder_2. A negative position gives a negative remainder and falls to default.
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

    /**
     * A null leaflet clears the stored reference but leaves the row's views as they were. The
     * leaflet must have at least one page, since get(0) is read.
     */
    public void bind(OfflineLeaflet leaflet) {
        this.leaflet = leaflet;
        if (leaflet != null) {
            // Store name and subtitle are optional bindings and may be null. Validity and the
            // new-indicator are required, so they are not checked.
            if (offlineLeafletItemStoreName != null) {
                offlineLeafletItemStoreName.setText(leaflet.getStoreName());
            }

            if (offlineLeafletItemSubtitle != null) {
                offlineLeafletItemSubtitle.setText(leaflet.getSubtitle());
            }

            // Built as the start date in dateFormat, then the separator, then either the end date
            // in the same format or the R.string.toEndOfStaff text when isValidWhileStocksLast.
            String validityText = leaflet.getStartDate().toString(this.dateFormat)
                    + this.dateRangeSeparator +
                    (
                            leaflet.isValidWhileStocksLast()
                                    ? App.getContext().getString(R.string.toEndOfStaff)
                                    : leaflet.getEndDate().toString(this.dateFormat)
                    );

            offlineLeafletItemValidity.setText(validityText);
            offlineLeafletItemNewIndicator.setVisibility(View.GONE);
            int mainPageIndex = (int) leaflet.getPages().get(0);
            File localPage =
                    OfflineLeafletDownloader.getInstance().getPageFile(mainPageIndex, leaflet);
            ImageLoader.with(context)
                    .load(localPage)
                    .placeholder(this.placeholderResId())
                    .into(offlineLeafletItemImageView);
        }
    }

    /**
     * The position is used only by placeholderResId, so it must be set before bind.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @OnClick
    public void onOfflineLeafletClick() {
        if (this.listener != null && this.leaflet != null) {
            this.listener.onLeafletClick(this.leaflet);
        }
    }

    @OnLongClick
    public boolean onOfflineLeafletLongClick() {
        if (this.listener != null && this.leaflet != null) {
            this.listener.onLeafletLongClick(this.leaflet);
        }

        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
