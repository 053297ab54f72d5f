/*
 * Maps between single bytes and chars through two static tables filled once at class
 * initialization: byteToChar gives a char value for each of the 256 byte values, and charToByte is
 * built by inverting it. decodeByte is a direct lookup in byteToChar. encodeChar looks in
 * charToByte first, then maps fullwidth forms U+FF01 to U+FF5E onto ASCII by a fixed offset, and
 * returns 0x3F for anything else. Both maps are public and static, so every instance, and any code
 * that writes to them, shares the same tables.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances hold no state of their own; all mapping goes through the static tables.
 */
public class Cp1257Encoding extends app.charset.SingleByteCodec {
    /**
     * Keyed by unsigned byte value; the static block puts every key from 0 to 255, so a masked
     * byte always finds an entry.
     */
    public static HashMap<Integer, Integer> byteToChar = new HashMap<Integer, Integer>();
    /**
     * Filled only by inverting byteToChar, so it holds exactly the char values that some byte
     * decodes to.
     */
    public static HashMap<Integer, Integer> charToByte = new HashMap<Integer, Integer>();

    static
    {
        // Keys 0 through 127 map to themselves, so those bytes round-trip unchanged through
        // decodeByte and encodeChar.
        byteToChar.put(0, 0);
        byteToChar.put(1, 1);
        byteToChar.put(2, 2);
        byteToChar.put(3, 3);
        byteToChar.put(4, 4);
        byteToChar.put(5, 5);
        byteToChar.put(6, 6);
        byteToChar.put(7, 7);
        byteToChar.put(8, 8);
        byteToChar.put(9, 9);
        byteToChar.put(10, 10);
        byteToChar.put(11, 11);
        byteToChar.put(12, 12);
        byteToChar.put(13, 13);
        byteToChar.put(14, 14);
        byteToChar.put(15, 15);
        byteToChar.put(16, 16);
        byteToChar.put(17, 17);
        byteToChar.put(18, 18);
        byteToChar.put(19, 19);
        byteToChar.put(20, 20);
        byteToChar.put(21, 21);
        byteToChar.put(22, 22);
        byteToChar.put(23, 23);
        byteToChar.put(24, 24);
        byteToChar.put(25, 25);
        byteToChar.put(26, 26);
        byteToChar.put(27, 27);
        byteToChar.put(28, 28);
        byteToChar.put(29, 29);
        byteToChar.put(30, 30);
        byteToChar.put(31, 31);
        byteToChar.put(32, 32);
        byteToChar.put(33, 33);
        byteToChar.put(34, 34);
        byteToChar.put(35, 35);
        byteToChar.put(36, 36);
        byteToChar.put(37, 37);
        byteToChar.put(38, 38);
        byteToChar.put(39, 39);
        byteToChar.put(40, 40);
        byteToChar.put(41, 41);
        byteToChar.put(42, 42);
        byteToChar.put(43, 43);
        byteToChar.put(44, 44);
        byteToChar.put(45, 45);
        byteToChar.put(46, 46);
        byteToChar.put(47, 47);
        byteToChar.put(48, 48);
        byteToChar.put(49, 49);
        byteToChar.put(50, 50);
        byteToChar.put(51, 51);
        byteToChar.put(52, 52);
        byteToChar.put(53, 53);
        byteToChar.put(54, 54);
        byteToChar.put(55, 55);
        byteToChar.put(56, 56);
        byteToChar.put(57, 57);
        byteToChar.put(58, 58);
        byteToChar.put(59, 59);
        byteToChar.put(60, 60);
        byteToChar.put(61, 61);
        byteToChar.put(62, 62);
        byteToChar.put(63, 63);
        byteToChar.put(64, 64);
        byteToChar.put(65, 65);
        byteToChar.put(66, 66);
        byteToChar.put(67, 67);
        byteToChar.put(68, 68);
        byteToChar.put(69, 69);
        byteToChar.put(70, 70);
        byteToChar.put(71, 71);
        byteToChar.put(72, 72);
        byteToChar.put(73, 73);
        byteToChar.put(74, 74);
        byteToChar.put(75, 75);
        byteToChar.put(76, 76);
        byteToChar.put(77, 77);
        byteToChar.put(78, 78);
        byteToChar.put(79, 79);
        byteToChar.put(80, 80);
        byteToChar.put(81, 81);
        byteToChar.put(82, 82);
        byteToChar.put(83, 83);
        byteToChar.put(84, 84);
        byteToChar.put(85, 85);
        byteToChar.put(86, 86);
        byteToChar.put(87, 87);
        byteToChar.put(88, 88);
        byteToChar.put(89, 89);
        byteToChar.put(90, 90);
        byteToChar.put(91, 91);
        byteToChar.put(92, 92);
        byteToChar.put(93, 93);
        byteToChar.put(94, 94);
        byteToChar.put(95, 95);
        byteToChar.put(96, 96);
        byteToChar.put(97, 97);
        byteToChar.put(98, 98);
        byteToChar.put(99, 99);
        byteToChar.put(100, 100);
        byteToChar.put(101, 101);
        byteToChar.put(102, 102);
        byteToChar.put(103, 103);
        byteToChar.put(104, 104);
        byteToChar.put(105, 105);
        byteToChar.put(106, 106);
        byteToChar.put(107, 107);
        byteToChar.put(108, 108);
        byteToChar.put(109, 109);
        byteToChar.put(110, 110);
        byteToChar.put(111, 111);
        byteToChar.put(112, 112);
        byteToChar.put(113, 113);
        byteToChar.put(114, 114);
        byteToChar.put(115, 115);
        byteToChar.put(116, 116);
        byteToChar.put(117, 117);
        byteToChar.put(118, 118);
        byteToChar.put(119, 119);
        byteToChar.put(120, 120);
        byteToChar.put(121, 121);
        byteToChar.put(122, 122);
        byteToChar.put(123, 123);
        byteToChar.put(124, 124);
        byteToChar.put(125, 125);
        byteToChar.put(126, 126);
        byteToChar.put(127, 127);
        // From 128 upward the values diverge: some keys keep their own value, as 129 does, while
        // others map far above 0xFF, as 128 maps to 8364.
        byteToChar.put(128, 8364);
        byteToChar.put(129, 129);
        byteToChar.put(130, 8218);
        byteToChar.put(131, 131);
        byteToChar.put(132, 8222);
        byteToChar.put(133, 8230);
        byteToChar.put(134, 8224);
        byteToChar.put(135, 8225);
        // Like 129, 131, 138, 140, 144, 152, 154, 156 and 159, key 136 maps to itself, so char 136
        // encodes back to byte 136.
        byteToChar.put(136, 136);
        byteToChar.put(137, 8240);
        byteToChar.put(138, 138);
        byteToChar.put(139, 8249);
        byteToChar.put(140, 140);
        // 141 maps to 168 while key 168 maps to 216, so a value gives no hint of how the byte with
        // that number decodes; only each key-to-value pair counts.
        byteToChar.put(141, 168);
        byteToChar.put(142, 711);
        byteToChar.put(143, 184);
        byteToChar.put(144, 144);
        byteToChar.put(145, 8216);
        byteToChar.put(146, 8217);
        byteToChar.put(147, 8220);
        byteToChar.put(148, 8221);
        byteToChar.put(149, 8226);
        byteToChar.put(150, 8211);
        byteToChar.put(151, 8212);
        byteToChar.put(152, 152);
        byteToChar.put(153, 8482);
        byteToChar.put(154, 154);
        byteToChar.put(155, 8250);
        byteToChar.put(156, 156);
        byteToChar.put(157, 175);
        byteToChar.put(158, 731);
        byteToChar.put(159, 159);
        byteToChar.put(160, 160);
        // 161 and 165 map to 63740 and 63741, the largest values in the table, so only those two
        // chars encode back to these bytes.
        byteToChar.put(161, 63740);
        byteToChar.put(162, 162);
        byteToChar.put(163, 163);
        byteToChar.put(164, 164);
        byteToChar.put(165, 63741);
        byteToChar.put(166, 166);
        byteToChar.put(167, 167);
        byteToChar.put(168, 216);
        byteToChar.put(169, 169);
        // No key maps to 170, so char 170 has no charToByte entry and encodeChar returns 0x3F for
        // it, even though byte 170 decodes to 342.
        byteToChar.put(170, 342);
        byteToChar.put(171, 171);
        byteToChar.put(172, 172);
        byteToChar.put(173, 173);
        byteToChar.put(174, 174);
        byteToChar.put(175, 198);
        byteToChar.put(176, 176);
        byteToChar.put(177, 177);
        byteToChar.put(178, 178);
        byteToChar.put(179, 179);
        byteToChar.put(180, 180);
        byteToChar.put(181, 181);
        byteToChar.put(182, 182);
        byteToChar.put(183, 183);
        byteToChar.put(184, 248);
        byteToChar.put(185, 185);
        byteToChar.put(186, 343);
        byteToChar.put(187, 187);
        byteToChar.put(188, 188);
        byteToChar.put(189, 189);
        byteToChar.put(190, 190);
        byteToChar.put(191, 230);
        // Each value from here to 255 has to be read from its own entry, since no single offset
        // links keys to values: 192 maps to 260 but 193 maps to 302.
        byteToChar.put(192, 260);
        byteToChar.put(193, 302);
        byteToChar.put(194, 256);
        byteToChar.put(195, 262);
        byteToChar.put(196, 196);
        byteToChar.put(197, 197);
        byteToChar.put(198, 280);
        byteToChar.put(199, 274);
        byteToChar.put(200, 268);
        byteToChar.put(201, 201);
        byteToChar.put(202, 377);
        byteToChar.put(203, 278);
        byteToChar.put(204, 290);
        byteToChar.put(205, 310);
        byteToChar.put(206, 298);
        byteToChar.put(207, 315);
        byteToChar.put(208, 352);
        byteToChar.put(209, 323);
        byteToChar.put(210, 325);
        // 211 keeps its own value amid remapped keys, so char 211 encodes straight back to byte
        // 211.
        byteToChar.put(211, 211);
        byteToChar.put(212, 332);
        byteToChar.put(213, 213);
        byteToChar.put(214, 214);
        byteToChar.put(215, 215);
        byteToChar.put(216, 370);
        byteToChar.put(217, 321);
        byteToChar.put(218, 346);
        byteToChar.put(219, 362);
        byteToChar.put(220, 220);
        byteToChar.put(221, 379);
        byteToChar.put(222, 381);
        byteToChar.put(223, 223);
        // Where key 192 maps to 260, key 224 maps to 261; many keys 32 apart follow this one-apart
        // pattern, but identity entries such as 196 and 228, and the pair 223 and 255, do not.
        byteToChar.put(224, 261);
        byteToChar.put(225, 303);
        byteToChar.put(226, 257);
        byteToChar.put(227, 263);
        byteToChar.put(228, 228);
        byteToChar.put(229, 229);
        byteToChar.put(230, 281);
        byteToChar.put(231, 275);
        byteToChar.put(232, 269);
        byteToChar.put(233, 233);
        byteToChar.put(234, 378);
        byteToChar.put(235, 279);
        byteToChar.put(236, 291);
        byteToChar.put(237, 311);
        byteToChar.put(238, 299);
        byteToChar.put(239, 316);
        byteToChar.put(240, 353);
        byteToChar.put(241, 324);
        byteToChar.put(242, 326);
        byteToChar.put(243, 243);
        byteToChar.put(244, 333);
        byteToChar.put(245, 245);
        byteToChar.put(246, 246);
        byteToChar.put(247, 247);
        byteToChar.put(248, 371);
        byteToChar.put(249, 322);
        byteToChar.put(250, 347);
        byteToChar.put(251, 363);
        byteToChar.put(252, 252);
        byteToChar.put(253, 380);
        byteToChar.put(254, 382);
        // This last entry completes the 256 keys that decodeByte relies on.
        byteToChar.put(255, 729);

        // If two keys ever shared a value, whichever the iteration visited later would overwrite
        // the earlier entry.
        for (Map.Entry<Integer, Integer> pair : byteToChar.entrySet()) {
            charToByte.put(pair.getValue(), pair.getKey());
        }
    }

    /**
     * The tables need no per-instance setup because the static block has run before any
     * constructor.
     */
    public Cp1257Encoding() {
        super(1257);
    }

    /**
     * The table lookup runs first; no byteToChar value reaches 0xFF01, so the fullwidth switch
     * never competes with a table entry.
     */
    @Override
    public byte encodeChar(char aChar) {
        // The char is widened to int so the key is an Integer; a char key would box to Character,
        // which never equals an Integer key.
        if (charToByte.containsKey((int) aChar)) {
            // Values of 128 and above wrap to negative in the byte cast: char 268 finds 200,
            // returned as (byte) -56.
            return (byte)(int)charToByte.get((int) aChar);
        } else {
            // Fullwidth forms fall back to their ASCII counterparts
            switch (aChar) {
                // Each case returns the char minus 0xFEE0, e.g. U+FF21 - 0xFEE0 = 0x41.
                case '\uff01':
                    return (byte)0x21;
                case '\uff02':
                    return (byte)0x22;
                case '\uff03':
                    return (byte)0x23;
                case '\uff04':
                    return (byte)0x24;
                case '\uff05':
                    return (byte)0x25;
                case '\uff06':
                    return (byte)0x26;
                case '\uff07':
                    return (byte)0x27;
                case '\uff08':
                    return (byte)0x28;
                case '\uff09':
                    return (byte)0x29;
                case '\uff0a':
                    return (byte)0x2a;
                case '\uff0b':
                    return (byte)0x2b;
                case '\uff0c':
                    return (byte)0x2c;
                case '\uff0d':
                    return (byte)0x2d;
                case '\uff0e':
                    return (byte)0x2e;
                case '\uff0f':
                    return (byte)0x2f;
                case '\uff10':
                    return (byte)0x30;
                case '\uff11':
                    return (byte)0x31;
                case '\uff12':
                    return (byte)0x32;
                case '\uff13':
                    return (byte)0x33;
                case '\uff14':
                    return (byte)0x34;
                case '\uff15':
                    return (byte)0x35;
                case '\uff16':
                    return (byte)0x36;
                case '\uff17':
                    return (byte)0x37;
                case '\uff18':
                    return (byte)0x38;
                case '\uff19':
                    return (byte)0x39;
                case '\uff1a':
                    return (byte)0x3a;
                case '\uff1b':
                    return (byte)0x3b;
                case '\uff1c':
                    return (byte)0x3c;
                case '\uff1d':
                    return (byte)0x3d;
                case '\uff1e':
                    return (byte)0x3e;
                // U+FF1F has no case, but it reaches the final return of 0x3F, the same byte the
                // 0xFEE0 offset would give.
                case '\uff20':
                    return (byte)0x40;
                case '\uff21':
                    return (byte)0x41;
                case '\uff22':
                    return (byte)0x42;
                case '\uff23':
                    return (byte)0x43;
                case '\uff24':
                    return (byte)0x44;
                case '\uff25':
                    return (byte)0x45;
                case '\uff26':
                    return (byte)0x46;
                case '\uff27':
                    return (byte)0x47;
                case '\uff28':
                    return (byte)0x48;
                case '\uff29':
                    return (byte)0x49;
                case '\uff2a':
                    return (byte)0x4a;
                case '\uff2b':
                    return (byte)0x4b;
                case '\uff2c':
                    return (byte)0x4c;
                case '\uff2d':
                    return (byte)0x4d;
                case '\uff2e':
                    return (byte)0x4e;
                case '\uff2f':
                    return (byte)0x4f;
                case '\uff30':
                    return (byte)0x50;
                case '\uff31':
                    return (byte)0x51;
                case '\uff32':
                    return (byte)0x52;
                case '\uff33':
                    return (byte)0x53;
                case '\uff34':
                    return (byte)0x54;
                case '\uff35':
                    return (byte)0x55;
                case '\uff36':
                    return (byte)0x56;
                case '\uff37':
                    return (byte)0x57;
                case '\uff38':
                    return (byte)0x58;
                case '\uff39':
                    return (byte)0x59;
                case '\uff3a':
                    return (byte)0x5a;
                case '\uff3b':
                    return (byte)0x5b;
                case '\uff3c':
                    return (byte)0x5c;
                case '\uff3d':
                    return (byte)0x5d;
                case '\uff3e':
                    return (byte)0x5e;
                case '\uff3f':
                    return (byte)0x5f;
                case '\uff40':
                    return (byte)0x60;
                case '\uff41':
                    return (byte)0x61;
                case '\uff42':
                    return (byte)0x62;
                case '\uff43':
                    return (byte)0x63;
                case '\uff44':
                    return (byte)0x64;
                case '\uff45':
                    return (byte)0x65;
                case '\uff46':
                    return (byte)0x66;
                case '\uff47':
                    return (byte)0x67;
                case '\uff48':
                    return (byte)0x68;
                case '\uff49':
                    return (byte)0x69;
                case '\uff4a':
                    return (byte)0x6a;
                case '\uff4b':
                    return (byte)0x6b;
                case '\uff4c':
                    return (byte)0x6c;
                case '\uff4d':
                    return (byte)0x6d;
                case '\uff4e':
                    return (byte)0x6e;
                case '\uff4f':
                    return (byte)0x6f;
                case '\uff50':
                    return (byte)0x70;
                case '\uff51':
                    return (byte)0x71;
                case '\uff52':
                    return (byte)0x72;
                case '\uff53':
                    return (byte)0x73;
                case '\uff54':
                    return (byte)0x74;
                case '\uff55':
                    return (byte)0x75;
                case '\uff56':
                    return (byte)0x76;
                case '\uff57':
                    return (byte)0x77;
                case '\uff58':
                    return (byte)0x78;
                case '\uff59':
                    return (byte)0x79;
                case '\uff5a':
                    return (byte)0x7a;
                case '\uff5b':
                    return (byte)0x7b;
                case '\uff5c':
                    return (byte)0x7c;
                case '\uff5d':
                    return (byte)0x7d;
                case '\uff5e':
                    // Chars past U+FF5E, such as U+FF5F, have no case and fall through to 0x3F.
                    return (byte)0x7e;
            }

        }

        // Every char with no table entry and no case ends here, so a 0x3F in the output can be a
        // real 0x3F or a replacement, and decoding cannot tell which.
        return (byte)0x3f;
    }

    @Override
    public char decodeByte(byte aByte) {
        // The byte is masked to 0..255 before boxing; a raw negative byte would find no key and
        // unboxing the null would throw. For example (byte) -56 becomes 200, which decodes to 268.
        return (char)((int)byteToChar.get(aByte & 0xFF));
    }
}
