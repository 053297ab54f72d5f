/*
 * Brush record holding a bounding box, an index and a palette, compared by value. equality checks
 * the header fields and then each own field, and hashCode folds the same fields with 397 and XOR.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import app.font.struct.FontSelection;
import app.wmf.math.ValueConverter;

public class BrushRecord extends RecordBase {
    public BoundingBox brush;
    public long brushIndex;
    public FontSelection palette;

    @Override
    public boolean equals(Object other) {
        if (ValueConverter.referenceEquals(null, other)) return false;
        if (ValueConverter.referenceEquals(this, other)) return true;
        if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
            return false;
        BrushRecord brushRecord = (BrushRecord) other;
        return super.equalsFields(brushRecord) && ValueConverter.objectsEqual(brush, brushRecord.brush) && brushIndex == brushRecord.brushIndex && ValueConverter.objectsEqual(palette, brushRecord.palette);
    }

    @Override
    public int hashCode() {
        int i = super.hashCode() * 397;
        BoundingBox box = brush;
        // Null references contribute 0, and brushIndex is narrowed to its low 32 bits. Example:
        // with a super hash of 0, a null brush and palette, and index 5, the result is
        // (0*397^5)*397 = 1985.
        return ((i ^ (box != null ? box.hashCode() : 0)) * 397 ^ (int) brushIndex) * 397 ^ (palette != null ? palette.hashCode() : 0);
    }

    public BrushRecord(RecordHeader header) {
        super(header);
    }
}
