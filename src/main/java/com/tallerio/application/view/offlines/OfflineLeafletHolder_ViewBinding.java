/*
 * Binds OfflineLeafletHolder's views by id. Store name and subtitle are optional lookups, and the
 * image, new indicator, validity and container are required. The container's click and long click
 * are attached to the holder's click handlers, and the date format strings are set from resources.
 * unbind only detaches the container's listeners; the holder's view fields keep their values.
 */
package com.tallerio.application.view.offlines;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class OfflineLeafletHolder_ViewBinding implements Unbinder {
    /**
     * Kept only so that unbind can remove the listeners attached here.
     */
    private View leafletContainer;

    public OfflineLeafletHolder_ViewBinding(final OfflineLeafletHolder target, View source) {
        target.offlineLeafletItemImageView = ViewFinder.findRequiredViewAsType(
                source, R.id.leafletItemImageView, "field 'offlineLeafletItemImageView'", ImageView.class
        );
        target.offlineLeafletItemNewIndicator = ViewFinder.findRequiredView(
                source,
                R.id.leafletItemNewIndicator,
                "field 'offlineLeafletItemNewIndicator'"
        );
        target.offlineLeafletItemStoreName = ViewFinder.findOptionalViewAsType(
                source, R.id.leafletItemStoreName, "field 'offlineLeafletItemStoreName'", TextView.class
        );
        target.offlineLeafletItemSubtitle = ViewFinder.findOptionalViewAsType(
                source, R.id.leafletItemSubtitle, "field 'offlineLeafletItemSubtitle'", TextView.class
        );
        target.offlineLeafletItemValidity = ViewFinder.findRequiredViewAsType(
                source, R.id.leafletItemValidity, "field 'offlineLeafletItemValidity'", TextView.class
        );
        // The description string names both handler methods, so an error for a missing container
        // points to them.
        View view = ViewFinder.findRequiredView(
                source,
                R.id.leafletContainer,
                "method 'onOfflineLeafletClick' and method 'onOfflineLeafletLongClick'"
        );
        leafletContainer = view;
        // The click is routed through ViewClickListener's doClick to the holder's click handler.
        view.setOnClickListener(
                new ViewClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.onOfflineLeafletClick();
                    }
                }
        );
        view.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View clickedView) {
                        // Passes the holder's return value on, so the holder decides whether the
                        // long click counts as handled.
                        return target.onOfflineLeafletLongClick();
                    }
                }
        );

        // These assignments replace whatever dateRangeSeparator and dateFormat the holder held
        // before, using the dataRangeSeparator and dateFormat resource strings.
        Resources res = source.getContext().getResources();
        target.dateRangeSeparator = res.getString(R.string.dataRangeSeparator);
        target.dateFormat = res.getString(R.string.dateFormat);
    }

    @Override
    public void unbind() {
        // Detaching both listeners stops the container from calling into the holder after unbind.
        leafletContainer.setOnClickListener(null);
        leafletContainer.setOnLongClickListener(null);
        leafletContainer = null;
    }
}
