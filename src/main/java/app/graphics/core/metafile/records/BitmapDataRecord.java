/*
 * Adds an offset and a bitmap byte array to the AbstractIntRecord fields, with value equality and
 * a matching hash.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.util.refs.ArrayUtil;
import app.text.SystemArray;

public class BitmapDataRecord extends AbstractIntRecord {
    public long offset8;
    public byte[] bitmapData;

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
        final BitmapDataRecord other = (BitmapDataRecord) obj;
        // The inherited fieldsEqual runs first, so a difference in base fields stops the check
        // before the byte arrays are compared.
        return super.fieldsEqual(other) && this.offset8 == other.offset8 && app.chart2.ArrayUtil.byteArraysEqual(this.bitmapData, other.bitmapData);
    }

    public BitmapDataRecord(final RecordHeader header) {
        super(header);
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of offset8 reach the hash, and a null bitmapData contributes 0.
        return ((super.hashCode() * 397) ^ ((int) this.offset8)) * 397 ^
                (this.bitmapData != null ? SystemArray.wrap(this.bitmapData).hashCode() : 0);
    }
}
