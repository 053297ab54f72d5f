/*
 * Brush record carrying a rectangle array and a separate count. The payload is eight fixed bytes
 * plus what each rectangle reports. Equality and hashing use the brush id, the count and the
 * rectangles, not the header.
 */
package emf.plus.records;

import app.chart2.ArrayUtil;
import drawing.brush2.RectangleBase;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.text.SystemArray;

public class RectArrayRecord2 extends BrushRecordBase {
    public RectArrayRecord2() {
        this.type = 16394;
    }
    public long count;
    public RectangleBase[] rectData;
    @Override
    public int getPayloadSize() {
        // Two rectangles each reporting 16 bytes give 8 + 32 = 40; a null array adds nothing and
        // leaves 8.
        int size = 8;
        if (this.rectData != null)
            for (RectangleBase rect : this.rectData)
                size += rect.size();
        return size;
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
        RectArrayRecord2 other = (RectArrayRecord2)obj;
        // count is compared separately from rectData's length.
        return (this.brushId == other.brushId && this.count == other.count && ArrayUtil.equalsArray(this.rectData, other.rectData));
    }
    @Override
    public int hashCode() {
        int hash = this.brushId;
        hash *= 397;
        // Only the low 32 bits of count enter the hash.
        hash ^= (int)this.count;
        hash *= 397;
        return hash ^ ((this.rectData != null) ? SystemArray.wrap(this.rectData).hashCode() : 0);
    }
    @Override
    public String toString() {
        return StringUtils.format("{0}, Count: {1}, RectData: {2}", super.toString(), Long.valueOf(this.count), this.rectData);
    }
    public RectArrayRecord2(MetafileRecord origin) { super(origin); }
}
