/*
 * Mutable Map.Entry with public key and value fields; setValue swaps in a new value and returns
 * the old one. Equals and hashCode are inherited from Object, so they compare by identity.
 */
package app.codec2;

import java.util.Map;

public final class KeyValuePair<K, V> implements Map.Entry<K, V> {
    public K key;
    public V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final K getKey() {
        return key;
    }

    @Override
    public final V getValue() {
        return value;
    }

    @Override
    public final V setValue(V value) {
        V oldValue = this.value;
        this.value = value;
        return oldValue;
    }
}
