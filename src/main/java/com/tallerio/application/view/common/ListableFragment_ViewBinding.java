package com.tallerio.application.view.common;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class ListableFragment_ViewBinding implements Unbinder {
	/**
	 * Subclass bindings call this first, so every subclass layout must contain listSwipeToRefresh.
	 */
	public ListableFragment_ViewBinding(ListableFragment target, View source) {
		target.listSwipeToRefresh = ViewFinder.findRequiredViewAsType(source, R.id.listSwipeToRefresh,
				"field 'listSwipeToRefresh'", SwipeRefreshLayout.class);
	}
}
