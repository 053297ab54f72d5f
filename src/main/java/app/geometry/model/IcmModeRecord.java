/*
 * A record holding an ICM mode value with the usual equality and hash. Its text form prints the
 * mode through the IcmMode enum formatter.
 */
package app.geometry.model;

import gdi.constants.IcmMode;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class IcmModeRecord extends AbstractRecord {
    public long icmMode;

    public IcmModeRecord() {
        // Presets the inherited type field for a record made from scratch. The header-taking
        // constructor below leaves type to the superclass instead.
        type = 0x62L;
    }

    public IcmModeRecord(RecordHeader recordHeader) {
        super(recordHeader);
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
        final IcmModeRecord other = (IcmModeRecord)obj;
        return super.matches(other) && icmMode == other.icmMode;
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 397 ^ (int)icmMode;
    }

    @Override
    public String toString() {
        // icmMode is shown through EnumFormatter with IcmMode.class rather than as a bare number.
        return StringUtils.format("{0}, IcmMode: {1}", super.toString(), EnumFormatter.formatEnum(IcmMode.class, icmMode));
    }
}
