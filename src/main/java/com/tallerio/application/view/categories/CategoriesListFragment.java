/*
 * Shows the categories in a two-column grid, filtered by a search term, and passes a tapped
 * category to the host activity through the inherited listener. Categories come from the
 * CategoriesModule singleton and reach the adapter in loadData, which the base class runs once a
 * LeafletsLoadedEvent arrives. Search terms arrive as a SearchTermChangedEvent or as direct
 * setSearchTerm calls. The term is kept in a field so it can be reapplied after each reload and
 * after the adapter is created.
 */
package com.tallerio.application.view.categories;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallerio.application.common.Analytics;
import com.tallerio.application.common.viewRelated.Dimens;
import com.tallerio.application.common.viewRelated.SpacingItemDecoration;
import com.tallerio.application.models.Category;
import com.tallerio.application.modules.CategoriesModule;
import com.tallerio.application.modules.TallerioModule;
import com.tallerio.application.view.common.ListableFragment;
import com.ricosti.gazetka.R;

import java.util.List;

import unnamed.EventHandler;
import unnamed.LeafletsLoadedEvent;
import unnamed.SearchTermChangedEvent;

public class CategoriesListFragment extends ListableFragment implements CategoryClickListener {

	@BindView(R.id.categoriesListRecycler)
	RecyclerView recyclerView;
	/**
	 * Null until onCreateView runs, so loadData and setSearchTerm skip the adapter before then.
	 */
	CategoriesAdapter adapter;

	private String searchTerm;
	private Parcelable recyclerViewState;

	public static CategoriesListFragment newInstance() {
		return new CategoriesListFragment();
	}

	@Override
	public void onCategorySelected(Category category) {
		fragmentListener.openCategory(category);
	}

	@Override
	protected void loadData() {
		if (adapter != null) {
			adapter.setCategories(getCategories());
		}
		// Reapplies the stored term so the fresh list is filtered the same way as before the
		// reload.
		setSearchTerm(searchTerm);
	}

	@Override
	@EventHandler
	public void tallerioLoaded(LeafletsLoadedEvent event) {
		super.tallerioLoaded(event);
	}

	@Override
	protected void fetchData() {
		Analytics.trackScreen(getActivity());
	}

	List<Category> getCategories() {
		return CategoriesModule.getInstance().getCategories();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.categories_list, container, false);
		Context ctx = v.getContext();
		ButterKnife.bind(this, v);

		GridLayoutManager llm = new GridLayoutManager(ctx, 2);
		recyclerView.setLayoutManager(llm);

		adapter = new CategoriesAdapter(ctx, this);
		recyclerView.addItemDecoration(new SpacingItemDecoration(Dimens.dpToPx(100)));
		recyclerView.setAdapter(adapter);

		// The spinner stops in tallerioLoaded once the refresh posts its event.
		listSwipeToRefresh.setOnRefreshListener(() -> TallerioModule.getInstance().refresh());

		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Kept in a field, not in outState, so the scroll position comes back only when this same
		// instance rebuilds its view.
		recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (recyclerViewState != null) {
			recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
		}
	}

	public void setSearchTerm(String searchTerm) {
		// Stored even while the adapter is null, so the next loadData or onCreateView-driven load
		// can apply it.
		this.searchTerm = searchTerm;
		if (adapter != null) {
			adapter.setFilter(searchTerm);
		}
	}

	@EventHandler
	public void searchTermChanged(SearchTermChangedEvent event) {
		setSearchTerm(event.getSearchTerm());
	}
}
