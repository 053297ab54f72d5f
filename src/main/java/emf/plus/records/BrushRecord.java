/*
 * Brush record with a fixed four-byte payload, and equality and hash driven only by brushId, under
 * its own type code.
 */
package emf.plus.records;

import app.wmf.math.ValueConverter;

public class BrushRecord extends BrushRecordBase {
    public BrushRecord() {
        this.type = 16403;
    }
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
        BrushRecordBase other = (BrushRecord)obj;
        // Header fields are not compared, which matches hashCode being the brush id itself.
        return (this.brushId == other.brushId);
    }
    @Override
    public int hashCode() {
        return this.brushId;
    }
    public BrushRecord(MetafileRecord origin) { super(origin); }
}
