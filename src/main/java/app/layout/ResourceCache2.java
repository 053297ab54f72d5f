/*
 * Holds a string-keyed cache of entries, set to an empty dictionary per instance.
 */
package app.layout;

import app.codec2.CacheEntry;
import app.codec2.StringDictionary;

public final class ResourceCache2
{
    public StringDictionary<CacheEntry> cache;

    {
        cache = new StringDictionary<>();
    }

}
