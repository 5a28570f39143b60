package com.tallerio.application.view.favourites;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallerio.application.common.viewRelated.HorizontalSpacingDecoration;
import com.tallerio.application.models.Store;
import com.tallerio.application.modules.SettingsModuleBase;
import com.tallerio.application.view.tallerio.LeafletClickListener;
import com.tallerio.application.view.tallerio.TallerioAdapter;
import com.ricosti.gazetka.R;

/**
 * One favourite store, shown as its name above a horizontal strip of its tallerio.
 */
public class FavouriteStoreHolder extends RecyclerView.ViewHolder {

	@BindView(R.id.favouriteItemStoreName)
	TextView favouriteItemStoreName;
	@BindView(R.id.favouriteItemTallerioRecyclerView)
	RecyclerView favouriteItemTallerioRecyclerView;
	private TallerioAdapter tallerioAdapter;

	public FavouriteStoreHolder(View itemView, LeafletClickListener listener) {
		super(itemView);
		ButterKnife.bind(this, itemView);

		Context context = itemView.getContext();

		// Horizontal and not reversed, so tallerio run left to right.
		LinearLayoutManager layoutManager
				= new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		favouriteItemTallerioRecyclerView.setLayoutManager(layoutManager);
		favouriteItemTallerioRecyclerView.addItemDecoration(new HorizontalSpacingDecoration(4));

		// One adapter per holder, reused when the holder is rebound to a different store.
		tallerioAdapter = new TallerioAdapter(context, 2,
				listener, SettingsModuleBase.ListType.GRID);
		favouriteItemTallerioRecyclerView.setAdapter(tallerioAdapter);
	}

	public void bindStore(Store store) {
		// A null store leaves the previous name and tallerio on a recycled row.
		if (store != null) {
			favouriteItemStoreName.setText(store.getName());
			tallerioAdapter.setTallerio(store.getTallerio());
		}
	}
}
