/*
 * Record carrying start, end and duration longs plus a payload, a label and a trailer, with value
 * equality and hashing layered on the inherited header state. duration is stored beside startTime
 * and endTime and compared on its own; nothing here derives one from the others.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class DataBlockRecord extends AbstractRecord {
    public long startTime;
    public long endTime;
    public long duration;
    public byte[] payload;
    public String label;
    public byte[] trailer;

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
        DataBlockRecord dataBlockRecord = (DataBlockRecord) obj;
        // The label comparison goes through equalsNullSafe, and byte arrays compare by contents,
        // so a separate copy of a payload still matches.
        if (super.matches(dataBlockRecord) && this.startTime == dataBlockRecord.startTime && this.endTime == dataBlockRecord.endTime && this.duration == dataBlockRecord.duration && ArrayUtil.equalsBytes(this.payload, dataBlockRecord.payload) && StringUtils.equalsNullSafe(this.label, dataBlockRecord.label) && ArrayUtil.equalsBytes(this.trailer, dataBlockRecord.trailer)) {
            return true;
        }
        return false;
    }

    public DataBlockRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public int hashCode() {
        // Longs are narrowed with (int), so times that differ only above bit 31 hash to the same
        // value; equals still tells them apart.
        return (((((((((((super.hashCode() * 397) ^ ((int) this.startTime)) * 397) ^ ((int) this.endTime)) * 397) ^ ((int) this.duration)) * 397) ^ (this.payload != null ? SystemArray.wrap(this.payload).hashCode() : 0)) * 397) ^ (this.label != null ? this.label.hashCode() : 0)) * 397) ^ (this.trailer != null ? SystemArray.wrap(this.trailer).hashCode() : 0);
    }
}
