/*
 * A Map of rendering hints in which only get and clone work, both through the cache HashMap; put
 * rejects every call with an exception, and every other Map method throws
 * IllegalArgumentException.
 */
package canvas.paint;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RenderingHints implements Map, Cloneable {

    /**
     * Backing store for get; put never stores into it, and clone gives each copy its own HashMap
     * holding the same keys and values.
     */
    public HashMap cache = new HashMap<>(7);

    public RenderingHints() {
    }

    /**
     * The hints argument is ignored, so the new object starts with an empty cache.
     */
    public RenderingHints(Map<Key, ?> hints) {

    }


    @Override
    public void clear() {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#clear()");
    }


    @Override
    public Object clone() {
        try {
            // Object.clone copies only the field reference, so the cache is replaced with its own
            // HashMap copy below; without that step both objects would share one map.
            RenderingHints rh = (RenderingHints) super.clone();
            if (cache != null) {
                rh.cache = (HashMap) cache.clone();
            }
            return rh;
        } catch (CloneNotSupportedException e) {
            // Not reached in practice, because this class implements Cloneable.
            throw new InternalError();
        }
    }


    @Override
    public boolean containsKey(Object key) {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#containsKey(java.lang.Object)");
    }


    @Override
    public boolean containsValue(Object value) {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#containsValue(java.lang.Object)");
    }


    @Override
    public Set entrySet() {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#entrySet()");
    }


    @Override
    public boolean equals(Object o) {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#equals(java.lang.Object)");
    }


    @Override
    public Object get(Object key) {
        // The cast throws ClassCastException for a non-Key argument; for a non-null Key, HashMap
        // hashes the key and Key.hashCode throws IllegalArgumentException, so only a null key
        // returns a value, the one stored under null if any.
        return cache.get((Key)key);
    }


    @Override
    public int hashCode() {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#hashCode()");
    }


    @Override
    public boolean isEmpty() {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#isEmpty()");
    }


    @Override
    public Set keySet() {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#keySet()");
    }


    @Override
    public Object put(Object key, Object value) {
        // A non-Key argument fails this cast with ClassCastException before either throw below.
        Key hintkey = (Key)key;
        // Checking a value against its key is unsupported, so every non-null key is rejected.
        if (hintkey != null) {
            throw new IllegalArgumentException("Unsupported API: Key#isCompatibleValue(java.lang.Object)");
        }
        throw new NullPointerException();
    }


    @Override
    public void putAll(Map m) {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#putAll(java.util.Map)");
    }


    @Override
    public Object remove(Object key) {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#remove(java.lang.Object)");
    }


    @Override
    public int size() {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#size()");
    }


    @Override
    public String toString() {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#toString()");
    }


    @Override
    public Collection values() {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#values()");
    }

    /**
     * Three separate Key instances; since Key.equals and hashCode throw, they cannot be looked up
     * in the cache.
     */
    public static final Key KEY_ANTIALIASING    = new Key();
    public static final Key KEY_RENDERING       = new Key();
    public static final Key KEY_DITHERING       = new Key();

    /**
     * Base class for all <code>RenderingHints</code> keys.
     */
    public static class Key {
        @Override
        public boolean equals(Object o) {
            throw new IllegalArgumentException("Unsupported API: Key#equals(java.lang.Object)");
        }

        @Override
        public int hashCode() {
            throw new IllegalArgumentException("Unsupported API: Key#hashCode()");
        }

        @Override
        public String toString() {
            throw new IllegalArgumentException("Unsupported API: Key#toString()");
        }
    }

}
