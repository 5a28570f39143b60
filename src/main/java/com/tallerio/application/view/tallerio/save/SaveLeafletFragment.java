/*
 * Bottom sheet that lets the user save either the current page or the whole leaflet. newInstance
 * packs the leaflet and page into fragment arguments, and onCreate reads them back. The three
 * buttons wired in onCreateView pass the choice to the host, which onAttach requires to implement
 * OnSaveLeafletListener. Each action then dismisses the sheet, and cancel also records an
 * analytics event.
 */
package com.tallerio.application.view.tallerio.save;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tallerio.application.common.AppAnalytics;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.R;

public class SaveLeafletFragment extends BottomSheetDialogFragment {
    private static String leafletKey = "KEY_LEAFLET";
    private static String currentPageKey = "KEY_CURRENT_PAGE";


    private Leaflet leaflet;
    private int currentPage;
    private OnSaveLeafletListener listener;

    /**
     * Passing arguments instead of constructor parameters lets the framework re-create the
     * fragment with the same leaflet and page.
     */
    public static SaveLeafletFragment newInstance(Leaflet leaflet, int currentPage) {
        Bundle args = new Bundle();
        args.putSerializable(leafletKey, leaflet);
        args.putInt(currentPageKey, currentPage);

        SaveLeafletFragment fragment = new SaveLeafletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here means the save handlers can call listener without a null check.
        if (context instanceof OnSaveLeafletListener) {
            listener = (OnSaveLeafletListener) context;
        } else {
            throw new IllegalStateException("OnLeafletDownloadClickedListener must be specified");
        }
    }

    void onCancelClick() {
        AppAnalytics.trackSaveDialogClosed(leaflet);
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.CustomBottomSheetDialogTheme);

        // Assumes the fragment was built through newInstance; otherwise there are no arguments to
        // read.
        Bundle args = getArguments();
        this.leaflet = (Leaflet)args.getSerializable(leafletKey);
        this.currentPage = args.getInt(currentPageKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_save_leaflet, container, false);
        view.findViewById(R.id.cancel_button).setOnClickListener(v -> onCancelClick());
        view.findViewById(R.id.save_page_button).setOnClickListener(v -> onSaveSinglePageClicked());
        view.findViewById(R.id.save_leaflet_button).setOnClickListener(v -> onSaveWholeLeafletClicked());
        return view;
    }

    void onSaveSinglePageClicked() {
        // currentPage is the value given to newInstance; this sheet never changes it.
        listener.onSaveSinglePageRequested(leaflet, currentPage);
        dismiss();
    }

    void onSaveWholeLeafletClicked() {
        listener.onSaveWholeLeafletRequested(leaflet);
        dismiss();
    }

    /**
     * Implemented by the host activity; each method receives the leaflet held by the sheet.
     */
    public interface OnSaveLeafletListener {
        void onSaveSinglePageRequested(Leaflet leaflet, int pageIndex);

        void onSaveWholeLeafletRequested(Leaflet leaflet);
    }
}
