package app.codec2;

import java.util.Arrays;
import java.util.HashMap;

/**
 * A map keyed by image bytes (by content) and the crop padding applied to them.
 */
public final class ImageDictionary<V> {
    private final HashMap<Key, V> entries = new HashMap<Key, V>();

    public V get(byte[] data, Padding2 padding) {
        return entries.get(new Key(data, padding));
    }

    public void put(byte[] data, Padding2 padding, V value) {
        entries.put(new Key(data, padding), value);
    }

    private static final class Key {
        private final byte[] data;
        private final Padding2 padding;

        Key(byte[] data, Padding2 padding) {
            this.data = data;
            this.padding = padding;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Key)) {
                return false;
            }
            Key key = (Key) other;
            return Arrays.equals(data, key.data)
                    && (padding == null ? key.padding == null : padding.equals(key.padding));
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(data) * 31 + (padding == null ? 0 : padding.hashCode());
        }
    }
}
