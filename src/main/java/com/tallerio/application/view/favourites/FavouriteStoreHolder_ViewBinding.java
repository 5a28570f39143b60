/*
 * Binds the store name and the inner tallerio strip into FavouriteStoreHolder and clears both on
 * unbind. Unlike the list fragment bindings, it has no superclass and no click handler to release.
 */
package com.tallerio.application.view.favourites;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class FavouriteStoreHolder_ViewBinding implements Unbinder {
	private FavouriteStoreHolder target;
	public FavouriteStoreHolder_ViewBinding(FavouriteStoreHolder target, View source) {
		this.target = target;
		target.favouriteItemTallerioRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.favouriteItemTallerioRecyclerView,
				"field 'favouriteItemTallerioRecyclerView'", RecyclerView.class);
		target.favouriteItemStoreName = ViewFinder.findRequiredViewAsType(source, R.id.favouriteItemStoreName,
				"field 'favouriteItemStoreName'", TextView.class);
	}

	@Override
	public void unbind() {
		FavouriteStoreHolder target = this.target;
		// A repeat call returns here, because the first call cleared target.
		if (target == null) return;
		this.target = null;
		target.favouriteItemTallerioRecyclerView = null;
		target.favouriteItemStoreName = null;
	}
}
