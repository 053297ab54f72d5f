/*
 * Maps each of the 256 byte values to one char and back through two static HashMaps shared by
 * every instance. The static initializer fills decodeTable with one entry per byte, then builds
 * encodeTable by inverting it, so the two agree only because the inversion runs after the last
 * put. decodeByte looks a byte up directly in decodeTable. encodeChar first tries encodeTable and,
 * for chars it lacks, falls back to a fixed switch that folds more chars onto existing bytes or
 * onto 0x6F. Code page 1026 is passed to the SingleByteCodec constructor.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

public class SingleByteEncoding extends SingleByteCodec {

    /**
     * Byte-to-char table keyed by the unsigned byte value 0 to 255, with one entry per key, so
     * every lookup from decodeByte finds a value. It is public, static and mutable, so it is
     * shared by all instances; a later put here is not mirrored into encodeTable, which is derived
     * once at class load.
     */
    public static HashMap<Integer, Integer> decodeTable = new HashMap<>();

    /**
     * Char-to-byte table, the inverse of decodeTable, keyed by the char's code as an int and
     * holding the unsigned byte 0 to 255 as an Integer. It is empty until the loop at the end of
     * the static initializer fills it. Example: decodeTable maps 0x4B to 0x2E, so encodeTable maps
     * 0x2E back to 0x4B.
     */
    public static HashMap<Integer, Integer> encodeTable = new HashMap<>();

    static {
        // Entries run in ascending key order from 0x00 to 0xFF with no gaps, one put per byte
        // value. Most values fit in one byte, but a few exceed 0xFF, such as 0x5A mapping to
        // 0x011E, so the value type must hold more than a byte and decodeByte must return a full
        // char.
        decodeTable.put(0x00, 0x00);
        decodeTable.put(0x01, 0x01);
        decodeTable.put(0x02, 0x02);
        decodeTable.put(0x03, 0x03);
        decodeTable.put(0x04, 0x9C);
        decodeTable.put(0x05, 0x09);
        decodeTable.put(0x06, 0x86);
        decodeTable.put(0x07, 0x7F);
        decodeTable.put(0x08, 0x97);
        decodeTable.put(0x09, 0x8D);
        decodeTable.put(0x0A, 0x8E);
        decodeTable.put(0x0B, 0x0B);
        decodeTable.put(0x0C, 0x0C);
        decodeTable.put(0x0D, 0x0D);
        decodeTable.put(0x0E, 0x0E);
        decodeTable.put(0x0F, 0x0F);
        decodeTable.put(0x10, 0x10);
        decodeTable.put(0x11, 0x11);
        decodeTable.put(0x12, 0x12);
        decodeTable.put(0x13, 0x13);
        decodeTable.put(0x14, 0x9D);
        decodeTable.put(0x15, 0x85);
        decodeTable.put(0x16, 0x08);
        decodeTable.put(0x17, 0x87);
        decodeTable.put(0x18, 0x18);
        decodeTable.put(0x19, 0x19);
        decodeTable.put(0x1A, 0x92);
        decodeTable.put(0x1B, 0x8F);
        decodeTable.put(0x1C, 0x1C);
        decodeTable.put(0x1D, 0x1D);
        decodeTable.put(0x1E, 0x1E);
        decodeTable.put(0x1F, 0x1F);
        decodeTable.put(0x20, 0x80);
        decodeTable.put(0x21, 0x81);
        decodeTable.put(0x22, 0x82);
        decodeTable.put(0x23, 0x83);
        decodeTable.put(0x24, 0x84);
        decodeTable.put(0x25, 0x0A);
        decodeTable.put(0x26, 0x17);
        decodeTable.put(0x27, 0x1B);
        decodeTable.put(0x28, 0x88);
        decodeTable.put(0x29, 0x89);
        decodeTable.put(0x2A, 0x8A);
        decodeTable.put(0x2B, 0x8B);
        decodeTable.put(0x2C, 0x8C);
        decodeTable.put(0x2D, 0x05);
        decodeTable.put(0x2E, 0x06);
        decodeTable.put(0x2F, 0x07);
        decodeTable.put(0x30, 0x90);
        decodeTable.put(0x31, 0x91);
        decodeTable.put(0x32, 0x16);
        decodeTable.put(0x33, 0x93);
        decodeTable.put(0x34, 0x94);
        decodeTable.put(0x35, 0x95);
        decodeTable.put(0x36, 0x96);
        decodeTable.put(0x37, 0x04);
        decodeTable.put(0x38, 0x98);
        decodeTable.put(0x39, 0x99);
        decodeTable.put(0x3A, 0x9A);
        decodeTable.put(0x3B, 0x9B);
        decodeTable.put(0x3C, 0x14);
        decodeTable.put(0x3D, 0x15);
        decodeTable.put(0x3E, 0x9E);
        decodeTable.put(0x3F, 0x1A);
        decodeTable.put(0x40, 0x20);
        decodeTable.put(0x41, 0xA0);
        decodeTable.put(0x42, 0xE2);
        decodeTable.put(0x43, 0xE4);
        decodeTable.put(0x44, 0xE0);
        decodeTable.put(0x45, 0xE1);
        decodeTable.put(0x46, 0xE3);
        decodeTable.put(0x47, 0xE5);
        decodeTable.put(0x48, 0x7B);
        decodeTable.put(0x49, 0xF1);
        decodeTable.put(0x4A, 0xC7);
        decodeTable.put(0x4B, 0x2E);
        decodeTable.put(0x4C, 0x3C);
        decodeTable.put(0x4D, 0x28);
        decodeTable.put(0x4E, 0x2B);
        decodeTable.put(0x4F, 0x21);
        decodeTable.put(0x50, 0x26);
        decodeTable.put(0x51, 0xE9);
        decodeTable.put(0x52, 0xEA);
        decodeTable.put(0x53, 0xEB);
        decodeTable.put(0x54, 0xE8);
        decodeTable.put(0x55, 0xED);
        decodeTable.put(0x56, 0xEE);
        decodeTable.put(0x57, 0xEF);
        decodeTable.put(0x58, 0xEC);
        decodeTable.put(0x59, 0xDF);
        decodeTable.put(0x5A, 0x011E);
        decodeTable.put(0x5B, 0x0130);
        decodeTable.put(0x5C, 0x2A);
        decodeTable.put(0x5D, 0x29);
        decodeTable.put(0x5E, 0x3B);
        decodeTable.put(0x5F, 0x5E);
        decodeTable.put(0x60, 0x2D);
        decodeTable.put(0x61, 0x2F);
        decodeTable.put(0x62, 0xC2);
        decodeTable.put(0x63, 0xC4);
        decodeTable.put(0x64, 0xC0);
        decodeTable.put(0x65, 0xC1);
        decodeTable.put(0x66, 0xC3);
        decodeTable.put(0x67, 0xC5);
        decodeTable.put(0x68, 0x5B);
        decodeTable.put(0x69, 0xD1);
        decodeTable.put(0x6A, 0x015F);
        decodeTable.put(0x6B, 0x2C);
        decodeTable.put(0x6C, 0x25);
        decodeTable.put(0x6D, 0x5F);
        decodeTable.put(0x6E, 0x3E);
        decodeTable.put(0x6F, 0x3F);
        decodeTable.put(0x70, 0xF8);
        decodeTable.put(0x71, 0xC9);
        decodeTable.put(0x72, 0xCA);
        decodeTable.put(0x73, 0xCB);
        decodeTable.put(0x74, 0xC8);
        decodeTable.put(0x75, 0xCD);
        decodeTable.put(0x76, 0xCE);
        decodeTable.put(0x77, 0xCF);
        decodeTable.put(0x78, 0xCC);
        decodeTable.put(0x79, 0x0131);
        decodeTable.put(0x7A, 0x3A);
        decodeTable.put(0x7B, 0xD6);
        decodeTable.put(0x7C, 0x015E);
        decodeTable.put(0x7D, 0x27);
        decodeTable.put(0x7E, 0x3D);
        decodeTable.put(0x7F, 0xDC);
        decodeTable.put(0x80, 0xD8);
        decodeTable.put(0x81, 0x61);
        decodeTable.put(0x82, 0x62);
        decodeTable.put(0x83, 0x63);
        decodeTable.put(0x84, 0x64);
        decodeTable.put(0x85, 0x65);
        decodeTable.put(0x86, 0x66);
        decodeTable.put(0x87, 0x67);
        decodeTable.put(0x88, 0x68);
        decodeTable.put(0x89, 0x69);
        decodeTable.put(0x8A, 0xAB);
        decodeTable.put(0x8B, 0xBB);
        decodeTable.put(0x8C, 0x7D);
        decodeTable.put(0x8D, 0x60);
        decodeTable.put(0x8E, 0xA6);
        decodeTable.put(0x8F, 0xB1);
        decodeTable.put(0x90, 0xB0);
        decodeTable.put(0x91, 0x6A);
        decodeTable.put(0x92, 0x6B);
        decodeTable.put(0x93, 0x6C);
        decodeTable.put(0x94, 0x6D);
        decodeTable.put(0x95, 0x6E);
        decodeTable.put(0x96, 0x6F);
        decodeTable.put(0x97, 0x70);
        decodeTable.put(0x98, 0x71);
        decodeTable.put(0x99, 0x72);
        decodeTable.put(0x9A, 0xAA);
        decodeTable.put(0x9B, 0xBA);
        decodeTable.put(0x9C, 0xE6);
        decodeTable.put(0x9D, 0xB8);
        decodeTable.put(0x9E, 0xC6);
        decodeTable.put(0x9F, 0xA4);
        decodeTable.put(0xA0, 0xB5);
        decodeTable.put(0xA1, 0xF6);
        decodeTable.put(0xA2, 0x73);
        decodeTable.put(0xA3, 0x74);
        decodeTable.put(0xA4, 0x75);
        decodeTable.put(0xA5, 0x76);
        decodeTable.put(0xA6, 0x77);
        decodeTable.put(0xA7, 0x78);
        decodeTable.put(0xA8, 0x79);
        decodeTable.put(0xA9, 0x7A);
        decodeTable.put(0xAA, 0xA1);
        decodeTable.put(0xAB, 0xBF);
        decodeTable.put(0xAC, 0x5D);
        decodeTable.put(0xAD, 0x24);
        decodeTable.put(0xAE, 0x40);
        decodeTable.put(0xAF, 0xAE);
        decodeTable.put(0xB0, 0xA2);
        decodeTable.put(0xB1, 0xA3);
        decodeTable.put(0xB2, 0xA5);
        decodeTable.put(0xB3, 0xB7);
        decodeTable.put(0xB4, 0xA9);
        decodeTable.put(0xB5, 0xA7);
        decodeTable.put(0xB6, 0xB6);
        decodeTable.put(0xB7, 0xBC);
        decodeTable.put(0xB8, 0xBD);
        decodeTable.put(0xB9, 0xBE);
        decodeTable.put(0xBA, 0xAC);
        decodeTable.put(0xBB, 0x7C);
        decodeTable.put(0xBC, 0xAF);
        decodeTable.put(0xBD, 0xA8);
        decodeTable.put(0xBE, 0xB4);
        decodeTable.put(0xBF, 0xD7);
        decodeTable.put(0xC0, 0xE7);
        decodeTable.put(0xC1, 0x41);
        decodeTable.put(0xC2, 0x42);
        decodeTable.put(0xC3, 0x43);
        decodeTable.put(0xC4, 0x44);
        decodeTable.put(0xC5, 0x45);
        decodeTable.put(0xC6, 0x46);
        decodeTable.put(0xC7, 0x47);
        decodeTable.put(0xC8, 0x48);
        decodeTable.put(0xC9, 0x49);
        decodeTable.put(0xCA, 0xAD);
        decodeTable.put(0xCB, 0xF4);
        decodeTable.put(0xCC, 0x7E);
        decodeTable.put(0xCD, 0xF2);
        decodeTable.put(0xCE, 0xF3);
        decodeTable.put(0xCF, 0xF5);
        decodeTable.put(0xD0, 0x011F);
        decodeTable.put(0xD1, 0x4A);
        decodeTable.put(0xD2, 0x4B);
        decodeTable.put(0xD3, 0x4C);
        decodeTable.put(0xD4, 0x4D);
        decodeTable.put(0xD5, 0x4E);
        decodeTable.put(0xD6, 0x4F);
        decodeTable.put(0xD7, 0x50);
        decodeTable.put(0xD8, 0x51);
        decodeTable.put(0xD9, 0x52);
        decodeTable.put(0xDA, 0xB9);
        decodeTable.put(0xDB, 0xFB);
        decodeTable.put(0xDC, 0x5C);
        decodeTable.put(0xDD, 0xF9);
        decodeTable.put(0xDE, 0xFA);
        decodeTable.put(0xDF, 0xFF);
        decodeTable.put(0xE0, 0xFC);
        decodeTable.put(0xE1, 0xF7);
        decodeTable.put(0xE2, 0x53);
        decodeTable.put(0xE3, 0x54);
        decodeTable.put(0xE4, 0x55);
        decodeTable.put(0xE5, 0x56);
        decodeTable.put(0xE6, 0x57);
        decodeTable.put(0xE7, 0x58);
        decodeTable.put(0xE8, 0x59);
        decodeTable.put(0xE9, 0x5A);
        decodeTable.put(0xEA, 0xB2);
        decodeTable.put(0xEB, 0xD4);
        decodeTable.put(0xEC, 0x23);
        decodeTable.put(0xED, 0xD2);
        decodeTable.put(0xEE, 0xD3);
        decodeTable.put(0xEF, 0xD5);
        decodeTable.put(0xF0, 0x30);
        decodeTable.put(0xF1, 0x31);
        decodeTable.put(0xF2, 0x32);
        decodeTable.put(0xF3, 0x33);
        decodeTable.put(0xF4, 0x34);
        decodeTable.put(0xF5, 0x35);
        decodeTable.put(0xF6, 0x36);
        decodeTable.put(0xF7, 0x37);
        decodeTable.put(0xF8, 0x38);
        decodeTable.put(0xF9, 0x39);
        decodeTable.put(0xFA, 0xB3);
        decodeTable.put(0xFB, 0xDB);
        decodeTable.put(0xFC, 0x22);
        decodeTable.put(0xFD, 0xD9);
        decodeTable.put(0xFE, 0xDA);
        decodeTable.put(0xFF, 0x9F);

        // Inverts the table once all 256 puts are done; moving this loop above them would leave
        // encodeTable empty or partial. If two keys ever shared a value, the entry iterated last
        // would win, and HashMap iteration order is not defined, so round-tripping depends on the
        // values being distinct.
        for (Map.Entry<Integer, Integer> entry : decodeTable.entrySet())
            encodeTable.put(entry.getValue(), entry.getKey());
    }

    /**
     * Hands code page 1026 to SingleByteCodec; both tables are already filled, because the static
     * initializer runs before any constructor.
     */
    public SingleByteEncoding() {
        super(1026);
    }

    /**
     * Turns one char into its byte in two stages: an exact inverse lookup, then a fixed switch of
     * extra chars that have no entry of their own. It never throws and never signals failure;
     * unmapped chars come back as 0x6F.
     */
    @Override
    public byte encodeChar(char ch) {
        // The char is widened to int because the map keys are Integer; a char key would box to
        // Character and never match. byteValue then narrows the stored 0 to 255 value to Java's
        // signed byte, so 0xC1 comes back as -63.
        if (encodeTable.containsKey((int)ch))
            return encodeTable.get((int)ch).byteValue();

        // Chars that reach here are absent from encodeTable, and decodeTable already uses all 256
        // bytes, so each case lands on a byte that decodes to a different char. Example: 0xFF0E
        // returns 0x4B, and decodeByte(0x4B) yields 0x2E. Literals above 0x7F need the (byte) cast
        // because an int beyond 127 does not fit a byte without it.
        switch (ch) {
            case 0x0178: return (byte)0xE8;
            case 0x203E: return (byte)0xBC;
            case 0xFF01: return 0x4F;
            case 0xFF02: return (byte)0xFC;
            case 0xFF03: return (byte)0xEC;
            case 0xFF04: return (byte)0xAD;
            case 0xFF05: return 0x6C;
            case 0xFF06: return 0x50;
            case 0xFF07: return 0x7D;
            case 0xFF08: return 0x4D;
            case 0xFF09: return 0x5D;
            case 0xFF0A: return 0x5C;
            case 0xFF0B: return 0x4E;
            case 0xFF0C: return 0x6B;
            case 0xFF0D: return 0x60;
            case 0xFF0E: return 0x4B;
            case 0xFF0F: return 0x61;
            case 0xFF10: return (byte)0xF0;
            case 0xFF11: return (byte)0xF1;
            case 0xFF12: return (byte)0xF2;
            case 0xFF13: return (byte)0xF3;
            case 0xFF14: return (byte)0xF4;
            case 0xFF15: return (byte)0xF5;
            case 0xFF16: return (byte)0xF6;
            case 0xFF17: return (byte)0xF7;
            case 0xFF18: return (byte)0xF8;
            case 0xFF19: return (byte)0xF9;
            case 0xFF1A: return 0x7A;
            case 0xFF1B: return 0x5E;
            case 0xFF1C: return 0x4C;
            case 0xFF1D: return 0x7E;
            case 0xFF1E: return 0x6E;
            case 0xFF20: return (byte)0xAE;
            case 0xFF21: return (byte)0xC1;
            case 0xFF22: return (byte)0xC2;
            case 0xFF23: return (byte)0xC3;
            case 0xFF24: return (byte)0xC4;
            case 0xFF25: return (byte)0xC5;
            case 0xFF26: return (byte)0xC6;
            case 0xFF27: return (byte)0xC7;
            case 0xFF28: return (byte)0xC8;
            case 0xFF29: return (byte)0xC9;
            case 0xFF2A: return (byte)0xD1;
            case 0xFF2B: return (byte)0xD2;
            case 0xFF2C: return (byte)0xD3;
            case 0xFF2D: return (byte)0xD4;
            case 0xFF2E: return (byte)0xD5;
            case 0xFF2F: return (byte)0xD6;
            case 0xFF30: return (byte)0xD7;
            case 0xFF31: return (byte)0xD8;
            case 0xFF32: return (byte)0xD9;
            case 0xFF33: return (byte)0xE2;
            case 0xFF34: return (byte)0xE3;
            case 0xFF35: return (byte)0xE4;
            case 0xFF36: return (byte)0xE5;
            case 0xFF37: return (byte)0xE6;
            case 0xFF38: return (byte)0xE7;
            case 0xFF39: return (byte)0xE8;
            case 0xFF3A: return (byte)0xE9;
            case 0xFF3B: return 0x68;
            case 0xFF3C: return (byte)0xDC;
            case 0xFF3D: return (byte)0xAC;
            case 0xFF3E: return 0x5F;
            case 0xFF3F: return 0x6D;
            case 0xFF40: return (byte)0x8D;
            case 0xFF41: return (byte)0x81;
            case 0xFF42: return (byte)0x82;
            case 0xFF43: return (byte)0x83;
            case 0xFF44: return (byte)0x84;
            case 0xFF45: return (byte)0x85;
            case 0xFF46: return (byte)0x86;
            case 0xFF47: return (byte)0x87;
            case 0xFF48: return (byte)0x88;
            case 0xFF49: return (byte)0x89;
            case 0xFF4A: return (byte)0x91;
            case 0xFF4B: return (byte)0x92;
            case 0xFF4C: return (byte)0x93;
            case 0xFF4D: return (byte)0x94;
            case 0xFF4E: return (byte)0x95;
            case 0xFF4F: return (byte)0x96;
            case 0xFF50: return (byte)0x97;
            case 0xFF51: return (byte)0x98;
            case 0xFF52: return (byte)0x99;
            case 0xFF53: return (byte)0xA2;
            case 0xFF54: return (byte)0xA3;
            case 0xFF55: return (byte)0xA4;
            case 0xFF56: return (byte)0xA5;
            case 0xFF57: return (byte)0xA6;
            case 0xFF58: return (byte)0xA7;
            case 0xFF59: return (byte)0xA8;
            case 0xFF5A: return (byte)0xA9;
            case 0xFF5B: return 0x48;
            case 0xFF5C: return (byte)0xBB;
            case 0xFF5D: return (byte)0x8C;
            case 0xFF5E: return (byte)0xCC;
            // Any other char becomes 0x6F, which decodes back to 0x3F rather than to the original
            // char, so the substitution loses information and cannot be told apart from a real
            // 0x3F by the returned byte alone.
            default: return 0x6F;
        }
    }

    /**
     * Looks the byte up in decodeTable and unboxes the Integer into a char. Because the table has
     * a key for each of the 256 values, the lookup never returns null for a masked byte.
     */
    @Override
    public char decodeByte(byte by) {
        // The & 0xFF turns Java's signed byte into 0 to 255: byte -1 becomes 255 and finds key
        // 0xFF, giving 0x9F. Without the mask every byte from 0x80 up would be negative, miss the
        // table, and fail when null is unboxed.
        return (char)(int)decodeTable.get(by & 0xFF);
    }
}
