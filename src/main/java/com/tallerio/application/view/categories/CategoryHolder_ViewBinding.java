/*
 * Wires CategoryHolder's views and its click handler. The constructor looks up four required views
 * into the holder's fields and routes clicks on the wrapper view to onCategoryClick. unbind undoes
 * both.
 */
package com.tallerio.application.view.categories;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class CategoryHolder_ViewBinding implements Unbinder {
	private CategoryHolder target;

	/**
	 * Kept so unbind can remove the click listener set on it.
	 */
	private View wrapperView;

	public CategoryHolder_ViewBinding(final CategoryHolder holder, View source) {
		this.target = holder;

		holder.categoryItemImageView = ViewFinder.findRequiredViewAsType(source, R.id.categoryItemImageView,
				"field 'categoryItemImageView'", ImageView.class);
		holder.categoryItemNewIndicator = ViewFinder.findRequiredViewAsType(source, R.id.categoryItemNewIndicator,
				"field 'categoryItemNewIndicator'", ImageView.class);
		holder.categoryItemCategoryName = ViewFinder.findRequiredViewAsType(source, R.id.categoryItemCategoryName,
				"field 'categoryItemCategoryName'", TextView.class);
		holder.categoryItemLeafletNumber = ViewFinder.findRequiredViewAsType(source, R.id.categoryItemLeafletNumber,
				"field 'categoryItemLeafletNumber'", TextView.class);

		wrapperView = ViewFinder.findRequiredView(source, R.id.categoryWrapper, "method 'onCategoryClick'");
		// The anonymous listener captures the final holder parameter, not the target field, so
		// clicks still reach the holder until unbind removes the listener.
		wrapperView.setOnClickListener(new ViewClickListener() {
			@Override
			public void doClick(View view) {
				holder.onCategoryClick();
			}
		});
	}

	@Override
	public void unbind() {
		CategoryHolder holder = this.target;
		// A second unbind returns here, as target is cleared on the first call.
		if (holder == null) {
			return;
		}
		this.target = null;

		holder.categoryItemImageView = null;
		holder.categoryItemNewIndicator = null;
		holder.categoryItemCategoryName = null;
		holder.categoryItemLeafletNumber = null;

		// Removing the listener drops the anonymous class's reference to the holder.
		wrapperView.setOnClickListener(null);
		wrapperView = null;
	}
}
