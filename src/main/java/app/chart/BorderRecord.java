/*
 * Builds a 30-byte record of type 4126 with preset bytes, then updateFlags rewrites parts of it
 * from a chart. Its three border codes go to bytes 0–2. If axis options are present, it also
 * writes a color index at 26–27, RGB at 4–6, rotation at byte 28, bit flags in bytes 24 and 25,
 * and a mode in byte 3. Any value not matched by a case leaves its byte as it was.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class BorderRecord extends RecordHeader4 {
    public BorderRecord() {
        this.recordType = 4126;
        this.dataLength = 30;
        this.data = new byte[30];

        this.data[26] = 77;
        this.data[24] = 0x23;
        this.data[0] = 1;
        this.data[2] = 1;
        this.data[3] = 1;

    }

    public void updateFlags(Chart2 chart) {
        // Border codes are remapped, not copied: left and right share one mapping (0→3, 1→1, 2→0,
        // 3→2) and top uses another (0→2, 1→1, 2→3, 3→0).
        switch (chart.borderLeft) {
            case 0:
                this.data[0] = 3;
                break;
            case 1:
                this.data[0] = 1;
                break;
            case 2:
                this.data[0] = 0;
                break;
            case 3:
                this.data[0] = 2;
                break;
        }
        switch (chart.borderRight) {
            case 0:
                this.data[1] = 3;
                break;
            case 1:
                this.data[1] = 1;
                break;
            case 2:
                this.data[1] = 0;
                break;
            case 3:
                this.data[1] = 2;
                break;
        }
        switch (chart.borderTop) {
            case 0:
                this.data[2] = 2;
                break;
            case 1:
                this.data[2] = 1;
                break;
            case 2:
                this.data[2] = 3;
                break;
            case 3:
                this.data[2] = 0;
                break;
        }
        AxisOptions opt = chart.axisOptions;
        if (opt != null) {
            Style st = opt.getObject();
            if (st != null) {
                boolean[] bl = new boolean[1];
                bl[0] = false;
                // A null color gives index -1, which fails the check below.
                int index = st.getColor() == null ? -1 : chart.chart.workbook.getWorkbookConfig().indexOfColor(st.getColor());
                boolean found = bl[0];
                // The color is written only for a non-negative index other than 32767 or 32759 and
                // a non-empty color. It replaces the default at bytes 26–27, sets byte 3 to 1 and
                // clears bit 0x01 of byte 24.
                if (index >= 0 && index != 32767 && index != 32759 && !CellsUtils.isEmptyColor(st.getColor())) {
                    System.arraycopy(ByteUtil.toShortBytes(index), 0, this.data, 26, 2);
                    this.data[3] = 1;
                    this.data[4] = st.getColor().redComponent();
                    this.data[5] = st.getColor().greenComponent();
                    this.data[6] = st.getColor().blueComponent();
                    this.data[24] = (byte) (this.data[24] & 0xFE);
                }
            }
            // Only angles from -90 to 90, or exactly 255, are stored. A negative angle becomes 90
            // minus it, so -45 is stored as 135. A deleted axis stores -1 whatever its angle.
            if ((opt.tickLabelRotation >= -90 && opt.tickLabelRotation <= 90) || opt.tickLabelRotation == 255) {
                if (opt.deleted) {
                    this.data[28] = -1;
                } else if (opt.tickLabelRotation < 0) {
                    this.data[28] = (byte) (90 - opt.tickLabelRotation);
                } else {
                    this.data[28] = (byte) opt.tickLabelRotation;
                }
            }
            // Bit 0x20 is cleared in every branch except angle 0 with autoRotation set. Deleted or
            // 255 sets 0x04, 90 sets 0x08 and -90 sets both; 0 and any other angle clear both.
            if (opt.deleted) {
                this.data[24] = (byte) (this.data[24] | 4);
                this.data[24] = (byte) (this.data[24] & 223);
            } else {
                switch (opt.tickLabelRotation) {
                    case -90:
                        this.data[24] = (byte) (this.data[24] | 12);
                        this.data[24] = (byte) (this.data[24] & 223);
                        break;
                    case 0:
                        this.data[24] = (byte) (this.data[24] & 243);
                        if (!opt.autoRotation) {
                            this.data[24] = (byte) (this.data[24] & 223);
                            break;
                        } else {
                            break;
                        }
                    case 90:
                        this.data[24] = (byte) (this.data[24] | 8);
                        this.data[24] = (byte) (this.data[24] & 223);
                        break;
                    case 255:
                        this.data[24] = (byte) (this.data[24] | 4);
                        this.data[24] = (byte) (this.data[24] & 223);
                        break;
                    default:
                        this.data[24] = (byte) (this.data[24] & 243);
                        this.data[24] = (byte) (this.data[24] & 223);
                        break;
                }
            }
            // Position 1 sets bit 0x40 of byte 25 and 2 sets 0x80.
            int i = opt.tickLabelPosition;
            if (i != 1) {
                if (i == 2) {
                    this.data[25] = (byte) (this.data[25] | 128);
                }
            } else {
                this.data[25] = (byte) (this.data[25] | 64);
            }
            // Offsets 1 and 2 both clear bit 0x02 of byte 24, and set byte 3 to 2 and 1
            // respectively. Other values return with both bytes unchanged.
            int offset = opt.offset;
            if (offset != 1) {
                if (offset == 2) {
                    this.data[24] = (byte) (this.data[24] & 253);
                    this.data[3] = 1;
                    return;
                }
                return;
            }
            this.data[24] = (byte) (this.data[24] & 253);
            this.data[3] = 2;
        }
    }
}
