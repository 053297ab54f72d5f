package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class XfRecord3 extends BiffRecord {

    public void populate(CellFormat2 format, boolean isEncoded) {
        this.recordType = 247;
        // Extended formats take 24 bytes, with one extra byte at each of offsets 8, 12, 16 and 20;
        // all others take 8.
        data = new byte[format.isExtended() ? 24 : 8];
        if (isEncoded) {
            System.arraycopy(ByteUtil.intToBytes(-1), 0, this.data, 0, 4);
        } else {
            int xFormatType = (format.formatType & 255);
            // Types 255 and 254 become -1 and -2 across four bytes; any other type writes only its
            // low byte.
            if (xFormatType == 255) {
                System.arraycopy(ByteUtil.intToBytes(-1), 0, this.data, 0, 4);
            } else if (xFormatType == 254) {
                System.arraycopy(ByteUtil.intToBytes(-2), 0, this.data, 0, 4);
            } else {
                System.arraycopy(ByteUtil.shortToBytes((short) format.formatType), 0, this.data, 0, 1);
            }
        }

        this.data[4] = format.getHeaderByte();
        // Bits 0-5 come from the flag bits, bit 6 marks an extended format, and bit 7 copies bit 1
        // of options.
        byte initialFlags = 0;
        byte flags = format.hasFlagBit0() ? (byte) (initialFlags | 1) : initialFlags;
        flags = format.hasFlagBit1() ? (byte) (flags | 2) : flags;
        flags = format.hasFlagBit2() ? (byte) (flags | 4) : flags;
        flags = format.hasFlagBit3() ? (byte) (flags | 8) : flags;
        flags = format.hasFlagBit4() ? (byte) (flags | 16) : flags;
        flags = format.hasFlagBit5() ? (byte) (flags | 32) : flags;
        flags = format.isExtended() ? (byte) (flags | 64) : flags;
        int optionBit = (format.options & 65535) & 2;
        flags = optionBit != 0 ? (byte) (flags | 128) : flags;
        this.data[5] = flags;
        // The low nibble fills bits 0-3 and highBits sits above it: nibble 3 with highBits 2 gives
        // 0x23. Only two bytes are kept.
        int packedValue = format.getLowNibble() & 255 & 15;
        packedValue |= (format.highBits & 255) << 4;
        System.arraycopy(ByteUtil.intToBytes(packedValue), 0, this.data, 6, 2);
        if (format.isExtended()) {
            this.data[8] = format.firstExtra;
            this.data[12] = format.secondExtra;
            this.data[16] = format.thirdExtra;
            this.data[20] = format.fourthExtra;
        }
    }

    public XfRecord3(CellFormat2 format) {
        this.populate(format, false);
    }

    public XfRecord3(CellFormat2 format, boolean isEncoded) {
        this.populate(format, isEncoded);
    }
}
