/*
 * Declares a view contract: show typed data in an Activity and report visibility.
 */
package com.cyvodex.ad;

import android.app.Activity;

public interface ActivityBoundView<T extends ViewData> extends BaseView {
    void showInActivity(Activity activity, T data);

    boolean isVisible();
}
