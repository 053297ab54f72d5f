/*
 * Record with no payload that carries its text rendering hint in the low byte of its flags.
 */
package graphics.metafile;

import app.graphics.enums.TextRenderingHint;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class SetTextRenderingHintRecord extends AbstractCoordinateRecord {
    public SetTextRenderingHintRecord() {
        this.type = 16415;
    }

    public SetTextRenderingHintRecord(BaseRecord pRecord) {
        super(pRecord);
    }

    @Override
    public String toString() {
        // The low byte of flags is rendered as a TextRenderingHint name; no field of this class is
        // involved.
        return StringUtils.format("{0}, TextRenderingHint: {1}", super.toString(),
                EnumFormatter.formatEnum(TextRenderingHint.class, this.getFlagsLowByte()));
    }
}
