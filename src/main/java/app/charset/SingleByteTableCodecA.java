/*
 * Converts between single bytes and 16-bit chars through a fixed 256-entry table held in static
 * maps that every instance shares. The static initializer fills the byte-to-char map first and
 * then derives the char-to-byte map from it, and class initialization completes before any
 * instance exists. Encoding tries the derived map, then a switch of extra chars that have no table
 * entry, and otherwise returns byte 0x3F. Decoding is a single lookup. The constructor only hands
 * the number 20269 to SingleByteCodec.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

public class SingleByteTableCodecA extends SingleByteCodec {

    /**
     * Keyed by the unsigned byte value, with each key from 0x00 to 0xFF put exactly once below,
     * which is what lets decodeByte unbox its lookup without a null check. It is public, static
     * and mutable, so a change made through it affects every instance. Such a change is not
     * reflected in unicodeToCode, which is built only once.
     */
    public static HashMap<Integer, Integer> codeToUnicode = new HashMap<>();
    /**
     * Maps a char value to its byte code and has fewer entries than the forward map. The eight
     * codes that decode to 0x003F, 0x3F among them, are skipped. Where two codes decode to the
     * same char, only one of them survives.
     */
    public static HashMap<Integer, Integer> unicodeToCode = new HashMap<>();

    static {
        codeToUnicode.put(0x00, 0x00);
        codeToUnicode.put(0x01, 0x01);
        codeToUnicode.put(0x02, 0x02);
        codeToUnicode.put(0x03, 0x03);
        codeToUnicode.put(0x04, 0x04);
        codeToUnicode.put(0x05, 0x05);
        codeToUnicode.put(0x06, 0x06);
        codeToUnicode.put(0x07, 0x07);
        codeToUnicode.put(0x08, 0x08);
        codeToUnicode.put(0x09, 0x09);
        codeToUnicode.put(0x0A, 0x0A);
        codeToUnicode.put(0x0B, 0x0B);
        codeToUnicode.put(0x0C, 0x0C);
        codeToUnicode.put(0x0D, 0x0D);
        codeToUnicode.put(0x0E, 0x0E);
        codeToUnicode.put(0x0F, 0x0F);
        codeToUnicode.put(0x10, 0x10);
        codeToUnicode.put(0x11, 0x11);
        codeToUnicode.put(0x12, 0x12);
        codeToUnicode.put(0x13, 0x13);
        codeToUnicode.put(0x14, 0x14);
        codeToUnicode.put(0x15, 0x15);
        codeToUnicode.put(0x16, 0x16);
        codeToUnicode.put(0x17, 0x17);
        codeToUnicode.put(0x18, 0x18);
        codeToUnicode.put(0x19, 0x19);
        codeToUnicode.put(0x1A, 0x1A);
        codeToUnicode.put(0x1B, 0x1B);
        codeToUnicode.put(0x1C, 0x1C);
        codeToUnicode.put(0x1D, 0x1D);
        codeToUnicode.put(0x1E, 0x1E);
        codeToUnicode.put(0x1F, 0x1F);
        codeToUnicode.put(0x20, 0x20);
        codeToUnicode.put(0x21, 0x21);
        codeToUnicode.put(0x22, 0x22);
        codeToUnicode.put(0x23, 0x23);
        // Code 0x24 decodes to 0x00A4 while code 0xA4 decodes to 0x0024, so the two trade places.
        // Code 0xA8 also decodes to 0x00A4, and the reverse build keeps 0x24 for that char because
        // it is the lower code.
        codeToUnicode.put(0x24, 0x00A4);
        codeToUnicode.put(0x25, 0x25);
        codeToUnicode.put(0x26, 0x26);
        codeToUnicode.put(0x27, 0x27);
        codeToUnicode.put(0x28, 0x28);
        codeToUnicode.put(0x29, 0x29);
        codeToUnicode.put(0x2A, 0x2A);
        codeToUnicode.put(0x2B, 0x2B);
        codeToUnicode.put(0x2C, 0x2C);
        codeToUnicode.put(0x2D, 0x2D);
        codeToUnicode.put(0x2E, 0x2E);
        codeToUnicode.put(0x2F, 0x2F);
        codeToUnicode.put(0x30, 0x30);
        codeToUnicode.put(0x31, 0x31);
        codeToUnicode.put(0x32, 0x32);
        codeToUnicode.put(0x33, 0x33);
        codeToUnicode.put(0x34, 0x34);
        codeToUnicode.put(0x35, 0x35);
        codeToUnicode.put(0x36, 0x36);
        codeToUnicode.put(0x37, 0x37);
        codeToUnicode.put(0x38, 0x38);
        codeToUnicode.put(0x39, 0x39);
        codeToUnicode.put(0x3A, 0x3A);
        codeToUnicode.put(0x3B, 0x3B);
        codeToUnicode.put(0x3C, 0x3C);
        codeToUnicode.put(0x3D, 0x3D);
        codeToUnicode.put(0x3E, 0x3E);
        codeToUnicode.put(0x3F, 0x3F);
        codeToUnicode.put(0x40, 0x40);
        codeToUnicode.put(0x41, 0x41);
        codeToUnicode.put(0x42, 0x42);
        codeToUnicode.put(0x43, 0x43);
        codeToUnicode.put(0x44, 0x44);
        codeToUnicode.put(0x45, 0x45);
        codeToUnicode.put(0x46, 0x46);
        codeToUnicode.put(0x47, 0x47);
        codeToUnicode.put(0x48, 0x48);
        codeToUnicode.put(0x49, 0x49);
        codeToUnicode.put(0x4A, 0x4A);
        codeToUnicode.put(0x4B, 0x4B);
        codeToUnicode.put(0x4C, 0x4C);
        codeToUnicode.put(0x4D, 0x4D);
        codeToUnicode.put(0x4E, 0x4E);
        codeToUnicode.put(0x4F, 0x4F);
        codeToUnicode.put(0x50, 0x50);
        codeToUnicode.put(0x51, 0x51);
        codeToUnicode.put(0x52, 0x52);
        codeToUnicode.put(0x53, 0x53);
        codeToUnicode.put(0x54, 0x54);
        codeToUnicode.put(0x55, 0x55);
        codeToUnicode.put(0x56, 0x56);
        codeToUnicode.put(0x57, 0x57);
        codeToUnicode.put(0x58, 0x58);
        codeToUnicode.put(0x59, 0x59);
        codeToUnicode.put(0x5A, 0x5A);
        codeToUnicode.put(0x5B, 0x5B);
        codeToUnicode.put(0x5C, 0x5C);
        codeToUnicode.put(0x5D, 0x5D);
        codeToUnicode.put(0x5E, 0x5E);
        codeToUnicode.put(0x5F, 0x5F);
        codeToUnicode.put(0x60, 0x60);
        codeToUnicode.put(0x61, 0x61);
        codeToUnicode.put(0x62, 0x62);
        codeToUnicode.put(0x63, 0x63);
        codeToUnicode.put(0x64, 0x64);
        codeToUnicode.put(0x65, 0x65);
        codeToUnicode.put(0x66, 0x66);
        codeToUnicode.put(0x67, 0x67);
        codeToUnicode.put(0x68, 0x68);
        codeToUnicode.put(0x69, 0x69);
        codeToUnicode.put(0x6A, 0x6A);
        codeToUnicode.put(0x6B, 0x6B);
        codeToUnicode.put(0x6C, 0x6C);
        codeToUnicode.put(0x6D, 0x6D);
        codeToUnicode.put(0x6E, 0x6E);
        codeToUnicode.put(0x6F, 0x6F);
        codeToUnicode.put(0x70, 0x70);
        codeToUnicode.put(0x71, 0x71);
        codeToUnicode.put(0x72, 0x72);
        codeToUnicode.put(0x73, 0x73);
        codeToUnicode.put(0x74, 0x74);
        codeToUnicode.put(0x75, 0x75);
        codeToUnicode.put(0x76, 0x76);
        codeToUnicode.put(0x77, 0x77);
        codeToUnicode.put(0x78, 0x78);
        codeToUnicode.put(0x79, 0x79);
        codeToUnicode.put(0x7A, 0x7A);
        codeToUnicode.put(0x7B, 0x7B);
        codeToUnicode.put(0x7C, 0x7C);
        codeToUnicode.put(0x7D, 0x7D);
        codeToUnicode.put(0x7E, 0x7E);
        // This entry and several later ones decode to values in the 0xF8F6-0xF8FF range rather
        // than to themselves. Encoding one of those values finds it in the reverse map and returns
        // this code again.
        codeToUnicode.put(0x7F, 0xF8F6);
        codeToUnicode.put(0x80, 0x80);
        codeToUnicode.put(0x81, 0x81);
        codeToUnicode.put(0x82, 0x82);
        codeToUnicode.put(0x83, 0x83);
        codeToUnicode.put(0x84, 0x84);
        codeToUnicode.put(0x85, 0x85);
        codeToUnicode.put(0x86, 0x86);
        codeToUnicode.put(0x87, 0x87);
        codeToUnicode.put(0x88, 0x88);
        codeToUnicode.put(0x89, 0x89);
        codeToUnicode.put(0x8A, 0x8A);
        codeToUnicode.put(0x8B, 0x8B);
        codeToUnicode.put(0x8C, 0x8C);
        codeToUnicode.put(0x8D, 0x8D);
        codeToUnicode.put(0x8E, 0x8E);
        codeToUnicode.put(0x8F, 0x8F);
        codeToUnicode.put(0x90, 0x90);
        codeToUnicode.put(0x91, 0x91);
        codeToUnicode.put(0x92, 0x92);
        codeToUnicode.put(0x93, 0x93);
        codeToUnicode.put(0x94, 0x94);
        codeToUnicode.put(0x95, 0x95);
        codeToUnicode.put(0x96, 0x96);
        codeToUnicode.put(0x97, 0x97);
        codeToUnicode.put(0x98, 0x98);
        codeToUnicode.put(0x99, 0x99);
        codeToUnicode.put(0x9A, 0x9A);
        codeToUnicode.put(0x9B, 0x9B);
        codeToUnicode.put(0x9C, 0x9C);
        codeToUnicode.put(0x9D, 0x9D);
        // Codes that decode to 0x003F are one-way: the reverse build drops them, so encoding
        // 0x009E or 0x009F falls to the default byte 0x3F instead of returning these codes.
        codeToUnicode.put(0x9E, 0x003F);
        codeToUnicode.put(0x9F, 0x003F);
        codeToUnicode.put(0xA0, 0xA0);
        codeToUnicode.put(0xA1, 0xA1);
        codeToUnicode.put(0xA2, 0xA2);
        codeToUnicode.put(0xA3, 0xA3);
        codeToUnicode.put(0xA4, 0x0024);
        codeToUnicode.put(0xA5, 0xA5);
        codeToUnicode.put(0xA6, 0x0023);
        codeToUnicode.put(0xA7, 0xA7);
        codeToUnicode.put(0xA8, 0x00A4);
        codeToUnicode.put(0xA9, 0x2018);
        codeToUnicode.put(0xAA, 0x201C);
        codeToUnicode.put(0xAB, 0xAB);
        codeToUnicode.put(0xAC, 0x2190);
        codeToUnicode.put(0xAD, 0x2191);
        codeToUnicode.put(0xAE, 0x2192);
        codeToUnicode.put(0xAF, 0x2193);
        codeToUnicode.put(0xB0, 0xB0);
        codeToUnicode.put(0xB1, 0xB1);
        codeToUnicode.put(0xB2, 0xB2);
        codeToUnicode.put(0xB3, 0xB3);
        codeToUnicode.put(0xB4, 0x00D7);
        codeToUnicode.put(0xB5, 0xB5);
        codeToUnicode.put(0xB6, 0xB6);
        codeToUnicode.put(0xB7, 0xB7);
        codeToUnicode.put(0xB8, 0x00F7);
        codeToUnicode.put(0xB9, 0x2019);
        codeToUnicode.put(0xBA, 0x201D);
        codeToUnicode.put(0xBB, 0xBB);
        codeToUnicode.put(0xBC, 0xBC);
        codeToUnicode.put(0xBD, 0xBD);
        codeToUnicode.put(0xBE, 0xF8F7);
        codeToUnicode.put(0xBF, 0xBF);
        codeToUnicode.put(0xC0, 0x003F);
        // 0xC1, 0xC3 and 0xC4 decode to chars that the lower codes 0x60, 0x5E and 0x7E already
        // produce, so encoding those chars returns the lower codes, and these three are reached
        // only when decoding.
        codeToUnicode.put(0xC1, 0x0060);
        codeToUnicode.put(0xC2, 0x00B4);
        codeToUnicode.put(0xC3, 0x005E);
        codeToUnicode.put(0xC4, 0x007E);
        codeToUnicode.put(0xC5, 0xAF);
        codeToUnicode.put(0xC6, 0x306);
        codeToUnicode.put(0xC7, 0xF8F8);
        codeToUnicode.put(0xC8, 0x308);
        codeToUnicode.put(0xC9, 0x003F);
        codeToUnicode.put(0xCA, 0x30A);
        codeToUnicode.put(0xCB, 0x327);
        codeToUnicode.put(0xCC, 0x332);
        codeToUnicode.put(0xCD, 0x30B);
        codeToUnicode.put(0xCE, 0x328);
        codeToUnicode.put(0xCF, 0x30C);
        codeToUnicode.put(0xD0, 0x2015);
        codeToUnicode.put(0xD1, 0xB9);
        codeToUnicode.put(0xD2, 0xAE);
        codeToUnicode.put(0xD3, 0xA9);
        codeToUnicode.put(0xD4, 0x2122);
        codeToUnicode.put(0xD5, 0x2669);
        codeToUnicode.put(0xD6, 0xF8F9);
        codeToUnicode.put(0xD7, 0xF8FA);
        codeToUnicode.put(0xD8, 0xF8FB);
        codeToUnicode.put(0xD9, 0xF8FC);
        codeToUnicode.put(0xDA, 0x003F);
        codeToUnicode.put(0xDB, 0x003F);
        codeToUnicode.put(0xDC, 0x215B);
        codeToUnicode.put(0xDD, 0x215C);
        codeToUnicode.put(0xDE, 0x215D);
        codeToUnicode.put(0xDF, 0x215E);
        codeToUnicode.put(0xE0, 0x2126);
        codeToUnicode.put(0xE1, 0xC6);
        codeToUnicode.put(0xE2, 0xD0);
        codeToUnicode.put(0xE3, 0xF8FD);
        codeToUnicode.put(0xE4, 0x126);
        codeToUnicode.put(0xE5, 0x003F);
        codeToUnicode.put(0xE6, 0x132);
        codeToUnicode.put(0xE7, 0x13F);
        codeToUnicode.put(0xE8, 0x141);
        codeToUnicode.put(0xE9, 0xD8);
        codeToUnicode.put(0xEA, 0x152);
        codeToUnicode.put(0xEB, 0xBA);
        codeToUnicode.put(0xEC, 0xDE);
        codeToUnicode.put(0xED, 0x166);
        codeToUnicode.put(0xEE, 0x14A);
        codeToUnicode.put(0xEF, 0x149);
        codeToUnicode.put(0xF0, 0x138);
        codeToUnicode.put(0xF1, 0xE6);
        codeToUnicode.put(0xF2, 0x111);
        codeToUnicode.put(0xF3, 0xF0);
        codeToUnicode.put(0xF4, 0x127);
        codeToUnicode.put(0xF5, 0x131);
        codeToUnicode.put(0xF6, 0x133);
        codeToUnicode.put(0xF7, 0x140);
        codeToUnicode.put(0xF8, 0x142);
        codeToUnicode.put(0xF9, 0xF8);
        codeToUnicode.put(0xFA, 0x153);
        codeToUnicode.put(0xFB, 0xDF);
        codeToUnicode.put(0xFC, 0xFE);
        codeToUnicode.put(0xFD, 0x167);
        codeToUnicode.put(0xFE, 0xF8FE);
        codeToUnicode.put(0xFF, 0xF8FF);


        // Reverse table; codes that decode to '?' are left out
        for (Map.Entry<Integer, Integer> item : codeToUnicode.entrySet()) {
            // getValue() returns an Integer, and comparing it with the int literal unboxes it, so
            // this is a numeric test and not a reference comparison.
            if (item.getValue() != 0x003F) {
                // When a character has several codes, the lowest code is kept whatever the
                // entrySet iteration order. Encoding '#' therefore gives 0x23, not 0xA6.
                unicodeToCode.merge(item.getValue(), item.getKey(), Math::min);
            }
        }
    }

    /**
     * The number 20269 goes unchanged to SingleByteCodec; nothing in the tables here depends on
     * it.
     */
    public SingleByteTableCodecA() {
        super(20269);
    }

    /**
     * Widening ch to int lets it match the Integer keys. The map lookup runs before the switch, so
     * a switch case for a char that has a table entry would never be reached. The (byte)(int) cast
     * unboxes and keeps the low eight bits, so code 0xE3 comes back as -29.
     */
    @Override
    public byte encodeChar(char ch) {
        if (unicodeToCode.containsKey((int) ch)) {
            return (byte) (int) unicodeToCode.get((int) ch);
        }
        // Each listed char gets a code whose table entry decodes to a different value, so these
        // mappings do not round-trip. For example, 0x00AA encodes to 0xE3, but decoding 0xE3 gives
        // 0xF8FD.
        switch (ch) {
            case 0x00AA:
                return (byte) 0xE3;
            case 0x014B:
                return (byte) 0xFE;
            case 0x0307:
                return (byte) 0xC7;
            case 0x00BE:
                return (byte) 0xBE;
            case 0x00AC:
                return (byte) 0xD6;
            case 0x00A6:
                return (byte) 0xD7;
            case 0x00AD:
                return (byte) 0xFF;
            default:
                // Reached by any other char without a table entry, including '?' itself and
                // 0x009E, whose only code was filtered out of the reverse map.
                return (byte) 0x3F; // 0x003F => ?
        }
    }

    /**
     * Masking with 0xFF maps the signed byte onto 0..255, so -29 becomes 227 (0xE3) and the get
     * always finds one of the 256 filled keys. Every stored value is at most 0xF8FF, so the
     * narrowing cast to char loses nothing.
     */
    @Override
    public char decodeByte(byte b) {
        return (char)((int) codeToUnicode.get(b & 0xFF));
    }
}
