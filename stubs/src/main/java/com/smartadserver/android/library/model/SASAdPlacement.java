// Stand-in for the Smart AdServer Display SDK's ad placement (com.smartadserver.android.library.model.SASAdPlacement),
// which no registry serves: only the members the ad library calls. It keeps the placement it is given.
package com.smartadserver.android.library.model;

public class SASAdPlacement {
    private final long siteId;
    private final long pageId;
    private final long formatId;
    private final String keywordTargeting;
    private final String supplyChainObject;
    private final boolean master;

    public SASAdPlacement(int siteId, long pageId, int formatId, String keywordTargeting,
                          String supplyChainObject, boolean master) {
        this.siteId = siteId;
        this.pageId = pageId;
        this.formatId = formatId;
        this.keywordTargeting = keywordTargeting;
        this.supplyChainObject = supplyChainObject;
        this.master = master;
    }

    /** The placement as "siteId/pageId/formatId". */
    public String getPlacementId() {
        return siteId + "/" + pageId + "/" + formatId;
    }

    public String getKeywordTargeting() {
        return keywordTargeting;
    }
}
