/*
 * Fills a CellStyle2's font settings into a record buffer. The constructor first sizes the buffer
 * from the five optional strings while building a presence mask, then fills the fixed part, and
 * finally writes the present strings in the same order. The sizing, the mask bits and the write
 * order must stay in step.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class FormatRecord extends BiffRecord {

    // font record 201: a 23-byte fixed part followed by the strings that are set
    public FormatRecord(CellStyle2 entry) throws Exception {
        int srcPos = 23;
        int offset = 2;
        int offset2 = 4;
        this.recordType = (short) 201;
        int dumpCount = 23;
        byte gb = 0;
        String w6 = entry.fontName;

        // Each present string adds to the size and sets one mask bit: name 1, alias 2, style 4,
        // label 8, note 16; name and style alone give 5.
        if (w6 != null) {
            dumpCount = Calculations.lengthProductSum(w6, offset, offset2, dumpCount);
            gb = (byte) 1;
        }

        String str5 = entry.fontAlias;
        if (str5 != null) {
            dumpCount = Calculations.lengthProductSum(str5, offset, offset2, dumpCount);
            gb |= 2;
        }

        String str4 = entry.fontStyle;
        if (str4 != null) {
            dumpCount = Calculations.lengthProductSum(str4, offset, offset2, dumpCount);
            gb |= 4;
        }

        String str3 = entry.fontLabel;
        if (str3 != null) {
            dumpCount = Calculations.lengthProductSum(str3, offset, offset2, dumpCount);
            gb |= 8;
        }

        String str2 = entry.fontNote;
        if (str2 != null) {
            dumpCount = Calculations.lengthProductSum(str2, offset, offset2, dumpCount);
            gb |= 0x10;
        }

        this.data = new byte[dumpCount];

        // Fixed part: byte 0 family, 1 charset, 2 holds 1 when bold and 2 otherwise, 4 to 5 the
        // first two bytes of height, 6 to 7 weight, 8 the mask, 10 to 13 color, 14 underline, 18
        // to 21 size, 22 vertical alignment.
        this.data[0] = entry.family;
        this.data[1] = entry.charset;

        int i = 2;
        int i2 = 1;
        byte b = (byte) (entry.bold ? i2 : i);
        this.data[2] = b;

        int i3 = entry.height;
        byte [] byArr2 = ByteUtil.intToBytes(i3);
        byte [] destArr2 = this.data;

        int srcPos2 = 0;
        int destPos2 = 4;
        offset = 2;
        System.arraycopy(byArr2, srcPos2, destArr2, destPos2, offset);

        short s = entry.weight;
        byArr2 = ByteUtil.shortToBytes(s);
        destArr2 = this.data;

        srcPos2 = 0;
        destPos2 = 6;
        offset = 2;
        System.arraycopy(byArr2, srcPos2, destArr2, destPos2, offset);

        this.data[8] = gb;
        int i5 = entry.color;
        byArr2 = ByteUtil.intToBytes(i5);
        destArr2 = this.data;

        srcPos2 = 0;
        destPos2 = 10;
        offset = 4;
        System.arraycopy(byArr2, srcPos2, destArr2, destPos2, offset);

        int i6 = entry.underline;

        // Underline 1 to 3 is stored as given; 0 and any other value are stored as 1.
        switch (i6) {
            case 3:
                this.data[14] = (byte) 3;
                break;
            case 2:
                this.data[14] = (byte) 2;
                break;
            case 1:
                this.data[14] = (byte) 1;
                break;
            default: // for 0 and invalid input
                this.data[14] = (byte) 1;
        }

        int i7 = entry.size;
        byArr2 = ByteUtil.intToBytes(i7);
        destArr2 = this.data;

        srcPos2 = 0;
        destPos2 = 18;
        offset = 4;
        System.arraycopy(byArr2, srcPos2, destArr2, destPos2, offset);

        int i8 = entry.verticalAlign;

        // Vertical alignment 3 is stored as 2, and 0 or 1 as given; 2 and all other values leave
        // byte 22 at the zero the new array starts with.
        switch (i8) {
            case 3:
                this.data[22] = (byte) 2;
                break;
            case 1:
                this.data[22] = (byte) 1;
                break;
            case 0:
                this.data[22] = (byte) 0;
        }

        // Strings start at offset 23; each writeString call returns the offset after what it
        // wrote, and the next string continues from there.
        offset2 = srcPos;
        String w65 = entry.fontName;

        if (w65 != null) {
            byte [] destArr3 = this.data;
            String str = entry.fontName;
            offset2 = AreaRenderer.writeString(destArr3, srcPos, str);
        }

        String str6 = entry.fontAlias;
        if (str6 != null) {
            str5 = entry.fontAlias;
            offset2 = AreaRenderer.writeString(this.data, offset2, str5);
        }

        String str7 = entry.fontStyle;
        if (str7 != null) {
            str4 = entry.fontStyle;
            offset2 = AreaRenderer.writeString(this.data, offset2, str4);
        }

        String str8 = entry.fontLabel;
        if (str8 != null) {
            byte [] byArr = this.data;
            str3 = entry.fontLabel;
            offset2 = AreaRenderer.writeString(byArr, offset2, str3);
        }

        String str9 = entry.fontNote;
        if (str9 != null) {
            byte [] destArr = this.data;
            str2 = entry.fontNote;
            offset2 = AreaRenderer.writeString(destArr, offset2, str2);
        }

    }
}
