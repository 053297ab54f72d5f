package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import f.g.b.yf0.dib.ArgbColor;

/**
 * Represents a record holding one color.
 */
public class ColorRecord extends BaseRecord {
    public ArgbColor color;

    public ColorRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        ColorRecord other = (ColorRecord) obj;
        return super.equalsFields(other) && ValueConverter.objectsEqual(color, other.color);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ (color != null ? color.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, Color: {1}", super.toString(), color);
    }
}
