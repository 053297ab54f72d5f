/*
 * Record that holds six long values (left, top, right, bottom, xDest, yDest) and a DibImage, added
 * to the BaseRecord fields. equals requires all seven to match.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.DibImage;
import app.wmf.math.ValueConverter;

public class LongRectRecord extends BaseRecord {
    public long left, top, right, bottom, xDest, yDest;

    public DibImage brush;

    public LongRectRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        LongRectRecord other = (LongRectRecord) obj;
        // The six longs are compared with == and the image through ValueConverter.objectsEqual.
        return super.equalsFields(other) && left == other.left && top == other.top && right == other.right && bottom == other.bottom && xDest == other.xDest && yDest == other.yDest && ValueConverter.objectsEqual(brush, other.brush);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // Each long is cast to int, keeping its low 32 bits: 0x1_0000_0003L contributes 3. The six
        // values are folded in declaration order, and a null brush adds 0.
        hashCode = (hashCode * 397) ^ (int) left;
        hashCode = (hashCode * 397) ^ (int) top;
        hashCode = (hashCode * 397) ^ (int) right;
        hashCode = (hashCode * 397) ^ (int) bottom;
        hashCode = (hashCode * 397) ^ (int) xDest;
        hashCode = (hashCode * 397) ^ (int) yDest;
        hashCode = (hashCode * 397) ^ (brush != null ? brush.hashCode() : 0);
        return hashCode;
    }
}
