/*
 * Base fragment for lists that show data after a LeafletsLoadedEvent. It is registered on the app
 * event bus only between onStart and onStop, and each start or stop clears dataLoaded. As a
 * result, refreshIfLoaded reloads the list only after tallerioLoaded has run within the current
 * started period. fetchData runs on resume when the user-visible hint is set, and on every
 * refreshIfLoaded. The host must implement MainActivityFragmentsListener, which onAttach checks
 * and onDetach releases.
 */
package com.tallerio.application.view.common;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tallerio.application.App;
import com.tallerio.application.ImagesActivityBase;
import com.tallerio.application.api.Occurrence;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.view.tallerio.LeafletClickListener;
import com.ricosti.gazetka.R;

import unnamed.LeafletsLoadedEvent;
import unnamed.RefreshableList;

public abstract class ListableFragment extends Fragment implements LeafletClickListener, RefreshableList {

	protected boolean dataLoaded = false;
	@BindView(R.id.listSwipeToRefresh)
	protected SwipeRefreshLayout listSwipeToRefresh;
	protected MainActivityFragmentsListener fragmentListener;


	@Override
	public void onSearchChanged(String term) {

	}

	@Override
	public void refreshIfLoaded() {
		fetchData();
		// Before the first LeafletsLoadedEvent since onStart, only fetchData runs.
		if (dataLoaded) {
			loadData();
		}
	}

	protected abstract void loadData();

	protected void initialLoad() {
		loadData();
		dataLoaded = true;
	}

	public void tallerioLoaded(LeafletsLoadedEvent event) {
		// The layout field is null until the view is bound, so an event that arrives earlier skips
		// the spinner.
		if (listSwipeToRefresh != null) {
			listSwipeToRefresh.setRefreshing(false);
		}
		initialLoad();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof MainActivityFragmentsListener) {
			fragmentListener = (MainActivityFragmentsListener) context;
		} else {
			// Fails at attach time, since subclasses call fragmentListener without a null check.
			throw new RuntimeException(context.toString() + " must implement MainActivityFragmentsListener");
		}
	}

	protected abstract void fetchData();

	@Override
	public void onDetach() {
		super.onDetach();
		fragmentListener = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getUserVisibleHint()) {
			fetchData();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		dataLoaded = false;
		App.getEventBus().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		dataLoaded = false;
		App.getEventBus().unregister(this);
	}

	@Override
	public void openLeaflet(Leaflet leaflet, Occurrence activeOccurrence) {
		ImagesActivityBase.open(leaflet, getActivity());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof MainActivityFragmentsListener) {
			fragmentListener = (MainActivityFragmentsListener) activity;
		} else {
			throw new RuntimeException(activity.toString() + " must implement MainActivityFragmentsListener");
		}
	}
}
