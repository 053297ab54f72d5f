/*
 * Converts between single bytes and chars through a fixed 256-entry lookup table, as a subclass of
 * SingleByteCodec. A static initializer fills decodeTable with one char value for each byte
 * 0x00–0xFF, then builds encodeTable as its inverse, leaving out two values that several bytes
 * share. decodeByte is a plain table lookup. encodeChar tries encodeTable first, then a switch
 * that covers the two left-out values, a run of extra chars folded onto existing bytes, and a
 * final fallback byte.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Both tables are static, so every instance shares them, and they are filled once when the class
 * initializes. The instance methods keep no state of their own and only read the tables.
 */
public class ThaiEbcdicCodec extends SingleByteCodec {
    /**
     * Keys are unsigned byte values 0x00–0xFF, and values are the char each byte decodes to. The
     * static block puts exactly one entry for each of the 256 keys, which decodeByte relies on so
     * that its lookup never returns null.
     */
    public static HashMap<Integer, Integer> decodeTable = new HashMap<>();
    /**
     * Holds the reverse of decodeTable, from a char value to the byte value that encodes it. It is
     * derived entirely from decodeTable in the static block, so it is only correct after all 256
     * puts have run.
     */
    public static HashMap<Integer, Integer> encodeTable = new HashMap<>();

    static {
        // Keys are added in ascending order with no gaps. Some values appear under more than one
        // key: 0x003F under 0x6F, 0xFD and 0xFE; 0x0E4A under 0xE1 and 0xEF; 0x0E48 under 0x51 and
        // 0xED; 0x0E49 under 0xCA and 0xEE. Decoding each of these bytes is unambiguous, but
        // inverting the table has to pick a single byte for each such value.
        decodeTable.put(0x00,0x0000);
        decodeTable.put(0x01,0x0001);
        decodeTable.put(0x02,0x0002);
        decodeTable.put(0x03,0x0003);
        decodeTable.put(0x04,0x009C);
        decodeTable.put(0x05,0x0009);
        decodeTable.put(0x06,0x0086);
        decodeTable.put(0x07,0x007F);
        decodeTable.put(0x08,0x0097);
        decodeTable.put(0x09,0x008D);
        decodeTable.put(0x0A,0x008E);
        decodeTable.put(0x0B,0x000B);
        decodeTable.put(0x0C,0x000C);
        decodeTable.put(0x0D,0x000D);
        decodeTable.put(0x0E,0x000E);
        decodeTable.put(0x0F,0x000F);
        decodeTable.put(0x10,0x0010);
        decodeTable.put(0x11,0x0011);
        decodeTable.put(0x12,0x0012);
        decodeTable.put(0x13,0x0013);
        decodeTable.put(0x14,0x009D);
        decodeTable.put(0x15,0x0085);
        decodeTable.put(0x16,0x0008);
        decodeTable.put(0x17,0x0087);
        decodeTable.put(0x18,0x0018);
        decodeTable.put(0x19,0x0019);
        decodeTable.put(0x1A,0x0092);
        decodeTable.put(0x1B,0x008F);
        decodeTable.put(0x1C,0x001C);
        decodeTable.put(0x1D,0x001D);
        decodeTable.put(0x1E,0x001E);
        decodeTable.put(0x1F,0x001F);
        decodeTable.put(0x20,0x0080);
        decodeTable.put(0x21,0x0081);
        decodeTable.put(0x22,0x0082);
        decodeTable.put(0x23,0x0083);
        decodeTable.put(0x24,0x0084);
        decodeTable.put(0x25,0x000A);
        decodeTable.put(0x26,0x0017);
        decodeTable.put(0x27,0x001B);
        decodeTable.put(0x28,0x0088);
        decodeTable.put(0x29,0x0089);
        decodeTable.put(0x2A,0x008A);
        decodeTable.put(0x2B,0x008B);
        decodeTable.put(0x2C,0x008C);
        decodeTable.put(0x2D,0x0005);
        decodeTable.put(0x2E,0x0006);
        decodeTable.put(0x2F,0x0007);
        decodeTable.put(0x30,0x0090);
        decodeTable.put(0x31,0x0091);
        decodeTable.put(0x32,0x0016);
        decodeTable.put(0x33,0x0093);
        decodeTable.put(0x34,0x0094);
        decodeTable.put(0x35,0x0095);
        decodeTable.put(0x36,0x0096);
        decodeTable.put(0x37,0x0004);
        decodeTable.put(0x38,0x0098);
        decodeTable.put(0x39,0x0099);
        decodeTable.put(0x3A,0x009A);
        decodeTable.put(0x3B,0x009B);
        decodeTable.put(0x3C,0x0014);
        decodeTable.put(0x3D,0x0015);
        decodeTable.put(0x3E,0x009E);
        decodeTable.put(0x3F,0x001A);
        decodeTable.put(0x40,0x0020);
        decodeTable.put(0x41,0x00A0);
        decodeTable.put(0x42,0x0E01);
        decodeTable.put(0x43,0x0E02);
        decodeTable.put(0x44,0x0E03);
        decodeTable.put(0x45,0x0E04);
        decodeTable.put(0x46,0x0E05);
        decodeTable.put(0x47,0x0E06);
        decodeTable.put(0x48,0x0E07);
        decodeTable.put(0x49,0x005B);
        decodeTable.put(0x4A,0x00A2);
        decodeTable.put(0x4B,0x002E);
        decodeTable.put(0x4C,0x003C);
        decodeTable.put(0x4D,0x0028);
        decodeTable.put(0x4E,0x002B);
        decodeTable.put(0x4F,0x007C);
        decodeTable.put(0x50,0x0026);
        decodeTable.put(0x51,0x0E48);
        decodeTable.put(0x52,0x0E08);
        decodeTable.put(0x53,0x0E09);
        decodeTable.put(0x54,0x0E0A);
        decodeTable.put(0x55,0x0E0B);
        decodeTable.put(0x56,0x0E0C);
        decodeTable.put(0x57,0x0E0D);
        decodeTable.put(0x58,0x0E0E);
        decodeTable.put(0x59,0x005D);
        decodeTable.put(0x5A,0x0021);
        decodeTable.put(0x5B,0x0024);
        decodeTable.put(0x5C,0x002A);
        decodeTable.put(0x5D,0x0029);
        decodeTable.put(0x5E,0x003B);
        decodeTable.put(0x5F,0x00AC);
        decodeTable.put(0x60,0x002D);
        decodeTable.put(0x61,0x002F);
        decodeTable.put(0x62,0x0E0F);
        decodeTable.put(0x63,0x0E10);
        decodeTable.put(0x64,0x0E11);
        decodeTable.put(0x65,0x0E12);
        decodeTable.put(0x66,0x0E13);
        decodeTable.put(0x67,0x0E14);
        decodeTable.put(0x68,0x0E15);
        decodeTable.put(0x69,0x005E);
        decodeTable.put(0x6A,0x00A6);
        decodeTable.put(0x6B,0x002C);
        decodeTable.put(0x6C,0x0025);
        decodeTable.put(0x6D,0x005F);
        decodeTable.put(0x6E,0x003E);
        // Byte 0x6F decodes to 0x003F, and 0x6F is also the byte encodeChar returns for any char
        // it cannot map. So an unmappable char and 0x003F itself both encode to this byte.
        decodeTable.put(0x6F,0x003F);
        decodeTable.put(0x70,0x0E3F);
        decodeTable.put(0x71,0x0E4E);
        decodeTable.put(0x72,0x0E16);
        decodeTable.put(0x73,0x0E17);
        decodeTable.put(0x74,0x0E18);
        decodeTable.put(0x75,0x0E19);
        decodeTable.put(0x76,0x0E1A);
        decodeTable.put(0x77,0x0E1B);
        decodeTable.put(0x78,0x0E1C);
        decodeTable.put(0x79,0x0060);
        decodeTable.put(0x7A,0x003A);
        decodeTable.put(0x7B,0x0023);
        decodeTable.put(0x7C,0x0040);
        decodeTable.put(0x7D,0x0027);
        decodeTable.put(0x7E,0x003D);
        decodeTable.put(0x7F,0x0022);
        decodeTable.put(0x80,0x0E4F);
        decodeTable.put(0x81,0x0061);
        decodeTable.put(0x82,0x0062);
        decodeTable.put(0x83,0x0063);
        decodeTable.put(0x84,0x0064);
        decodeTable.put(0x85,0x0065);
        decodeTable.put(0x86,0x0066);
        decodeTable.put(0x87,0x0067);
        decodeTable.put(0x88,0x0068);
        decodeTable.put(0x89,0x0069);
        decodeTable.put(0x8A,0x0E1D);
        decodeTable.put(0x8B,0x0E1E);
        decodeTable.put(0x8C,0x0E1F);
        decodeTable.put(0x8D,0x0E20);
        decodeTable.put(0x8E,0x0E21);
        decodeTable.put(0x8F,0x0E22);
        decodeTable.put(0x90,0x0E5A);
        decodeTable.put(0x91,0x006A);
        decodeTable.put(0x92,0x006B);
        decodeTable.put(0x93,0x006C);
        decodeTable.put(0x94,0x006D);
        decodeTable.put(0x95,0x006E);
        decodeTable.put(0x96,0x006F);
        decodeTable.put(0x97,0x0070);
        decodeTable.put(0x98,0x0071);
        decodeTable.put(0x99,0x0072);
        decodeTable.put(0x9A,0x0E23);
        decodeTable.put(0x9B,0x0E24);
        decodeTable.put(0x9C,0x0E25);
        decodeTable.put(0x9D,0x0E26);
        decodeTable.put(0x9E,0x0E27);
        decodeTable.put(0x9F,0x0E28);
        decodeTable.put(0xA0,0x0E5B);
        decodeTable.put(0xA1,0x007E);
        decodeTable.put(0xA2,0x0073);
        decodeTable.put(0xA3,0x0074);
        decodeTable.put(0xA4,0x0075);
        decodeTable.put(0xA5,0x0076);
        decodeTable.put(0xA6,0x0077);
        decodeTable.put(0xA7,0x0078);
        decodeTable.put(0xA8,0x0079);
        decodeTable.put(0xA9,0x007A);
        decodeTable.put(0xAA,0x0E29);
        decodeTable.put(0xAB,0x0E2A);
        decodeTable.put(0xAC,0x0E2B);
        decodeTable.put(0xAD,0x0E2C);
        decodeTable.put(0xAE,0x0E2D);
        decodeTable.put(0xAF,0x0E2E);
        decodeTable.put(0xB0,0x0E50);
        decodeTable.put(0xB1,0x0E51);
        decodeTable.put(0xB2,0x0E52);
        decodeTable.put(0xB3,0x0E53);
        decodeTable.put(0xB4,0x0E54);
        decodeTable.put(0xB5,0x0E55);
        decodeTable.put(0xB6,0x0E56);
        decodeTable.put(0xB7,0x0E57);
        decodeTable.put(0xB8,0x0E58);
        decodeTable.put(0xB9,0x0E59);
        decodeTable.put(0xBA,0x0E2F);
        decodeTable.put(0xBB,0x0E30);
        decodeTable.put(0xBC,0x0E31);
        decodeTable.put(0xBD,0x0E32);
        decodeTable.put(0xBE,0x0E33);
        decodeTable.put(0xBF,0x0E34);
        decodeTable.put(0xC0,0x007B);
        decodeTable.put(0xC1,0x0041);
        decodeTable.put(0xC2,0x0042);
        decodeTable.put(0xC3,0x0043);
        decodeTable.put(0xC4,0x0044);
        decodeTable.put(0xC5,0x0045);
        decodeTable.put(0xC6,0x0046);
        decodeTable.put(0xC7,0x0047);
        decodeTable.put(0xC8,0x0048);
        decodeTable.put(0xC9,0x0049);
        decodeTable.put(0xCA,0x0E49);
        decodeTable.put(0xCB,0x0E35);
        decodeTable.put(0xCC,0x0E36);
        decodeTable.put(0xCD,0x0E37);
        decodeTable.put(0xCE,0x0E38);
        decodeTable.put(0xCF,0x0E39);
        decodeTable.put(0xD0,0x007D);
        decodeTable.put(0xD1,0x004A);
        decodeTable.put(0xD2,0x004B);
        decodeTable.put(0xD3,0x004C);
        decodeTable.put(0xD4,0x004D);
        decodeTable.put(0xD5,0x004E);
        decodeTable.put(0xD6,0x004F);
        decodeTable.put(0xD7,0x0050);
        decodeTable.put(0xD8,0x0051);
        decodeTable.put(0xD9,0x0052);
        decodeTable.put(0xDA,0x0E3A);
        decodeTable.put(0xDB,0x0E40);
        decodeTable.put(0xDC,0x0E41);
        decodeTable.put(0xDD,0x0E42);
        decodeTable.put(0xDE,0x0E43);
        decodeTable.put(0xDF,0x0E44);
        decodeTable.put(0xE0,0x005C);
        decodeTable.put(0xE1,0x0E4A);
        decodeTable.put(0xE2,0x0053);
        decodeTable.put(0xE3,0x0054);
        decodeTable.put(0xE4,0x0055);
        decodeTable.put(0xE5,0x0056);
        decodeTable.put(0xE6,0x0057);
        decodeTable.put(0xE7,0x0058);
        decodeTable.put(0xE8,0x0059);
        decodeTable.put(0xE9,0x005A);
        decodeTable.put(0xEA,0x0E45);
        decodeTable.put(0xEB,0x0E46);
        decodeTable.put(0xEC,0x0E47);
        // This value also sits under key 0x51. When encodeTable is built, the later put for 0x0E48
        // replaces the earlier one, so only one of 0x51 and 0xED becomes its encoding.
        decodeTable.put(0xED,0x0E48);
        decodeTable.put(0xEE,0x0E49);
        // The same value sits under key 0xE1. Because 0x0E4A is skipped when the reverse table is
        // built, encodeChar's switch chooses the byte for it explicitly.
        decodeTable.put(0xEF,0x0E4A);
        decodeTable.put(0xF0,0x0030);
        decodeTable.put(0xF1,0x0031);
        decodeTable.put(0xF2,0x0032);
        decodeTable.put(0xF3,0x0033);
        decodeTable.put(0xF4,0x0034);
        decodeTable.put(0xF5,0x0035);
        decodeTable.put(0xF6,0x0036);
        decodeTable.put(0xF7,0x0037);
        decodeTable.put(0xF8,0x0038);
        decodeTable.put(0xF9,0x0039);
        decodeTable.put(0xFA,0x0E4B);
        decodeTable.put(0xFB,0x0E4C);
        decodeTable.put(0xFC,0x0E4D);
        // 0xFD and 0xFE both decode to 0x003F, as does 0x6F. Bytes like these round-trip to 0x6F,
        // not to themselves, when they are decoded and encoded again.
        decodeTable.put(0xFD,0x003F);
        decodeTable.put(0xFE,0x003F);
        decodeTable.put(0xFF,0x009F);
        // Do Encode Table
        for(Map.Entry<Integer, Integer> entry : decodeTable.entrySet()) {
            // getValue() returns an Integer, which is unboxed here, so this compares numeric
            // values. The two skipped values are the ones whose encoding must not depend on which
            // duplicate key the loop visits last. For example, 0x003F instead reaches the switch
            // default and becomes 0x6F, and 0x0E4A reaches its own case and becomes 0xEF.
            if(entry.getValue() != 0x3F && entry.getValue() != 0x0E4A) {
                // Stores the reverse pair, value to key. Because every key is in 0x00–0xFF, every
                // value in encodeTable fits in one unsigned byte.
                encodeTable.put(entry.getValue(), entry.getKey());
            }
        }
    }

    public ThaiEbcdicCodec() {
        super(20838);
    }

    /**
     * Maps a char to a single byte in three tiers: the encodeTable inverse, then explicit switch
     * cases, then the default 0x6F. It never throws for an unknown char, so lossy input is
     * silently replaced rather than reported.
     */
    @Override
    public byte encodeChar(char ch) {
        int resultInt;
        // The char is widened to an int in the range 0–65535 so it matches the Integer keys.
        // Without the cast, autoboxing would produce a Character, which never equals an Integer
        // key.
        if(encodeTable.containsKey((int) ch)) {
            // The stored value is 0–255. Masking and casting to byte keeps the low eight bits, so
            // a value above 0x7F comes back as a negative byte. For example, 0xC1 becomes (byte)
            // -63, and decodeByte turns that back into 0xC1.
            return (byte) (encodeTable.get((int) ch) & 0xFF);
        } else {
            // Reached only for chars that are absent from encodeTable: the two values skipped when
            // it was built, chars outside decodeTable's value set, and 0x0E48 or 0x0E49 never,
            // since those stay in the table.
            switch(ch) {
                // 0x0E4A is pinned to 0xEF, one of the two bytes that decode to it, not 0xE1. This
                // makes the choice independent of the order in which the map is iterated.
                case 0x0E4A:
                    resultInt = 0xEF;
                    break;
                // Each case from 0xFF01 to 0xFF5E returns the byte that decodes to ch − 0xFEE0.
                // For example, 0xFF21 − 0xFEE0 = 0x0041, and decodeTable maps 0xC1 to 0x0041, so
                // 0xFF21 encodes to 0xC1. These chars therefore encode, but decoding the byte
                // gives back the lower value, not the original char.
                case 0xFF01:
                    resultInt = 0x5A;
                    break;
                case 0xFF02:
                    resultInt = 0x7f;
                    break;
                case 0xFF03:
                    resultInt = 0x7b;
                    break;
                case 0xFF04:
                    resultInt = 0x5b;
                    break;
                case 0xFF05:
                    resultInt = 0x6c;
                    break;
                case 0xFF06:
                    resultInt = 0x50;
                    break;
                case 0xFF07:
                    resultInt = 0x7d;
                    break;
                case 0xFF08:
                    resultInt = 0x4d;
                    break;
                case 0xFF09:
                    resultInt = 0x5d;
                    break;
                case 0xFF0A:
                    resultInt = 0x5c;
                    break;
                case 0xFF0B:
                    resultInt = 0x4e;
                    break;
                case 0xFF0C:
                    resultInt = 0x6b;
                    break;
                case 0xFF0D:
                    resultInt = 0x60;
                    break;
                case 0xFF0E:
                    resultInt = 0x4b;
                    break;
                case 0xFF0F:
                    resultInt = 0x61;
                    break;
                case 0xFF10:
                    resultInt = 0xF0;
                    break;
                case 0xFF11:
                    resultInt = 0xF1;
                    break;
                case 0xFF12:
                    resultInt = 0xF2;
                    break;
                case 0xFF13:
                    resultInt = 0xF3;
                    break;
                case 0xFF14:
                    resultInt = 0xF4;
                    break;
                case 0xFF15:
                    resultInt = 0xF5;
                    break;
                case 0xFF16:
                    resultInt = 0xF6;
                    break;
                case 0xFF17:
                    resultInt = 0xF7;
                    break;
                case 0xFF18:
                    resultInt = 0xF8;
                    break;
                case 0xFF19:
                    resultInt = 0xF9;
                    break;
                case 0xFF1A:
                    resultInt = 0x7a;
                    break;
                case 0xFF1B:
                    resultInt = 0x5e;
                    break;
                case 0xFF1C:
                    resultInt = 0x4c;
                    break;
                case 0xFF1D:
                    resultInt = 0x7e;
                    break;
                case 0xFF1E:
                    resultInt = 0x6e;
                    break;
                // Lands on 0x6F, the same byte as the default branch. It is written out so that
                // the ch − 0xFEE0 pattern stays complete.
                case 0xFF1F:
                    resultInt = 0x6f;
                    break;
                case 0xFF20:
                    resultInt = 0x7c;
                    break;
                case 0xFF21:
                    resultInt = 0xC1;
                    break;
                case 0xFF22:
                    resultInt = 0xC2;
                    break;
                case 0xFF23:
                    resultInt = 0xC3;
                    break;
                case 0xFF24:
                    resultInt = 0xC4;
                    break;
                case 0xFF25:
                    resultInt = 0xC5;
                    break;
                case 0xFF26:
                    resultInt = 0xC6;
                    break;
                case 0xFF27:
                    resultInt = 0xC7;
                    break;
                case 0xFF28:
                    resultInt = 0xC8;
                    break;
                case 0xFF29:
                    resultInt = 0xC9;
                    break;
                case 0xFF2A:
                    resultInt = 0xD1;
                    break;
                case 0xFF2B:
                    resultInt = 0xD2;
                    break;
                case 0xFF2C:
                    resultInt = 0xD3;
                    break;
                case 0xFF2D:
                    resultInt = 0xD4;
                    break;
                case 0xFF2E:
                    resultInt = 0xD5;
                    break;
                case 0xFF2F:
                    resultInt = 0xD6;
                    break;
                case 0xFF30:
                    resultInt = 0xD7;
                    break;
                case 0xFF31:
                    resultInt = 0xD8;
                    break;
                case 0xFF32:
                    resultInt = 0xD9;
                    break;
                case 0xFF33:
                    resultInt = 0xE2;
                    break;
                case 0xFF34:
                    resultInt = 0xE3;
                    break;
                case 0xFF35:
                    resultInt = 0xE4;
                    break;
                case 0xFF36:
                    resultInt = 0xE5;
                    break;
                case 0xFF37:
                    resultInt = 0xE6;
                    break;
                case 0xFF38:
                    resultInt = 0xE7;
                    break;
                case 0xFF39:
                    resultInt = 0xE8;
                    break;
                case 0xFF3A:
                    resultInt = 0xE9;
                    break;
                case 0xFF3B:
                    resultInt = 0x49;
                    break;
                case 0xFF3C:
                    resultInt = 0xE0;
                    break;
                case 0xFF3D:
                    resultInt = 0x59;
                    break;
                case 0xFF3E:
                    resultInt = 0x69;
                    break;
                case 0xFF3F:
                    resultInt = 0x6d;
                    break;
                case 0xFF40:
                    resultInt = 0x79;
                    break;
                case 0xFF41:
                    resultInt = 0x81;
                    break;
                case 0xFF42:
                    resultInt = 0x82;
                    break;
                case 0xFF43:
                    resultInt = 0x83;
                    break;
                case 0xFF44:
                    resultInt = 0x84;
                    break;
                case 0xFF45:
                    resultInt = 0x85;
                    break;
                case 0xFF46:
                    resultInt = 0x86;
                    break;
                case 0xFF47:
                    resultInt = 0x87;
                    break;
                case 0xFF48:
                    resultInt = 0x88;
                    break;
                case 0xFF49:
                    resultInt = 0x89;
                    break;
                case 0xFF4A:
                    resultInt = 0x91;
                    break;
                case 0xFF4B:
                    resultInt = 0x92;
                    break;
                case 0xFF4C:
                    resultInt = 0x93;
                    break;
                case 0xFF4D:
                    resultInt = 0x94;
                    break;
                case 0xFF4E:
                    resultInt = 0x95;
                    break;
                case 0xFF4F:
                    resultInt = 0x96;
                    break;
                case 0xFF50:
                    resultInt = 0x97;
                    break;
                case 0xFF51:
                    resultInt = 0x98;
                    break;
                case 0xFF52:
                    resultInt = 0x99;
                    break;
                case 0xFF53:
                    resultInt = 0xA2;
                    break;
                case 0xFF54:
                    resultInt = 0xA3;
                    break;
                case 0xFF55:
                    resultInt = 0xA4;
                    break;
                case 0xFF56:
                    resultInt = 0xA5;
                    break;
                case 0xFF57:
                    resultInt = 0xA6;
                    break;
                case 0xFF58:
                    resultInt = 0xA7;
                    break;
                case 0xFF59:
                    resultInt = 0xA8;
                    break;
                case 0xFF5A:
                    resultInt = 0xA9;
                    break;
                case 0xFF5B:
                    resultInt = 0xC0;
                    break;
                case 0xFF5C:
                    resultInt = 0x4F;
                    break;
                case 0xFF5D:
                    resultInt = 0xD0;
                    break;
                case 0xFF5E:
                    resultInt = 0xA1;
                    break;
                // Any char matched by neither the table nor a case encodes to 0x6F, which decodes
                // to 0x003F. This includes chars such as 0x003F that were excluded from
                // encodeTable.
                default:
                    resultInt = 0x6f;
                    break;
            }
        }
        // resultInt is always set by the switch, and every case value is in 0x00–0xFF, so this
        // narrowing cast loses no information beyond the sign of the byte.
        return (byte) resultInt;
    }

    /**
     * Returns the table entry for the byte, read as unsigned. Because decodeTable has all 256
     * keys, every byte decodes, and no input leads to an exception.
     */
    @Override
    public char decodeByte(byte ch) {
        // A Java byte is signed, so ch & 0xff maps −128..−1 onto 128..255 before the lookup. For
        // example, (byte) 0xC1 is −63, and −63 & 0xff is 193 (0xC1), which decodes to 0x0041.
        // Without the mask, negative keys would miss, get would return null, and unboxing would
        // throw.
        return (char) ((int) decodeTable.get(ch & 0xff));
    }
}
