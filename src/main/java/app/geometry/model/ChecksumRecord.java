/*
 * Record extending RecordBase with a bitmap byte array and a long tick count; equality requires
 * matching inherited state, the same ticks and byte-for-byte equal bitmaps.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class ChecksumRecord extends RecordBase {
    public byte[] bitmapBytes;
    public long ticks;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        ChecksumRecord checksumRecord = (ChecksumRecord) obj;
        if (super.matches(checksumRecord) && this.ticks == checksumRecord.ticks && ArrayUtil.equalsBytes(this.bitmapBytes, checksumRecord.bitmapBytes)) {
            return true;
        }
        return false;
    }

    public ChecksumRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public int hashCode() {
        // Example: with super.hashCode() of 1 and ticks of 2, the first stage is (1*397)^2 = 399
        // before bitmapBytes is folded in; a null bitmap adds 0.
        return (((super.hashCode() * 397) ^ ((int) this.ticks)) * 397) ^ (this.bitmapBytes != null ? SystemArray.wrap(this.bitmapBytes).hashCode() : 0);
    }
}
