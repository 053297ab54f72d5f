/*
 * Record for a curve through a list of points with a tension value and a brush, giving value
 * equality, a hash over the same fields, and a dump that lists every point.
 */
package graphics.metafile;

import app.encoding.TextBuilder;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import metafile.emfplus.records.AbstractData;

public class DrawCurveRecord extends AbstractBrushRecord {
    public float tension;
    public int count;
    public AbstractData[] pointData;

    public DrawCurveRecord(BaseRecord pRecord) {
        super(pRecord);
    }

    public DrawCurveRecord() {
        this.type = 16406;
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

        DrawCurveRecord r = (DrawCurveRecord) o;

        // Brush comparison goes through isSameBrush, but hashCode mixes brushId directly, so the
        // two stay consistent only while isSameBrush is based on that id.
        return super.isSameBrush(r) &&
                ValueConverter.floatEquals(tension, r.tension) &&
                count == r.count &&
                app.chart2.ArrayUtil.arraysEqual(pointData, r.pointData);
    }

    @Override
    public int hashCode() {
        int hashCode = brushId;
        hashCode = hashCode * 397 ^ ValueConverter.hashFloat(tension);
        hashCode = hashCode * 397 ^ count;
        // The array is wrapped so its hash comes from the wrapper and not from the array's
        // identity; a null array counts as 0.
        hashCode = hashCode * 397 ^ (pointData != null ? SystemArray.wrap(pointData).hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder(null);
        builder.appendString("[");
        // Every point is followed by ", ", so two points print as "[p1, p2, ]" and an empty array
        // prints as "[]".
        for (AbstractData p : pointData) {
            builder.appendObject(p);
            builder.appendString(", ");
        }
        builder.appendString("]");
        return StringUtils.format("{0}, Tension: {1}, Count: {2}, PointData: {3}",
                super.toString(), tension, this.count, builder);
    }
}
