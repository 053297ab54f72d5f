/*
 * Record with no payload that carries its compositing quality in the low byte of its flags.
 */
package graphics.metafile;

import app.graphics.enums.CompositingQuality;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class SetCompositingQualityRecord extends AbstractCoordinateRecord {
    public SetCompositingQualityRecord() {
        this.type = 16420;
    }

    public SetCompositingQualityRecord(BaseRecord pRecord) {
        super(pRecord);
    }

    @Override
    public String toString() {
        // The low byte of flags is rendered as a CompositingQuality name; no field of this class
        // is involved.
        return StringUtils.format("{0}, CompositingQuality: {1}",
                super.toString(), EnumFormatter.formatEnum(CompositingQuality.class, this.getFlagsLowByte()));
    }
}
