/*
 * Stores string pairs in one sorted dictionary under upper-cased names, so put, get, containsKey
 * and remove treat names case-insensitively. The key view, copyTo and every iterator read that
 * same dictionary, and iteration yields KeyValuePair entries in the dictionary's key order.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.collections.Collection2;
import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.KeyValuePair;
import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.SystemArray;

import java.util.Iterator;

public final class StringMap implements IEnumerable, Collection2 {

    public final SortedDictionary<String, String> map = new SortedDictionary<>();

    /**
     * Copies the elements of the Collection{T} to an Array, starting at a particular Array index.
     *
     * @param array The one-dimensional Array that is the destination of the elements copied from the Collection{T}. The Array must have zero-based indexing.
     * @param arrayIndex The zero-based index in array at which copying begins.
     */
    @Override
    public final void copyTo(SystemArray array, int arrayIndex) {
        SortedDictionary<String, String> map = this.map;
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (array.getRank() != 1) {
            throw new ArgumentException("array is multidimensional");
        }
        int i = 0;
        array.getLowerBound(0);
        // arrayIndex may equal the length, which passes the next check only when the map is empty.
        if (arrayIndex < 0 || arrayIndex > array.getLength()) {
            throw new ArgumentOutOfRangeException("arrayIndex",
                    "index is less than zero or index is equal to or greater than size of array");
        }
        // Needs room for every entry: with length 5 and arrayIndex 3, two entries fit and three
        // throw.
        if (array.getLength() - arrayIndex < map.count) {
            throw new ArgumentException("The number of elements in the source collection is greater than the available space from arrayIndex to the end of the destination array");
        }
        // Typed KeyValuePair arrays are filled directly; other reference arrays go through the
        // Object[] branch, where any exception while storing, such as an element type mismatch, is
        // rethrown as ArgumentException.
        KeyValuePair[] pairs = ObjectConverter.as(SystemArray.unwrap(array), KeyValuePair[].class);
        if (pairs != null) {
            for (; i < map.count; i++) {
                // keyArray and valueArray are read by position, so entries land in sorted key
                // order.
                pairs[i + arrayIndex] = new KeyValuePair<>(map.keyArray[i], map.valueArray[i]);
            }
        } else {
            Object[] objects = ObjectConverter.as(SystemArray.unwrap(array), Object[].class);
            if (objects == null) {
                throw new ArgumentException("The type of the source collection cannot be cast automatically to the type of the destination array");
            }
            try {
                for (; i < map.count; i++) {
                    objects[i + arrayIndex] = new KeyValuePair<>(map.keyArray[i], map.valueArray[i]);
                }
            } catch (Exception e) {
                throw new ArgumentException("The type of the source collection cannot be cast automatically to the type of the destination array");
            }
        }
    }

    /**
     * Replaces the value of an existing name rather than adding a duplicate, and returns the
     * name's position after the write; for example, putting "b" into keys A and C stores B and
     * returns 1.
     */
    public final int put(String name, String value) {
        if (name != null) {
            name = StringUtils.toUpper(name);
            if (map.containsKey(name)) {
                map.set(name, value);
            } else {
                map.add(name, value);
            }
            return map.indexOf(name);
        } else {
            throw new ArgumentNullException("name");
        }
    }

    public final boolean containsKey(String name) {
        name = StringUtils.toUpper(name);
        return map.containsKey(name);
    }

    public final String[] getKeys() {
        // The array is sized from the key collection's owner count, which is the map's entry
        // count, before the keys are copied into it.
        String[] array = new String[((SortedDictionary.KeyCollection) map.getKeys()).owner.count];
        ((SortedDictionary.KeyCollection) map.getKeys()).copyTo(array, 0);
        return array;
    }

    public final String get(String name) {
        if (name != null) {
            name = StringUtils.toUpper(name);
            // The one-slot array acts as an out parameter for tryGetValue, and its slot starts
            // null.
            String[] value = new String[1];
            this.map.tryGetValue(name, value);
            return value[0];
        } else {
            throw new ArgumentNullException("name");
        }
    }

    public final void remove(String name) {
        name = StringUtils.toUpper(name);
        map.removeKey(name);
    }

    @Override
    public final int size() {
        return map.count;
    }

    /**
     * Gets an object that can be used to synchronize access to the Collection{T}.
     */
    @Override
    public final Object getSyncRoot() {
        return this;
    }

    @Override
    public final ObjectIterator<KeyValuePair<String, String>> objectIterator() {
        return map.objectIterator();
    }

    @Override
    public Enumerator enumerator() {
        // enumerator and iterator both hand out the same dictionary iterator as objectIterator.
        return objectIterator();
    }

    @Override
    public Iterator iterator() {
        return objectIterator();
    }
}
