/* Stand-in for the PLDroid player (not served): player options, kept as given. */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> integers = new HashMap<String, Integer>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }

    int getInteger(String key, int fallback) {
        Integer value = integers.get(key);
        return value == null ? fallback : value;
    }
}
