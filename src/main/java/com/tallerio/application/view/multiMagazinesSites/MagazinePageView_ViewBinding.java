/*
 * Fills MagazinePageView's progress bar and touch image view from the inflated layout, looking
 * each one up by id with a required typed lookup. unbind clears both fields again.
 */
package com.tallerio.application.view.multiMagazinesSites;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.tallerio.application.view.shoppinglist.leaflet.SelectableTouchImageView;
import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class MagazinePageView_ViewBinding implements Unbinder {
    private MagazinePageView target;
    public MagazinePageView_ViewBinding(MagazinePageView target, View view) {
        this.target = target;
        target.progressBar = ViewFinder.findRequiredViewAsType(view, R.id.leaflet_image_progressbar, "field 'progressBar'", ProgressBar.class);
        target.imageView = ViewFinder.findRequiredViewAsType(view, R.id.leaflet_image_touchimageview, "field 'imageView'", SelectableTouchImageView.class);
    }

    @Override
    public void unbind() {
        MagazinePageView target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind call returns here
        // and does nothing.
        if (target == null) return;
        this.target = null;

        target.progressBar = null;
        target.imageView = null;
    }
}
