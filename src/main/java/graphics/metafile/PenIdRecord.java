/*
 * State record carrying a single pen id. Equality and hashing use only that id, and toString adds
 * it to the superclass text.
 */
package graphics.metafile;

import static app.text.StringUtils.format;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.referenceEquals;

public class PenIdRecord extends AbstractStateRecord {

    public long penId;

    public PenIdRecord() {
        type = (short) 0x4015;
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) return false;
        if (referenceEquals(this, obj)) return true;
        if (getObjectType(obj) != getObjectType(this)) return false;
        PenIdRecord other = (PenIdRecord) obj;
        return penId == other.penId;
    }

    public PenIdRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits, so pen ids that differ only above bit 31 share a
        // hash while equals still tells them apart.
        return (int) penId;
    }

    @Override
    public String toString() {
        return format("{0}, PenId: {1}", super.toString(), penId);
    }
}
