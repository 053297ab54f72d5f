/*
 * Builds a 20-byte record body describing a chart element's fill colour, line colour, marker style
 * and marker size. The constructor writes defaults. fillRecord then overwrites them from an
 * ElementState and a series index idx, mapping explicit colours onto the ColorPalette2, either
 * exactly or by the nearest RGB. fillRecord edits the same array in place, and bits ORed into byte
 * 10 persist across calls.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class SheetObjectRecord extends RecordHeader4 {

    public ColorPalette2 cellSource;

    /**
     * Defaults: byte 10 is 1, bytes 12 and 14 are 77, and byte 16 is 60.
     */
    public SheetObjectRecord(ColorPalette2 source) {
        recordType = (short) 0x1009;
        cellSource = source;
        dataLength = (short) 20;
        data = new byte[20];
        data[10] = (byte) 1;
        data[12] = (byte) 77;
        data[14] = (byte) 77;
        data[16] = (byte) 60;
    }

    public void fillRecord(ElementState element, int idx) {
        int fillMode;
        byte[] temp;

        // Bit 0x01 of byte 10 is cleared whatever element.state is.
        if (element.state == 0) {
            data[10] = (byte) (data[10] & 0xfe);
        } else {
            data[10] = (byte) (data[10] & 0xfe);
        }

        // 0: palette index derived from idx, 1: flag only, 2: explicit color
        if ((element.fillHelper != null)) {
            // Fill type 2 gives mode 1. Fill type 1 gives mode 2 only with non-empty transparency.
            // Every other case falls back to mode 0.
            int fillType = element.fillHelper.getFillType();
            if (fillType != 1) {
                if (fillType == 2) {
                    fillMode = 1;
                } else {
                    fillMode = 0;
                }
            } else if (!element.fillHelper.transparency.isEmpty()) {
                fillMode = 2;
            } else {
                fillMode = 0;
            }
        } else {
            fillMode = 0;
        }

        int paletteIdx;
        Color2 color;
        int red;
        int green;
        int blue;

        switch (fillMode) {
            case 1:
                data[10] = (byte) (data[10] | 32);
                break;
            case 2:
                // An empty colour leaves the RGB bytes and byte 12 as they were.
                if (!CellsUtils.isEmptyColor(element.getFillColor())) {
                    paletteIdx = cellSource.indexOfColor(element.getFillColor());
                    color = element.getFillColor();
                    // The components are byte values, so masking with 255 makes them unsigned
                    // before the nearest-colour search; for example, -1 becomes 255.
                    if (paletteIdx == -1) {
                        red = (color.redComponent() & 255);
                        green = (color.greenComponent() & 255);
                        blue = (color.blueComponent() & 255);
                        paletteIdx = cellSource.findNearestIndex(red, green, blue);
                    }
                    data[0] = color.redComponent();
                    data[1] = color.greenComponent();
                    data[2] = color.blueComponent();
                    data[12] = (byte) paletteIdx;
                }
                break;
            default:
                // The automatic fill index cycles through 56 entries: idx 0 gives 32, idx 30 gives
                // 6, and idx -1 gives 31.
                data[12] = (byte) ((idx + 32) % 56);
        }

        // Line type 0 uses the same automatic index in byte 14, type 1 sets flag 0x10 in byte 10,
        // type 2 stores an explicit colour in bytes 4 to 6 and 14, and other types change nothing.
        switch (element.getLineHelper().getLineType()) {
            case 0:
                data[14] = (byte) ((idx + 32) % 56);
                break;
            case 1:
                data[10] = (byte) (data[10] | 0x10);
                break;
            case 2:
                if (!CellsUtils.isEmptyColor(element.getLineColor())) {
                    paletteIdx = cellSource.indexOfColor(element.getLineColor());
                    color = element.getLineColor();
                    if (paletteIdx == -1) {
                        red = (color.redComponent() & 255);
                        green = (color.greenComponent() & 255);
                        blue = (color.blueComponent() & 255);
                        paletteIdx = cellSource.findNearestIndex(red, green, blue);
                    }
                    data[4] = color.redComponent();
                    data[5] = color.greenComponent();
                    data[6] = color.blueComponent();
                    data[14] = (byte) paletteIdx;
                }
                break;
            default:
                break;
        }

        // A non-zero element.state is used directly as the marker style. Otherwise idx -1 gives 7,
        // and other indexes cycle through nine styles; for example, idx 4 reaches case 6 and gives
        // 8, while a negative idx such as -3 reaches the default and gives 5.
        paletteIdx = element.state;
        if (paletteIdx == 0) {
            if (idx == -1) {
                paletteIdx = 7;
            } else {
                switch (idx % 9 + 2) {
                    case 2:
                        paletteIdx = 3;
                        break;
                    case 3:
                        paletteIdx = 7;
                        break;
                    case 4:
                        paletteIdx = 9;
                        break;
                    case 5:
                        paletteIdx = 10;
                        break;
                    case 6:
                        paletteIdx = 8;
                        break;
                    case 7:
                        paletteIdx = 1;
                        break;
                    case 8:
                        paletteIdx = 6;
                        break;
                    case 9:
                        paletteIdx = 4;
                        break;
                    case 10:
                        paletteIdx = 2;
                        break;
                    default:
                        paletteIdx = 5;
                        break;
                }
            }
        }

        // Styles outside 0 to 10 leave byte 8 unchanged.
        switch (paletteIdx) {
            case 0:
            case 3:
                data[8] = (byte) 0x2;
                break;
            case 1:
                data[8] = (byte) 8;
                break;
            case 2:
                data[8] = (byte) 0x7;
                break;
            case 4:
                data[8] = (byte) 6;
                break;
            case 5:
                data[8] = (byte) 0;
                break;
            case 6:
                data[8] = (byte) 9;
                break;
            case 7:
                data[8] = (byte) 1;
                break;
            case 8:
                data[8] = (byte) 5;
                break;
            case 9:
                data[8] = (byte) 3;
                break;
            case 10:
                data[8] = (byte) 4;
                break;
            default:
                break;
        }

        // The size is scaled by 20 and two bytes are written at offset 16; for example, marker
        // size 3 gives 60, the constructor's default.
        temp = ByteUtil.toIntBytes(element.markerSize * 20);
        System.arraycopy(temp, 0, data, 16, 2);
    }
}
