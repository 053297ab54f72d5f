/*
 * Record holding an int count and an array of point data, with equality and hashing over both and
 * a dump that lists every point.
 */
package graphics.metafile;

import app.encoding.TextBuilder;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import metafile.emfplus.records.AbstractData;

public class PointDataRecord extends AbstractStateRecord {
    public int count;
    public AbstractData[] pointData;

    public PointDataRecord(BaseRecord pRecord) {
        super(pRecord);
    }

    public PointDataRecord() {
        // Stamps this record's fixed type code; the copy constructor leaves type to the base.
        this.type = 16409;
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

        PointDataRecord r = (PointDataRecord) o;

        // The count is compared as given and is not checked against the array length, so both
        // values must match on their own.
        return count == r.count &&
                app.chart2.ArrayUtil.arraysEqual(pointData, r.pointData);
    }

    @Override
    public int hashCode() {
        // The count seeds the hash and the wrapped array is mixed in with the multiply-by-397 and
        // XOR step; a null array counts as 0.
        int hashCode = count;
        hashCode = hashCode * 397 ^ (pointData != null ? SystemArray.wrap(pointData).hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder(null);
        builder.appendString("[");
        // Each point is followed by ", ", so one point prints as "[p, ]" and no points print as
        // "[]".
        for (AbstractData p : pointData) {
            builder.appendObject(p);
            builder.appendString(", ");
        }
        builder.appendString("]");

        return StringUtils.format("{0}, Count: {1}, PointData: {2}",
                super.toString(), count, builder);
    }
}
