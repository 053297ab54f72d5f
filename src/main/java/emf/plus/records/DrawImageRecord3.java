/*
 * Draw-image record carrying a destination rectangle, a source rectangle and a stack index, with a
 * page unit packed into the flags. The payload is fixed at 36 bytes but needs both rectangles set.
 * Equality and hashing cover the rectangles and the index, not the header.
 */
package emf.plus.records;

import f.g.b.yf0.enums.GraphicsUnit;
import drawing.brush2.RectangleRecord;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class DrawImageRecord3 extends IndexedRecord {
    public DrawImageRecord3() {
        this.type = 16423;
    }
    public final int getPageUnit() {
        // The shift brings bits 8 to 15 down and the mask drops sign extension: flags 0x0203 give
        // 2, and a negative flags value such as 0x8100 gives 129.
        return this.flags >> 8 & 255;
    }
    public long stackIndex;
    public RectangleRecord destRect;
    public RectangleRecord srcRect;
    @Override
    public int getPayloadSize() {
        // Both null checks run before the constant is returned, so updateSize throws until
        // destRect and srcRect are assigned.
        if (this.destRect == null)
            throw new NullPointerException();
        if (this.srcRect == null)
            throw new NullPointerException();
        return 36;
    }
    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
            return false;
        DrawImageRecord3 other = (DrawImageRecord3)obj;
        return (ValueConverter.objectsEqual(this.destRect, other.destRect) && ValueConverter.objectsEqual(this.srcRect, other.srcRect) && this.stackIndex == other.stackIndex);
    }
    @Override
    public int hashCode() {
        int hash = 0;
        if (this.destRect != null)
            hash = this.destRect.hashCode();
        hash *= 397;
        if (this.srcRect != null)
            hash ^= this.srcRect.hashCode();
        hash *= 397;
        // The cast keeps only the low 32 bits of stackIndex, so indexes differing only above bit
        // 31 hash alike while still comparing unequal.
        return hash ^ (int)this.stackIndex;
    }
    @Override
    public String toString() {
        return StringUtils.format("{0}, PageUnit: {1}, DestRect: {2}, SrcRect: {3}, StackIndex: {4}", super.toString(), EnumFormatter.formatEnum(GraphicsUnit.class, getPageUnit()), this.destRect, this.srcRect, Long.valueOf(this.stackIndex));
    }
    public DrawImageRecord3(MetafileRecord origin) { super(origin); }
}
