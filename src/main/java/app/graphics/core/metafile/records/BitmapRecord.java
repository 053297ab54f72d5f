/*
 * Holds the decoded fields of a bitmap-style record and gives it value semantics. equals compares
 * the header fields through equalsFields and then each own field. hashCode folds those same fields
 * with multiply-by-397 and XOR, so equal records hash alike.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class BitmapRecord extends RecordBase {
    public int mapMode;
    public long bitmapWidth;
    public long bitmapHeight;
    public long bitCount;
    public float scaleX;
    public float scaleY;
    public BoundingBox brush;
    public String label;
    public int colorUsage;
    public byte[] bits;


    @Override
    public boolean equals(Object other) {
        if (ValueConverter.referenceEquals(null, other)) return false;
        if (ValueConverter.referenceEquals(this, other)) return true;
        // The cast below is reached only when getObjectType reports the same type for both
        // objects.
        if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
            return false;
        BitmapRecord bitmapRecord = (BitmapRecord) other;
        return super.equalsFields(bitmapRecord) && colorUsage == bitmapRecord.colorUsage && mapMode == bitmapRecord.mapMode && bitmapWidth == bitmapRecord.bitmapWidth && bitmapHeight == bitmapRecord.bitmapHeight && bitCount == bitmapRecord.bitCount && ValueConverter.floatEquals(scaleX, bitmapRecord.scaleX) && ValueConverter.floatEquals(scaleY, bitmapRecord.scaleY) && ValueConverter.objectsEqual(brush, bitmapRecord.brush) && StringUtils.equalsNullSafe(label, bitmapRecord.label);
    }


    @Override
    public int hashCode() {
        // Long fields are narrowed with (int), which keeps only the low 32 bits, so widths 1 and
        // 4294967297 add the same value to the hash while equals still tells them apart.
        int i = (((((super.hashCode() * 397 ^ colorUsage) * 397 ^ mapMode) * 397 ^ (int) bitmapWidth) * 397 ^ (int) bitmapHeight) * 397 ^ (int) bitCount) * 397;
        // Widening scaleX to double and narrowing it back to float is exact, so the hash sees the
        // original float value.
        double d = scaleX;
        int hashFloat = (i ^ ValueConverter.hashFloat((float) d)) * 397;
        double d2 = scaleY;
        int i2 = hashFloat ^ ValueConverter.hashFloat((float) d2);
        BoundingBox box = brush;
        int i3 = ((i2 * 397) ^ (box != null ? box.hashCode() : 0)) * 397;
        String str = label;
        return i3 ^ (str != null ? str.hashCode() : 0);
    }

    public BitmapRecord(RecordHeader header) {
        super(header);
    }
}
