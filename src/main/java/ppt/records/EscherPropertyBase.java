/*
 * Presents fields inherited from TextPropertySet as optional values, each gated by a bit that
 * hasFlag tests: 0x40 for a tri-state byte, 0x200 for an array, 0x4 and 0x2 for nullable integers.
 * When the bit is clear, a getter returns its unset value: -1, null or an empty Nullable2. Setters
 * store a value only when one is present, and set or clear the bit to match. get and cloneProperty
 * both return a clone.
 */
package ppt.records;

import app.registry.Provider2;
import app.encoding.TextBuilder;
import app.text.Nullable2;

/**
 * Class for Escher property.
 */
public class EscherPropertyBase extends TextPropertySet implements Provider2, Cloneable {

    @Override
    public Object get() {
		try {
			return clone();
		}
		catch (CloneNotSupportedException ex) {
			// The checked exception is rethrown unchecked, so callers need no throws clause.
			throw new IllegalStateException(ex);
		}
    }

    @Override
    public String toString() {
		TextBuilder sb = new TextBuilder(null);
		sb.appendString("TextSIException");
		sb.appendString(System.lineSeparator());
		sb.appendString(super.toString());
		return sb.toString();
    }

    public final EscherPropertyBase cloneProperty() {
		try {
			return (EscherPropertyBase) clone();
		}
		catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
    }

    public final byte getBooleanValue() {
		// The result is 1 or 0 from bidirectional when bit 64 is set, and -1 otherwise.
		return hasFlag(64) ? (bidirectional ? (byte) 1 : (byte) 0) : -1;
    }

    public final void setBooleanValue(byte value) {
		// -1 clears the bit and leaves bidirectional unchanged.
		if (value != -1) {
			bidirectional = value == 1;
		}
		setFlag(64, value != -1);
    }

    public final long[] getArrayValue() {
		return hasFlag(512) ? smartTags : null;
    }

    /**
     * Integer value for element.
     */
    public final Nullable2<Integer> getSizeValue() {
		return hasFlag(4) ? new Nullable2<Integer>(altLanguage) : new Nullable2<Integer>();
    }

    public final void setSizeValue(Nullable2<Integer> value) {
		if (value.hasValue) {
			altLanguage = value.getValueOrThrow();
		}
		setFlag(4, value.hasValue);
    }

    public final Nullable2<Integer> getCachedValue() {
		return hasFlag(2) ? new Nullable2<Integer>(language) : new Nullable2<Integer>();
    }

    public final void setCachedValue(Nullable2<Integer> value) {
		if (value.hasValue) {
			language = value.getValueOrThrow();
		}
		setFlag(2, value.hasValue);
    }

    /**
     * The bidirectional flag (mask 0x40) under the name the PPT writer uses: 1 sets it, 0 clears
     * it, -1 leaves it unset.
     */
    public final void setStyleCode(byte value) {
        if (value == -1) {
            mask &= ~0x40;
        } else {
            // Unlike setBooleanValue, any nonzero value counts as true here: 2 gives true here but
            // false there.
            bidirectional = value != 0;
            mask |= 0x40;
        }
    }
}
