/*
 * Click binding for BarcodeScannerActivity: the manualEntry view forwards clicks to
 * returnResultAndFinish, and unbind detaches it once.
 */
package com.tallerio.application.view.loyaltycard;

import android.view.View;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class BarcodeScannerActivity_ViewBinding implements Unbinder {
    private View manualEntry;

    /**
     * Wires the manualEntry view from the given source to returnResultAndFinish. The scanner layout
     * must contain that id.
     */
    public BarcodeScannerActivity_ViewBinding(final BarcodeScannerActivity target, View source) {

        View view;

        view = ViewFinder.findRequiredView(source, R.id.manualEntry, "method 'returnResultAndFinish'");
        manualEntry = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                target.returnResultAndFinish();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds manualEntry already null and throws instead of silently
        // succeeding.
        if (manualEntry == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the listener releases the anonymous listener and, with it, the captured target
        // activity.
        manualEntry.setOnClickListener(null);
        manualEntry = null;
    }
}
