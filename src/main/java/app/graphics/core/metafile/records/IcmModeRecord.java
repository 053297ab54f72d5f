/*
 * ICM-mode record holding one icmMode value. It has value equality, a hash over the header and the
 * mode, and a toString that names the mode through the IcmMode constants.
 */
package app.graphics.core.metafile.records;

import gdi.constants2.IcmMode;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class IcmModeRecord extends BaseRecord {
    public long icmMode;

    @Override
    public boolean equals(Object other) {
        if (ValueConverter.referenceEquals(null, other)) return false;
        if (ValueConverter.referenceEquals(this, other)) return true;
        if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
            return false;
        IcmModeRecord icmModeRecord = (IcmModeRecord) other;
        return super.equalsFields(icmModeRecord) && icmMode == icmModeRecord.icmMode;
    }

    @Override
    public int hashCode() {
        // Example: a super hash of 1 and an icmMode of 2 give 1*397 ^ 2 = 399.
        return super.hashCode() * 397 ^ (int) icmMode;
    }

    public IcmModeRecord() {
        // A record built without a header gets type code 98 set directly.
        this.type = 98L;
    }

    public IcmModeRecord(RecordHeader header) {
        super(header);
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, IcmMode: {1}", super.toString(), EnumFormatter.formatEnum(IcmMode.class, icmMode));
    }
}
