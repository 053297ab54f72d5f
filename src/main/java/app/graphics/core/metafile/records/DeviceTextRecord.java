/*
 * Text-output record state: drawing modes, colours, bounds as left/top/right/bottom, a string
 * length and offset, and a dx entry with its count. equals compares the header fields through
 * equalsFields and then every own field. hashCode folds the same eighteen fields, in the same
 * order, with multiply-by-397 and XOR.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.DibImage;
import drawing.brush2.TransformMatrix;
import app.wmf.math.ValueConverter;

public class DeviceTextRecord extends AbstractRecord2 {
    public TransformMatrix font;
    public int bkMode;
    public int textAlign;
    public int textColor;
    public int charExtra;
    public long stringFlags;
    public ArgbColor pen;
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
        DeviceTextRecord deviceTextRecord = (DeviceTextRecord) other;
        // Any field added to hashCode must also be compared here, or two records judged equal
        // could hash differently.
        return super.equalsFields(deviceTextRecord) && ValueConverter.objectsEqual(this.brush, deviceTextRecord.brush) && this.bkMode == deviceTextRecord.bkMode && this.textAlign == deviceTextRecord.textAlign && this.textColor == deviceTextRecord.textColor && this.charExtra == deviceTextRecord.charExtra && this.stringFlags == deviceTextRecord.stringFlags && this.x == deviceTextRecord.x && this.y == deviceTextRecord.y && ValueConverter.objectsEqual(this.font, deviceTextRecord.font) && ValueConverter.objectsEqual(this.pen, deviceTextRecord.pen) && this.left == deviceTextRecord.left && this.top == deviceTextRecord.top && this.right == deviceTextRecord.right && this.bottom == deviceTextRecord.bottom && this.stringLength == deviceTextRecord.stringLength && this.offString == deviceTextRecord.offString && this.dxCount == deviceTextRecord.dxCount && ValueConverter.objectsEqual(this.dx, deviceTextRecord.dx);
    }

    @Override
    public int hashCode() {
        int i = super.hashCode() * 397;
        BoundingBox box = this.brush;
        // The fold is order-sensitive, so reordering its terms changes every hash. Object fields
        // contribute 0 when null. The long fields stringFlags, left, top, right, bottom and
        // stringLength keep only their low 32 bits, so a left of -1L and a left of 4294967295L
        // hash alike.
        return (((((((((((((((((i ^ (box != null ? box.hashCode() : 0)) * 397 ^ this.bkMode) * 397 ^ this.textAlign) * 397 ^ this.textColor) * 397 ^ this.charExtra) * 397 ^ (int) this.stringFlags) * 397 ^ this.x) * 397 ^ this.y) * 397 ^ (this.font != null ? font.hashCode() : 0)) * 397 ^ (this.pen != null ? pen.hashCode() : 0)) * 397 ^ (int) this.left) * 397 ^ (int) this.top) * 397 ^ (int) this.right) * 397 ^ (int) this.bottom) * 397 ^ (int) this.stringLength) * 397 ^ this.offString) * 397 ^ this.dxCount) * 397 ^ (this.dx != null ? dx.hashCode() : 0);
    }

    /**
     * Own fields keep their Java defaults, zero or null, until the caller sets them.
     */
    public DeviceTextRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }
}
