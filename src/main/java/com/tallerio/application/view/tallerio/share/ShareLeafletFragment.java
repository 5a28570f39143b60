/*
 * Builds a link through LeafletSharer, then either hands it to a system chooser as text or puts it
 * on the clipboard, depending on which button was tapped. The radio group switches between page
 * mode and whole-leaflet mode, which changes the button labels and the page the link points to;
 * modeHidden hides the group. The sharer is created in onViewCreated from a settings flag. Cancel,
 * and a share or copy that completes, each dismiss the sheet and report to AppAnalytics.
 */
package com.tallerio.application.view.tallerio.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tallerio.application.common.AppAnalytics;
import com.tallerio.application.common.viewRelated.ButtonWithIconAndDescription;
import android.widget.Toast;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.models.LeafletOfflineLeafletCommon;
import com.tallerio.application.models.LeafletSelection;
import com.tallerio.application.models.ShoppingListLeaflet;
import com.tallerio.application.modules.SettingsModule;
import com.cyvodex.ad.TallerioModule;
import com.tallerio.application.R;

/**
 * Bottom sheet that shares or copies a link to one leaflet page or to the whole leaflet. leaflet
 * and pageIndex come from the show methods, not from fragment arguments, and are kept in the saved
 * state when the fragment is re-created.
 */
public class ShareLeafletFragment extends BottomSheetDialogFragment {
    private static final String LEAFLET_KEY = "leaflet";
    private static final String PAGE_INDEX_KEY = "pageIndex";
    private static final String PAGE_MODE_KEY = "pageMode";
    private static final String MODE_HIDDEN_KEY = "modeHidden";

    public ButtonWithIconAndDescription shareButton;
    public ButtonWithIconAndDescription copyButton;
    public View divider2;
    public View radioGroup;

    private Leaflet leaflet = null;
    /**
     * One-based page number. buildShareText subtracts one from it to index a shopping-list
     * selection, and whole-leaflet links use page 1 instead.
     */
    private Integer pageIndex = null;
    /**
     * True while links point to pageIndex; false means the whole leaflet, linked at page 1.
     */
    private boolean pageMode = true;
    /**
     * When true, onViewCreated hides the mode radio group and its divider.
     */
    private boolean modeHidden = false;

    /**
     * Created in onViewCreated, so it is null until the view exists.
     */
    private LeafletSharer leafletSharer;

    /**
     * Picks a store name and an optional title, then fills the share template with them, the app
     * name and the link. For a shopping-list leaflet, the page picks a selection, and the title is
     * looked up through TallerioModule by that selection's leaflet id, with empty as the fallback.
     * Example: pageIndex 3 reads selection 2; store "Mart" with title "Weekly" gives "Mart
     * (Weekly)", while an empty title leaves just "Mart".
     */
    private String buildShareText(String url) {
        String channelName = null;
        String sellerName = null;
        if (leaflet instanceof ShoppingListLeaflet) {
            final ShoppingListLeaflet shoppingListLeaflet = (ShoppingListLeaflet) leaflet;
            // Selections are zero-based, while pageIndex counts from one.
            final int index = pageIndex - 1;
            LeafletSelection selection = shoppingListLeaflet.getSelection(index);
            channelName = selection.getStoreName();
            if (selection.getLeafletId() != null) {
                LeafletOfflineLeafletCommon leafletOfflineLeafletCommon = TallerioModule.getInstance().getLeaflet(selection.getLeafletId());
                if (leafletOfflineLeafletCommon != null) {
                    sellerName = leafletOfflineLeafletCommon.getTitle();
                }
            }
            if (sellerName == null) {
                sellerName = "";
            }

        } else {
            channelName = leaflet.getStore().getName();
            sellerName = leaflet.getTitle();
        }
        String result;

        // The null check covers the non-shopping branch, where the title comes straight from the
        // leaflet and gets no default.
        if (sellerName != null && sellerName.length() > 0) {
            channelName = channelName + " (" + sellerName + ")";
        }
        result = getString(R.string.share_fragment_share_template,
                channelName,
                getString(R.string.app_name),
                url);

        return result;
    }

    /**
     * The fields are set before show so that onCreate sees them, since it only overwrites them
     * from saved state. modeHidden keeps its current value, which is false on a new fragment.
     */
    public void showForLeaflet(FragmentManager fragmentManager, String tag,
                               Leaflet leaflet, Integer pageIndex) {
        this.leaflet = leaflet;
        this.pageIndex = pageIndex;

        show(fragmentManager, tag);
    }

    public void showForLeafletWithMode(FragmentManager fragmentManager, String tag,
                                       Leaflet leaflet, Integer pageIndex, boolean modeHidden) {
        this.leaflet = leaflet;
        this.pageIndex = pageIndex;
        // Shopping-list tallerio always hide the mode selector, whatever modeHidden is passed.
        this.modeHidden = modeHidden | (leaflet instanceof ShoppingListLeaflet);

        show(fragmentManager, tag);
    }


    /**
     * Analytics is reported after dismiss, with the page that was shown.
     */
    public void onCancelClick() {
        dismiss();
        AppAnalytics.trackShareViewCancelled(leaflet, pageIndex);
    }

    /**
     * Asks the sharer for a link to the current page, or to page 1 in whole-leaflet mode, and the
     * callback copies it as plain text. A null link or a missing clipboard service leaves the
     * sheet open with no feedback. Otherwise the sheet closes, a confirmation toast appears, and
     * tracking passes false to mark a copy.
     */
    public void onCopyClicked() {

        leafletSharer.createShareLink(requireContext(), leaflet, pageMode ? pageIndex : 1, new LeafletSharer.UriCallback() {
            @Override
            public void onUriReady(@Nullable Uri uri) {
                if (uri == null) {
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager)
                        requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText(getString(R.string.share_fragment_share_header), uri.toString());
                    clipboard.setPrimaryClip(clip);

                    ShareLeafletFragment.this.dismiss();

                    Toast.makeText(requireActivity(), R.string.share_fragment_copy_confirm, Toast.LENGTH_SHORT).show();

                    if (pageMode) {
                        AppAnalytics.trackSharePage(leaflet, pageIndex, false, uri.toString());
                    } else {
                        AppAnalytics.trackLeafletShared(leaflet, pageIndex, false, uri.toString());
                    }
                }
            }
        });

    }

    /**
     * On first creation savedInstanceState is null, so the values set by the show methods stay.
     * After re-creation, the saved values replace them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.CustomBottomSheetDialogTheme);
        if (savedInstanceState != null) {
            leaflet = (Leaflet) savedInstanceState.getSerializable(LEAFLET_KEY);
            pageIndex = (Integer) savedInstanceState.getSerializable(PAGE_INDEX_KEY);
            pageMode = savedInstanceState.getBoolean(PAGE_MODE_KEY);
            modeHidden = savedInstanceState.getBoolean(MODE_HIDDEN_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(LEAFLET_KEY, leaflet);
        // Stored as a Serializable Integer so that a null pageIndex survives the round trip, which
        // putInt could not express.
        outState.putSerializable(PAGE_INDEX_KEY, pageIndex);
        outState.putBoolean(PAGE_MODE_KEY, pageMode);
        outState.putBoolean(MODE_HIDDEN_KEY, modeHidden);
    }

    /**
     * Binds the views and listeners by hand. Both radio buttons share onModeSelected, which tells
     * them apart by id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_leaflet, container, false);
        shareButton = view.findViewById(R.id.share_button);
        copyButton = view.findViewById(R.id.copy_button);
        divider2 = view.findViewById(R.id.divider2);
        radioGroup = view.findViewById(R.id.mode_group);
        shareButton.setOnClickListener(v -> onShareClicked());
        copyButton.setOnClickListener(v -> onCopyClicked());
        view.findViewById(R.id.cancel_button).setOnClickListener(v -> onCancelClick());
        view.findViewById(R.id.share_radio_page).setOnClickListener(v -> onModeSelected((RadioButton) v));
        view.findViewById(R.id.share_radio_all).setOnClickListener(v -> onModeSelected((RadioButton) v));
        return view;
    }

    /**
     * pageMode becomes true only when the page radio was clicked and is checked; a click on the
     * all radio always gives false. Example: tapping share_radio_all sets pageMode to false, so
     * the next share or copy links to page 1 and the whole-leaflet labels are shown.
     */
    public void onModeSelected(RadioButton v) {
        pageMode = (v.getId() == R.id.share_radio_page) && v.isChecked();
        if (pageMode) {
            // Page mode
            shareButton.setButtonTitle(getString(R.string.share_fragment_share_button_title));
            shareButton.setButtonDesc(getString(R.string.share_fragment_share_button_desc));
            copyButton.setButtonTitle(getString(R.string.share_fragement_copy_button_title));
            copyButton.setButtonDesc(getString(R.string.share_fragment_copy_button_desc));

        } else {
            // All mode
            shareButton.setButtonTitle(getString(R.string.share_fragment_share_button_title_all));
            shareButton.setButtonDesc(getString(R.string.share_fragment_share_button_desc_all));
            copyButton.setButtonTitle(getString(R.string.share_fragement_copy_button_title_all));
            copyButton.setButtonDesc(getString(R.string.share_fragment_copy_button_desc_all));

        }
    }

    /**
     * Requests the link the same way as onCopyClicked. The callback wraps the text from
     * buildShareText in a plain-text ACTION_SEND intent and opens it through a chooser. It then
     * dismisses the sheet and tracks with true to mark a share. A null link leaves the sheet open.
     */
    public void onShareClicked() {

        leafletSharer.createShareLink(requireContext(), leaflet, pageMode ? pageIndex : 1, new LeafletSharer.UriCallback() {
            @Override
            public void onUriReady(@Nullable Uri uri) {
                if (uri == null) {
                    return;
                }
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                String shareBody = buildShareText(uri.toString());
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");

                requireActivity().startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_fragment_share_header)));

                ShareLeafletFragment.this.dismiss();

                if (pageMode) {
                    AppAnalytics.trackSharePage(leaflet, pageIndex, true, uri.toString());
                } else {
                    AppAnalytics.trackLeafletShared(leaflet, pageIndex, true, uri.toString());
                }

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the views are bound and uses modeHidden as set by showForLeafletWithMode or
        // restored in onCreate.
        if (modeHidden) {
            divider2.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
        }

        // Shortened (dynamic) links follow the remote setting.
        boolean useGlomus = SettingsModule.getInstance().isShareLeafletDynamicLinksEnabled();
        // Rebuilt each time the view is created, reading the setting again.
        leafletSharer = new LeafletSharer(getResources(), useGlomus);
    }

}
