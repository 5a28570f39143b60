/*
 * Shows search results as a two-column grid of preview tiles and opens the multi-magazine screen
 * when a tile is chosen. onCreate injects dependencies, builds the toolbar title from the shared
 * search query and creates the adapter from searchState's tiles. onResume registers with the
 * tracker and records the query together with the tile count, and onPause unregisters.
 */
package com.tallerio.application.view.multiMagazinesSites;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tallerio.application.ApplicationHolder;
import com.tallerio.application.view.common.BaseActivity;
import com.ricosti.gazetka.R;

import unnamed.ActivityTilePreviewBinding;
import unnamed.ActivityTracker;
import unnamed.ShoppingListPrefs;

public class TilePreviewActivity extends BaseActivity implements TileSelectionListener {

	ActivityTracker tracker;

	ActivityTilePreviewBinding binding;
	TilesAdapter adapter;

	SearchResults searchState;

	private void setupGrid() {

		binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		adapter = new TilesAdapter(searchState.getTiles(), this);
		binding.recyclerView.setAdapter(adapter);
	}

	@Override
	public void onTileSelected(PreviewTile tile) {
		// The Intent below carries no extras, so the chosen tile is handed on only by leaving it
		// on the shared searchState object.
		searchState.selectedTile = tile;
		startActivity(new Intent(this, MultiMagazineActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must run first, because tracker and searchState are read below and nothing else in
		// this class assigns them.
		ApplicationHolder.component.inject(this);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_tile_preview);
		setToolbarTitle(getString(R.string.search_results), getString(R.string.search_prduct_prefix) + (String) searchState.query.get());

		setupToolbar();

		setupGrid();
	}

	@Override
	protected void onPause() {
		tracker.unregister(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		tracker.register(this);

		ShoppingListPrefs.saveSearch(searchState.query.get(), adapter.getItemCount(), this);
	}
}
