/*
 * Pairs a brush id from AbstractBrushRecord with a rectangle, and defines equality and hashing
 * over both. toString adds only the rectangle to the superclass text.
 */
package graphics.metafile;

import static app.text.StringUtils.format;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import metafile.emfplus.records.RectangleBase;

public class ClipRectRecord extends AbstractBrushRecord {

    public RectangleBase rectData;

    public ClipRectRecord() {
        type = (short) 0x400E;
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) return false;
        if (referenceEquals(this, obj)) return true;
        if (getObjectType(obj) != getObjectType(this)) return false;
        ClipRectRecord other = (ClipRectRecord) obj;
        return brushId == other.brushId && objectsEqual(rectData, other.rectData);
    }

    @Override
    public int hashCode() {
        // Seeds the hash with brushId, then mixes in the rectangle by multiplying by 397 and
        // XORing, with int overflow simply wrapping. Example: brushId 2 with a null rectangle
        // gives 2*397 ^ 0 = 794.
        int hashCode = brushId;
        hashCode = (hashCode*397) ^ (rectData != null ? rectData.hashCode() : 0);
        return hashCode;
    }

    public ClipRectRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }

    @Override
    public String toString() {
        return format("{0}, RectData: {1}", super.toString(), rectData);
    }
}
