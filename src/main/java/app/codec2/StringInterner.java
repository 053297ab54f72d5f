/*
 * A shared, bounded cache of canonical strings. intern returns the cached copy, or else stores and
 * returns the JVM-interned string. The map drops its oldest insertion once it holds more than 660
 * entries.
 */
package app.codec2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StringInterner extends LinkedHashMap<String, String> {
    public static final StringInterner instance = new StringInterner();

    public StringInterner() {
        // Passing false keeps insertion order, so eviction removes the string added earliest
        // rather than the one used least recently.
        super(64, 0.6666F, false);
    }

    public final String intern(String str) {
        String cached;
        // Lookup and store take the lock separately, so two threads may both miss on the same
        // string; String.intern still hands both the same object.
        synchronized (this) {
            cached = super.get(str);
        }
        if (cached == null) {
            String interned = str.intern();
            synchronized (this) {
                super.put(interned, interned);
            }
            return interned;
        }
        return cached;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<String, String> entry) {
        return size() > 660;
    }
}
