/*
 * Holds static colour lookup tables and helpers for image conversion. The first is a step table
 * that maps component values 0..8192 onto 0..255. The second is a lazily loaded map from 64-bit
 * keys to integer values. The third is a header test over the first 64 bytes of a stream. gammaLut
 * is built once in the static initializer from the breakpoints map, and componentTo8bit reads it.
 * lookupArgb64 fills argbIndex on its first call and reuses it afterwards, so all of this state is
 * shared by every caller.
 */
package app.imaging.codec2;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.util.refs.ArrayUtil;
import resource.ResourceLoader;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class ColorTables {
    /**
     * Null until the first lookupArgb64 call loads it from a bundled resource; every later lookup
     * reads this same shared map, and a null here makes the next call load it again.
     */
    public static HashMap<Long, Integer> argbIndex;
    public static int[] cachedIndex;
    /**
     * Holds 256 ascending values from 0 to 8192, the same numbers in the same order as the keys
     * put into breakpoints below, so entry n is the smallest component value that componentTo8bit
     * turns into n.
     */
    public static final int[] componentTable = new int[]{0,2,5,7,10,12,15,17,20,22,25,27,30,33,36,39,42,46,50,53,57,61,66,70,75,80,85,90,95,101,106,112,118,125,131,138,145,152,159,166,174,182,190,198,206,215,224,233,242,252,261,271,281,292,302,313,324,335,347,358,370,382,395,407,420,433,446,460,474,488,502,516,531,546,561,576,592,608,624,641,657,674,691,709,726,744,762,781,799,818,838,857,877,897,917,937,958,979,1001,1022,1044,1066,1088,1111,1134,1157,1181,1204,1228,1253,1277,1302,1327,1353,1378,1404,1431,1457,1484,1511,1539,1566,1594,1623,1651,1680,1709,1739,1768,1798,1829,1859,1890,1921,1953,1985,2017,2049,2082,2115,2148,2182,2216,2250,2285,2320,2355,2390,2426,2462,2498,2535,2572,2610,2647,2685,2723,2762,2801,2840,2880,2920,2960,3000,3041,3082,3124,3166,3208,3250,3293,3336,3380,3423,3467,3512,3557,3602,3647,3693,3739,3785,3832,3879,3927,3974,4022,4071,4120,4169,4218,4268,4318,4369,4419,4471,4522,4574,4626,4679,4732,4785,4838,4892,4947,5001,5056,5111,5167,5223,5280,5336,5393,5451,5509,5567,5625,5684,5743,5803,5863,5923,5984,6045,6106,6168,6230,6293,6356,6419,6482,6546,6611,6675,6740,6806,6871,6938,7004,7071,7138,7206,7274,7342,7411,7480,7550,7619,7690,7760,7831,7903,7974,8047,8119,8192,};
    /**
     * Maps each threshold component value to the 8-bit result that starts at it; the table build
     * below only uses exact-key get calls on it.
     */
    public static SortedMap<Integer, Integer> breakpoints = new TreeMap<Integer, Integer>();
    /**
     * Dense form of breakpoints with one slot per component value 0..8192, so componentTo8bit
     * answers with a single array read instead of a map search.
     */
    public static int[] gammaLut;

    static {
        // Key 0 must be present: the fill loop copies gammaLut[i - 1] whenever a key is absent,
        // and for i = 0 that would read index -1 and throw.
        breakpoints.put(0, 0);
        breakpoints.put(2, 1);
        breakpoints.put(5, 2);
        breakpoints.put(7, 3);
        breakpoints.put(10, 4);
        breakpoints.put(12, 5);
        breakpoints.put(15, 6);
        breakpoints.put(17, 7);
        breakpoints.put(20, 8);
        breakpoints.put(22, 9);
        breakpoints.put(25, 10);
        breakpoints.put(27, 11);
        breakpoints.put(30, 12);
        breakpoints.put(33, 13);
        breakpoints.put(36, 14);
        breakpoints.put(39, 15);
        breakpoints.put(42, 16);
        breakpoints.put(46, 17);
        breakpoints.put(50, 18);
        breakpoints.put(53, 19);
        breakpoints.put(57, 20);
        breakpoints.put(61, 21);
        breakpoints.put(66, 22);
        breakpoints.put(70, 23);
        breakpoints.put(75, 24);
        breakpoints.put(80, 25);
        breakpoints.put(85, 26);
        breakpoints.put(90, 27);
        breakpoints.put(95, 28);
        breakpoints.put(101, 29);
        breakpoints.put(106, 30);
        breakpoints.put(112, 31);
        breakpoints.put(118, 32);
        breakpoints.put(125, 33);
        breakpoints.put(131, 34);
        breakpoints.put(138, 35);
        breakpoints.put(145, 36);
        breakpoints.put(152, 37);
        breakpoints.put(159, 38);
        breakpoints.put(166, 39);
        breakpoints.put(174, 40);
        breakpoints.put(182, 41);
        breakpoints.put(190, 42);
        breakpoints.put(198, 43);
        breakpoints.put(206, 44);
        breakpoints.put(215, 45);
        breakpoints.put(224, 46);
        breakpoints.put(233, 47);
        breakpoints.put(242, 48);
        breakpoints.put(252, 49);
        breakpoints.put(261, 50);
        breakpoints.put(271, 51);
        breakpoints.put(281, 52);
        breakpoints.put(292, 53);
        breakpoints.put(302, 54);
        breakpoints.put(313, 55);
        breakpoints.put(324, 56);
        breakpoints.put(335, 57);
        breakpoints.put(347, 58);
        breakpoints.put(358, 59);
        breakpoints.put(370, 60);
        breakpoints.put(382, 61);
        breakpoints.put(395, 62);
        breakpoints.put(407, 63);
        breakpoints.put(420, 64);
        breakpoints.put(433, 65);
        breakpoints.put(446, 66);
        breakpoints.put(460, 67);
        breakpoints.put(474, 68);
        breakpoints.put(488, 69);
        breakpoints.put(502, 70);
        breakpoints.put(516, 71);
        breakpoints.put(531, 72);
        breakpoints.put(546, 73);
        breakpoints.put(561, 74);
        breakpoints.put(576, 75);
        breakpoints.put(592, 76);
        breakpoints.put(608, 77);
        breakpoints.put(624, 78);
        breakpoints.put(641, 79);
        breakpoints.put(657, 80);
        breakpoints.put(674, 81);
        breakpoints.put(691, 82);
        breakpoints.put(709, 83);
        breakpoints.put(726, 84);
        breakpoints.put(744, 85);
        breakpoints.put(762, 86);
        breakpoints.put(781, 87);
        breakpoints.put(799, 88);
        breakpoints.put(818, 89);
        breakpoints.put(838, 90);
        breakpoints.put(857, 91);
        breakpoints.put(877, 92);
        breakpoints.put(897, 93);
        breakpoints.put(917, 94);
        breakpoints.put(937, 95);
        breakpoints.put(958, 96);
        breakpoints.put(979, 97);
        breakpoints.put(1001, 98);
        breakpoints.put(1022, 99);
        breakpoints.put(1044, 100);
        breakpoints.put(1066, 101);
        breakpoints.put(1088, 102);
        breakpoints.put(1111, 103);
        breakpoints.put(1134, 104);
        breakpoints.put(1157, 105);
        breakpoints.put(1181, 106);
        breakpoints.put(1204, 107);
        breakpoints.put(1228, 108);
        breakpoints.put(1253, 109);
        breakpoints.put(1277, 110);
        breakpoints.put(1302, 111);
        breakpoints.put(1327, 112);
        breakpoints.put(1353, 113);
        breakpoints.put(1378, 114);
        breakpoints.put(1404, 115);
        breakpoints.put(1431, 116);
        breakpoints.put(1457, 117);
        breakpoints.put(1484, 118);
        breakpoints.put(1511, 119);
        breakpoints.put(1539, 120);
        breakpoints.put(1566, 121);
        breakpoints.put(1594, 122);
        breakpoints.put(1623, 123);
        breakpoints.put(1651, 124);
        breakpoints.put(1680, 125);
        breakpoints.put(1709, 126);
        breakpoints.put(1739, 127);
        breakpoints.put(1768, 128);
        breakpoints.put(1798, 129);
        breakpoints.put(1829, 130);
        breakpoints.put(1859, 131);
        breakpoints.put(1890, 132);
        breakpoints.put(1921, 133);
        breakpoints.put(1953, 134);
        breakpoints.put(1985, 135);
        breakpoints.put(2017, 136);
        breakpoints.put(2049, 137);
        breakpoints.put(2082, 138);
        breakpoints.put(2115, 139);
        breakpoints.put(2148, 140);
        breakpoints.put(2182, 141);
        breakpoints.put(2216, 142);
        breakpoints.put(2250, 143);
        breakpoints.put(2285, 144);
        breakpoints.put(2320, 145);
        breakpoints.put(2355, 146);
        breakpoints.put(2390, 147);
        breakpoints.put(2426, 148);
        breakpoints.put(2462, 149);
        breakpoints.put(2498, 150);
        breakpoints.put(2535, 151);
        breakpoints.put(2572, 152);
        breakpoints.put(2610, 153);
        breakpoints.put(2647, 154);
        breakpoints.put(2685, 155);
        breakpoints.put(2723, 156);
        breakpoints.put(2762, 157);
        breakpoints.put(2801, 158);
        breakpoints.put(2840, 159);
        breakpoints.put(2880, 160);
        breakpoints.put(2920, 161);
        breakpoints.put(2960, 162);
        breakpoints.put(3000, 163);
        breakpoints.put(3041, 164);
        breakpoints.put(3082, 165);
        breakpoints.put(3124, 166);
        breakpoints.put(3166, 167);
        breakpoints.put(3208, 168);
        breakpoints.put(3250, 169);
        breakpoints.put(3293, 170);
        breakpoints.put(3336, 171);
        breakpoints.put(3380, 172);
        breakpoints.put(3423, 173);
        breakpoints.put(3467, 174);
        breakpoints.put(3512, 175);
        breakpoints.put(3557, 176);
        breakpoints.put(3602, 177);
        breakpoints.put(3647, 178);
        breakpoints.put(3693, 179);
        breakpoints.put(3739, 180);
        breakpoints.put(3785, 181);
        breakpoints.put(3832, 182);
        breakpoints.put(3879, 183);
        breakpoints.put(3927, 184);
        breakpoints.put(3974, 185);
        breakpoints.put(4022, 186);
        breakpoints.put(4071, 187);
        breakpoints.put(4120, 188);
        breakpoints.put(4169, 189);
        breakpoints.put(4218, 190);
        breakpoints.put(4268, 191);
        breakpoints.put(4318, 192);
        breakpoints.put(4369, 193);
        breakpoints.put(4419, 194);
        breakpoints.put(4471, 195);
        breakpoints.put(4522, 196);
        breakpoints.put(4574, 197);
        breakpoints.put(4626, 198);
        breakpoints.put(4679, 199);
        breakpoints.put(4732, 200);
        breakpoints.put(4785, 201);
        breakpoints.put(4838, 202);
        breakpoints.put(4892, 203);
        breakpoints.put(4947, 204);
        breakpoints.put(5001, 205);
        breakpoints.put(5056, 206);
        breakpoints.put(5111, 207);
        breakpoints.put(5167, 208);
        breakpoints.put(5223, 209);
        breakpoints.put(5280, 210);
        breakpoints.put(5336, 211);
        breakpoints.put(5393, 212);
        breakpoints.put(5451, 213);
        breakpoints.put(5509, 214);
        breakpoints.put(5567, 215);
        breakpoints.put(5625, 216);
        breakpoints.put(5684, 217);
        breakpoints.put(5743, 218);
        breakpoints.put(5803, 219);
        breakpoints.put(5863, 220);
        breakpoints.put(5923, 221);
        breakpoints.put(5984, 222);
        breakpoints.put(6045, 223);
        breakpoints.put(6106, 224);
        breakpoints.put(6168, 225);
        breakpoints.put(6230, 226);
        breakpoints.put(6293, 227);
        breakpoints.put(6356, 228);
        breakpoints.put(6419, 229);
        breakpoints.put(6482, 230);
        breakpoints.put(6546, 231);
        breakpoints.put(6611, 232);
        breakpoints.put(6675, 233);
        breakpoints.put(6740, 234);
        breakpoints.put(6806, 235);
        breakpoints.put(6871, 236);
        breakpoints.put(6938, 237);
        breakpoints.put(7004, 238);
        breakpoints.put(7071, 239);
        breakpoints.put(7138, 240);
        breakpoints.put(7206, 241);
        breakpoints.put(7274, 242);
        breakpoints.put(7342, 243);
        breakpoints.put(7411, 244);
        breakpoints.put(7480, 245);
        breakpoints.put(7550, 246);
        breakpoints.put(7619, 247);
        breakpoints.put(7690, 248);
        breakpoints.put(7760, 249);
        breakpoints.put(7831, 250);
        breakpoints.put(7903, 251);
        breakpoints.put(7974, 252);
        breakpoints.put(8047, 253);
        breakpoints.put(8119, 254);
        breakpoints.put(8192, 255);
        // Sized 8192 + 1 so that the last key, 8192, has its own slot.
        gammaLut = new int[8192 + 1];
        // Each slot takes the breakpoint value when i is a key and otherwise repeats the previous
        // slot, giving a step function: slots 0 and 1 hold 0, slots 2 to 4 hold 1, slot 5 holds 2,
        // slots 8119 to 8191 hold 254 and slot 8192 holds 255.
        for (int i = 0; i < gammaLut.length; i++)
            gammaLut[i] = breakpoints.get(i) != null ? breakpoints.get(i) : gammaLut[i - 1];
    };

    /**
     * Returns the integer stored for an exact 64-bit key, loading the table on first use; a key
     * that is not in the resource throws IllegalStateException instead of returning a default.
     */
    public static int lookupArgb64(long value) {
        // The resource is read only while argbIndex is null, so the map is built once unless
        // something resets the field.
        if (argbIndex == null) {
            ByteStream stream = ResourceLoader.load("System.Drawing.Imaging", "convert64PArgbto8.dat");
            // The stream length divided by 8 gives the entry count, which is both the HashMap's
            // initial capacity and the number of key/value pairs the loop below reads.
            int count = (int) (stream.getLength() / (8L));
            argbIndex = new HashMap<>(count);
            BinaryReader reader = new BinaryReader(stream);
            try {
                // Each iteration reads a long key followed by an int value; a repeated key keeps
                // the value read last, because HashMap.put replaces the earlier one.
                for (int i = 0; i < count; i++) {
                    long key = reader.readLong();
                    int val = reader.readInt();
                    argbIndex.put(key, val);
                }
            } finally {
                // Closing in finally releases the reader even when a read throws partway through
                // the loop.
                reader.close();
            }
        }
        // Lookup is by Long equality, so only the exact 64-bit value matches; there is no
        // nearest-value fallback.
        Integer index = argbIndex.get(value);
        if (index == null) {
            throw new IllegalStateException("Unknown 64PArgb bytes");
        }
        // The null check above guarantees that unboxing index here cannot throw
        // NullPointerException.
        return index;
    }

    /**
     * Reports whether the stream starts with an EMF record or with a WMF-style leading word,
     * judged only from its first 64 bytes; it never throws, because any read or seek failure
     * becomes false.
     */
    public static boolean isValidHeader(ByteStream stream) {
        // Java zero-fills the array and the count returned by read is ignored, so if fewer than 64
        // bytes arrive, the unread tail stays zero and the checks below see zeros there.
        byte[] buf = new byte[64];
        try {
            stream.read(buf, 0, 64);
            // The stream is repositioned with seek(0, 0) right after the probe read, and a failure
            // in either call lands in the catch below.
            stream.seek(0, 0);
        } catch (Exception e) {
            return false;
        }

        // EMF header: record type 1 and the " EMF" signature at offset 40
        if (ArrayUtil.readInt(buf, 0) == 1 && ArrayUtil.readInt(buf, 40) == 1179469088)
            return true;

        // Masking a negative byte with 0xff gives its unsigned value 128..255 (for example -1
        // becomes 255); non-negative bytes are used as they are.
        int h1 = (buf[0] < 0) ? (buf[0] & 0xff) : buf[0];
        int h2 = (buf[1] < 0) ? (buf[1] & 0xff) : buf[1];
        // Bytes 0 and 1 are combined low byte first into a 16-bit word, and the cast to short
        // makes words of 0x8000 and above negative, which is how the negative constant below can
        // match; bytes 0x01, 0x00 give 1 and pass, while 0x09, 0x00 give 9 and fail.
        short format = (short) (h1 | h2 << 8);

        // otherwise a small leading word, or the low word of the placeable WMF key
        return (0 < format && format <= 8) ||
                format == -12841;
    }

    /**
     * Maps a non-negative component to a byte through gammaLut for 0..8192; Java bytes are signed,
     * so results 128..255 come back negative, e.g. an input of 8192 gives 255, returned as (byte)
     * -1.
     */
    public static byte componentTo8bit(int colorComponent16bit) {
        // Negative input is rejected before indexing, where gammaLut with a negative index would
        // otherwise throw ArrayIndexOutOfBoundsException.
        if (colorComponent16bit < 0) {
            throw new IllegalArgumentException("colorComponent16bit must be not negative");
        }
        // Within the table's range the result is the index of the largest breakpoint not above the
        // input: 100 lies between keys 95 and 101, so it maps to 28.
        if (colorComponent16bit <= 8192)
            return (byte) gammaLut[colorComponent16bit];

        // Inputs from 8193 to 32767 saturate to 255 (byte -1), and anything larger gives 0.
        return (byte) ((colorComponent16bit <= 32767) ? 255 : 0);
    }
}
