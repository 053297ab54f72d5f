/*
 * A record pairing a pen index, ihPen, with a LogPen value on top of AbstractRecord2. It has
 * equality over both fields, a matching hash and a text form that lists both.
 */
package app.geometry.model;

import app.imaging.core.metafile.objects.LogPen;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class PenRecord extends AbstractRecord2 {
    public long ihPen;
    public LogPen logPen;

    public PenRecord(RecordHeader header) {
        super(header);
    }

    @Override
    public boolean equals(final Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final PenRecord other = (PenRecord)obj;
        return super.matches(other) && ihPen == other.ihPen && ValueConverter.objectsEqual(logPen, other.logPen);
    }

    @Override
    public int hashCode() {
        // Two chained steps: the header hash times 397 XOR the low 32 bits of ihPen, then that
        // result times 397 XOR the logPen hash, or 0 when logPen is null.
        return (super.hashCode() * 397 ^ (int)ihPen) * 397 ^ ((logPen != null) ? logPen.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, IhPen: {1}, LogPen: {2}", super.toString(), ihPen, logPen);
    }
}
