/*
 * Pairs two strings and compares them by value. equals accepts only objects whose class is exactly
 * KeyValuePair3 and then defers to matchesPair, which compares key and value null-safely.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public class KeyValuePair3 {
    public String key;
    public String value;

    public KeyValuePair3(String key, String value) {
        StringUtil.hasText(key);
        this.key = key;
        this.value = value;
    }


    /**
     * Returns false for a null argument and true for the same object; otherwise both strings must
     * be equal, with two nulls counting as equal.
     */
    public final boolean matchesPair(KeyValuePair3 k) {
        if (RuntimeHelpers.isSameRef(k, null)) {
            return false;
        } else if (RuntimeHelpers.isSameRef(k, this)) {
            return true;
        } else {
            return (StringUtils2.equalsNullSafe(k.key, key) && (StringUtils2.equalsNullSafe(k.value, value)));
        }
    }


    @Override
    public boolean equals(Object obj) {
        if (RuntimeHelpers.isSameRef(obj, null)) {
            return false;
        } else if (RuntimeHelpers.isSameRef(obj, this)) {
            return true;
        } else if (obj.getClass() != KeyValuePair3.class) {
            return false;
        } else {
            return matchesPair((KeyValuePair3)obj);
        }
    }


    @Override
    public int hashCode() {
        // Multiplies the key hash by 397 and xors in the value hash. Both key and value must be
        // non-null here, because each is dereferenced.
        return key.hashCode() * 397 ^ value.hashCode();
    }
}
