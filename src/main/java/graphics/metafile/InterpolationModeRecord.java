package graphics.metafile;

import static app.text.EnumFormatter.formatEnum;
import static app.text.StringUtils.format;

import app.graphics.enums.InterpolationMode;

/**
 * Coordinate record whose text shows getFlagsLowByte() formatted as InterpolationMode. It has
 * no equals or hashCode of its own.
 */
public class InterpolationModeRecord extends AbstractCoordinateRecord {


    public InterpolationModeRecord() {
        type = (short) 0x4021;
    }

    @Override
    public String toString() {
        return format("{0}, InterpolationMode: {1}", super.toString(), formatEnum(InterpolationMode.class, getFlagsLowByte()));
    }

    public InterpolationModeRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }
}
