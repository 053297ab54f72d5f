/*
 * Holds a size value, an array of Interval entries and a raw byte payload on top of the BaseRecord
 * fields, and gives the record value equality. equals and hashCode must change together: a field
 * compared in one but not mixed into the other breaks hash-based collections.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.font.struct.Interval;
import app.util.refs.ArrayUtil;
import app.text.SystemArray;

public class BitmapCapData extends BaseRecord {
    public long size;
    public Interval[] intervals;
    public byte[] bytes;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        // The type test goes through ValueConverter.getObjectType rather than instanceof, and it
        // runs before the cast below.
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final BitmapCapData other = (BitmapCapData) obj;
        return super.equalsFields(other) && this.size == other.size && app.chart2.ArrayUtil.objectArraysEqual(this.intervals, other.intervals) && app.chart2.ArrayUtil
                .byteArraysEqual(this.bytes, other.bytes);
    }

    public BitmapCapData(final RecordHeader header) {
        super(header);
    }

    @Override
    public int hashCode() {
        // Each part is folded in with multiply-by-397 then XOR. A null array adds 0. The cast
        // keeps only the low 32 bits of size, so sizes 0x100000005 and 5 hash alike.
        return ((((super.hashCode() * 397) ^ ((int) this.size)) * 397) ^ (this.intervals != null ? SystemArray.wrap(this.intervals).hashCode() : 0)) *
                397 ^ (this.bytes != null ? SystemArray.wrap(this.bytes).hashCode() : 0);
    }
}
