package f.g.b.yf0.cache2;

import app.registry.BaseValue;
import app.wmf.math.ValueConverter;

/*
 * A value type made of a label, a level and a visibility flag.
 */
public class CacheKey extends BaseValue {

    public String label;
    public int level;
    public boolean visible;

    /*
     * @param obj A generic object which the key will match itself of
     * @return Whether the key objects are equal
     */
    @Override
    public boolean equals(Object obj) {

        // With assertions enabled, null raises an AssertionError instead of returning false.
        assert obj != null;
        if (ValueConverter.referenceEquals(null, obj))

            return false;
        else if (ValueConverter.referenceEquals(this, obj))

            // same reference
            return true;
        else if (!(obj instanceof CacheKey))

            // incomparable type of `CacheKey`
            return false;

        final CacheKey cacheKey = (CacheKey) obj;
        // Equality uses all three fields, with a null-safe label comparison.
        return cacheKey.visible == this.visible &&
                cacheKey.level == this.level &&
                ValueConverter.objectsEqual(cacheKey.label, this.label);
    }

    /*
     * @return A hash code
     */
    @Override
    public int hashCode() {

        // Hashes the same fields as equals, so equal keys hash alike. For visible true, level 2
        // and a null label: (31 * 1 + 2) * 31 = 1023.
        int hash = visible ? 1 : 0;
        hash = 31 * hash + this.level;
        hash = 31 * hash + (null != this.label ? this.label.hashCode() : 0);

        return hash;
    }

    /**
     * Shallow copy: the label reference is shared.
     */
    public CacheKey duplicate() {

        final CacheKey empty = new CacheKey();
        empty.visible = this.visible;
        empty.level = this.level;
        empty.label = this.label;

        return empty;
    }

    /*
     * @return A shallow copy of the object on which this method is invoked
     */
    @Override
    public Object copyValue() {

        return this.duplicate();
    }

    /*
     * Creates a shallow copy of the object on which this method is invoked.
     *
     * @return A structurally identical clone of the invoking object.
     */
    @Override
    public Object clone() {

        // Returns a new key through duplicate, not through Object.clone.
        return this.duplicate();
    }
}
