/*
 * Fills one tile's views from a Leaflet: store title, date range, a cover image loaded with Glide,
 * an optional group count and an optional distance. The adapter calls bindPosition and
 * bindLeaflet. The click listener set in bindLeaflet reads the position field when tapped, not
 * when bound, so it reports the latest value given to bindPosition.
 */
package com.cyvodex.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallerio.application.R;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.modules.SettingsModuleBase;

import java.util.List;

/**
 * One leaflet tile of a list or grid. A tile that stands for a group of more than one leaflet
 * shows the group size and opens the group when tapped; otherwise it opens the leaflet.
 */
public class LeafletViewHolder extends RecyclerView.ViewHolder {
    /**
     * May be null, in which case taps do nothing.
     */
    private final LeafletClickListener clickListener;
    private final SettingsModuleBase.ListType listType;
    private final ImageView coverImage;
    private final TextView storeName;
    private final TextView dates;
    private final TextView groupCount;
    private final TextView distance;
    /**
     * Set separately from bindLeaflet and read only inside the click handler.
     */
    private int position;

    public LeafletViewHolder(@NonNull View itemView, LeafletClickListener clickListener, SettingsModuleBase.ListType listType) {
        super(itemView);
        this.clickListener = clickListener;
        this.listType = listType;
        // Views are looked up once per holder, and the item layout must contain these ids.
        coverImage = itemView.findViewById(R.id.leaflet_image);
        storeName = itemView.findViewById(R.id.leaflet_store_name);
        dates = itemView.findViewById(R.id.leaflet_dates);
        groupCount = itemView.findViewById(R.id.leaflet_group_count);
        distance = itemView.findViewById(R.id.leaflet_distance);
    }

    public void bindPosition(int position) {
        this.position = position;
    }

    /**
     * wasRateAppShown is accepted for the tiles that offer rating; this tile has no rating row.
     */
    public void bindLeaflet(Leaflet leaflet, boolean isLeafletGrouped, List<Leaflet> tallerioInGroup, boolean wasRateAppShown, boolean shouldShowDistance) {
        // Returns before any view is touched, so the tile keeps its previous content and click
        // listener.
        if (leaflet == null) {
            return;
        }
        // A leaflet without a store shows no title.
        storeName.setText(leaflet.getStore() != null ? leaflet.getStore().getTitle() : null);
        dates.setText(leaflet.getDateRangeText());
        Glide.with(coverImage.getContext()).load(leaflet.getCoverImageUrl()).into(coverImage);

        // For example, three leaflets in a group show a count of 3 and open the group. A group
        // holding one leaflet is treated as a single leaflet.
        boolean showsGroup = isLeafletGrouped && tallerioInGroup != null && tallerioInGroup.size() > 1;
        if (showsGroup) {
            groupCount.setText(itemView.getResources().getString(R.string.leaflet_group_count, tallerioInGroup.size()));
            groupCount.setVisibility(View.VISIBLE);
        } else {
            groupCount.setVisibility(View.GONE);
        }

        // A distance of 0 or less stays hidden even when distance is requested.
        if (shouldShowDistance && leaflet.getDistanceKm() > 0) {
            distance.setText(itemView.getResources().getString(R.string.leaflet_distance_km, leaflet.getDistanceKm()));
            distance.setVisibility(View.VISIBLE);
        } else {
            distance.setVisibility(View.GONE);
        }

        // Falls back to the leaflet's own id when it has no group id, and is captured at bind
        // time.
        final String groupId = leaflet.getGroupId() != null ? leaflet.getGroupId() : leaflet.getId();
        // The listener is replaced on every bind, so a recycled tile does not act on its older
        // leaflet.
        itemView.setOnClickListener(v -> {
            if (clickListener == null) {
                return;
            }
            if (showsGroup) {
                clickListener.onGroupClicked(groupId);
            } else {
                // Passes null as the second argument and the position field as the third.
                clickListener.onLeafletClicked(leaflet, null, position);
            }
        });
    }
}
