/*
 * Compares keys by reference identity while hashing with each object's own hashCode. Two distinct
 * but equal objects are therefore different keys, and hashing a null throws NullPointerException.
 */
package app.chart2;

import app.collections2.IKeyComparer;
import app.wmf.math.ValueConverter;

public class IdentityComparer<T> implements IKeyComparer<T> {
    @Override
    public boolean equal(final T obj1, final T obj2) {
        return ValueConverter.referenceEquals(obj1, obj2);
    }

    @Override
    public int hash(final T obj)
    {
        return obj.hashCode();
    }

    public int hashObject(final Object obj)
    {
        return obj.hashCode();
    }

    public boolean equalsObject(final Object obj1, final Object obj2) {
        return ValueConverter.referenceEquals(obj1, obj2);
    }
}
