/*
 * Point record holding two long coordinates in a fixed eight-byte payload; equality and hash
 * include the header.
 */
package emf.plus.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class PointRecord extends RenderModeRecord {
    public PointRecord() {
        this.type = 16413;
    }
    public long pointX;
    public long pointY;
    @Override
    public int getPayloadSize() {
        return 8;
    }
    public int size() {
        // Returns the same value as getPayloadSize, so size() also reports 8 bytes.
        return getPayloadSize();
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
        PointRecord other = (PointRecord)obj;
        // Records with equal coordinates but different flags are unequal, since the header is
        // compared first.
        return (headerEquals(other) && this.pointX == other.pointX && this.pointY == other.pointY);
    }
    @Override
    public int hashCode() {
        int hash = super.hashCode();
        hash *= 397;
        // Each coordinate is cut to its low 32 bits before being folded in, so coordinates that
        // differ only above bit 31 hash alike.
        hash ^= (int)this.pointX;
        hash *= 397;
        return hash ^ (int)this.pointY;
    }
    @Override
    public String toString() {
        return StringUtils.format("{0}, X: {1}, Y: {2}", super.toString(), Long.valueOf(this.pointX), Long.valueOf(this.pointY));
    }
    public PointRecord(MetafileRecord origin) { super(origin); }
}
