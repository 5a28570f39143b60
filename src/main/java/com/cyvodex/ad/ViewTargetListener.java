/*
 * Passes the view from an image transition's view provider to a callback, skipping a null view,
 * and always returns false from onResult.
 */
package com.cyvodex.ad;

import android.view.View;

public class ViewTargetListener<R> implements ImageTransition<R> {
    public interface ViewCallback {
        void onViewReady(View view);
    }

    private final ViewCallback listener;

    public ViewTargetListener(ViewCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean onResult(R resource, ImageTransition.ViewProvider viewProvider) {
        if (viewProvider.getView() != null) {
            this.listener.onViewReady(viewProvider.getView());
        }
        return false;
    }
}
