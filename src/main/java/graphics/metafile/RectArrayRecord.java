/*
 * State record holding a rectangle count and an array of RectangleBase values, compared and hashed
 * by both. toString joins the text of each rectangle with a trailing separator and adds it to the
 * superclass text.
 */
package graphics.metafile;

import static app.text.StringUtils.concat;
import static app.text.StringUtils.format;
import static app.text.SystemArray.wrap;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.referenceEquals;
import static app.chart2.ArrayUtil.arrayEquals;

import app.encoding.TextBuilder;
import metafile.emfplus.records.RectangleBase;

public class RectArrayRecord extends AbstractStateRecord {

    public long count;
    public RectangleBase[] rects;

    public RectArrayRecord() {
        type = (short) 0x400B;
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) return false;
        if (referenceEquals(this, obj)) return true;
        if (getObjectType(obj) != getObjectType(this)) return false;
        RectArrayRecord other = (RectArrayRecord) obj;
        return count == other.count && arrayEquals(rects, other.rects);
    }

    @Override
    public String toString() {
        TextBuilder rect_sb = new TextBuilder(null);
        // Each rectangle is followed by ", " and no brackets are added, so two rectangles render
        // as a, b, with the trailing separator kept.
        for (RectangleBase item : rects) {
            rect_sb.appendString(concat(item.toString(), ", "));
        }
        return format("{0}, Count: {1}, RectData: {2}", super.toString(), count, rect_sb.toString());
    }

    public RectArrayRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }

    @Override
    public int hashCode() {
        // Seeds the hash with the low 32 bits of count, then mixes in the array; a null array adds
        // 0.
        int hashCode = (int) count;
        hashCode = (hashCode*397) ^ (rects != null ? wrap(rects).hashCode() : 0);
        return hashCode;
    }
}
