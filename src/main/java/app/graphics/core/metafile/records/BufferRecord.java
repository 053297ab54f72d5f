/*
 * Record carrying a size3 value and a raw payload, with equals and hashCode built over the header
 * fields, size3 and payload.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class BufferRecord extends RecordBaseAbstract {
    public long size3;
    public byte[] payload;


    @Override
    public boolean equals(Object other) {
        if (ValueConverter.referenceEquals(null, other)) return false;
        if (ValueConverter.referenceEquals(this, other)) return true;
        if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
            return false;
        BufferRecord bufferRecord = (BufferRecord) other;
        // Payload arrays are compared through byteArraysEqual, not by reference with ==.
        return super.equalsFields(bufferRecord) && this.size3 == bufferRecord.size3 && app.chart2.ArrayUtil.byteArraysEqual(this.payload, bufferRecord.payload);
    }

    @Override
    public int hashCode() {
        int hash = ((super.hashCode() * 397) ^ (int) this.size3) * 397;
        byte[] bytes = this.payload;
        // A null payload hashes as 0; otherwise the array is wrapped by SystemArray and that
        // wrapper's hashCode is used.
        return hash ^ (bytes != null ? SystemArray.wrap(bytes).hashCode() : 0);
    }

    public BufferRecord(RecordHeader header) {
        super(header);
    }
}
