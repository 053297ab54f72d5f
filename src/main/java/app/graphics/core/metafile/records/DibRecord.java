/*
 * Record that holds an offset, a ShapeDetails palette, the offset and length of a bit block, and
 * the raw bytes. Equality needs every field to match, with the byte array compared by its helper
 * rather than by reference.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import f.g.b.yf0.dib.ShapeDetails;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class DibRecord extends BaseRecord {
    public long offset;
    public ShapeDetails palette;
    public long bitsOffset, bitsLength;
    public byte[] data;

    public DibRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        DibRecord other = (DibRecord) obj;
        // The helper is written with its full package name because the simple name ArrayUtil
        // resolves to the imported app.util.refs class.
        return super.equalsFields(other) && offset == other.offset && ValueConverter.objectsEqual(palette, other.palette) && bitsOffset == other.bitsOffset && bitsLength == other.bitsLength && app.chart2.ArrayUtil.byteArrayEquals(data, other.data);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ (int) offset;
        hashCode = (hashCode * 397) ^ (palette != null ? palette.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (int) bitsOffset;
        hashCode = (hashCode * 397) ^ (int) bitsLength;
        // A null data array contributes 0; otherwise the hash is the hashCode of the wrapper
        // returned by SystemArray.wrap.
        hashCode = (hashCode * 397) ^ (data != null ? SystemArray.wrap(data).hashCode() : 0);
        return hashCode;
    }
}
