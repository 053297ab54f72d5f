/*
 * Wraps an int as a key whose equality, hash and text all come from that value.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.NumberFormats;

public class IntKey extends AbstractElement {
    public int value;

    public IntKey(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        // Only objects of exactly the IntKey class can be equal, so a subclass instance never
        // equals an IntKey.
        return !RuntimeHelpers.isSameRef(null, obj) && (RuntimeHelpers.isSameRef(this, obj) || obj.getClass() == IntKey.class && this.value == ((IntKey) obj).value);
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    public String toString() {
        return NumberFormats.toDecimalString(this.value);
    }
}
