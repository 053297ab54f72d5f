/*
 * Converts between single bytes and 16-bit chars using a fixed 256-entry table, with a fallback
 * for chars the table lacks. A static initializer fills byteToChar with one entry for every byte
 * value 0x00–0xff, then inverts it into charToByte. decodeByte masks the signed byte to 0–255 and
 * looks it up directly. encodeChar first tries the inverse map and, only when the char is absent,
 * picks a substitute byte from a switch, defaulting to 63 ('?' in ASCII). Both maps are static, so
 * all instances share them and they are ready before any constructor runs.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies the per-byte and per-char conversion hooks that SingleByteCodec overrides; all
 * conversion state lives in the two static maps below, so instances carry no table of their own.
 */
public class Cp869Charset extends SingleByteCodec {

    /**
     * Forward table keyed by unsigned byte value 0–255, giving the char code as an int; filled
     * once during class initialization and read by decodeByte and by the inversion loop.
     */
    public static HashMap<Integer, Integer> byteToChar = new HashMap<>();
    /**
     * Inverse of byteToChar, keyed by char code and giving the unsigned byte value; built only by
     * the loop at the end of the static block, so any entry added to byteToChar later would not
     * appear here.
     */
    public static HashMap<Integer, Integer> charToByte = new HashMap<>();

    static {
        // ASCII
        byteToChar.put(0x00, 0x00);
        // Bytes 0x00 through 0x7f map to the identical code, so ASCII text passes through both
        // directions unchanged, control bytes included.
        byteToChar.put(0x01, 0x01);
        byteToChar.put(0x02, 0x02);
        byteToChar.put(0x03, 0x03);
        byteToChar.put(0x04, 0x04);
        byteToChar.put(0x05, 0x05);
        byteToChar.put(0x06, 0x06);
        byteToChar.put(0x07, 0x07);
        byteToChar.put(0x08, 0x08);
        byteToChar.put(0x09, 0x09);
        byteToChar.put(0x0a, 0x0a);
        byteToChar.put(0x0b, 0x0b);
        byteToChar.put(0x0c, 0x0c);
        byteToChar.put(0x0d, 0x0d);
        byteToChar.put(0x0e, 0x0e);
        byteToChar.put(0x0f, 0x0f);
        byteToChar.put(0x10, 0x10);
        byteToChar.put(0x11, 0x11);
        byteToChar.put(0x12, 0x12);
        byteToChar.put(0x13, 0x13);
        byteToChar.put(0x14, 0x14);
        byteToChar.put(0x15, 0x15);
        byteToChar.put(0x16, 0x16);
        byteToChar.put(0x17, 0x17);
        byteToChar.put(0x18, 0x18);
        byteToChar.put(0x19, 0x19);
        byteToChar.put(0x1a, 0x1a);
        byteToChar.put(0x1b, 0x1b);
        byteToChar.put(0x1c, 0x1c);
        byteToChar.put(0x1d, 0x1d);
        byteToChar.put(0x1e, 0x1e);
        byteToChar.put(0x1f, 0x1f);
        byteToChar.put(0x20, 0x20);
        byteToChar.put(0x21, 0x21);
        byteToChar.put(0x22, 0x22);
        byteToChar.put(0x23, 0x23);
        byteToChar.put(0x24, 0x24);
        byteToChar.put(0x25, 0x25);
        byteToChar.put(0x26, 0x26);
        byteToChar.put(0x27, 0x27);
        byteToChar.put(0x28, 0x28);
        byteToChar.put(0x29, 0x29);
        byteToChar.put(0x2a, 0x2a);
        byteToChar.put(0x2b, 0x2b);
        byteToChar.put(0x2c, 0x2c);
        byteToChar.put(0x2d, 0x2d);
        byteToChar.put(0x2e, 0x2e);
        byteToChar.put(0x2f, 0x2f);
        byteToChar.put(0x30, 0x30);
        byteToChar.put(0x31, 0x31);
        byteToChar.put(0x32, 0x32);
        byteToChar.put(0x33, 0x33);
        byteToChar.put(0x34, 0x34);
        byteToChar.put(0x35, 0x35);
        byteToChar.put(0x36, 0x36);
        byteToChar.put(0x37, 0x37);
        byteToChar.put(0x38, 0x38);
        byteToChar.put(0x39, 0x39);
        byteToChar.put(0x3a, 0x3a);
        byteToChar.put(0x3b, 0x3b);
        byteToChar.put(0x3c, 0x3c);
        byteToChar.put(0x3d, 0x3d);
        byteToChar.put(0x3e, 0x3e);
        byteToChar.put(0x3f, 0x3f);
        byteToChar.put(0x40, 0x40);
        byteToChar.put(0x41, 0x41);
        byteToChar.put(0x42, 0x42);
        byteToChar.put(0x43, 0x43);
        byteToChar.put(0x44, 0x44);
        byteToChar.put(0x45, 0x45);
        byteToChar.put(0x46, 0x46);
        byteToChar.put(0x47, 0x47);
        byteToChar.put(0x48, 0x48);
        byteToChar.put(0x49, 0x49);
        byteToChar.put(0x4a, 0x4a);
        byteToChar.put(0x4b, 0x4b);
        byteToChar.put(0x4c, 0x4c);
        byteToChar.put(0x4d, 0x4d);
        byteToChar.put(0x4e, 0x4e);
        byteToChar.put(0x4f, 0x4f);
        byteToChar.put(0x50, 0x50);
        byteToChar.put(0x51, 0x51);
        byteToChar.put(0x52, 0x52);
        byteToChar.put(0x53, 0x53);
        byteToChar.put(0x54, 0x54);
        byteToChar.put(0x55, 0x55);
        byteToChar.put(0x56, 0x56);
        byteToChar.put(0x57, 0x57);
        byteToChar.put(0x58, 0x58);
        byteToChar.put(0x59, 0x59);
        byteToChar.put(0x5a, 0x5a);
        byteToChar.put(0x5b, 0x5b);
        byteToChar.put(0x5c, 0x5c);
        byteToChar.put(0x5d, 0x5d);
        byteToChar.put(0x5e, 0x5e);
        byteToChar.put(0x5f, 0x5f);
        byteToChar.put(0x60, 0x60);
        byteToChar.put(0x61, 0x61);
        byteToChar.put(0x62, 0x62);
        byteToChar.put(0x63, 0x63);
        byteToChar.put(0x64, 0x64);
        byteToChar.put(0x65, 0x65);
        byteToChar.put(0x66, 0x66);
        byteToChar.put(0x67, 0x67);
        byteToChar.put(0x68, 0x68);
        byteToChar.put(0x69, 0x69);
        byteToChar.put(0x6a, 0x6a);
        byteToChar.put(0x6b, 0x6b);
        byteToChar.put(0x6c, 0x6c);
        byteToChar.put(0x6d, 0x6d);
        byteToChar.put(0x6e, 0x6e);
        byteToChar.put(0x6f, 0x6f);
        byteToChar.put(0x70, 0x70);
        byteToChar.put(0x71, 0x71);
        byteToChar.put(0x72, 0x72);
        byteToChar.put(0x73, 0x73);
        byteToChar.put(0x74, 0x74);
        byteToChar.put(0x75, 0x75);
        byteToChar.put(0x76, 0x76);
        byteToChar.put(0x77, 0x77);
        byteToChar.put(0x78, 0x78);
        byteToChar.put(0x79, 0x79);
        byteToChar.put(0x7a, 0x7a);
        byteToChar.put(0x7b, 0x7b);
        byteToChar.put(0x7c, 0x7c);
        byteToChar.put(0x7d, 0x7d);
        byteToChar.put(0x7e, 0x7e);
        byteToChar.put(0x7f, 0x7f);
        // Non-ASCII
        byteToChar.put(0x80, 0x80);
        // The upper half mixes identity entries (0x80–0x85, 0x87, 0x93, 0x94) with entries that
        // move the byte to a different code point; identity entries let those chars round-trip
        // even though they sit outside ASCII.
        byteToChar.put(0x81, 0x81);
        byteToChar.put(0x82, 0x82);
        byteToChar.put(0x83, 0x83);
        byteToChar.put(0x84, 0x84);
        byteToChar.put(0x85, 0x85);
        // Example of a remapped byte: 0x86 decodes to 0x386, and after inversion charToByte maps
        // 0x386 back to 0x86.
        byteToChar.put(0x86, 0x386);
        byteToChar.put(0x87, 0x87);
        byteToChar.put(0x88, 0xb7);
        byteToChar.put(0x89, 0xac);
        byteToChar.put(0x8a, 0xa6);
        byteToChar.put(0x8b, 0x2018);
        byteToChar.put(0x8c, 0x2019);
        byteToChar.put(0x8d, 0x388);
        byteToChar.put(0x8e, 0x2015);
        byteToChar.put(0x8f, 0x389);
        byteToChar.put(0x90, 0x38a);
        byteToChar.put(0x91, 0x3aa);
        byteToChar.put(0x92, 0x38c);
        // 0x93 and 0x94 are identity entries inside an otherwise remapped run, so encoding char
        // 0x93 yields byte 0x93 straight from charToByte.
        byteToChar.put(0x93, 0x93);
        byteToChar.put(0x94, 0x94);
        byteToChar.put(0x95, 0x38e);
        byteToChar.put(0x96, 0x3ab);
        byteToChar.put(0x97, 0xa9);
        byteToChar.put(0x98, 0x38f);
        byteToChar.put(0x99, 0xb2);
        byteToChar.put(0x9a, 0xb3);
        byteToChar.put(0x9b, 0x3ac);
        byteToChar.put(0x9c, 0xa3);
        byteToChar.put(0x9d, 0x3ad);
        byteToChar.put(0x9e, 0x3ae);
        byteToChar.put(0x9f, 0x3af);
        byteToChar.put(0xa0, 0x3ca);
        byteToChar.put(0xa1, 0x390);
        byteToChar.put(0xa2, 0x3cc);
        byteToChar.put(0xa3, 0x3cd);
        byteToChar.put(0xa4, 0x391);
        byteToChar.put(0xa5, 0x392);
        byteToChar.put(0xa6, 0x393);
        byteToChar.put(0xa7, 0x394);
        byteToChar.put(0xa8, 0x395);
        byteToChar.put(0xa9, 0x396);
        byteToChar.put(0xaa, 0x397);
        byteToChar.put(0xab, 0xbd);
        byteToChar.put(0xac, 0x398);
        byteToChar.put(0xad, 0x399);
        byteToChar.put(0xae, 0xab);
        byteToChar.put(0xaf, 0xbb);
        byteToChar.put(0xb0, 0x2591);
        byteToChar.put(0xb1, 0x2592);
        byteToChar.put(0xb2, 0x2593);
        byteToChar.put(0xb3, 0x2502);
        byteToChar.put(0xb4, 0x2524);
        byteToChar.put(0xb5, 0x39a);
        byteToChar.put(0xb6, 0x39b);
        byteToChar.put(0xb7, 0x39c);
        byteToChar.put(0xb8, 0x39d);
        byteToChar.put(0xb9, 0x2563);
        byteToChar.put(0xba, 0x2551);
        byteToChar.put(0xbb, 0x2557);
        byteToChar.put(0xbc, 0x255d);
        byteToChar.put(0xbd, 0x39e);
        byteToChar.put(0xbe, 0x39f);
        byteToChar.put(0xbf, 0x2510);
        byteToChar.put(0xc0, 0x2514);
        byteToChar.put(0xc1, 0x2534);
        byteToChar.put(0xc2, 0x252c);
        byteToChar.put(0xc3, 0x251c);
        byteToChar.put(0xc4, 0x2500);
        byteToChar.put(0xc5, 0x253c);
        byteToChar.put(0xc6, 0x3a0);
        byteToChar.put(0xc7, 0x3a1);
        byteToChar.put(0xc8, 0x255a);
        byteToChar.put(0xc9, 0x2554);
        byteToChar.put(0xca, 0x2569);
        byteToChar.put(0xcb, 0x2566);
        byteToChar.put(0xcc, 0x2560);
        byteToChar.put(0xcd, 0x2550);
        byteToChar.put(0xce, 0x256c);
        byteToChar.put(0xcf, 0x3a3);
        byteToChar.put(0xd0, 0x3a4);
        byteToChar.put(0xd1, 0x3a5);
        byteToChar.put(0xd2, 0x3a6);
        byteToChar.put(0xd3, 0x3a7);
        byteToChar.put(0xd4, 0x3a8);
        byteToChar.put(0xd5, 0x3a9);
        byteToChar.put(0xd6, 0x3b1);
        byteToChar.put(0xd7, 0x3b2);
        byteToChar.put(0xd8, 0x3b3);
        byteToChar.put(0xd9, 0x2518);
        byteToChar.put(0xda, 0x250c);
        byteToChar.put(0xdb, 0x2588);
        byteToChar.put(0xdc, 0x2584);
        byteToChar.put(0xdd, 0x3b4);
        byteToChar.put(0xde, 0x3b5);
        byteToChar.put(0xdf, 0x2580);
        byteToChar.put(0xe0, 0x3b6);
        byteToChar.put(0xe1, 0x3b7);
        byteToChar.put(0xe2, 0x3b8);
        byteToChar.put(0xe3, 0x3b9);
        byteToChar.put(0xe4, 0x3ba);
        byteToChar.put(0xe5, 0x3bb);
        byteToChar.put(0xe6, 0x3bc);
        byteToChar.put(0xe7, 0x3bd);
        byteToChar.put(0xe8, 0x3be);
        byteToChar.put(0xe9, 0x3bf);
        byteToChar.put(0xea, 0x3c0);
        byteToChar.put(0xeb, 0x3c1);
        byteToChar.put(0xec, 0x3c3);
        byteToChar.put(0xed, 0x3c2);
        byteToChar.put(0xee, 0x3c4);
        byteToChar.put(0xef, 0x384);
        byteToChar.put(0xf0, 0xad);
        byteToChar.put(0xf1, 0xb1);
        byteToChar.put(0xf2, 0x3c5);
        byteToChar.put(0xf3, 0x3c6);
        byteToChar.put(0xf4, 0x3c7);
        byteToChar.put(0xf5, 0xa7);
        byteToChar.put(0xf6, 0x3c8);
        byteToChar.put(0xf7, 0x385);
        byteToChar.put(0xf8, 0xb0);
        byteToChar.put(0xf9, 0xa8);
        byteToChar.put(0xfa, 0x3c9);
        byteToChar.put(0xfb, 0x3cb);
        byteToChar.put(0xfc, 0x3b0);
        byteToChar.put(0xfd, 0x3ce);
        byteToChar.put(0xfe, 0x25a0);
        // With this entry the keys run unbroken from 0x00 to 0xff, which is what lets decodeByte
        // look up any masked byte without a null check.
        byteToChar.put(0xff, 0xa0);
        
        // Builds the inverse by swapping key and value for every forward entry; if two bytes ever
        // held the same char value, whichever the HashMap iteration reached last would win in
        // charToByte. The loop must stay after all put calls, since entries added later would be
        // missing from the inverse.
        for (Map.Entry pair : byteToChar.entrySet()) {
            // The raw Map.Entry yields Object, so each cast unboxes the stored Integer to int
            // before it is boxed again as the new key or value.
            charToByte.put((int) pair.getValue(), (int) pair.getKey());
        }
    }

    /**
     * Holds no state of its own; the tables are already filled by the static initializer before
     * this runs, so a new instance can encode and decode at once.
     */
    public Cp869Charset() {
        super(869);
    }

    /**
     * Converts one char to one byte in two stages: an exact table hit wins, otherwise a
     * substitution switch chooses a byte, otherwise the default 63 is returned.
     */
    @Override
    public byte encodeChar(char c) {
        // 63 stays in place whenever neither the table nor any switch case matches, so every
        // unmapped char, surrogate halves included, encodes to the same byte.
        int code = 63;
        // The table is checked before the switch, so a char that has a real table entry never
        // reaches a substitute even if a case for it were added later.
        if (charToByte.containsKey((int) c)) {
            // The stored value is 0–255, and byteValue keeps only the low eight bits as a signed
            // byte; for example char 0x386 gives 0x86, which comes out as -122.
            return charToByte.get((int) c).byteValue();
        }
        // Characters outside the code page map to a close substitute, otherwise '?'
        switch (c) {
            // Each group of cases collapses several unmapped code points onto one byte that does
            // exist in the table, mostly ASCII letters (0x41–0x7a), so encoding loses the exact
            // char but keeps something readable.
            case 0xc0:
            case 0xc1:
            case 0xc2:
            case 0xc3:
            case 0xc4:
            case 0xc5:
            case 0x100:
            case 0x102:
            case 0x104:
            case 0x1cd:
            case 0x1de:
                // Trace: char 0x104 misses charToByte, matches this group, and returns byte 0x41,
                // which decodeByte then turns back into 0x41, not 0x104.
                code = 0x41;
                break;
            case 0xe0:
            case 0xe1:
            case 0xe2:
            case 0xe3:
            case 0xe4:
            case 0xe5:
            case 0x101:
            case 0x103:
            case 0x105:
            case 0x1ce:
            case 0x1df:
                // Lower-case counterpart of the 0x41 group; for example char 0xe5 encodes to 0x61,
                // keeping the case of the substitute apart from the upper-case group.
                code = 0x61;
                break;
            case 0xc7:
            case 0x106:
            case 0x108:
            case 0x10a:
            case 0x10c:
                code = 0x43;
                break;
            case 0xe7:
            case 0x107:
            case 0x109:
            case 0x10b:
            case 0x10d:
                code = 0x63;
                break;
            case 0x10e:
            case 0x110:
                code = 0x44;
                break;
            case 0x10f:
            case 0x111:
                code = 0x64;
                break;
            case 0xc8:
            case 0xc9:
            case 0xca:
            case 0xcb:
            case 0x112:
            case 0x114:
            case 0x116:
            case 0x118:
            case 0x11a:
                code = 0x45;
                break;
            case 0xe8:
            case 0xe9:
            case 0xea:
            case 0xeb:
            case 0x113:
            case 0x115:
            case 0x117:
            case 0x119:
            case 0x11b:
                code = 0x65;
                break;
            case 0x191:
                code = 0x46;
                break;
            case 0x192:
                code = 0x66;
                break;
            case 0x11c:
            case 0x11e:
            case 0x120:
            case 0x122:
            case 0x1e4:
            case 0x1e6:
                code = 0x47;
                break;
            case 0x11d:
            case 0x11f:
            case 0x121:
            case 0x123:
            case 0x1e5:
            case 0x1e7:
                code = 0x67;
                break;
            case 0x124:
            case 0x126:
                code = 0x48;
                break;
            case 0x125:
            case 0x127:
                code = 0x68;
                break;
            case 0xcc:
            case 0xcd:
            case 0xce:
            case 0xcf:
            case 0x128:
            case 0x12a:
            case 0x12c:
            case 0x12e:
            case 0x130:
            case 0x197:
            case 0x1cf:
                code = 0x49;
                break;
            case 0xec:
            case 0xed:
            case 0xee:
            case 0xef:
            case 0x129:
            case 0x12b:
            case 0x12d:
            case 0x12f:
            case 0x1d0:
                code = 0x69;
                break;
            case 0x134:
                code = 0x4a;
                break;
            case 0x135:
            case 0x1f0:
                code = 0x6a;
                break;
            case 0x136:
            case 0x1e8:
                code = 0x4b;
                break;
            case 0x137:
            case 0x1e9:
                code = 0x6b;
                break;
            case 0x139:
            case 0x13b:
            case 0x13d:
            case 0x141:
                code = 0x4c;
                break;
            case 0x13a:
            case 0x13c:
            case 0x13e:
            case 0x142:
            case 0x19a:
                code = 0x6c;
                break;
            case 0xd1:
            case 0x143:
            case 0x145:
            case 0x147:
                code = 0x4e;
                break;
            case 0xf1:
            case 0x144:
            case 0x146:
            case 0x148:
                code = 0x6e;
                break;
            case 0xd2:
            case 0xd3:
            case 0xd4:
            case 0xd5:
            case 0xd6:
            case 0xd8:
            case 0x14c:
            case 0x14e:
            case 0x150:
            case 0x19f:
            case 0x1a0:
            case 0x1d1:
            case 0x1ea:
            case 0x1ec:
                code = 0x4f;
                break;
            // 0xa4 shares the 0x6f target with the other cases in this group, so it decodes back
            // as 0x6f rather than as itself.
            case 0xa4:
            case 0xf2:
            case 0xf3:
            case 0xf4:
            case 0xf5:
            case 0xf6:
            case 0xf8:
            case 0x14d:
            case 0x14f:
            case 0x151:
            case 0x1a1:
            case 0x1d2:
            case 0x1eb:
            case 0x1ed:
                code = 0x6f;
                break;
            case 0xae:
            case 0x154:
            case 0x156:
            case 0x158:
                code = 0x52;
                break;
            case 0x155:
            case 0x157:
            case 0x159:
                code = 0x72;
                break;
            case 0x15a:
            case 0x15c:
            case 0x15e:
            case 0x160:
                code = 0x53;
                break;
            case 0x15b:
            case 0x15d:
            case 0x15f:
            case 0x161:
                code = 0x73;
                break;
            case 0x162:
            case 0x164:
            case 0x166:
            case 0x1ae:
            // 0x2122 falls in this group too, so it encodes to the single byte 0x54.
            case 0x2122:
                code = 0x54;
                break;
            case 0x163:
            case 0x165:
            case 0x167:
            case 0x1ab:
                code = 0x74;
                break;
            case 0xd9:
            case 0xda:
            case 0xdb:
            case 0xdc:
            case 0x168:
            case 0x16a:
            case 0x16c:
            case 0x16e:
            case 0x170:
            case 0x172:
            case 0x1af:
            case 0x1d3:
            case 0x1d5:
            case 0x1d7:
            case 0x1d9:
            case 0x1db:
                code = 0x55;
                break;
            case 0xf9:
            case 0xfa:
            case 0xfb:
            case 0xfc:
            case 0x169:
            case 0x16b:
            case 0x16d:
            case 0x16f:
            case 0x171:
            case 0x173:
            case 0x1b0:
            case 0x1d4:
            case 0x1d6:
            case 0x1d8:
            case 0x1da:
            case 0x1dc:
                code = 0x75;
                break;
            case 0x174:
                code = 0x57;
                break;
            case 0x175:
                code = 0x77;
                break;
            case 0xa5:
            case 0xdd:
            case 0x176:
            case 0x178:
                code = 0x59;
                break;
            case 0xfd:
            case 0xff:
            case 0x177:
                code = 0x79;
                break;
            case 0x179:
            case 0x17b:
            case 0x17d:
                code = 0x5a;
                break;
            case 0x17a:
            case 0x17c:
            case 0x17e:
                code = 0x7a;
                break;
            case 0x180:
                code = 0x62;
                break;
            // 0x37e is absent from the table and is sent to byte 0x3b, which sits in the identity
            // range and decodes to 0x3b.
            case 0x37e:
                code = 0x3b;
                break;
            // Here the substitute lies in the upper half: 0xb4 or 0x30d encodes to byte 0xef, and
            // decoding 0xef gives 0x384 per the forward table, so the round trip lands on a
            // different char.
            case 0xb4:
            case 0x30d:
                code = 0xef;
                break;
            // Another upper-half target: 0xb5 becomes byte 0xe6, which decodes to 0x3bc.
            case 0xb5:
                code = 0xe6;
                break;
            // From here on many substitutes are control-range bytes 0x01–0x1f (and 0x7f below);
            // because those bytes are identity entries, decoding them yields the control code, not
            // the original char.
            case 0xb6:
                code = 0x14;
                break;
            // Three different chars share byte 0x16 here, so after decoding they cannot be told
            // apart.
            case 0x2013:
            case 0x2014:
            case 0x25ac:
                code = 0x16;
                break;
            // 0x201a is sent to byte 0x8c, which the forward table decodes as 0x2019, so this char
            // comes back as a different one.
            case 0x201a:
                code = 0x8c;
                break;
            // All three chars in this group collapse to byte 0x22, which decodes to 0x22.
            case 0x201c:
            case 0x201d:
            case 0x201e:
                code = 0x22;
                break;
            case 0x2020:
            case 0x2021:
                code = 0x2b;
                break;
            case 0x2022:
                code = 0x07;
                break;
            case 0x2026:
                code = 0x3a;
                break;
            case 0x2030:
                code = 0x25;
                break;
            case 0x2039:
                code = 0x3c;
                break;
            case 0x203a:
                code = 0x3e;
                break;
            case 0x203c:
                code = 0x13;
                break;
            case 0x2190:
                code = 0x1b;
                break;
            case 0x2191:
                code = 0x18;
                break;
            case 0x2192:
                code = 0x1a;
                break;
            case 0x2193:
                code = 0x19;
                break;
            case 0x2194:
                code = 0x1d;
                break;
            case 0x2195:
                code = 0x12;
                break;
            case 0x21a8:
                code = 0x17;
                break;
            case 0x221f:
                code = 0x1c;
                break;
            // 0x2302 encodes to 0x7f, the top of the identity range, so it decodes as 0x7f.
            case 0x2302:
                code = 0x7f;
                break;
            case 0x25b2:
                code = 0x1e;
                break;
            case 0x25ba:
                code = 0x10;
                break;
            case 0x25bc:
                code = 0x1f;
                break;
            case 0x25c4:
                code = 0x11;
                break;
            case 0x25cb:
                code = 0x09;
                break;
            case 0x25d8:
                code = 0x08;
                break;
            case 0x25d9:
                code = 0x0a;
                break;
            case 0x263a:
                code = 0x01;
                break;
            case 0x263b:
                code = 0x02;
                break;
            case 0x263c:
                code = 0x0f;
                break;
            case 0x2640:
                code = 0x0c;
                break;
            case 0x2642:
                code = 0x0b;
                break;
            case 0x2660:
                code = 0x06;
                break;
            case 0x2663:
                code = 0x05;
                break;
            case 0x2665:
                code = 0x03;
                break;
            case 0x2666:
                code = 0x04;
                break;
            case 0x266a:
                code = 0x0d;
                break;
            case 0x266b:
                code = 0x0e;
                break;
        }
        // The narrowing cast keeps the low eight bits of code; every value the switch assigns is
        // at most 0xef, so nothing is lost beyond the usual signed view of bytes above 0x7f.
        return (byte) code;
    }

    /**
     * Decoding never falls back: since byteToChar holds all 256 keys, every byte maps to exactly
     * one char.
     */
    @Override
    public char decodeByte(byte b) {
        // Masking with 0xff turns the signed byte into 0–255, e.g. -122 becomes 134 (0x86) and
        // yields 0x386; without the mask, negative bytes would find no key, get would return null
        // and intValue would throw.
        return  (char) byteToChar.get((int) b & 0xff).intValue();
    }
}
