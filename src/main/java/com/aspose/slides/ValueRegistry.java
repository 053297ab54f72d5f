/*
 * Interns equal values and counts their uses. getOrAdd swaps the caller's key for the first equal
 * instance stored, as judged by the comparer given to the constructor, and raises its count.
 * removeValue runs a callback on a present key and then lowers the count, dropping the entry at
 * zero. Both maps must agree, and release throws InvalidOperationException when they do not.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericEqualityComparer;
import com.aspose.slides.exceptions.InvalidOperationException;

class ValueRegistry<TObj, TEqualityComparer extends IGenericEqualityComparer<TObj>, TNoValue> implements
        IValueRegistry<TObj, TEqualityComparer, TNoValue> {
    private final Dictionary<TObj, Integer> refCounts = new Dictionary<>(new RegistryKeyComparer());

    private final Dictionary<TObj, TObj> valuesByKey;

    private final TNoValue noValue;

    @SuppressWarnings("unused")
    private Class<TObj> objectType;

    @SuppressWarnings("unused")
    private Class<TEqualityComparer> comparerType;

    @SuppressWarnings("unused")
    private Class<TNoValue> noValueType;

    public ValueRegistry(Class<TObj> objectType, Class<TEqualityComparer> comparerType, Class<TNoValue> noValueType,
            TEqualityComparer comparer, TNoValue noValue) {
        this.objectType = objectType;
        this.comparerType = comparerType;
        this.noValueType = noValueType;
        this.valuesByKey = new Dictionary<TObj, TObj>(comparer);
        this.noValue = noValue;
    }

    private void release(TObj key) {
        if (!refCounts.containsKey(key))
            throw new InvalidOperationException("Consistency of value registry is broken");
        if (!valuesByKey.containsKey(key))
            throw new InvalidOperationException("Consistency of value registry is broken");
        // Example: A added, then an equal B passed to getOrAdd, leaves B's slot holding A with
        // count 2; two removeValue calls with A bring the count to 0 and erase A from both maps.
        refCounts.set_Item(key, refCounts.get_Item(key) - 1);
        if (refCounts.get_Item(key) == 0) {
            valuesByKey.removeItemByKey(key);
            refCounts.removeItemByKey(key);
        }
    }

    @Override
    public final TNoValue getNoValue() {
        return noValue;
    }

    @Override
    public final void removeValue(TObj key, com.aspose.slides.internal.delegates.Action<TObj> action) {
        if (contains(key)) {
            // The callback sees the key before its count drops, so it also runs when the entry is
            // about to be erased.
            action.invoke(key);
            release(key);
        }
    }

    @Override
    public final void getOrAdd(TObj[] key) {
        // The one-element array serves as the out parameter of tryGetValue, and key[0] in the same
        // way hands the stored instance back to the caller.
        TObj[] value = (TObj[]) new Object[] { null };

        if (valuesByKey.tryGetValue(key[0], value)) {
            if (!refCounts.containsKey(value[0]))
                throw new InvalidOperationException("Consistency of value registry is broken");
            key[0] = value[0];
            refCounts.set_Item(value[0], refCounts.get_Item(value[0]) + 1);
        } else {
            valuesByKey.addItem(key[0], key[0]);
            refCounts.addItem(key[0], 1);
        }
    }

    @Override
    public final boolean contains(TObj obj) {
        // A null object is reported absent instead of being looked up.
        if (obj == null)
            return false;
        else
            return refCounts.containsKey(obj);
    }
}
