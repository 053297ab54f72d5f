/*
 * Extended-text record state: background and alignment modes, text colour, character spacing,
 * options, a rectangle, bounds as left/top/right/bottom, a string length and offset, a dx entry
 * with its count, and x and y. equals checks the header fields through equalsFields and then all
 * eighteen own fields, and hashCode folds the same fields into one int.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.DibImage;
import drawing.brush2.TransformMatrix;
import app.wmf.math.ValueConverter;

public class ExtTextRecord2 extends AbstractRecord2 {
    public ArgbColor font;
    public int bkMode;
    public int textAlign;
    public int textColor;
    public int charExtra;
    public TransformMatrix options;
    public ArgbColor rectangle;
    public long left;
    public long top;
    public long right;
    public long bottom;
    public BoundingBox brush;
    public long stringLength;
    public int offString;
    public DibImage dx;
    public int x;
    public int y;
    public int dxCount;

    @Override
    public boolean equals(Object other) {
        if (ValueConverter.referenceEquals(null, other)) return false;
        if (ValueConverter.referenceEquals(this, other)) return true;
        if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
            return false;
        ExtTextRecord2 extTextRecord = (ExtTextRecord2) other;
        return super.equalsFields(extTextRecord) && ValueConverter.objectsEqual(this.brush, extTextRecord.brush) && this.bkMode == extTextRecord.bkMode && this.textAlign == extTextRecord.textAlign && this.textColor == extTextRecord.textColor && this.charExtra == extTextRecord.charExtra && ValueConverter.objectsEqual(this.font, extTextRecord.font) && this.x == extTextRecord.x && this.y == extTextRecord.y && ValueConverter.objectsEqual(this.options, extTextRecord.options) && ValueConverter.objectsEqual(this.rectangle, extTextRecord.rectangle) && this.left == extTextRecord.left && this.top == extTextRecord.top && this.right == extTextRecord.right && this.bottom == extTextRecord.bottom && this.stringLength == extTextRecord.stringLength && this.offString == extTextRecord.offString && this.dxCount == extTextRecord.dxCount && ValueConverter.objectsEqual(this.dx, extTextRecord.dx);
    }

    @Override
    public int hashCode() {
        int i = super.hashCode() * 397;
        BoundingBox box = this.brush;
        // The hash is built in stages. Each stage either ends multiplied by 397 or is multiplied
        // at the start of the next, so every field is shifted before the following XOR.
        int hashCode = (((((i ^ (box != null ? box.hashCode() : 0)) * 397 ^ this.bkMode) * 397 ^ this.textAlign) * 397 ^ this.textColor) * 397 ^ this.charExtra) * 397;
        ArgbColor rgbColor = this.font;
        // Null object fields contribute 0, and x and y are XORed in unchanged because they are
        // already ints.
        int hashCode2 = ((hashCode ^ (rgbColor != null ? rgbColor.hashCode() : 0)) * 397 ^ this.x) * 397 ^ this.y;
        TransformMatrix transformMatrix = this.options;
        int hashCode3 = ((hashCode2 * 397) ^ (transformMatrix != null ? transformMatrix.hashCode() : 0)) * 397;
        ArgbColor rgbColor2 = this.rectangle;
        // The six long fields keep only their low 32 bits after the (int) cast, so values that
        // differ only above bit 31 collide here while equals still separates them.
        int hashCode4 = ((((((((hashCode3 ^ (rgbColor2 != null ? rgbColor2.hashCode() : 0)) * 397 ^ (int) this.left) * 397 ^ (int) this.top) * 397 ^ (int) this.right) * 397 ^ (int) this.bottom) * 397 ^ (int) this.stringLength) * 397 ^ this.offString) * 397 ^ this.dxCount) * 397;
        DibImage dibImage = this.dx;
        return hashCode4 ^ (dibImage != null ? dibImage.hashCode() : 0);
    }

    /**
     * Own fields start at Java defaults; only the header state passes to AbstractRecord2.
     */
    public ExtTextRecord2(RecordHeader header) {
        super(header);
    }
}
