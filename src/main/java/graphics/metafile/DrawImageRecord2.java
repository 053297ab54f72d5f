/*
 * Holds destination and source rectangles and a stack index for an image draw, extending
 * ExtendedRecord directly. pageUnit pulls a unit code out of the flags, and toString shows it as a
 * GraphicsUnit name. equals and hashCode use only the two rectangles and the stack index.
 */
package graphics.metafile;

import static app.text.EnumFormatter.formatEnum;
import static app.text.StringUtils.format;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.graphics.enums.GraphicsUnit;
import metafile.emfplus.records.FloatRectangle;

public class DrawImageRecord2 extends ExtendedRecord {

    public FloatRectangle destRect;
    public FloatRectangle srcRect;
    public long stackIndex;

    public DrawImageRecord2() {
        type = (short) 0x4027;
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) return false;
        if (referenceEquals(this, obj)) return true;
        if (getObjectType(obj) != getObjectType(this)) return false;
        DrawImageRecord2 other = (DrawImageRecord2) obj;
        return objectsEqual(destRect, other.destRect) && objectsEqual(srcRect, other.srcRect) && stackIndex == other.stackIndex;
    }

    public DrawImageRecord2(BaseRecord baseRecord) {
        super(baseRecord);
    }

    @Override
    public int hashCode() {
        int hashCode = (destRect != null ? destRect.hashCode() : 0);
        hashCode = (hashCode*397) ^ (srcRect != null ? srcRect.hashCode() : 0);
        hashCode = (hashCode*397) ^ (int) stackIndex;
        return hashCode;
    }

    public final int pageUnit() {
        // Takes bits 8 to 15 of flags; the byte cast can make them negative, and the 0xff mask
        // brings them back into 0 to 255. Example: flags 0xFF02 gives (byte)0xFF = -1, which masks
        // to 255.
        return 0xff & (byte) ((flags & 0x0000ff00) >> 8);
    }

    @Override
    public String toString() {
        return format("{0}, PageUnit: {1}, DestRect: {2}, SrcRect: {3}, StackIndex: {4}", super.toString(), formatEnum(GraphicsUnit.class, pageUnit()), destRect, srcRect, stackIndex);
    }
}
