package com.aspose.slides.Collections.Generic;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.KeyNotFoundException;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A map with the System.Collections.Generic.Dictionary members; walks in the order keys were added. */
public class Dictionary<K, V> implements Iterable<KeyValuePair<K, V>> {

    private final LinkedHashMap<K, V> map;

    public Dictionary() {
        map = new LinkedHashMap<K, V>();
    }

    public Dictionary(int capacity) {
        map = new LinkedHashMap<K, V>(capacity);
    }

    /** Adds the key; a key already present throws. */
    public void addItem(K key, V value) {
        if (map.containsKey(key))
            throw new ArgumentException("An item with the same key has already been added.");
        map.put(key, value);
    }

    public V get_Item(K key) {
        if (!map.containsKey(key))
            throw new KeyNotFoundException("The given key was not present in the dictionary.");
        return map.get(key);
    }

    public void set_Item(K key, V value) {
        map.put(key, value);
    }

    /** Puts the value into value[0] and returns true when the key is present. */
    public boolean tryGetValue(K key, V[] value) {
        boolean found = map.containsKey(key);
        value[0] = found ? map.get(key) : null;
        return found;
    }

    public boolean containsKey(K key) {
        return map.containsKey(key);
    }

    public boolean removeItemByKey(K key) {
        boolean found = map.containsKey(key);
        map.remove(key);
        return found;
    }

    public int size() {
        return map.size();
    }

    public void clear() {
        map.clear();
    }

    public Set<K> getKeys() {
        return map.keySet();
    }

    public Collection<V> getValues() {
        return map.values();
    }

    public Iterator<KeyValuePair<K, V>> iterator() {
        final Iterator<Map.Entry<K, V>> inner = map.entrySet().iterator();
        return new Iterator<KeyValuePair<K, V>>() {
            public boolean hasNext() {
                return inner.hasNext();
            }

            public KeyValuePair<K, V> next() {
                Map.Entry<K, V> entry = inner.next();
                return new KeyValuePair<K, V>(entry.getKey(), entry.getValue());
            }
        };
    }
}
