/*
 * Converts between single bytes and 16-bit chars through a static 256-entry table shared by every
 * instance, and the static initializer derives a char-to-byte map from that table once. Encoding
 * looks the char up in the derived map, then checks two special chars, then a long switch that
 * maps full-width forms onto the code of the matching ASCII char, and otherwise returns 0x6F.
 * Decoding masks the byte and reads the table. Every table value is at most 0xFF, so a char at or
 * above 0x0100 can only be encoded through the fallback branches. The constructor only passes
 * 20280 to SingleByteCodec.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

public class SingleByteTableCodecB extends SingleByteCodec {
    /**
     * Keyed by the unsigned byte value, with each key from 0x00 to 0xFF put once. The values are
     * reordered rather than identity; for example, 0x40 decodes to 0x20 and 0xC1 decodes to 0x41.
     * Because the map is public, static and mutable, a change made through it affects every
     * instance, and unicodeToCode is not rebuilt afterwards.
     */
    public static HashMap<Integer, Integer> codeToUnicode = new HashMap<>();
    /**
     * Unlike the other table codec, this reverse map has no '?' filter and no lowest-code rule, so
     * the entry for 0x3F is present and holds code 0x6F.
     */
    public static HashMap<Integer, Integer> unicodeToCode = new HashMap<>();

    static {
        codeToUnicode.put(0x00, 0x00);
        codeToUnicode.put(0x01, 0x01);
        codeToUnicode.put(0x02, 0x02);
        codeToUnicode.put(0x03, 0x03);
        // The low codes are not identity. 0x04 decodes to 0x9C and 0x05 decodes to 0x09, while
        // code 0x37 decodes to 0x04, so control values move between positions in both directions.
        codeToUnicode.put(0x04, 0x9C);
        codeToUnicode.put(0x05, 0x09);
        codeToUnicode.put(0x06, 0x86);
        codeToUnicode.put(0x07, 0x7F);
        codeToUnicode.put(0x08, 0x97);
        codeToUnicode.put(0x09, 0x8D);
        codeToUnicode.put(0x0A, 0x8E);
        codeToUnicode.put(0x0B, 0x0B);
        codeToUnicode.put(0x0C, 0x0C);
        codeToUnicode.put(0x0D, 0x0D);
        codeToUnicode.put(0x0E, 0x0E);
        codeToUnicode.put(0x0F, 0x0F);
        codeToUnicode.put(0x10, 0x10);
        codeToUnicode.put(0x11, 0x11);
        codeToUnicode.put(0x12, 0x12);
        codeToUnicode.put(0x13, 0x13);
        codeToUnicode.put(0x14, 0x9D);
        codeToUnicode.put(0x15, 0x85);
        codeToUnicode.put(0x16, 0x08);
        codeToUnicode.put(0x17, 0x87);
        codeToUnicode.put(0x18, 0x18);
        codeToUnicode.put(0x19, 0x19);
        codeToUnicode.put(0x1A, 0x92);
        codeToUnicode.put(0x1B, 0x8F);
        codeToUnicode.put(0x1C, 0x1C);
        codeToUnicode.put(0x1D, 0x1D);
        codeToUnicode.put(0x1E, 0x1E);
        codeToUnicode.put(0x1F, 0x1F);
        codeToUnicode.put(0x20, 0x80);
        codeToUnicode.put(0x21, 0x81);
        codeToUnicode.put(0x22, 0x82);
        codeToUnicode.put(0x23, 0x83);
        codeToUnicode.put(0x24, 0x84);
        codeToUnicode.put(0x25, 0x0A);
        codeToUnicode.put(0x26, 0x17);
        codeToUnicode.put(0x27, 0x1B);
        codeToUnicode.put(0x28, 0x88);
        codeToUnicode.put(0x29, 0x89);
        codeToUnicode.put(0x2A, 0x8A);
        codeToUnicode.put(0x2B, 0x8B);
        codeToUnicode.put(0x2C, 0x8C);
        codeToUnicode.put(0x2D, 0x05);
        codeToUnicode.put(0x2E, 0x06);
        codeToUnicode.put(0x2F, 0x07);
        codeToUnicode.put(0x30, 0x90);
        codeToUnicode.put(0x31, 0x91);
        codeToUnicode.put(0x32, 0x16);
        codeToUnicode.put(0x33, 0x93);
        codeToUnicode.put(0x34, 0x94);
        codeToUnicode.put(0x35, 0x95);
        codeToUnicode.put(0x36, 0x96);
        codeToUnicode.put(0x37, 0x04);
        codeToUnicode.put(0x38, 0x98);
        codeToUnicode.put(0x39, 0x99);
        codeToUnicode.put(0x3A, 0x9A);
        codeToUnicode.put(0x3B, 0x9B);
        codeToUnicode.put(0x3C, 0x14);
        codeToUnicode.put(0x3D, 0x15);
        codeToUnicode.put(0x3E, 0x9E);
        codeToUnicode.put(0x3F, 0x1A);
        // encodeChar(' ') finds 0x20 in unicodeToCode and returns 0x40, and decoding 0x40 gives
        // the space back.
        codeToUnicode.put(0x40, 0x20);
        codeToUnicode.put(0x41, 0xA0);
        codeToUnicode.put(0x42, 0xE2);
        codeToUnicode.put(0x43, 0xE4);
        codeToUnicode.put(0x44, 0x7B);
        codeToUnicode.put(0x45, 0xE1);
        codeToUnicode.put(0x46, 0xE3);
        codeToUnicode.put(0x47, 0xE5);
        codeToUnicode.put(0x48, 0x5C);
        codeToUnicode.put(0x49, 0xF1);
        codeToUnicode.put(0x4A, 0xB0);
        codeToUnicode.put(0x4B, 0x2E);
        codeToUnicode.put(0x4C, 0x3C);
        codeToUnicode.put(0x4D, 0x28);
        codeToUnicode.put(0x4E, 0x2B);
        codeToUnicode.put(0x4F, 0x21);
        codeToUnicode.put(0x50, 0x26);
        codeToUnicode.put(0x51, 0x5D);
        codeToUnicode.put(0x52, 0xEA);
        codeToUnicode.put(0x53, 0xEB);
        codeToUnicode.put(0x54, 0x7D);
        codeToUnicode.put(0x55, 0xED);
        codeToUnicode.put(0x56, 0xEE);
        codeToUnicode.put(0x57, 0xEF);
        codeToUnicode.put(0x58, 0x7E);
        codeToUnicode.put(0x59, 0xDF);
        codeToUnicode.put(0x5A, 0xE9);
        codeToUnicode.put(0x5B, 0x24);
        codeToUnicode.put(0x5C, 0x2A);
        codeToUnicode.put(0x5D, 0x29);
        codeToUnicode.put(0x5E, 0x3B);
        codeToUnicode.put(0x5F, 0x5E);
        codeToUnicode.put(0x60, 0x2D);
        codeToUnicode.put(0x61, 0x2F);
        codeToUnicode.put(0x62, 0xC2);
        codeToUnicode.put(0x63, 0xC4);
        codeToUnicode.put(0x64, 0xC0);
        codeToUnicode.put(0x65, 0xC1);
        codeToUnicode.put(0x66, 0xC3);
        codeToUnicode.put(0x67, 0xC5);
        codeToUnicode.put(0x68, 0xC7);
        codeToUnicode.put(0x69, 0xD1);
        codeToUnicode.put(0x6A, 0xF2);
        codeToUnicode.put(0x6B, 0x2C);
        codeToUnicode.put(0x6C, 0x25);
        codeToUnicode.put(0x6D, 0x5F);
        codeToUnicode.put(0x6E, 0x3E);
        // Encoding '?' yields 0x6F through this entry, which is the same byte encodeChar returns
        // for unknown chars, so a decoded 0x6F cannot tell the two cases apart.
        codeToUnicode.put(0x6F, 0x3F);
        codeToUnicode.put(0x70, 0xF8);
        codeToUnicode.put(0x71, 0xC9);
        codeToUnicode.put(0x72, 0xCA);
        codeToUnicode.put(0x73, 0xCB);
        codeToUnicode.put(0x74, 0xC8);
        codeToUnicode.put(0x75, 0xCD);
        codeToUnicode.put(0x76, 0xCE);
        codeToUnicode.put(0x77, 0xCF);
        codeToUnicode.put(0x78, 0xCC);
        codeToUnicode.put(0x79, 0xF9);
        codeToUnicode.put(0x7A, 0x3A);
        codeToUnicode.put(0x7B, 0xA3);
        codeToUnicode.put(0x7C, 0xA7);
        codeToUnicode.put(0x7D, 0x27);
        codeToUnicode.put(0x7E, 0x3D);
        codeToUnicode.put(0x7F, 0x22);
        codeToUnicode.put(0x80, 0xD8);
        codeToUnicode.put(0x81, 0x61);
        codeToUnicode.put(0x82, 0x62);
        codeToUnicode.put(0x83, 0x63);
        codeToUnicode.put(0x84, 0x64);
        codeToUnicode.put(0x85, 0x65);
        codeToUnicode.put(0x86, 0x66);
        codeToUnicode.put(0x87, 0x67);
        codeToUnicode.put(0x88, 0x68);
        codeToUnicode.put(0x89, 0x69);
        codeToUnicode.put(0x8A, 0xAB);
        codeToUnicode.put(0x8B, 0xBB);
        codeToUnicode.put(0x8C, 0xF0);
        codeToUnicode.put(0x8D, 0xFD);
        codeToUnicode.put(0x8E, 0xFE);
        codeToUnicode.put(0x8F, 0xB1);
        codeToUnicode.put(0x90, 0x5B);
        codeToUnicode.put(0x91, 0x6A);
        codeToUnicode.put(0x92, 0x6B);
        codeToUnicode.put(0x93, 0x6C);
        codeToUnicode.put(0x94, 0x6D);
        codeToUnicode.put(0x95, 0x6E);
        codeToUnicode.put(0x96, 0x6F);
        codeToUnicode.put(0x97, 0x70);
        codeToUnicode.put(0x98, 0x71);
        codeToUnicode.put(0x99, 0x72);
        codeToUnicode.put(0x9A, 0xAA);
        codeToUnicode.put(0x9B, 0xBA);
        codeToUnicode.put(0x9C, 0xE6);
        codeToUnicode.put(0x9D, 0xB8);
        codeToUnicode.put(0x9E, 0xC6);
        codeToUnicode.put(0x9F, 0xA4);
        codeToUnicode.put(0xA0, 0xB5);
        codeToUnicode.put(0xA1, 0xEC);
        codeToUnicode.put(0xA2, 0x73);
        codeToUnicode.put(0xA3, 0x74);
        codeToUnicode.put(0xA4, 0x75);
        codeToUnicode.put(0xA5, 0x76);
        codeToUnicode.put(0xA6, 0x77);
        codeToUnicode.put(0xA7, 0x78);
        codeToUnicode.put(0xA8, 0x79);
        codeToUnicode.put(0xA9, 0x7A);
        codeToUnicode.put(0xAA, 0xA1);
        codeToUnicode.put(0xAB, 0xBF);
        codeToUnicode.put(0xAC, 0xD0);
        codeToUnicode.put(0xAD, 0xDD);
        codeToUnicode.put(0xAE, 0xDE);
        codeToUnicode.put(0xAF, 0xAE);
        codeToUnicode.put(0xB0, 0xA2);
        codeToUnicode.put(0xB1, 0x23);
        codeToUnicode.put(0xB2, 0xA5);
        codeToUnicode.put(0xB3, 0xB7);
        codeToUnicode.put(0xB4, 0xA9);
        codeToUnicode.put(0xB5, 0x40);
        codeToUnicode.put(0xB6, 0xB6);
        codeToUnicode.put(0xB7, 0xBC);
        codeToUnicode.put(0xB8, 0xBD);
        codeToUnicode.put(0xB9, 0xBE);
        codeToUnicode.put(0xBA, 0xAC);
        codeToUnicode.put(0xBB, 0x7C);
        codeToUnicode.put(0xBC, 0xAF);
        codeToUnicode.put(0xBD, 0xA8);
        codeToUnicode.put(0xBE, 0xB4);
        codeToUnicode.put(0xBF, 0xD7);
        codeToUnicode.put(0xC0, 0xE0);
        // Upper-case letters sit in three runs, 0xC1-0xC9, 0xD1-0xD9 and 0xE2-0xE9, with other
        // values between them. The full-width switch in encodeChar follows the same gaps.
        codeToUnicode.put(0xC1, 0x41);
        codeToUnicode.put(0xC2, 0x42);
        codeToUnicode.put(0xC3, 0x43);
        codeToUnicode.put(0xC4, 0x44);
        codeToUnicode.put(0xC5, 0x45);
        codeToUnicode.put(0xC6, 0x46);
        codeToUnicode.put(0xC7, 0x47);
        codeToUnicode.put(0xC8, 0x48);
        codeToUnicode.put(0xC9, 0x49);
        codeToUnicode.put(0xCA, 0xAD);
        codeToUnicode.put(0xCB, 0xF4);
        codeToUnicode.put(0xCC, 0xF6);
        codeToUnicode.put(0xCD, 0xA6);
        codeToUnicode.put(0xCE, 0xF3);
        codeToUnicode.put(0xCF, 0xF5);
        codeToUnicode.put(0xD0, 0xE8);
        codeToUnicode.put(0xD1, 0x4A);
        codeToUnicode.put(0xD2, 0x4B);
        codeToUnicode.put(0xD3, 0x4C);
        codeToUnicode.put(0xD4, 0x4D);
        codeToUnicode.put(0xD5, 0x4E);
        codeToUnicode.put(0xD6, 0x4F);
        codeToUnicode.put(0xD7, 0x50);
        codeToUnicode.put(0xD8, 0x51);
        codeToUnicode.put(0xD9, 0x52);
        codeToUnicode.put(0xDA, 0xB9);
        codeToUnicode.put(0xDB, 0xFB);
        codeToUnicode.put(0xDC, 0xFC);
        codeToUnicode.put(0xDD, 0x60);
        codeToUnicode.put(0xDE, 0xFA);
        codeToUnicode.put(0xDF, 0xFF);
        codeToUnicode.put(0xE0, 0xE7);
        codeToUnicode.put(0xE1, 0xF7);
        codeToUnicode.put(0xE2, 0x53);
        codeToUnicode.put(0xE3, 0x54);
        codeToUnicode.put(0xE4, 0x55);
        codeToUnicode.put(0xE5, 0x56);
        codeToUnicode.put(0xE6, 0x57);
        codeToUnicode.put(0xE7, 0x58);
        codeToUnicode.put(0xE8, 0x59);
        codeToUnicode.put(0xE9, 0x5A);
        codeToUnicode.put(0xEA, 0xB2);
        codeToUnicode.put(0xEB, 0xD4);
        codeToUnicode.put(0xEC, 0xD6);
        codeToUnicode.put(0xED, 0xD2);
        codeToUnicode.put(0xEE, 0xD3);
        codeToUnicode.put(0xEF, 0xD5);
        codeToUnicode.put(0xF0, 0x30);
        codeToUnicode.put(0xF1, 0x31);
        codeToUnicode.put(0xF2, 0x32);
        codeToUnicode.put(0xF3, 0x33);
        codeToUnicode.put(0xF4, 0x34);
        codeToUnicode.put(0xF5, 0x35);
        codeToUnicode.put(0xF6, 0x36);
        codeToUnicode.put(0xF7, 0x37);
        codeToUnicode.put(0xF8, 0x38);
        codeToUnicode.put(0xF9, 0x39);
        codeToUnicode.put(0xFA, 0xB3);
        codeToUnicode.put(0xFB, 0xDB);
        codeToUnicode.put(0xFC, 0xDC);
        codeToUnicode.put(0xFD, 0xD9);
        codeToUnicode.put(0xFE, 0xDA);
        codeToUnicode.put(0xFF, 0x9F);


        // Pairs are copied straight from the table with the values as keys. Because put replaces,
        // a repeated value would keep whichever code entrySet visits last.
        for (Map.Entry<Integer, Integer> item : codeToUnicode.entrySet()) {
            unicodeToCode.put(item.getValue(), item.getKey());
        }
    }

    /**
     * The number 20280 goes unchanged to SingleByteCodec; the tables do not use it.
     */
    public SingleByteTableCodecB() {
        super(20280);
    }


    /**
     * Widening ch to int matches the Integer keys. Integer.byteValue keeps the low eight bits, so
     * code 0xC1 returns as -63. Since no table value reaches 0x0100, chars from 0x0100 up never
     * hit the map and continue to the checks below.
     */
    @Override
    public byte encodeChar(char ch) {
        if (unicodeToCode.containsKey((int) ch)) {
            return unicodeToCode.get((int) ch).byteValue();
        }
        // 0x0178 is encoded as 0xE8, which the table decodes to 0x59, so this mapping works one
        // way only. Likewise, 0x203E becomes 0xBC, which decodes to 0xAF.
        if (ch == '\u0178') {
            return (byte) 0xE8;
        }else if (ch == '\u203E') {
            return (byte) 0xBC;
        } else {
            // Full-width forms are encoded like their ASCII counterparts
            switch (ch) {
                // Every case returns the code whose table entry equals the char minus 0xFEE0. For
                // example, 0xFF21 - 0xFEE0 = 0x41, and the table maps 0xC1 to 0x41, hence 0xC1.
                // Decoding the result yields the ASCII char, not the full-width one.
                case '\uff21':
                    return (byte) 0xC1;

                case '\uff22':
                    return (byte) 0xC2;

                case '\uff23':
                    return (byte) 0xC3;

                case '\uff24':
                    return (byte) 0xC4;

                case '\uff25':
                    return (byte) 0xC5;

                case '\uff26':
                    return (byte) 0xC6;

                case '\uff27':
                    return (byte) 0xC7;

                case '\uff28':
                    return (byte) 0xC8;

                case '\uff29':
                    return (byte) 0xC9;

                // 0xFF2A lands on 0xD1 rather than 0xCA because the table maps 0xCA to 0xAD and
                // keeps 0x4A at 0xD1, so the codes skip from 0xC9 straight to 0xD1.
                case '\uff2a':
                    return (byte) 0xD1;

                case '\uff2b':
                    return (byte) 0xD2;

                case '\uff2c':
                    return (byte) 0xD3;

                case '\uff2d':
                    return (byte) 0xD4;

                case '\uff2e':
                    return (byte) 0xD5;

                case '\uff2f':
                    return (byte) 0xD6;

                case '\uff30':
                    return (byte) 0xD7;

                case '\uff31':
                    return (byte) 0xD8;

                case '\uff32':
                    return (byte) 0xD9;

                // 0xFF33 jumps to 0xE2 because codes 0xE0 and 0xE1 decode to 0xE7 and 0xF7, which
                // are not letters.
                case '\uff33':
                    return (byte) 0xE2;

                case '\uff34':
                    return (byte) 0xE3;

                case '\uff35':
                    return (byte) 0xE4;

                case '\uff36':
                    return (byte) 0xE5;

                case '\uff37':
                    return (byte) 0xE6;

                case '\uff38':
                    return (byte) 0xE7;

                case '\uff39':
                    return (byte) 0xE8;

                case '\uff3a':
                    return (byte) 0xE9;

                // Lower-case full-width letters use three runs one row lower: 0x81-0x89, 0x91-0x99
                // and 0xA2-0xA9. For example, 0xFF41 - 0xFEE0 = 0x61, which the table holds at
                // 0x81.
                case '\uff41':
                    return (byte) 0x81;

                case '\uff42':
                    return (byte) 0x82;

                case '\uff43':
                    return (byte) 0x83;

                case '\uff44':
                    return (byte) 0x84;

                case '\uff45':
                    return (byte) 0x85;

                case '\uff46':
                    return (byte) 0x86;

                case '\uff47':
                    return (byte) 0x87;

                case '\uff48':
                    return (byte) 0x88;

                case '\uff49':
                    return (byte) 0x89;

                case '\uff4a':
                    return (byte) 0x91;

                case '\uff4b':
                    return (byte) 0x92;

                case '\uff4c':
                    return (byte) 0x93;

                case '\uff4d':
                    return (byte) 0x94;

                case '\uff4e':
                    return (byte) 0x95;

                case '\uff4f':
                    return (byte) 0x96;

                case '\uff50':
                    return (byte) 0x97;

                case '\uff51':
                    return (byte) 0x98;

                case '\uff52':
                    return (byte) 0x99;

                case '\uff53':
                    return (byte) 0xA2;

                case '\uff54':
                    return (byte) 0xA3;

                case '\uff55':
                    return (byte) 0xA4;

                case '\uff56':
                    return (byte) 0xA5;

                case '\uff57':
                    return (byte) 0xA6;

                case '\uff58':
                    return (byte) 0xA7;

                case '\uff59':
                    return (byte) 0xA8;

                case '\uff5a':
                    return (byte) 0xA9;

                // From here the cases cover full-width punctuation and digits in no numeric order.
                // A switch matches by value, so the order does not matter, but adding a char that
                // already has a case would not compile.
                case '\uff07':
                    return (byte) 0x7D;

                case '\uff02':
                    return (byte) 0x7F;

                case '\uff03':
                    return (byte) 0xB1;

                case '\uff04':
                    return (byte) 0x5B;

                case '\uff05':
                    return (byte) 0x6C;

                case '\uff06':
                    return (byte) 0x50;

                case '\uff5e':
                    return (byte) 0x58;

                case '\uff20':
                    return (byte) 0xB5;

                case '\uff3c':
                    return (byte) 0x48;

                case '\uff3e':
                    return (byte) 0x5F;

                case '\uff5c':
                    return (byte) 0xBB;

                case '\uff1a':
                    return (byte) 0x7A;

                case '\uff1b':
                    return (byte) 0x5E;

                // Digits map to the contiguous run 0xF0-0xF9, so 0xFF15 - 0xFEE0 = 0x35 gives
                // 0xF5.
                case '\uff10':
                    return (byte) 0xF0;

                case '\uff11':
                    return (byte) 0xF1;

                case '\uff12':
                    return (byte) 0xF2;

                case '\uff13':
                    return (byte) 0xF3;

                case '\uff14':
                    return (byte) 0xF4;

                case '\uff15':
                    return (byte) 0xF5;

                case '\uff16':
                    return (byte) 0xF6;

                case '\uff17':
                    return (byte) 0xF7;

                case '\uff18':
                    return (byte) 0xF8;

                case '\uff19':
                    return (byte) 0xF9;

                case '\uff08':
                    return (byte) 0x4D;

                case '\uff09':
                    return (byte) 0x5D;

                case '\uff01':
                    return (byte) 0x4F;

                case '\uff0a':
                    return (byte) 0x5C;

                case '\uff0b':
                    return (byte) 0x4E;

                case '\uff0c':
                    return (byte) 0x6B;

                case '\uff0d':
                    return (byte) 0x60;

                case '\uff0e':
                    return (byte) 0x4B;

                case '\uff0f':
                    return (byte) 0x61;

                case '\uff1c':
                    return (byte) 0x4C;

                case '\uff1d':
                    return (byte) 0x7E;

                case '\uff1e':
                    return (byte) 0x6E;

                // 0xFF3B and 0xFF3D land far apart, at 0x90 and 0x51, because that is where the
                // table keeps 0x5B and 0x5D.
                case '\uff3b':
                    return (byte) 0x90;

                case '\uff3d':
                    return (byte) 0x51;

                case '\uff3f':
                    return (byte) 0x6D;

                case '\uff40':
                    return (byte) 0xDD;

                case '\uff5b':
                    return (byte) 0x44;

                case '\uff5d':
                    return (byte) 0x54;

                // Any other char returns 0x6F, including 0xFF1F, which has no case. That byte
                // decodes to 0x3F, so unknown input reads back as '?'. As a compile-time constant
                // within byte range, 0x6F needs no cast.
                default:
                    return 0x6F;
            }
        }
    }

    /**
     * b & 0xFF maps the signed range onto 0..255, so -63 becomes 193 (0xC1) and decodes to 0x41.
     * Every one of those keys is filled, so the get never returns null and unboxing cannot fail.
     */
    @Override
    public char decodeByte(byte b) {
        return (char)((int) codeToUnicode.get(b & 0xFF));
    }

}
