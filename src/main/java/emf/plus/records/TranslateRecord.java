/*
 * Translation record derived from ClipRecordBase, with two float offsets in an eight-byte payload;
 * equality and hash use only the offsets, not the header.
 */
package emf.plus.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class TranslateRecord extends ClipRecordBase {
    public TranslateRecord() {
        this.type = 16437;
    }
    public float deltaX;
    public float deltaY;
    @Override
    public int getPayloadSize() {
        return 8;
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
        TranslateRecord other = (TranslateRecord)obj;
        // Flags and sizes are ignored here, whereas the matrix translate record also checks
        // headerEquals.
        return (ValueConverter.floatEquals(this.deltaX, other.deltaX) && ValueConverter.floatEquals(this.deltaY, other.deltaY));
    }
    @Override
    public int hashCode() {
        // The hash starts from deltaX rather than the inherited hash, then folds in deltaY after a
        // multiply by 397.
        int hash = ValueConverter.hashFloat(this.deltaX);
        hash *= 397;
        return hash ^ ValueConverter.hashFloat(this.deltaY);
    }
    @Override
    public String toString() {
        return StringUtils.format("{0}, Dx: {1}, Dy: {2}", super.toString(), Float.valueOf(this.deltaX), Float.valueOf(this.deltaY));
    }
    public TranslateRecord(MetafileRecord origin) { super(origin); }
}
