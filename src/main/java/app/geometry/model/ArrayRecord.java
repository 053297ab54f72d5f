/*
 * Record holding a rectangle, a long stamp, an array of Point16 entries and a trailing byte array,
 * with value-based equality. equals and hashCode cover the inherited state plus all four fields,
 * so a field added later has to join both.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.image.header.Point16;
import app.image.header.Rectangle;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class ArrayRecord extends BaseRecordAbstractTwo {
    public byte[] tail;
    public long stamp;
    public Point16[] entries;
    public Rectangle info;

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
        ArrayRecord arrayRecord = (ArrayRecord) obj;
        // Arrays compare by contents through ArrayUtil, so two records with distinct but
        // equal-content entries or tail arrays are equal.
        if (super.matches(arrayRecord) && ValueConverter.objectsEqual(this.info, arrayRecord.info) && this.stamp == arrayRecord.stamp && ArrayUtil.equalsArray(this.entries, arrayRecord.entries) && ArrayUtil.equalsBytes(this.tail, arrayRecord.tail)) {
            return true;
        }
        return false;
    }

    public ArrayRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running hash by 397 and XORs in the next field; the (int) cast
        // keeps only the low 32 bits of stamp, so stamps 5 and 0x100000005 hash alike while equals
        // still separates them.
        return (((((((super.hashCode() * 397) ^ (this.info != null ? this.info.hashCode() : 0)) * 397) ^ ((int) this.stamp)) * 397) ^ (this.entries != null ? SystemArray.wrap(this.entries).hashCode() : 0)) * 397) ^ (this.tail != null ? SystemArray.wrap(this.tail).hashCode() : 0);
    }
}
