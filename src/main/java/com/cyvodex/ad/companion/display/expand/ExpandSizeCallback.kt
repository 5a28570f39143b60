package com.cyvodex.ad.companion.display.expand

import androidx.annotation.Keep
import com.cyvodex.ad.no6

@Keep
public interface ExpandSizeCallback {
    public fun onExpandSizeChanged(@no6 expandSize: Int)
}
