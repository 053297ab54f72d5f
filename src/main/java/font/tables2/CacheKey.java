/*
 * A glyph index paired with a variant value, usable as a value object. Two keys are equal when
 * both fields match. Copies are made field by field, and a key is built either directly or from
 * two consecutive reads of a table reader.
 */
package font.tables2;

import app.registry.BaseValue;
import app.wmf.math.ValueConverter;
import app.util2.TableReader;

public class CacheKey extends BaseValue {
    public int glyphIndex;
    public short variant;

    public CacheKey() {
    }

    public CacheKey(int glyphIndex, short variantId) {
        this.glyphIndex = glyphIndex;
        this.variant = variantId;
    }

    public CacheKey(TableReader reader) {
        // The reads run in field order: an unsigned 16-bit glyph index first, then a signed 16-bit
        // variant.
        this.glyphIndex = reader.readUInt16();
        this.variant = reader.readInt16();
    }

    @Override
    public boolean equals(Object other) {
        // A null argument returns false before the identity check, and instanceof also admits
        // subclasses of CacheKey.
        if (ValueConverter.referenceEquals(null, other)) {
            return false;
        } else if (ValueConverter.referenceEquals(this, other)) {
            return true;
        } else if (!(other instanceof CacheKey)) {
            return false;
        } else {
            CacheKey value = (CacheKey)other;
            return value.glyphIndex == this.glyphIndex && value.variant == this.variant;
        }
    }

    public CacheKey copy() {
        CacheKey result = new CacheKey();
        result.glyphIndex = this.glyphIndex;
        result.variant = this.variant;
        return result;
    }

    @Override
    public Object copyValue() {
        return this.copy();
    }

    @Override
    public Object clone() {
        return this.copy();
    }
}
