/*
 * Record with no payload that carries its compositing mode in the low byte of its flags.
 */
package graphics.metafile;

import app.graphics.enums.CompositingMode;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class SetCompositingModeRecord extends AbstractCoordinateRecord {
    public SetCompositingModeRecord() {
        this.type = 16419;
    }

    public SetCompositingModeRecord(BaseRecord pRecord) {
        super(pRecord);
    }

    @Override
    public String toString() {
        // The low byte of flags is rendered as a CompositingMode name; no field of this class is
        // involved.
        return StringUtils.format("{0}, CompositingMode: {1}", super.toString(),
                EnumFormatter.formatEnum(CompositingMode.class, this.getFlagsLowByte()));
    }
}
