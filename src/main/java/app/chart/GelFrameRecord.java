package app.chart;

import f.g.a.mc.draw.ByteUtil;

import java.io.ByteArrayOutputStream;

/**
 * The chart GELFRAME record (4198): the fill of an area that the plain area format record cannot
 * hold (gradients, pictures, patterns, transparency), as a drawing property table (fill type,
 * colours and opacities, gradient angle, filled flag) followed by an empty tertiary property
 * table.
 */
public class GelFrameRecord extends RecordHeader4 {
    public GelFrameRecord() {
        this.recordType = (short) 4198;
        this.dataLength = (short) 16;
        this.data = new byte[16];
    }

    /**
     * Fills the property tables from fill. Fill types 3 (gradient), 4 (picture) and 5 (pattern)
     * map to the drawing fill types 7, 3 and 1; all others to solid (0).
     */
    public void setFill(FillFormat fill) {
        ByteArrayOutputStream props = new ByteArrayOutputStream();
        int count = 0;
        int type;
        switch (fill.getFillType()) {
            case 3:
                type = 7;
                break;
            case 4:
                type = 3;
                break;
            case 5:
                type = 1;
                break;
            default:
                type = 0;
                break;
        }
        count += putProperty(props, 0x0180, type);
        Color2 begin = fill.getBeginPoint();
        Color2 end = fill.getEndPoint();
        int opacity = (int) (fill.getAlphaPercent() * 65536L / 100);
        if (begin != null && !CellsUtils.isEmptyColor(begin)) {
            count += putProperty(props, 0x0181, colorRef(begin));
        }
        count += putProperty(props, 0x0182, opacity);
        if (end != null && !CellsUtils.isEmptyColor(end)) {
            count += putProperty(props, 0x0183, colorRef(end));
        }
        count += putProperty(props, 0x0184, opacity);
        // Filled, with its use bit.
        count += putProperty(props, 0x01BF, 0x00100010);

        byte[] body = props.toByteArray();
        this.data = new byte[8 + body.length + 8];
        this.dataLength = (short) this.data.length;
        // Primary table: version 3, instance = property count, type 0xF00B.
        System.arraycopy(ByteUtil.intToBytes((count << 4) | 3), 0, this.data, 0, 2);
        System.arraycopy(ByteUtil.intToBytes(0xF00B), 0, this.data, 2, 2);
        System.arraycopy(ByteUtil.intToBytes(body.length), 0, this.data, 4, 4);
        System.arraycopy(body, 0, this.data, 8, body.length);
        // Tertiary table with no properties: version 3, type 0xF122.
        int at = 8 + body.length;
        this.data[at] = 3;
        System.arraycopy(ByteUtil.intToBytes(0xF122), 0, this.data, at + 2, 2);
    }

    private static int putProperty(ByteArrayOutputStream out, int id, int value) {
        byte[] entry = new byte[6];
        System.arraycopy(ByteUtil.intToBytes(id), 0, entry, 0, 2);
        System.arraycopy(ByteUtil.intToBytes(value), 0, entry, 2, 4);
        out.write(entry, 0, 6);
        return 1;
    }

    // A colour reference holds red in the low byte, then green and blue.
    private static int colorRef(Color2 color) {
        return (color.redComponent() & 0xFF) | ((color.greenComponent() & 0xFF) << 8) | ((color.blueComponent() & 0xFF) << 16);
    }
}
