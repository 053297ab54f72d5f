package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class XfRecord3 extends BiffRecord {

    public void populate(CellFormat2 format, boolean isEncoded) {
        this.recordType = 247;
        // Formats with a range take 24 bytes, with one range byte at each of offsets 8, 12, 16 and
        // 20; all others take 8.
        data = new byte[format.hasRange() ? 24 : 8];
        if (isEncoded) {
            System.arraycopy(ByteUtil.intToBytes(-1), 0, this.data, 0, 4);
        } else {
            int xFormatType = (format.typeCode & 255);
            // Types 255 and 254 become -1 and -2 across four bytes; any other type writes only its
            // low byte.
            if (xFormatType == 255) {
                System.arraycopy(ByteUtil.intToBytes(-1), 0, this.data, 0, 4);
            } else if (xFormatType == 254) {
                System.arraycopy(ByteUtil.intToBytes(-2), 0, this.data, 0, 4);
            } else {
                System.arraycopy(ByteUtil.shortToBytes((short) format.typeCode), 0, this.data, 0, 1);
            }
        }

        this.data[4] = format.getLowFlags();
        // Bits 0-7 are option bits 8-15; bit 6 marks a format with a range.
        byte initialFlags = 0;
        byte flags = format.isBit8() ? (byte) (initialFlags | 1) : initialFlags;
        flags = format.isBit9() ? (byte) (flags | 2) : flags;
        flags = format.isBit10() ? (byte) (flags | 4) : flags;
        flags = format.isBit11() ? (byte) (flags | 8) : flags;
        flags = format.isBit12() ? (byte) (flags | 16) : flags;
        flags = format.isBit13() ? (byte) (flags | 32) : flags;
        flags = format.isBit14() ? (byte) (flags | 64) : flags;
        flags = format.isBit15() ? (byte) (flags | 128) : flags;
        this.data[5] = flags;
        // The low nibble fills bits 0-3 and nibbleValue sits above it: nibble 3 with nibbleValue 2 gives
        // 0x23. Only two bytes are kept.
        int packedValue = format.getLowNibble() & 255 & 15;
        packedValue |= (format.nibbleValue & 255) << 4;
        System.arraycopy(ByteUtil.intToBytes(packedValue), 0, this.data, 6, 2);
        if (format.hasRange()) {
            this.data[8] = format.firstRow;
            this.data[12] = format.lastRow;
            this.data[16] = format.firstColumn;
            this.data[20] = format.lastColumn;
        }
    }

    public XfRecord3(CellFormat2 format) {
        this.populate(format, false);
    }

    public XfRecord3(CellFormat2 format, boolean isEncoded) {
        this.populate(format, isEncoded);
    }
}
