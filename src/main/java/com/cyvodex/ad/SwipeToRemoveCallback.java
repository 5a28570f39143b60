package com.cyvodex.ad;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-to-remove for a list: rows can be swiped left or right (not dragged); what a swipe does is
 * left to onSwiped.
 */
public abstract class SwipeToRemoveCallback extends ItemTouchHelper.SimpleCallback {
    protected final Context context;

    public SwipeToRemoveCallback(Context context) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.context = context;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }
}
