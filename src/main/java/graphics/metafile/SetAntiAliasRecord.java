/*
 * Record with no payload that carries its smoothing mode and anti-alias switch in its flags.
 */
package graphics.metafile;

import app.graphics.enums.SmoothingMode;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class SetAntiAliasRecord extends AbstractCoordinateRecord {
    public SetAntiAliasRecord() {
        this.type = 16414;
    }

    public SetAntiAliasRecord(BaseRecord pRecord) {
        super(pRecord);
    }

    @Override
    public String toString() {
        // Bits 1 to 7 of flags give the smoothing mode and flag 0 gives anti-aliasing; e.g. flags
        // 0x07 give mode 3.
        return StringUtils.format("{0}, SmoothingMode: {1}, AntiAliasing: {2}",
                super.toString(), EnumFormatter.formatEnum(SmoothingMode.class, (byte) ((this.flags & 0xFE) >> 1)),
                this.hasFlag(0));
    }
}
