/*
 * Record holding a pen bounding box plus fill and line sizes, with equality over the header and
 * these three fields and a matching hash.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.wmf.math.ValueConverter;

public class PenFillRecord extends RecordBase {
    public BoundingBox pen;
    public SizeS fill;
    public SizeS line;

    @Override
    public boolean equals(Object other) {
        if (ValueConverter.referenceEquals(null, other)) return false;
        if (ValueConverter.referenceEquals(this, other)) return true;
        if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
            return false;
        PenFillRecord penFillRecord = (PenFillRecord) other;
        return super.equalsFields(penFillRecord) && ValueConverter.objectsEqual(pen, penFillRecord.pen) && ValueConverter.objectsEqual(fill, penFillRecord.fill) && ValueConverter.objectsEqual(line, penFillRecord.line);
    }

    @Override
    public int hashCode() {
        int i = super.hashCode() * 397;
        BoundingBox box = pen;
        // Each null field contributes 0. With a super hash of 0 and all three fields null, every
        // step is 0 times 397 XOR 0, so the result is 0.
        int hashCode = i ^ (box != null ? box.hashCode() : 0);
        SizeS fillSize = fill;
        // hashCode is multiplied here rather than on its own line, so each field is still shifted
        // once before the next XOR.
        int i2 = ((hashCode * 397) ^ (fillSize != null ? fillSize.hashCode() : 0)) * 397;
        SizeS lineSize = line;
        return i2 ^ (lineSize != null ? lineSize.hashCode() : 0);
    }

    public PenFillRecord(RecordHeader header) {
        super(header);
    }
}
