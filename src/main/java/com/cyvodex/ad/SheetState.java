/*
 * Plain string constants with no logic. Match them with equals when comparing against a state read
 * from elsewhere.
 */
package com.cyvodex.ad;

/**
 * Names of the view states.
 */
public class SheetState {

    public static final String LOADING = "loading";
    public static final String DEFAULT = "default";
    public static final String EXPANDED = "expanded";
    public static final String HIDDEN = "hidden";
    public static final String RESIZED = "resized";

}
