/*
 * Integer key whose equality compares the stored values, and only with other IntKey instances.
 * hashCode returns one constant for all instances, so hashing separates keys only through equals.
 * sameValue gives false for null and casts its argument to IntKey.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class IntKey implements Tag5 {
    public int value;

    public IntKey(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectConverter.isInstanceOfType(obj, IntKey.class))
            return this.sameValue((Tag5) obj);
        else
            return false;
    }

    @Override
    public int hashCode() {
        return 23454;
    }

    public boolean sameValue(Tag5 other) {
        if (other == null) return false;
        IntKey key = (IntKey) other;
        return this.value == key.value;
    }
}
