/*
 * Static lookup cache shared by all callers; getCachedLookup casts whatever is stored under a key
 * to String[], so entries must be string arrays.
 */
package app.chart;

import app.collections2.LookupMap;
import java.util.ArrayList;

public class LookupCache
{
    public static String currentKey;
    public static LookupMap cache;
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
