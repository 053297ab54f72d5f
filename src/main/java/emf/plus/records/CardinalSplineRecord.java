/*
 * Spline record holding an offset, a segment count, a tension value, a point count and a point
 * array. Its payload size is a fixed 16 bytes plus the sizes the points report. Equality and
 * hashing cover these five fields but not the header.
 */
package emf.plus.records;

import app.chart2.ArrayUtil;
import app.encoding.TextBuilder;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.text.SystemArray;

public class CardinalSplineRecord extends ExtendedRecordBase {
    public CardinalSplineRecord() {
        this.type = 16408;
    }
    public int offset4;
    public int numSegments;
    public float tension;
    public int count;
    /**
     * The array's length is not tied to count; the two are stored and compared separately.
     */
    public drawing.brush2.AbstractRecord[] pointData;

    @Override
    public int getPayloadSize() {
        // The 16 fixed bytes are added to each point's size: three points reporting 8 bytes each
        // give 40, which updateSize leaves unpadded and turns into a 52-byte record. A null array
        // counts as no points.
        int size = 16;
        if (this.pointData != null)
            for (drawing.brush2.AbstractRecord point : this.pointData)
                size += point.size();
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
        CardinalSplineRecord other = (CardinalSplineRecord)obj;
        return (this.offset4 == other.offset4 && this.numSegments == other.numSegments && ValueConverter.floatEquals(this.tension, other.tension) && this.count == other.count && ArrayUtil.equalsArray(this.pointData, other.pointData));
    }
    @Override
    public int hashCode() {
        // Each field is folded in by multiplying by 397 and then xoring, so the order of the
        // fields changes the result.
        int hash = this.offset4;
        hash *= 397;
        hash ^= this.numSegments;
        hash *= 397;
        hash ^= ValueConverter.hashFloat(this.tension);
        hash *= 397;
        hash ^= this.count;
        hash *= 397;
        return hash ^ ((this.pointData != null) ? SystemArray.wrap(this.pointData).hashCode() : 0);
    }
    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder(null);
        // Builds a bracketed list in which every point, the last one included, is followed by a
        // comma and a space.
        builder.appendString("[");
        for (drawing.brush2.AbstractRecord pp : this.pointData) {
            builder.appendObject(pp);
            builder.appendString(", ");
        }
        builder.appendString("]");
        return StringUtils.format("{0}, Offset: {1}, NumSegments: {2}, Tension: {3}, Count: {4}, PointData: {5}", super.toString(), Integer.valueOf(this.offset4), Integer.valueOf(this.numSegments), Float.valueOf(this.tension), Integer.valueOf(this.count), builder);
    }
    public CardinalSplineRecord(MetafileRecord origin) { super(origin); }
}
