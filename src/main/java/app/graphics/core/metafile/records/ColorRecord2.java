/*
 * Record that adds one ArgbColor to the BaseRecord fields. equals, hashCode and toString each
 * extend the superclass result with that single field.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.ArgbColor;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class ColorRecord2 extends BaseRecord {
    public ArgbColor color;

    public ColorRecord2(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        ColorRecord2 other = (ColorRecord2) obj;
        // The colour is compared through ValueConverter.objectsEqual, not by reference.
        return super.equalsFields(other) && ValueConverter.objectsEqual(color, other.color);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // A null colour contributes 0 in place of its hash.
        hashCode = (hashCode * 397) ^ (color != null ? color.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, Color: {1}", super.toString(), color);
    }
}
