/*
 * Record carrying nothing beyond the brush id from AbstractBrushRecord. Equality and hash both
 * come down to that id, and toString returns the superclass text unchanged.
 */
package graphics.metafile;

import static app.text.StringUtils.format;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.referenceEquals;

public class IntRecord extends AbstractBrushRecord {


    public IntRecord() {
        type = (short) 0x4014;
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) return false;
        if (referenceEquals(this, obj)) return true;
        if (getObjectType(obj) != getObjectType(this)) return false;
        IntRecord other = (IntRecord) obj;
        return brushId == other.brushId;
    }

    public IntRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }

    @Override
    public int hashCode() {
        // Using brushId itself as the hash keeps it consistent with equals, which compares only
        // brushId.
        return brushId;
    }

    @Override
    public String toString() {
        return format("{0}", super.toString());
    }
}
