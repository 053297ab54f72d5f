/*
 * Process-wide static list of cache entries together with a shared lock object.
 */
package app.layout;

import app.codec2.CacheEntry;
import app.codec2.DisposableList;

public class SharedCache {
    public static DisposableList<CacheEntry> entries = new DisposableList<>(0);
    public static Object lock = new Object();
}
