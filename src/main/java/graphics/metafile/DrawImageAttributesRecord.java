/*
 * Describes an image draw that refers to an image-attributes id, a source unit and rectangle, a
 * count and an array of point data, plus accessors for flag bits. equals and hashCode cover the
 * same five fields, while the flag bits read through hasFlag take no part in either. toString
 * renders the points as a bracketed list and shows srcUnit as a GraphicsUnit name.
 */
package graphics.metafile;

import static app.text.EnumFormatter.formatEnum;
import static app.text.StringUtils.format;
import static app.text.SystemArray.wrap;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;
import static app.chart2.ArrayUtil.arrayEquals;

import app.encoding.TextBuilder;
import app.graphics.enums.GraphicsUnit;
import metafile.emfplus.records.AbstractData;
import metafile.emfplus.records.FloatRectangle;

public class DrawImageAttributesRecord extends AbstractStateRecord {

    public DrawImageAttributesRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }

    public long imageAttributesId;

    public int srcUnit;
    public FloatRectangle srcRect;
    public long count;
    public AbstractData[] pointData;

    public DrawImageAttributesRecord() {
        type = (short) 0x401B;
    }

    /**
     * isRelative and isCompressed only read flag bits (11 and 14 as passed to hasFlag) and store
     * nothing.
     */
    public final boolean isRelative() {
        return hasFlag(11);
    }

    public final boolean isCompressed() {
        return hasFlag(14);
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) return false;
        if (referenceEquals(this, obj)) return true;
        if (getObjectType(obj) != getObjectType(this)) return false;
        DrawImageAttributesRecord other = (DrawImageAttributesRecord) obj;
        return imageAttributesId == other.imageAttributesId && srcUnit == other.srcUnit && objectsEqual(srcRect, other.srcRect) && count == other.count && arrayEquals(pointData, other.pointData);
    }

    @Override
    public int hashCode() {
        // The long id and count are cut to their low 32 bits, so ids 5 and 0x100000005 hash alike
        // while equals still tells them apart.
        int hash = (int) imageAttributesId;
        hash = (hash*397) ^ srcUnit;
        hash = (hash*397) ^ (srcRect != null ? srcRect.hashCode() : 0);
        hash = (hash*397) ^ (int) count;
        hash = (hash*397) ^ (pointData != null ? wrap(pointData).hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        TextBuilder pointData_sb = new TextBuilder(null);
        pointData_sb.appendString("[");
        // Every element, the last one included, is followed by ", ", so two points print as [a, b,
        // ].
        for (AbstractData item : pointData) {
            pointData_sb.appendObject(item);
            pointData_sb.appendString(", ");
        }
        pointData_sb.appendString("]");
        return format("{0}, Compressed: {1}, ObjectId: {2}, ApplyingAnEffect: {3}, Relative: {4}, ImageAttributesId: {5}, SrcUnit: {6}, SrcRect: {7}, Count: {8}, PointData: {9}", super.toString(), isCompressed(), getFlagsByte(), hasFlag(13), isRelative(), imageAttributesId, formatEnum(GraphicsUnit.class, srcUnit), srcRect, count, pointData_sb);
    }
}
