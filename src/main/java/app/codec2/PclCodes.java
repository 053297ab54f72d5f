package app.codec2;

import app.chart2.ByteUtil;

/**
 * PCL XL media sizes and unit conversion. codes[i] is the size in twentieths of a point (width in
 * the low 32 bits, height in the high 32 bits, each a float) of the printer's media size number i.
 */
public final class PclCodes {
    public static final long[] codes = {
        ByteUtil.packFloats(12240f, 15840f),      // 0 letter
        ByteUtil.packFloats(12240f, 20160f),      // 1 legal
        ByteUtil.packFloats(11906f, 16838f),      // 2 A4
        ByteUtil.packFloats(10440f, 15120f),      // 3 executive
        ByteUtil.packFloats(15840f, 24480f),      // 4 ledger
        ByteUtil.packFloats(16838f, 23811f),      // 5 A3
        ByteUtil.packFloats(5940f, 13680f),       // 6 COM-10 envelope
        ByteUtil.packFloats(5580f, 10800f),       // 7 Monarch envelope
        ByteUtil.packFloats(9184f, 12983f),       // 8 C5 envelope
        ByteUtil.packFloats(6236f, 12472f),       // 9 DL envelope
        ByteUtil.packFloats(14570f, 20636f),      // 10 JIS B4
        ByteUtil.packFloats(10318f, 14570f),      // 11 JIS B5
        ByteUtil.packFloats(9978f, 14173f),       // 12 B5 envelope
        ByteUtil.packFloats(9978f, 14173f),       // 13 ISO B5
        ByteUtil.packFloats(5669f, 8391f),        // 14 Japanese postcard
        ByteUtil.packFloats(8391f, 11339f),       // 15 Japanese double postcard
        ByteUtil.packFloats(8391f, 11906f),       // 16 A5
        ByteUtil.packFloats(5953f, 8391f),        // 17 A6
        ByteUtil.packFloats(7257f, 10318f),       // 18 JIS B6
    };

    /** How far, in twentieths of a point, a page may differ from a media size and still match it. */
    public static final double tolerance = 20.0;

    /** A length in points as the whole user units the page is set up in. */
    public static short toUnits(float value) {
        return (short) Math.round(value);
    }
}
