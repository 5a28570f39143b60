package com.cyvodex.ad;

import java.util.Collection;
import java.util.Map;

/**
 * Gives each distinct value a number, continuing from the numbers already in the map.
 */
public class FeatureEncoder {
    public void encode(Collection<String> values, Map<String, Integer> codes) {
        for (String value : values) {
            if (!codes.containsKey(value)) {
                codes.put(value, codes.size());
            }
        }
    }
}
