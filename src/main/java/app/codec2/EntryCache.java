package app.codec2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the most recently used entries up to a maximum count, dropping the eldest first.
 */
public final class EntryCache<K, V> extends LinkedHashMap<K, V> {
    public final int maxSize;

    public EntryCache(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
