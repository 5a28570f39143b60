// Stand-in for the Smart AdServer Display SDK's advert status (com.smartadserver.android.library.model.SASAdStatus),
// which no registry serves: only the members the ad library calls.
package com.smartadserver.android.library.model;

public enum SASAdStatus {
    NOT_AVAILABLE,
    LOADING,
    READY
}
