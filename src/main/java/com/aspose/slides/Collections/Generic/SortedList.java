package com.aspose.slides.Collections.Generic;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.KeyNotFoundException;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/** A map kept sorted by the natural order of its keys. */
public class SortedList<K, V> implements Iterable<KeyValuePair<K, V>> {

    private final TreeMap<K, V> map = new TreeMap<K, V>();

    public SortedList() {
    }

    public void addItem(K key, V value) {
        if (map.containsKey(key))
            throw new ArgumentException("An entry with the same key already exists.");
        map.put(key, value);
    }

    public V get_Item(K key) {
        if (!map.containsKey(key))
            throw new KeyNotFoundException("The given key was not present in the dictionary.");
        return map.get(key);
    }

    public boolean containsKey(K key) {
        return map.containsKey(key);
    }

    public int size() {
        return map.size();
    }

    public void clear() {
        map.clear();
    }

    public List<K> getKeys() {
        return new List<K>(map.keySet());
    }

    public List<V> getValues() {
        return new List<V>(map.values());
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
