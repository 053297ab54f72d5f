/*
 * State record holding a tension value, a point count and an array of point data, compared and
 * hashed by all three. toString builds a bracketed list of the points with a TextBuilder and adds
 * tension and count to the superclass text.
 */
package graphics.metafile;

import static app.text.StringUtils.format;
import static app.text.SystemArray.wrap;
import static app.wmf.math.ValueConverter.floatEquals;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.hashFloat;
import static app.wmf.math.ValueConverter.referenceEquals;
import static app.chart2.ArrayUtil.arrayEquals;

import app.encoding.TextBuilder;
import metafile.emfplus.records.AbstractData;

public class TensionPointsRecord extends AbstractStateRecord {

    public float tension;
    public int count;
    public AbstractData[] pointData;

    public TensionPointsRecord() {
        type = (short) 0x4017;
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) return false;
        if (referenceEquals(this, obj)) return true;
        if (getObjectType(obj) != getObjectType(this)) return false;
        TensionPointsRecord other = (TensionPointsRecord) obj;
        // Tension is compared with floatEquals rather than ==, and hashCode uses hashFloat for the
        // same field; count is compared as a plain int.
        return floatEquals(tension, other.tension) && count == other.count && arrayEquals(pointData, other.pointData);
    }

    @Override
    public String toString() {
        TextBuilder pointData_sb = new TextBuilder(null);
        pointData_sb.appendString("[");
        // pointData may be null here, as equals and hashCode also tolerate; it then prints as empty.
        for (AbstractData item : pointData != null ? pointData : new AbstractData[0]) {
            pointData_sb.appendObject(item);
            // The separator follows every point, so the list ends with ", " before the closing
            // bracket, as in [p1, p2, ]; with no points it prints [].
            pointData_sb.appendString(", ");
        }
        pointData_sb.appendString("]");
        return format("{0}, Tension: {1}, Count: {2}, PointData: {3}", super.toString(), tension, count, pointData_sb);
    }

    public TensionPointsRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }

    @Override
    public int hashCode() {
        int hash = hashFloat(tension);
        // count is already an int, so unlike the long counts in the other records it needs no
        // cutting down.
        hash = (hash*397) ^ count;
        hash = (hash*397) ^ (pointData != null ? wrap(pointData).hashCode() : 0);
        return hash;
    }
}
