/*
 * State record holding one RectangleBase. equals and hashCode depend on the rectangle alone, so
 * base record fields never make two of these unequal.
 */
package graphics.metafile;

import static app.text.StringUtils.format;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import metafile.emfplus.records.RectangleBase;

public class RectDataRecord extends AbstractStateRecord {

    public RectangleBase rectData;

    public RectDataRecord() {
        type = (short) 0x400F;
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) return false;
        if (referenceEquals(this, obj)) return true;
        if (getObjectType(obj) != getObjectType(this)) return false;
        RectDataRecord other = (RectDataRecord) obj;
        return objectsEqual(rectData, other.rectData);
    }

    public RectDataRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }

    @Override
    public int hashCode() {
        // A null rectangle hashes to 0.
        return (rectData != null ? rectData.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The rectangle is wrapped in brackets in the text, which ArcRecord2 and ClipRectRecord do
        // not do.
        return format("{0}, RectData: [{1}]", super.toString(), rectData);
    }
}
