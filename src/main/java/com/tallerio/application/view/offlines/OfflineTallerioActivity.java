/*
 * Screen that lists downloaded offline leaflets in a two-column grid, with an empty-state panel
 * whose button sends the user back to the caller. onCreate inflates the binding, applies insets
 * and the toolbar, creates the adapter and fills it through updateEmptyState. updateEmptyState
 * reads the sorted list from StoreCategorySorter and shows or hides the empty state. The activity
 * is the adapter's OfflineLeafletListener: a click records the leaflet with
 * OfflineLeafletDownloader and opens OfflineImagesActivity. A remove asks for confirmation, then
 * deletes through the same downloader and reloads the list.
 */
package com.tallerio.application.view.offlines;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tallerio.application.OfflineImagesActivity;
import com.tallerio.application.R;
import com.tallerio.application.common.AppAnalytics;
import com.tallerio.application.common.Extensions;
import com.tallerio.application.models.OfflineLeaflet;
import com.tallerio.application.modules.OfflineLeafletDownloader;
import com.cyvodex.ad.OfflineTallerioBinding;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.cyvodex.ad.StoreCategorySorter;
import com.cyvodex.ad.OfflineLeafletListener;
import com.cyvodex.ad.OfflineTallerioAdapter;

import java.util.List;

import kotlin.Unit;

public class OfflineTallerioActivity extends AppCompatActivity implements OfflineLeafletListener {
    /**
     * The result intent carries this key set to true when the user asks to go to the tallerio.
     * Callers read it from the result.
     */
    public static String RESULT_GO_TO_TALLERIO_EXTRA = "RESULT_GO_TO_TALLERIO";
    /**
     * Created in onCreate; onResume still checks it for null before redrawing.
     */
    OfflineTallerioAdapter adapter;
    /**
     * Set to this activity in onCreate before the adapter is built, then reused for the adapter
     * and the delete dialog.
     */
    private Context context;
    private OfflineTallerioBinding binding;

    /**
     * Replaces only the bottom padding with the navigation bar height and returns the insets
     * unconsumed. For example, paddings 8,8,8,8 with a 48px bar become 8,8,8,48, so the last grid
     * row can scroll clear of the bar.
     */
    private static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), navigationInsets.bottom);
        return insets;
    }

    /**
     * Returns Unit so it can serve as the toolbar navigation callback passed in onCreate; the back
     * press closes this screen.
     */
    private Unit onToolbarNavigationClick() {
        onBackPressed();
        return Unit.INSTANCE;
    }

    /**
     * The clicked view is ignored; only the result intent matters to the caller.
     */
    private void onGoToTallerioClick(View view) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_GO_TO_TALLERIO_EXTRA, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Removes through the shared downloader first, so that updateEmptyState, which reloads from
     * the sorter, no longer sees the leaflet and can show the empty state if it was the last one.
     */
    private void onRemoveLeafletConfirmed(OfflineLeaflet offlineLeaflet, DialogInterface dialogInterface, int which) {
        OfflineLeafletDownloader.getInstance().removeLeaflet(offlineLeaflet);
        dialogInterface.dismiss();
        updateEmptyState();
    }

    public static void start(Activity activity) {
        // The result returns to the given activity under request code 1240. The go-to button is
        // the only path in this class that calls setResult, so a back press ends without the
        // extra.
        activity.startActivityForResult(new Intent(activity, OfflineTallerioActivity.class), 1240);
    }

    @Override // com.cyvodex.ad.OfflineLeafletListener
    public void onLeafletClick(OfflineLeaflet offlineLeaflet) {
        Intent intent = new Intent(this, OfflineImagesActivity.class);
        // putExtra only takes the leaflet because OfflineLeaflet is Parcelable or Serializable;
        // the image screen reads it under the key "leaflet".
        intent.putExtra("leaflet", offlineLeaflet);
        OfflineLeafletDownloader.getInstance().trackOfflineLeaflet(offlineLeaflet);
        startActivity(intent);
    }

    List<OfflineLeaflet> getTallerio() {
        // The grid shows tallerio in the order the sorter returns them.
        return StoreCategorySorter.getInstance().getSortedOfflineTallerio();
    }

    @Override // com.cyvodex.ad.OfflineLeafletListener
    public void onLeafletRemove(final OfflineLeaflet offlineLeaflet) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context);
        dialogBuilder.setTitle(R.string.delete_offline_leaflet_title);
        // The message resource is a format string whose placeholder takes the store's visible
        // name.
        dialogBuilder.setMessage(String.format(this.context.getString(R.string.delete_offline_leaflet_message), offlineLeaflet.getVisibleStoreName()));
        // Cancel only closes the dialog; nothing is removed.
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int which) {
                OfflineTallerioActivity.dismissDialog(dialogInterface, which);
            }
        });
        // Only this button deletes, so a dismissed dialog leaves the leaflet in place.
        dialogBuilder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int which) {
                onRemoveLeafletConfirmed(offlineLeaflet, dialogInterface, which);
            }
        });
        dialogBuilder.create().show();
    }

    /**
     * Public way to reload the grid; it does exactly what updateEmptyState does.
     */
    public void refresh() {
        updateEmptyState();
    }

    protected void updateEmptyState() {
        // Every call rereads the list from the sorter and replaces the adapter items before
        // testing for emptiness.
        List<OfflineLeaflet> tallerio = getTallerio();
        this.adapter.setItems(tallerio);
        if (tallerio.isEmpty()) {
            this.binding.content.emptyState.getRoot().setVisibility(View.VISIBLE);
        } else if (this.adapter != null) {
            this.binding.content.emptyState.getRoot().setVisibility(View.GONE);
        }
    }

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        OfflineTallerioBinding offlineBinding = OfflineTallerioBinding.inflate(getLayoutInflater());
        this.binding = offlineBinding;
        setContentView(offlineBinding.getRoot());
        Extensions.applyWindowInsets(this, R.id.offline_tallerio_root);
        // The recycler view pads its own bottom for the navigation bar, on top of the insets the
        // helper applies to the root.
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.content.recyclerView, (view, insets) -> OfflineTallerioActivity.applyWindowInsets(view, insets));
        Extensions.setupToolbar(this, this.binding.toolbar, getString(R.string.offline_tallerio), R.drawable.ic_arrow_back, null, () -> OfflineTallerioActivity.this.onToolbarNavigationClick());
        this.context = this;
        // Two columns with vertical orientation.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.binding.content.recyclerView.setLayoutManager(staggeredGridLayoutManager);
        OfflineTallerioAdapter offlineAdapter = new OfflineTallerioAdapter(this.context, this);
        this.adapter = offlineAdapter;
        this.binding.content.recyclerView.setAdapter(offlineAdapter);
        // Fills the adapter as soon as it is attached, so the first frame shows either items or
        // the empty state.
        updateEmptyState();
        this.binding.content.emptyState.goToTallerioButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                OfflineTallerioActivity.this.onGoToTallerioClick(view);
            }
        });
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onResume() {
        super.onResume();
        // Each resume logs a saved-screen navigation, then redraws the current items without
        // rereading the list from the sorter.
        AppAnalytics.trackNavigateSaved(this);
        OfflineTallerioAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
    }
}
