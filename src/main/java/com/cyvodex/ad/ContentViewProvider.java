package com.cyvodex.ad;

import android.view.View;

/** A screen that hands out the view holding its content. */
public interface ContentViewProvider {
    View getContentView();
}
