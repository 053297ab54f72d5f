/*
 * Wraps a typed array together with a defaults array and an isSet flag. Copies share the same
 * array references rather than duplicating elements, and equality compares the values arrays
 * element by element.
 */
package app.chart2;

import app.wmf.math.ValueConverter;

import app.registry.ObjectConverter;
import app.registry.BaseValue;
import app.media.chunks.ArrayHelper;
import app.text.SystemArray;

public class ArrayHolder<T> extends BaseValue {

    public T[] values;

    public T[] defaults;

    public boolean isSet;

    /**
     * An instance built from items counts as set, and its defaults are null.
     */
    public ArrayHolder(T[] items) {
        values = items;
        defaults = null;
        isSet = true;
    }

    @Override
    public Object copyValue() {
        return copy();
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public boolean equals(Object obj) {
        if((ValueConverter.referenceEquals(null, obj))) {
            return false;
        }

        if((ObjectConverter.isInstanceOfType(obj, ArrayHolder.class))) {
            ObjectConverter.checkUnboxing(obj);
            // Takes a shallow copy of the other holder and compares only the values arrays. The
            // defaults and isSet fields play no part in equality.
            ArrayHolder<T> array = ((ArrayHolder<T>) obj).copy();
            return ArrayHelper.objectArraysEqual(values, array.values);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // The hash comes from the wrapped values array, the same field that equality compares.
        return SystemArray.wrap(values).hashCode();
    }

    public ArrayHolder<T> copy() {
        ArrayHolder<T> copy = new ArrayHolder<T>();
        // This copies references, so the original and the copy share one values array and one
        // defaults array.
        copy.values = values;
        copy.defaults = defaults;
        copy.isSet = isSet;
        return copy;
    }

    /**
     * Leaves values and defaults null and isSet false. The copy method starts from this
     * constructor and then fills in the fields.
     */
    public ArrayHolder() {
        super();
    }
}
