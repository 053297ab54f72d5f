package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.CodePages;
import app.codec2.FieldOps2;

/**
 * Incrementally sets the code page bits in a 24-byte signature block.
 */
public final class CodePageFlags {
    // The index of a code page is its bit number, counted from byte 16.
    public static int[] codePageTable = new int[]
    {
        /*  0. */ 1252, 1250, 1251, 1253, 1254, 1255, 1256, 1257,
        /*  8. */ 1258,    0,    0,    0,    0,    0,    0,    0,
        /* 16. */  874,  932,  936,  949,  950, 1361,    0,    0,
        /* 24. */    0,    0,    0,    0,    0,    0,    0,    2,
        /* 32. */    0,    0,    0,    0,    0,    0,    0,    0,
        /* 40. */    0,    0,    0,    0,    0,    0,    0,    0,
        /* 48. */  869,  866,  865,  864,  863,  862,  861,  860,
        /* 56. */  857,  855,  852,  775,  737,  708,  850,  437
    };

    public byte[] data;

    /**
     * Initializes a new instance.
     * @param values The signature bytes, or null for a new 24-byte block.
     */
    public CodePageFlags(byte[] values) {
        // The passed array is used as is and changed in place. It needs at least 24 bytes, since
        // bit 63 lands in byte 23.
        this.data = values == null ? new byte[24] : values;
    }

    public final void setCodePageFlag(int cp) {
        // -1 and 1 set no bit.
        if (cp == -1) { return; }

        if (cp == 1) { return; }

        int setBit;

        if (cp == 2) {
            // Code page 2 goes straight to bit 31 without the lookup.
            setBit = 31;
        }
        else {
            int codePage = CodePages.codePageOrDefault(cp, 1252);
            // A value not found in the table gives a negative index, and no bit is set.
            setBit = ChartXmlWriter.indexOfValue(CodePageFlags.codePageTable, codePage, 0, CodePageFlags.codePageTable.length);
        }

        if (setBit >= 0) {
            // Index 17 maps to byte 18, bit 1, and index 63 maps to byte 23, bit 7.
            final int bitOffset = setBit / 8 + 16;
            final int bitInByte = setBit % 8;

            // Only the one bit is set, and the other bits of the byte are kept.
            this.data[bitOffset] = (byte)FieldOps2.setBits(this.data[bitOffset] & 0xff, (byte)(1 << bitInByte) & 0xff, true);
        }
    }
}
