/*
 * Encodes a TableStyleElement as a variable-length record in two passes over its properties. The
 * first pass adds up the payload size and sets a presence bit in flagBits for each block. The
 * second allocates data and writes the present blocks in a fixed order (name or rotation, 118-byte
 * font, 8-byte alignment, 8-byte border, 4-byte pattern, then protection), moving dataOffset past
 * each one. Absent sub-properties set more flagBits bits while writing, so both header fields are
 * stored only at the end. A null element skips both passes.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class PropertyRecord2 extends RecordHeader4 {
    public TableStyleElement settings = null;
    /**
     * Holds block presence bits 25 to 30 from the sizing pass and single-property absence bits
     * from the writing pass; four bytes from longToBytes of it land at offset 0.
     */
    public long flagBits = 0;
    /**
     * Starts at 32774; 1 is added for a non-empty source name and 4 for an enabled border, and two
     * bytes of it are stored at offset 4.
     */
    public int recordFlags = 32774;

    public PropertyRecord2(TableStyleElement settings) {
        this.recordType = (short) 244;
        this.settings = settings;
        TableStyleElement elem = this.settings;
        if (elem != null) {
            int sizeInBytes = 6;
            if (elem.hasProperty(24)) {
                String sourceName = this.settings.text;
                if (sourceName == null || sourceName.length() <= 0) {
                    // A null or empty name still reserves two bytes, later filled with a zero and
                    // the rotation.
                    sizeInBytes = 6 + 2;
                } else {
                    this.recordFlags |= 1;
                    // The running total is set here, not increased, from hashStringSum of the name
                    // with 4 and 6; the blocks after it add to that result.
                    sizeInBytes = CellsCalculations.hashStringSum(sourceName, 4, 6);
                }
                this.flagBits |= 33554432;
            }
            if (this.settings.hasProperty(11)) {
                this.flagBits |= 67108864;
                sizeInBytes += 118;
            }
            if (this.settings.hasProperty(38)) {
                this.flagBits |= 134217728;
                sizeInBytes += 8;
            }
            if (this.settings.hasProperty(1)) {
                this.flagBits |= 268435456;
                sizeInBytes += 8;
            }
            if (this.settings.hasProperty(32)) {
                this.flagBits |= 536870912;
                sizeInBytes += 4;
            }
            if (this.settings.hasProperty(36) || (this.settings.hasProtection() && this.settings.hasProperty(37))) {
                this.flagBits |= 1073741824;
                sizeInBytes += 2;
            }
            // With only properties 38 and 32, for example, the size is 6 + 8 + 4 = 18 and flagBits
            // gets bits 27 and 29; dataLength holds the same total as a short.
            this.data = new byte[this.dataLength = (short) sizeInBytes];
            int dataOffset;
            if (this.settings.hasProperty(24)) {
                String sourceName2 = this.settings.text;
                if (sourceName2 == null || sourceName2.length() <= 0) {
                    byte[] bArr = this.data;
                    bArr[6] = 0;
                    bArr[7] = (byte) this.settings.getRotation();
                    dataOffset = 8;
                } else {
                    // The one-element array works as an in-out position: text is written from byte
                    // 8, dataOffset is read back from it, and bytes 6 and 7 get the returned text
                    // size plus 2.
                    int[] otidx = {8};
                    int textSize = AreaRenderer.writeShortString(this.data, otidx, sourceName2);
                    dataOffset = otidx[0];
                    System.arraycopy(ByteUtil.shortToBytes((short) (textSize + 2)), 0, this.data, 6, 2);
                }
            } else {
                dataOffset = 6;
            }
            if (this.settings.hasProperty(11)) {
                int lenOffset = dataOffset;
                // Offsets below are relative to the start of the font block. Bytes 0 to 63 are
                // cleared, and when property 13 is present the name length goes in byte 0 with its
                // characters from byte 1.
                for (int i = 0; i < 64; i++) {
                    this.data[lenOffset + i] = 0;
                }
                if (this.settings.hasProperty(13)) {
                    AreaRenderer.writeStringBody(this.data, lenOffset + 1, this.settings.getStyle().getName());
                    this.data[lenOffset] = (byte) this.settings.getStyle().getName().length();
                }
                if (this.settings.hasProperty(12)) {
                    // The size is stored times 20, so 11 is written as 220.
                    System.arraycopy(ByteUtil.intToBytes(this.settings.getStyle().getSize() * 20), 0, this.data, lenOffset + 64, 4);
                } else {
                    System.arraycopy(ByteUtil.intToBytes(-1), 0, this.data, lenOffset + 64, 4);
                }
                // Italic and strikeout share byte 68 as bits 2 and 0x80; when either property is
                // absent, the same bit is set in byte 88 instead.
                if (this.settings.hasProperty(18)) {
                    if (this.settings.getStyle().isItalic()) {
                        byte[] bArr2 = this.data;
                        bArr2[lenOffset + 68] = (byte) (bArr2[lenOffset + 68] | 2);
                    }
                } else {
                    byte[] bArr3 = this.data;
                    bArr3[lenOffset + 88] = (byte) (bArr3[lenOffset + 88] | 2);
                }
                // Missing weight, script or underline puts a 1 into its own four-byte slot at 100,
                // 92 or 96 instead of filling the value at 72, 74 or 76.
                if (this.settings.hasProperty(17)) {
                    System.arraycopy(ByteUtil.intToBytes(this.settings.getStyle().getWeight()), 0, this.data, lenOffset + 72, 2);
                } else {
                    System.arraycopy(ByteUtil.intToBytes(1), 0, this.data, lenOffset + 100, 4);
                }
                if (this.settings.hasProperty(20)) {
                    if (this.settings.getStyle().isStrikeout()) {
                        byte[] bArr4 = this.data;
                        bArr4[lenOffset + 68] = (byte) (bArr4[lenOffset + 68] | 0x80);
                    }
                } else {
                    byte[] bArr5 = this.data;
                    bArr5[lenOffset + 88] = (byte) (bArr5[lenOffset + 88] | 0x80);
                }
                if (this.settings.hasProperty(23)) {
                    System.arraycopy(ByteUtil.shortToBytes(this.settings.getStyle().isSubscript() ? (short) 2 : (short) 1), 0, this.data, lenOffset + 74, 2);
                } else {
                    System.arraycopy(ByteUtil.intToBytes(1), 0, this.data, lenOffset + 92, 4);
                }
                if (this.settings.hasProperty(19)) {
                    // Map the underline kind to its record code
                    int underline = this.settings.getStyle().getUnderline();
                    // Underline 1 and 2 keep their numbers, 3 becomes 33, 4 becomes 34, and any
                    // other value becomes 0.
                    int code = underline != 1 ? underline != 2 ? underline != 3 ? underline != 4 ? 0 : 34 : 33 : 2 : 1;
                    this.data[lenOffset + 76] = (byte) code;
                } else {
                    System.arraycopy(ByteUtil.intToBytes(1), 0, this.data, lenOffset + 96, 4);
                }
                // Absent color writes -1; otherwise the index goes through clamp with 32767.
                int fontFlag = this.settings.hasProperty(16) ? this.settings.clamp(WorksheetWriter.toAttribute(this.settings.getStyle().getColor()), 32767) : -1;
                System.arraycopy(ByteUtil.intToBytes(fontFlag), 0, this.data, lenOffset + 80, 4);
                // The call is given the short 1, relative position 116 and block length 118; its
                // return value becomes dataOffset for the blocks that follow.
                dataOffset = Calculations.copyBytesOffset(lenOffset, 116, ByteUtil.shortToBytes((short) 1), 0, this.data, 2, lenOffset, 118);
            }
            // Alignment block, 8 bytes. Byte 0 holds the horizontal alignment (low bits), wrap (8)
            // and the vertical alignment (high nibble). Byte 1 holds the rotation, byte 2 indent,
            // shrink (16) and reading order (top two bits). Each absent property sets a low flagBits bit.
            if (this.settings.hasProperty(38)) {
                if (this.settings.hasProperty(25)) {
                    byte[] bArr7 = this.data;
                    bArr7[dataOffset] = (byte) (bArr7[dataOffset] | FormatCodeMappings.fromLineStyleCode(this.settings.getHorizontalAlignment()));
                } else {
                    this.flagBits |= 1;
                }
                if (this.settings.hasProperty(26)) {
                    byte[] bArr8 = this.data;
                    bArr8[dataOffset] = (byte) (bArr8[dataOffset] | (FormatCodeMappings.fromPatternCode(this.settings.getVerticalAlignment()) << 4));
                } else {
                    this.flagBits |= 2;
                }
                if (this.settings.hasProperty(29)) {
                    if (this.settings.isWrapText()) {
                        byte[] bArr9 = this.data;
                        bArr9[dataOffset] = (byte) (bArr9[dataOffset] | 8);
                    }
                } else {
                    this.flagBits |= 4;
                }
                if (this.settings.hasProperty(28)) {
                    this.data[dataOffset + 1] = (byte) this.settings.rotation;
                } else {
                    this.flagBits |= 8;
                }
                // Bits 16 and 128 are set whenever this block is present; no property affects
                // them.
                this.flagBits |= 16;
                if (this.settings.hasProperty(27)) {
                    // A level of 15 or less is OR'd into the low bits of byte 2 and byte 4 becomes
                    // -1. A larger level, say 20, goes whole into byte 4 and byte 2 is left alone.
                    if (this.settings.getIndentLevel() <= 15) {
                        byte[] bArr10 = this.data;
                        int byteIndex = dataOffset + 2;
                        bArr10[byteIndex] = (byte) (bArr10[byteIndex] | (byte) this.settings.getIndentLevel());
                        this.data[dataOffset + 4] = -1;
                    } else {
                        this.data[dataOffset + 4] = (byte) this.settings.getIndentLevel();
                    }
                } else {
                    this.flagBits |= 32;
                }
                if (this.settings.hasProperty(30)) {
                    if (this.settings.isShrinkToFit()) {
                        byte[] bArr11 = this.data;
                        bArr11[dataOffset + 2] = (byte) (bArr11[dataOffset + 2] | 16);
                    }
                } else {
                    this.flagBits |= 64;
                }
                this.flagBits |= 128;
                if (this.settings.hasProperty(31)) {
                    int textDirection = this.settings.getTextDirection();
                    // Reading order 1 and 2 are kept as is; every other value becomes 0.
                    byte b = textDirection != 1 ? textDirection != 2 ? (byte) 0 : (byte) 2 : (byte) 1;
                    byte[] bArr12 = this.data;
                    int byteIndex = dataOffset + 2;
                    bArr12[byteIndex] = (byte) ((b & 3) << 6 | bArr12[byteIndex]);
                } else {
                    // A long literal is used because bit 31 of an int is negative.
                    this.flagBits |= 2147483648L;
                }
                dataOffset += 8;
            }
            if (this.settings.hasProperty(1)) {
                if (this.settings.getBorder().enabled) {
                    this.recordFlags |= 4;
                }
                // Sides 1, 2, 4 and 8 each get a 4-bit style slot in lBorderStyle. Colors, clamped
                // with 64, go 7 bits apart into lBorderColor for sides 1 and 2 and into
                // hBorderColor for sides 4 and 8.
                int lBorderStyle = 0;
                int lBorderColor = 0;
                long hBorderColor = 0;
                if (this.settings.hasProperty(2)) {
                    lBorderStyle = 0 | this.settings.getBorder().getSide(1).level;
                    lBorderColor = 0 | this.settings.clamp(this.settings.getBorder().getSide(1).state, 64);
                } else {
                    this.flagBits |= 1024;
                }
                if (this.settings.hasProperty(3)) {
                    // For example, side 1 with style 1 and color 8 plus side 2 with style 2 and
                    // color 10 gives lBorderStyle 1 | 2 << 4 = 33 and lBorderColor 8 | 10 << 7 =
                    // 1288.
                    lBorderStyle |= this.settings.getBorder().getSide(2).level << 4;
                    lBorderColor |= this.settings.clamp(this.settings.getBorder().getSide(2).state, 64) << 7;
                } else {
                    this.flagBits |= 2048;
                }
                if (this.settings.hasProperty(4)) {
                    lBorderStyle |= this.settings.getBorder().getSide(4).level << 8;
                    hBorderColor = 0 | this.settings.clamp(this.settings.getBorder().getSide(4).state, 64);
                } else {
                    this.flagBits |= 4096;
                }
                if (this.settings.hasProperty(5)) {
                    lBorderStyle |= this.settings.getBorder().getSide(8).level << 12;
                    hBorderColor |= this.settings.clamp(this.settings.getBorder().getSide(8).state, 64) << 7;
                } else {
                    this.flagBits |= 8192;
                }
                if (this.settings.hasProperty(9)) {
                    // Sides 16 and 32 use the same hBorderColor positions, style at bit 21 and
                    // color at bit 14, so when both are present their values are OR'd together;
                    // 16384 and 32768 in lBorderColor mark each one.
                    lBorderColor |= 16384;
                    hBorderColor |= this.settings.getBorder().getSide(16).level << 21;
                    hBorderColor |= this.settings.clamp(this.settings.getBorder().getSide(16).state, 64) << 14;
                } else {
                    this.flagBits |= 16384;
                }
                if (this.settings.hasProperty(10)) {
                    lBorderColor |= 32768;
                    hBorderColor |= this.settings.getBorder().getSide(32).level << 21;
                    hBorderColor |= this.settings.clamp(this.settings.getBorder().getSide(32).state, 64) << 14;
                } else {
                    this.flagBits |= 32768;
                }
                System.arraycopy(ByteUtil.intToBytes(lBorderStyle), 0, this.data, dataOffset, 2);
                System.arraycopy(ByteUtil.intToBytes(lBorderColor), 0, this.data, dataOffset + 2, 2);
                // Two bytes each of lBorderStyle and lBorderColor come first; hBorderColor is
                // handed to copyBytesOffset with relative position 4 and block length 8, and its
                // result becomes the next dataOffset.
                dataOffset = Calculations.copyBytesOffset(dataOffset, 4, ByteUtil.longToBytes(hBorderColor), 0, this.data, 4, dataOffset, 8);
            }
            // Pattern block, 4 bytes: the fill pattern shifted into the top 6 bits of the first short, then
            // two colors 7 bits apart.
            if (this.settings.hasProperty(32)) {
                int lPatternColor = 0;
                if (this.settings.hasProperty(33)) {
                    // Pattern type 1, for example, gives 1 << 10 = 1024 in the first short.
                    lPatternColor = 0 | (this.settings.patternType << 10);
                } else {
                    this.flagBits |= 65536;
                }
                System.arraycopy(ByteUtil.shortToBytes((short) lPatternColor), 0, this.data, dataOffset, 2);
                int hPatternColor = 0;
                if (this.settings.hasProperty(34)) {
                    hPatternColor = 0 | this.settings.clamp(WorksheetWriter.toAttribute(this.settings.getFillColor()), 64);
                } else {
                    this.flagBits |= 131072;
                }
                if (this.settings.hasProperty(35)) {
                    hPatternColor |= this.settings.clamp(WorksheetWriter.toAttribute(this.settings.getBackground()), 65) << 7;
                } else {
                    this.flagBits |= 262144;
                }
                dataOffset = Calculations.copyBytesOffset(dataOffset, 2, ByteUtil.shortToBytes((short) hPatternColor), 0, this.data, 2, dataOffset, 4);
            }
            // Locked and hidden are bits 1 and 2 of a single byte; this is the last block, so
            // dataOffset is not advanced.
            if (this.settings.hasProtection()) {
                if (this.settings.hasProperty(36)) {
                    if (this.settings.isLocked()) {
                        byte[] bArr13 = this.data;
                        bArr13[dataOffset] = (byte) (bArr13[dataOffset] | 1);
                    }
                } else {
                    this.flagBits |= 256;
                }
                if (this.settings.hasProperty(37)) {
                    if (this.settings.isHidden()) {
                        byte[] bArr14 = this.data;
                        bArr14[dataOffset] = (byte) (bArr14[dataOffset] | 2);
                    }
                } else {
                    this.flagBits |= 512;
                }
            }
            // Stored last because every write step above can still add absence bits to flagBits.
            System.arraycopy(ByteUtil.longToBytes(this.flagBits), 0, this.data, 0, 4);
            System.arraycopy(ByteUtil.intToBytes(this.recordFlags), 0, this.data, 4, 2);
        }
    }
}
