// Stand-in for the Smart AdServer Display SDK's advert element (com.smartadserver.android.library.model.SASAdElement),
// which no registry serves: only the members the ad library calls. No Smart advert is ever
// delivered here, so an element carries no parameters unless given some.
package com.smartadserver.android.library.model;

import java.util.HashMap;

public class SASAdElement {
    private final HashMap<String, Object> params = new HashMap<>();

    /** The advert's extra parameters (e.g. CPM and currency of a programmatic advert). */
    public HashMap<String, Object> getParams() {
        return params;
    }
}
