/*
 * Builds a MediaCodec video PerformancePoint by passing its three int arguments straight to the
 * platform constructor.
 */
package com.cyvodex.ad;

import android.media.MediaCodecInfo;

public final class PerformancePointFactory {
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int i, int i2, int i3) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i2, i3);
    }
}
