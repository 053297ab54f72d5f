/*
 * Builds a fixed 46-byte record from LayoutSource options. Flag bytes, two 16-byte blocks, two
 * ints and a two-byte precision go to fixed positions in a zero-filled array, so the positions the
 * code doesn't set stay zero.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class HandshakePacket extends BiffRecord {

    public HandshakePacket(LayoutSource opt) {

        super();
        recordType = 398;
        data = new byte[46];

        //Flags
        data[0] = 13;

        // Adds bit 2 to the base flags, so byte 0 ends up as 13 or 15.
        if (opt.insertFinalRow) {
            (data[0]) |= 2;
        }

        //Header
        System.arraycopy(opt.header, 0, data, 2, 16);

        // header and footer need at least 16 bytes each or arraycopy throws; a null footer repeats
        // the header in bytes 18 to 33.
        System.arraycopy(opt.footer != null ? opt.footer : opt.header, 0,
                data, 18, 16);

        byte[] tmp = ByteUtil
                .intToBytes(opt.startRow);

        // startRow fills bytes 34 to 37, and the constant from the next step fills 38 to 41.
        System.arraycopy(tmp, 0, data, 34, 4);

        tmp = ByteUtil.intToBytes(1 + 1);

        System.arraycopy(tmp, 0, data, 38, 4);

        byte bcf = 0;

        // Bit 1 is set when rows are not auto-fitted and bit 2 for shared strings; byte 43 stays
        // zero.
        if (!opt.autoFitRows) {
            bcf |= 1;
        }
        if (opt.useSharedStrings) {
            bcf |= 2;
        }

        data[42] = bcf;

        tmp = ByteUtil
                .intToBytes(opt.precision);

        // Only the first two of the four bytes from intToBytes are kept, so precision is cut to
        // two bytes.
        data[44] = tmp[0];
        data[45] = tmp[1];

    }
}
