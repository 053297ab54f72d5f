/*
 * Record holding a long count and an array of point data, with equality and hashing over both and
 * a dump that lists every point.
 */
package graphics.metafile;

import app.encoding.TextBuilder;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import metafile.emfplus.records.AbstractData;

public class PointsRecord extends AbstractStateRecord {
    public long count;
    public AbstractData[] pointData;

    public PointsRecord(BaseRecord pRecord) {
        super(pRecord);
    }

    public PointsRecord() {
        // Stamps this record's fixed type code; the copy constructor leaves type to the base.
        type = 16397;
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this))
            return false;

        PointsRecord r = (PointsRecord) o;

        // The long count must match exactly, and the arrays compare element by element through the
        // chart2 ArrayUtil helper.
        return count == r.count &&
                app.chart2.ArrayUtil.arraysEqual(pointData, r.pointData);
    }

    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder(null);
        builder.appendString("[");
        // Each point is followed by ", ", so two points give "[a, b, ]".
        for (AbstractData p : pointData) {
            builder.appendObject(p);
            builder.appendString(", ");
        }
        builder.appendString("]");

        return StringUtils.format("{0}, Count: {1}, PointData: {2}",
                super.toString(), count, builder);
    }

    @Override
    public int hashCode() {
        // Casting the long count keeps only its low 32 bits, so counts that differ only above bit
        // 31 hash alike; equals still separates them.
        int result = (int) count;
        result = 397 * result ^ (pointData != null ? SystemArray.wrap(pointData).hashCode() : 0);
        return result;
    }
}
