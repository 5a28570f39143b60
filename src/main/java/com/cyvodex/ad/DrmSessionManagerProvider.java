/*
 * Declares one method that implementations use to map a P to an i.
 */
package com.cyvodex.ad;

import com.google.android.exoplayer2.P;
import com.google.android.exoplayer2.drm.i;

public interface DrmSessionManagerProvider {
    i getDrmSessionManager(P mediaItem);
}
