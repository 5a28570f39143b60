/*
 * Fills one leaflet list row from a Leaflet and forwards taps. The constructor lets ButterKnife
 * fill the view and string fields, then keeps the row's context and click listener. bind sets the
 * texts, the indicators and a Glide image, and when the row layout has a validity description
 * field it calls updateValidityText, which reads the leaflet that bind stored. setPlaceholderIndex
 * needs to be called before bind, because bind reads it to choose the placeholder image.
 */
package com.tallerio.application.view.tallerio;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.MemoryCategory;
import com.tallerio.application.ApplicationHolder;
import com.tallerio.application.common.glide.GlideHelper;
import com.tallerio.application.models.Leaflet;
import com.ricosti.gazetka.R;

import unnamed.MzRedirect;

/**
 * A {@link RecyclerView.ViewHolder} subclass binding a single leaflet list item.
 */
public class LeafletHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private final LeafletClickListener clickListener;

    ImageView leafletItemImageView;
    View leafletItemNewIndicator;
    TextView leafletItemPagesNumber;
    TextView leafletItemStoreName;
    TextView leafletItemSubtitle;
    TextView leafletItemValidity;
    View mzLeafletIndicator;

    String dateRangeSeparator;
    String dateFormat;

    private Leaflet leaflet;

    private int placeholderIndex;

    public LeafletHolder(View itemView, LeafletClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The context comes from the row view and is used for strings, for Glide and for the
        // redirect.
        this.context = itemView.getContext();
        this.clickListener = clickListener;
    }

    /**
     * Method return one of placeholders drawableId depending of the value of placeholderIndex
     * @return drawable resource id
     */
    private int getPlaceholderDrawableId() {
        // Position 6 gives 6 % 4 = 2, which selects placeholder_3; a negative index falls through
        // to default.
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

    /**
     * Bind leaflet object to the view
     * @param leaflet   {@link Leaflet} object to bind
     */
    public void bind(Leaflet leaflet) {

        this.leaflet = leaflet;
        // A null leaflet is stored but leaves every view as the previous bind set it, so a
        // recycled row keeps its old content.
        if (this.leaflet != null) {
            leafletItemStoreName.setText(leaflet.getStore().getName());
            leafletItemSubtitle.setText(leaflet.getSubtitle());
            leafletItemPagesNumber.setText(Integer.toString(leaflet.getPageCount()));

            // Builds "start + separator + end". Tallerio valid until end of stock show the
            // end-of-stock text instead of an end date.
            String validityPeriodStr = leaflet.getStartDate().toString(dateFormat)  + dateRangeSeparator +
                    (leaflet.isUntilEndOfStock() ? ApplicationHolder.getInstance().getString(R.string.toEndOfStaff) : leaflet.getEndDate().toString(dateFormat));

            leafletItemValidity.setText(validityPeriodStr);

            if (leaflet.isNew()) {
                leafletItemNewIndicator.setVisibility(View.VISIBLE);
            } else {
                leafletItemNewIndicator.setVisibility(View.GONE);
            }

            // The indicator shows only for a non-empty link; TextUtils.isEmpty treats a null link
            // the same as an empty one.
            if (!TextUtils.isEmpty(leaflet.getMzLink())) {
                mzLeafletIndicator.setVisibility(View.VISIBLE);
            } else {
                mzLeafletIndicator.setVisibility(View.GONE);
            }

            // bind image
            GlideHelper.get(context).setMemoryCategory(MemoryCategory.LOW);

            // Holds 80 dp converted to pixels: a density of 2.0 gives 160 and 3.0 gives 240.
            // override uses this value as both the width and the height.
            int pixelsPerDp = (int) (Resources.getSystem().getDisplayMetrics().density * 80);

            GlideHelper.with(context)
                    .load(leaflet.getImageUrl())
                    .placeholder(getPlaceholderDrawableId())
                    .override(pixelsPerDp)
                    .into(leafletItemImageView);

            // Only row layouts that contain leafletRowDesign get the additional info text; other
            // layouts skip this step.
            if (itemView.findViewById(R.id.leafletRowDesign) != null) {
                ((TextView) itemView.findViewById(R.id.leafletListItemAdditionalInfo2Field)).setText(leaflet.getAdditionalInfo());
            }

            // Rows without the description field skip updateValidityText entirely.
            if (itemView.findViewById(R.id.leafletListValidDescriptionField) != null) {
                itemView.findViewById(R.id.leafletListValidDescriptionField).setVisibility(View.VISIBLE);
                updateValidityText();
            } else if (itemView.findViewById(R.id.leafletListValidDescriptionField) != null) {
                itemView.findViewById(R.id.leafletListValidDescriptionField).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Update the validity description of the list item
     */
    private void updateValidityText() {

        TextView leafletDescription = (TextView) itemView.findViewById(R.id.leafletListValidDescriptionField);
        if (!leaflet.isStarted()) { // leaflet hasn't started yet

            // For a leaflet not yet started, one day left shows the tomorrow text; otherwise the
            // text is toStart + count + days, so 3 gives toStart, 3 and days joined with no added
            // spaces.
            int daysToStart = leaflet.getDaysToStart();
            if (daysToStart == 1) {
                leafletDescription.setText(context.getString(R.string.startTommorow));
            } else {
                leafletDescription.setText(context.getString(R.string.toStart) + daysToStart + context.getString(R.string.days));
            }

            leafletDescription.setVisibility(View.VISIBLE);

        } else if (leaflet.isStarted() && !leaflet.isEnded()) { // leaflet already in progress

            // A running leaflet that is valid until end of stock has no end date, so its
            // description is hidden.
            if (leaflet.isUntilEndOfStock()) {
                leafletDescription.setVisibility(View.GONE);
            } else {
                int daysToEnd = leaflet.getDaysToEnd();
                // Zero days shows lastDay, and one day uses the singular oneDay suffix, as in
                // toEnd + 1 + oneDay; larger counts use days.
                if (daysToEnd == 0) {
                    leafletDescription.setText(context.getString(R.string.lastDay));
                } else {
                    leafletDescription.setText(context.getString(R.string.toEnd) + daysToEnd +
                            (daysToEnd == 1 ? context.getString(R.string.oneDay) : context.getString(R.string.days)));
                }
                leafletDescription.setVisibility(View.VISIBLE);
            }

        } else if (leaflet.isEnded()) {   // leaflet ended
            leafletDescription.setText(context.getString(R.string.notActual));
            leafletDescription.setVisibility(View.VISIBLE);
        } else {
            leafletDescription.setVisibility(View.GONE);
        }
    }

    public void onLeafletClick() {
        // Taps are ignored when there is no listener or before a leaflet has been bound.
        if (clickListener != null && leaflet != null) {
            clickListener.onLeafletSelected(leaflet);
        }
    }

    public void onMzIndicatorClick() {
        // Passes the stored leaflet and a fixed label to MzRedirect.
        MzRedirect.open(context, leaflet, "Moje Zakupy redirect - tallerioList");
    }

    public void setPlaceholderIndex(int placeholderIndex) {
        this.placeholderIndex = placeholderIndex;
    }
}
