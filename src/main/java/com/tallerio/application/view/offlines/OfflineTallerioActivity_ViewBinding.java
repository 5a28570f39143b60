/*
 * Fills OfflineTallerioActivity's recycler view, swipe-to-refresh layout and empty view from the
 * layout by id. unbind is empty.
 */
package com.tallerio.application.view.offlines;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class OfflineTallerioActivity_ViewBinding implements Unbinder {
    /**
     * All three lookups are required, so the activity layout must contain tallerioListRecycler,
     * listSwipeToRefresh and offlinesEmptyView.
     */
    public OfflineTallerioActivity_ViewBinding(
            OfflineTallerioActivity target,
            View source
    ) {
        target.recyclerView = ViewFinder.findRequiredViewAsType(
                source,
                R.id.tallerioListRecycler,
                "field 'recyclerView'",
                RecyclerView.class
        );
        target.offlineTallerioListSwipeToRefresh = ViewFinder.findRequiredViewAsType(
                source,
                R.id.listSwipeToRefresh,
                "field 'offlineTallerioListSwipeToRefresh'",
                SwipeRefreshLayout.class
        );
        // The empty view is looked up as a plain View, with no type check, unlike the two typed
        // lookups above.
        target.offlinesEmptyView = ViewFinder.findRequiredView(
                source,
                R.id.offlinesEmptyView,
                "field 'offlinesEmptyView'"
        );
    }

    /**
     * No field is cleared and nothing is detached, so the activity keeps all three view references
     * after unbind.
     */
    @Override
    public void unbind() {
    }
}
