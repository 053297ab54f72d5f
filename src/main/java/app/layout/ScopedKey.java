/*
 * A value key of an int priority and a PreferredWidth: two keys are equal when both are exactly
 * ScopedKey and the priority, the widths' effectiveKind and their getWidth values, compared by
 * MathUtil2.sameValue, all match.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.MathUtil2;

public class ScopedKey {
    public int priority;
    public PreferredWidth value;

    public ScopedKey(int priority, PreferredWidth width) {
        this.priority = priority;
        this.value = width;
    }

    @Override
    public boolean equals(Object obj) {
        if (RuntimeHelpers.isSameRef(null, obj)) {
            return false;
        }
        if (RuntimeHelpers.isSameRef(this, obj)) {
            return true;
        }

        // An exact class comparison, so no subclass instance equals a ScopedKey.
        if (obj.getClass() != ScopedKey.class) {
            return false;
        }

        ScopedKey other = (ScopedKey) obj;
        if (RuntimeHelpers.isSameRef(null, other)) {
            return false;
        }
        if (RuntimeHelpers.isSameRef(this, other)) {
            return true;
        }

        if (priority != other.priority) {
            return false;
        }
        if (value.effectiveKind != other.value.effectiveKind) {
            return false;
        }
        if (!MathUtil2.sameValue(value.getWidth(), other.value.getWidth())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // By Java precedence this is (priority * 397) XOR value.hashCode().
        return priority * 397 ^ value.hashCode();
    }
}
