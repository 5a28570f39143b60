/*
 * Binds the swipe-to-refresh layout shared by ListableFragment subclasses into the base field, and
 * clears it on unbind. Subclass bindings call this constructor first, then bind their own views,
 * so unbind here covers only this one field.
 */
package com.tallerio.application.view.common;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class ListableFragment_ViewBinding implements Unbinder {
	private ListableFragment target;

	public ListableFragment_ViewBinding(ListableFragment target, View source) {
		this.target = target;
		target.listSwipeToRefresh = ViewFinder.findRequiredViewAsType(source, R.id.listSwipeToRefresh,
				"field 'listSwipeToRefresh'", SwipeRefreshLayout.class);
	}

	@Override
	public void unbind() {
		ListableFragment target = this.target;
		this.target = null;
		target.listSwipeToRefresh = null;
	}
}
