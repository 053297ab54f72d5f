/*
 * Holds a bitmap record's region, an offset, an array of sizes and a byte buffer on top of the
 * shared record header, with value equality over those fields. equals and hashCode both start from
 * the base header and then take the same four fields in the same order, so records that compare
 * equal also hash alike.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class BitmapRecord2 extends BaseRecordAbstractTwo {
    public Rectangle region;
    public long offset13;
    public IntSize[] images;
    public byte[] data;

    public BitmapRecord2(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(final Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final BitmapRecord2 other = (BitmapRecord2)obj;
        // The && chain stops at the first mismatch. The two arrays go through ArrayUtil helpers
        // rather than ==, and the rectangle goes through ValueConverter.objectsEqual.
        return super.matches(other) && ValueConverter.objectsEqual(region, other.region) && offset13 == other.offset13 && ArrayUtil.objectArraysEqual(images, other.images) && ArrayUtil.byteArraysEqual(data, other.data);
    }

    @Override
    public int hashCode() {
        final int n = super.hashCode() * 397 ^ ((region != null) ? region.hashCode() : 0);
        // The cast keeps only the low 32 bits of offset13, so offsets 0x100000005 and 5 add the
        // same term here, while equals still tells them apart.
        final int n2 = n * 397 ^ (int)offset13;
        final int n3 = n2 * 397 ^ ((images != null) ? SystemArray.wrap(images).hashCode() : 0);
        return n3 * 397 ^ ((data != null) ? SystemArray.wrap(data).hashCode() : 0);
    }
}
