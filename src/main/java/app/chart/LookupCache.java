package app.chart;

import app.chart.support.lookup.LookupMap;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * All state is static and shared. Stored values must be String[], or the cast in getCachedLookup
 * fails.
 */
public class LookupCache
{
    public static String currentKey;
    public static HashMap cache;
    public static boolean initialized;

    static
    {
        new ArrayList<>();
        new ArrayList<>();
        currentKey = null;
        cache = new LookupMap();
        initialized = false;
    }

    public static String[] getCachedLookup(String key)
    {
        return (String[]) cache.get(key);
    }
}
