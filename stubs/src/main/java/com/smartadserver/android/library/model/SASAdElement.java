// Stand-in for the Smart AdServer Display SDK's advert element (com.smartadserver.android.library.model.SASAdElement),
// which no registry serves: only the members the ad library calls (some under the SDK's shrunk names). No Smart
// advert is ever delivered here, so an element carries no parameters unless given some.
package com.smartadserver.android.library.model;

import java.util.HashMap;

public class SASAdElement {
    private final HashMap<String, Object> params = new HashMap<>();
    private int portraitWidth;
    private int portraitHeight;
    private String debugInfo;
    private String baseUrl;
    private String clickUrl;

    /** The advert's extra parameters (e.g. CPM and currency of a programmatic advert). */
    public HashMap<String, Object> getParams() {
        return params;
    }

    public HashMap<String, Object> getExtraParameters() {
        return params;
    }

    /** Extra parameters (shrunk name). */
    public HashMap<String, Object> a() {
        return params;
    }

    /** Portrait height (shrunk name). */
    public int A() {
        return portraitHeight;
    }

    /** Portrait width (shrunk name). */
    public int B() {
        return portraitWidth;
    }

    /** Debug information (shrunk name). */
    public String q() {
        return debugInfo;
    }

    /** Base URL (shrunk name). */
    public String j() {
        return baseUrl;
    }

    /** Click URL (shrunk name). */
    public String m() {
        return clickUrl;
    }
}
