/*
 * Record carrying one ARGB color in a fixed four-byte payload; equality, hashing and text depend
 * on the color, not the header.
 */
package emf.plus.records;

import drawing.brush2.ArgbColor;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class ColorRecord extends ExtendedRecordBase {
    public ColorRecord() {
        this.type = 16393;
    }
    public ArgbColor color;
    @Override
    public int getPayloadSize() {
        return 4;
    }
    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
            return false;
        ColorRecord other = (ColorRecord)obj;
        return ValueConverter.objectsEqual(this.color, other.color);
    }
    @Override
    public int hashCode() {
        // A null color hashes to 0, so every record without a color shares one hash.
        return (this.color != null) ? this.color.hashCode() : 0;
    }
    @Override
    public String toString() {
        // The base header text and the color are wrapped together in square brackets.
        return StringUtils.format("[{0}, Color: {1}]", super.toString(), this.color);
    }
    public ColorRecord(MetafileRecord origin) { super(origin); }
}
