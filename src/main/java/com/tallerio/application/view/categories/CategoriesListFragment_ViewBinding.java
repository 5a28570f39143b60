/*
 * Binds the categories RecyclerView into CategoriesListFragment after the superclass constructor
 * binds the shared swipe-to-refresh layout, so this class adds only its own view.
 */
package com.tallerio.application.view.categories;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallerio.application.view.common.ListableFragment_ViewBinding;
import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class CategoriesListFragment_ViewBinding extends ListableFragment_ViewBinding {
	public CategoriesListFragment_ViewBinding(CategoriesListFragment target, View source) {
		super(target, source);

		target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.categoriesListRecycler,
				"field 'recyclerView'", RecyclerView.class);
	}
}
