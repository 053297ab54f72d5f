/*
 * Mode record with no payload: its pixel offset mode is the low byte of the flags, and updateSize
 * gives it a bare 12-byte record.
 */
package emf.plus.records;

import f.g.b.yf0.enums.PixelOffsetMode;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class PixelOffsetModeRecord extends RenderModeRecord {
    public PixelOffsetModeRecord() {
        this.type = 16418;
    }
    @Override
    public int getPayloadSize() {
        return 0;
    }
    @Override
    public String toString() {
        // The signed low byte is passed straight to the enum formatter.
        return StringUtils.format("{0}, PixelOffsetMode: {1}", super.toString(), EnumFormatter.formatEnum(PixelOffsetMode.class, getFlagByte()));
    }
    public PixelOffsetModeRecord(MetafileRecord origin) { super(origin); }
}
