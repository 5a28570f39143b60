/*
 * Binds FavouriteLeafletListFragment's views after the shared swipe-to-refresh layout. The
 * recycler is cast to RecyclerView, while the empty view is looked up as a plain View, so any view
 * type works under that id.
 */
package com.tallerio.application.view.favourites;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallerio.application.view.common.ListableFragment_ViewBinding;
import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class FavouriteLeafletListFragment_ViewBinding extends ListableFragment_ViewBinding {
	public FavouriteLeafletListFragment_ViewBinding(FavouriteLeafletListFragment target, View source) {
		super(target, source);

		target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.favouriteListRecycler,
				"field 'recyclerView'", RecyclerView.class);
		target.favouritesEmptyView = ViewFinder.findRequiredView(source, R.id.favouritesEmptyView,
				"field 'favouritesEmptyView'");
	}
}
