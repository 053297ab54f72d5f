/*
 * Keeps one shared instance, created on the first getInstance call, whose map acts as a
 * string-keyed cache of arbitrary objects.
 */
package app.text;

import app.collections2.LookupMap;

public final class CacheHolder {
    public static CacheHolder instance;
    public static CacheHolder getInstance() {
        if (CacheHolder.instance == null) {
            CacheHolder.instance = new CacheHolder();
        }
        
        return CacheHolder.instance;
    }
    public final LookupMap<String, Object> cache = new LookupMap<String, Object>();
}
