/*
 * Brush record holding a point count and an array of point data, with equality and hashing over
 * the brush id, the count and the array. toString passes the array itself to format rather than
 * building its own bracketed list.
 */
package graphics.metafile;

import static app.text.StringUtils.format;
import static app.text.SystemArray.wrap;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.referenceEquals;
import static app.chart2.ArrayUtil.arrayEquals;

import metafile.emfplus.records.AbstractData;

public class PointDataRecord2 extends AbstractBrushRecord {

    public long count;
    public AbstractData[] pointData;

    public PointDataRecord2() {
        type = (short) 0x400C;
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) return false;
        if (referenceEquals(this, obj)) return true;
        if (getObjectType(obj) != getObjectType(this)) return false;
        PointDataRecord2 other = (PointDataRecord2) obj;
        return brushId == other.brushId && count == other.count && arrayEquals(pointData, other.pointData);
    }

    public PointDataRecord2(BaseRecord baseRecord) {
        super(baseRecord);
    }

    @Override
    public int hashCode() {
        int hashCode = brushId;
        // The long count is cut to int, so only its low 32 bits affect the hash; a null array adds
        // 0.
        hashCode = (hashCode*397) ^ (int) count;
        hashCode = (hashCode*397) ^ (pointData != null ? wrap(pointData).hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        return format("{0}, Count: {1}, PointData: {2}", super.toString(), count, pointData);
    }
}
