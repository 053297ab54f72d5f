/*
 * Three-field value holder that BitReader uses to return a read's status, message and value.
 * Equality and hashing cover all three fields, and copies share the family string.
 */
package bitstream;

import app.registry.BaseValue;
import app.wmf.math.ValueConverter;

public class CacheKey extends BaseValue {
    public int weight;
    public String family;
    public int size;

    public Object clone() {
        return copy();
    }


    public int hashCode() {
        int hash = weight;
        hash = hash * 31 + (family != null ? family.hashCode() : 0);
        // For example, weight 1, family null and size 2 hash to (1*31+0)*31+2 = 963.
        hash = hash * 31 + size;
        return hash;
    }

    public boolean equals(Object o) {
        // With assertions enabled, a null argument fails here before the reference checks.
        assert o != null;
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }

        if (!(o instanceof CacheKey))
            return false;

        CacheKey other = (CacheKey) o;
        if (other.weight != this.weight) return false;

        if (!ValueConverter.objectsEqual(other.family, this.family)) return false;


        if (other.size != this.size) return false;
        return true;
    }

    public CacheKey copy() {
        CacheKey h = new CacheKey();
        h.weight = this.weight;
        h.family = this.family;
        h.size = this.size;
        return h;
    }

    public Object copyValue() {
        return copy();
    }

}
