/*
 * Record with grid counts, offsets, a byte size, two float scales, a brush rectangle, a caption
 * and an image byte array, layered on BaseRecordAbstractTwo with value equality and hashing.
 */
package app.geometry.model;

import app.image.header.Rectangle;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ImageRecord2 extends BaseRecordAbstractTwo {
    public byte[] imageData;
    public Rectangle brushRef;
    public String caption;
    public int rowCount;
    public int columnCount;
    public long offsetX;
    public long offsetY;
    public long sizeBytes;
    public float scaleX;
    public float scaleY;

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
        ImageRecord2 imageRecord2 = (ImageRecord2) obj;
        // The float scales go through ValueConverter.floatEquals rather than ==, and hashCode uses
        // the paired ValueConverter.hashFloat, so whichever rule that pair applies is used on both
        // sides.
        if (super.matches(imageRecord2) && this.rowCount == imageRecord2.rowCount && this.columnCount == imageRecord2.columnCount && this.offsetX == imageRecord2.offsetX && this.offsetY == imageRecord2.offsetY && this.sizeBytes == imageRecord2.sizeBytes && ValueConverter.floatEquals(this.scaleX, imageRecord2.scaleX) && ValueConverter.floatEquals(this.scaleY, imageRecord2.scaleY) && ValueConverter.objectsEqual(this.brushRef, imageRecord2.brushRef) && StringUtils.equalsNullSafe(this.caption, imageRecord2.caption)) {
            return true;
        }
        return false;
    }

    public ImageRecord2(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, in the same order: counts, offsets, sizeBytes,
        // scales, brush, caption; nulls add 0 and longs add their low 32 bits.
        return (((((((((((((((((super.hashCode() * 397) ^ this.rowCount) * 397) ^ this.columnCount) * 397) ^ ((int) this.offsetX)) * 397) ^ ((int) this.offsetY)) * 397) ^ ((int) this.sizeBytes)) * 397) ^ ValueConverter.hashFloat(this.scaleX)) * 397) ^ ValueConverter.hashFloat(this.scaleY)) * 397) ^ (this.brushRef != null ? this.brushRef.hashCode() : 0)) * 397) ^ (this.caption != null ? this.caption.hashCode() : 0);
    }
}
