/*
 * Holds a handle, an array of LongRange points and a data byte array on top of the base record
 * data, compared and hashed field by field. equals checks the handle first, then the points
 * through ArrayUtil.arrayEquals, then the data through byteArrayEquals, and stops at the first
 * mismatch.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.imaging.core.metafile.objects.LongRange;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class ImageRecord3 extends AbstractRecord
{
    public byte[] data;
    public LongRange[] points;
    public long handle;
    
    public ImageRecord3(final RecordHeader header) {
        super(header);
    }
    
    @Override
    public boolean equals(final Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final ImageRecord3 imageRecord3 = (ImageRecord3)o;
        return super.matches(imageRecord3) && this.handle == imageRecord3.handle && ArrayUtil.arrayEquals(this.points, imageRecord3.points) && ArrayUtil.byteArrayEquals(this.data, imageRecord3.data);
    }
    
    @Override
    public int hashCode() {
        // The handle contributes its low 32 bits. The points and data arrays follow, each wrapped
        // by SystemArray for hashing, and each contributes 0 when null.
        int n = (super.hashCode() * 397 ^ (int)this.handle) * 397;
        int n2;
        if (this.points != null) {
            n2 = SystemArray.wrap(this.points).hashCode();
        }
        else {
            n2 = 0;
        }
        final byte[] data = this.data;
        return (n ^ n2) * 397 ^ ((data != null) ? SystemArray.wrap(data).hashCode() : 0);
    }
}
