package com.cyvodex.ad;

/** A fragment that may handle the back press itself; true when it did. */
public interface BackPressHandler {
    boolean onBackPressed();
}
