/*
 * Converts between single bytes and Java chars through two static HashMaps filled once when the
 * class loads: byteToChar gives a value for all 256 byte values, and charToByte inverts every
 * entry except those decoding to 63. encodeChar tries charToByte, then a switch that sends
 * fullwidth punctuation, digits and letters to the bytes of their narrow counterparts, and finally
 * returns 111. decodeByte masks the signed byte to 0–255 and reads byteToChar. The table is not an
 * ASCII superset: letters, digits and punctuation sit at high byte values, and many low codes are
 * permuted.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

public class TurkishEbcdicCharset extends SingleByteCodec {
    /**
     * One entry per key 0–255, so decodeByte never sees a null; values are UTF-16 code units, and
     * the eight keys 70, 102, 111, 112, 142, 158, 174 and 223 share the value 63.
     */
    public static HashMap<Integer, Integer> byteToChar = new HashMap<>();
    /**
     * Built by the loop at the end of the static block, which must therefore follow all of the
     * puts; it has no key 63, so '?' itself is never found here.
     */
    public static HashMap<Integer, Integer> charToByte = new HashMap<>();

    static {
        // Only some low bytes map to themselves, such as 0–3, 11–19, 24, 25 and 28–31; others are
        // moved, e.g. byte 4 decodes to 156.
        byteToChar.put(0, 0);
        byteToChar.put(1, 1);
        byteToChar.put(2, 2);
        byteToChar.put(3, 3);
        byteToChar.put(4, 156);
        byteToChar.put(5, 9);
        byteToChar.put(6, 134);
        byteToChar.put(7, 127);
        byteToChar.put(8, 151);
        byteToChar.put(9, 141);
        byteToChar.put(10, 142);
        byteToChar.put(11, 11);
        byteToChar.put(12, 12);
        byteToChar.put(13, 13);
        byteToChar.put(14, 14);
        byteToChar.put(15, 15);
        byteToChar.put(16, 16);
        byteToChar.put(17, 17);
        byteToChar.put(18, 18);
        byteToChar.put(19, 19);
        byteToChar.put(20, 157);
        byteToChar.put(21, 133);
        byteToChar.put(22, 8);
        byteToChar.put(23, 135);
        byteToChar.put(24, 24);
        byteToChar.put(25, 25);
        byteToChar.put(26, 146);
        byteToChar.put(27, 143);
        byteToChar.put(28, 28);
        byteToChar.put(29, 29);
        byteToChar.put(30, 30);
        byteToChar.put(31, 31);
        byteToChar.put(32, 128);
        byteToChar.put(33, 129);
        byteToChar.put(34, 130);
        byteToChar.put(35, 131);
        byteToChar.put(36, 132);
        // Byte 37 decodes to 10 and byte 21 to 133, so encoding char 10 yields 37, not 10.
        byteToChar.put(37, 10);
        byteToChar.put(38, 23);
        byteToChar.put(39, 27);
        byteToChar.put(40, 136);
        byteToChar.put(41, 137);
        byteToChar.put(42, 138);
        byteToChar.put(43, 139);
        byteToChar.put(44, 140);
        byteToChar.put(45, 5);
        byteToChar.put(46, 6);
        byteToChar.put(47, 7);
        byteToChar.put(48, 144);
        byteToChar.put(49, 145);
        byteToChar.put(50, 22);
        byteToChar.put(51, 147);
        byteToChar.put(52, 148);
        byteToChar.put(53, 149);
        byteToChar.put(54, 150);
        byteToChar.put(55, 4);
        byteToChar.put(56, 152);
        byteToChar.put(57, 153);
        byteToChar.put(58, 154);
        byteToChar.put(59, 155);
        byteToChar.put(60, 20);
        byteToChar.put(61, 21);
        byteToChar.put(62, 158);
        byteToChar.put(63, 26);
        // Byte 64 decodes to 32, so encoding a space yields 64.
        byteToChar.put(64, 32);
        byteToChar.put(65, 160);
        byteToChar.put(66, 226);
        byteToChar.put(67, 228);
        byteToChar.put(68, 224);
        byteToChar.put(69, 225);
        // First of the eight bytes that decode to 63; the reverse loop skips them all, leaving no
        // byte for '?' in charToByte.
        byteToChar.put(70, 63);
        // Values above 255, such as 267 here, still fit in a char, and encodeChar finds them
        // through charToByte like any other entry.
        byteToChar.put(71, 267);
        byteToChar.put(72, 123);
        byteToChar.put(73, 241);
        byteToChar.put(74, 199);
        byteToChar.put(75, 46);
        byteToChar.put(76, 60);
        byteToChar.put(77, 40);
        byteToChar.put(78, 43);
        byteToChar.put(79, 33);
        byteToChar.put(80, 38);
        byteToChar.put(81, 233);
        byteToChar.put(82, 234);
        byteToChar.put(83, 235);
        byteToChar.put(84, 232);
        byteToChar.put(85, 237);
        byteToChar.put(86, 238);
        byteToChar.put(87, 239);
        byteToChar.put(88, 236);
        byteToChar.put(89, 223);
        byteToChar.put(90, 286);
        byteToChar.put(91, 304);
        byteToChar.put(92, 42);
        byteToChar.put(93, 41);
        byteToChar.put(94, 59);
        byteToChar.put(95, 94);
        byteToChar.put(96, 45);
        byteToChar.put(97, 47);
        byteToChar.put(98, 194);
        byteToChar.put(99, 196);
        byteToChar.put(100, 192);
        byteToChar.put(101, 193);
        byteToChar.put(102, 63);
        byteToChar.put(103, 266);
        byteToChar.put(104, 91);
        byteToChar.put(105, 209);
        byteToChar.put(106, 351);
        byteToChar.put(107, 44);
        byteToChar.put(108, 37);
        byteToChar.put(109, 95);
        byteToChar.put(110, 62);
        byteToChar.put(111, 63);
        byteToChar.put(112, 63);
        byteToChar.put(113, 201);
        byteToChar.put(114, 202);
        byteToChar.put(115, 203);
        byteToChar.put(116, 200);
        byteToChar.put(117, 205);
        byteToChar.put(118, 206);
        byteToChar.put(119, 207);
        byteToChar.put(120, 204);
        byteToChar.put(121, 305);
        byteToChar.put(122, 58);
        byteToChar.put(123, 214);
        byteToChar.put(124, 350);
        byteToChar.put(125, 39);
        byteToChar.put(126, 61);
        byteToChar.put(127, 220);
        byteToChar.put(128, 728);
        // Bytes 129–137, 145–153 and 162–169 decode to 97–105, 106–114 and 115–122, so that run of
        // values is split across three byte ranges with unused gaps between them.
        byteToChar.put(129, 97);
        byteToChar.put(130, 98);
        byteToChar.put(131, 99);
        byteToChar.put(132, 100);
        byteToChar.put(133, 101);
        byteToChar.put(134, 102);
        byteToChar.put(135, 103);
        byteToChar.put(136, 104);
        byteToChar.put(137, 105);
        byteToChar.put(138, 295);
        byteToChar.put(139, 265);
        byteToChar.put(140, 349);
        byteToChar.put(141, 365);
        byteToChar.put(142, 63);
        byteToChar.put(143, 124);
        byteToChar.put(144, 176);
        byteToChar.put(145, 106);
        byteToChar.put(146, 107);
        byteToChar.put(147, 108);
        byteToChar.put(148, 109);
        byteToChar.put(149, 110);
        byteToChar.put(150, 111);
        byteToChar.put(151, 112);
        byteToChar.put(152, 113);
        byteToChar.put(153, 114);
        byteToChar.put(154, 293);
        byteToChar.put(155, 285);
        byteToChar.put(156, 309);
        byteToChar.put(157, 184);
        byteToChar.put(158, 63);
        byteToChar.put(159, 164);
        byteToChar.put(160, 181);
        byteToChar.put(161, 246);
        byteToChar.put(162, 115);
        byteToChar.put(163, 116);
        byteToChar.put(164, 117);
        byteToChar.put(165, 118);
        byteToChar.put(166, 119);
        byteToChar.put(167, 120);
        byteToChar.put(168, 121);
        byteToChar.put(169, 122);
        byteToChar.put(170, 294);
        byteToChar.put(171, 264);
        byteToChar.put(172, 348);
        byteToChar.put(173, 364);
        byteToChar.put(174, 63);
        byteToChar.put(175, 64);
        byteToChar.put(176, 729);
        byteToChar.put(177, 163);
        byteToChar.put(178, 380);
        byteToChar.put(179, 125);
        byteToChar.put(180, 379);
        byteToChar.put(181, 167);
        byteToChar.put(182, 93);
        byteToChar.put(183, 183);
        byteToChar.put(184, 189);
        byteToChar.put(185, 36);
        byteToChar.put(186, 292);
        byteToChar.put(187, 284);
        byteToChar.put(188, 308);
        byteToChar.put(189, 168);
        byteToChar.put(190, 180);
        byteToChar.put(191, 215);
        byteToChar.put(192, 231);
        // Bytes 193–201, 209–217 and 226–233 decode to 65–73, 74–82 and 83–90, the same
        // three-range split as 129–169 shifted up by 64.
        byteToChar.put(193, 65);
        byteToChar.put(194, 66);
        byteToChar.put(195, 67);
        byteToChar.put(196, 68);
        byteToChar.put(197, 69);
        byteToChar.put(198, 70);
        byteToChar.put(199, 71);
        byteToChar.put(200, 72);
        byteToChar.put(201, 73);
        byteToChar.put(202, 173);
        byteToChar.put(203, 244);
        byteToChar.put(204, 126);
        byteToChar.put(205, 242);
        byteToChar.put(206, 243);
        byteToChar.put(207, 289);
        byteToChar.put(208, 287);
        byteToChar.put(209, 74);
        byteToChar.put(210, 75);
        byteToChar.put(211, 76);
        byteToChar.put(212, 77);
        byteToChar.put(213, 78);
        byteToChar.put(214, 79);
        byteToChar.put(215, 80);
        byteToChar.put(216, 81);
        byteToChar.put(217, 82);
        byteToChar.put(218, 96);
        byteToChar.put(219, 251);
        byteToChar.put(220, 92);
        byteToChar.put(221, 249);
        byteToChar.put(222, 250);
        byteToChar.put(223, 63);
        byteToChar.put(224, 252);
        byteToChar.put(225, 247);
        byteToChar.put(226, 83);
        byteToChar.put(227, 84);
        byteToChar.put(228, 85);
        byteToChar.put(229, 86);
        byteToChar.put(230, 87);
        byteToChar.put(231, 88);
        byteToChar.put(232, 89);
        byteToChar.put(233, 90);
        byteToChar.put(234, 178);
        byteToChar.put(235, 212);
        byteToChar.put(236, 35);
        byteToChar.put(237, 210);
        byteToChar.put(238, 211);
        byteToChar.put(239, 288);
        // Bytes 240–249 decode to 48–57 in order, so a char c in 48–57 encodes as c + 192, e.g. 53
        // gives 245.
        byteToChar.put(240, 48);
        byteToChar.put(241, 49);
        byteToChar.put(242, 50);
        byteToChar.put(243, 51);
        byteToChar.put(244, 52);
        byteToChar.put(245, 53);
        byteToChar.put(246, 54);
        byteToChar.put(247, 55);
        byteToChar.put(248, 56);
        byteToChar.put(249, 57);
        byteToChar.put(250, 179);
        byteToChar.put(251, 219);
        byteToChar.put(252, 34);
        byteToChar.put(253, 217);
        byteToChar.put(254, 218);
        // Last entry; the table now holds a value for every key 0–255, which decodeByte relies on.
        byteToChar.put(255, 159);
        // reverse lookup without the bytes that decode to '?'
        for (Map.Entry<Integer, Integer> e : byteToChar.entrySet()) {
            // Skipping value 63 keeps all eight '?' bytes out of the inverse. The remaining values
            // are distinct, which is what makes each char's byte independent of HashMap iteration
            // order.
            if (e.getValue() != 63)
                charToByte.put(e.getValue(), e.getKey());
        }
    }

    /**
     * Instances hold no state; the tables are static and complete before any constructor runs.
     */
    public TurkishEbcdicCharset() { super(20905); }

    @Override
    public byte encodeChar(char ch) {
        // byteValue narrows the stored int, so 240 comes back as -16; decodeByte's mask restores
        // 240.
        if (charToByte.containsKey((int)ch))
            return charToByte.get((int)ch).byteValue();
        // Reached only for chars with no table entry; the cases return the byte of the matching
        // narrow character, e.g. '！' gives 79 and byte 79 decodes to 33, so decoding the result
        // yields the narrow form, not the fullwidth one.
        switch (ch) {
            case '！':     return (byte)79;
            case '＂':     return (byte)252;
            case '＠':     return (byte)175;
            case '＃':     return (byte)236;
            case '＄':     return (byte)185;
            case '％':     return (byte)108;
            case '＆':     return (byte)80;
            case '＇':     return (byte)125;
            case '（':     return (byte)77;
            case '）':     return (byte)93;
            case '＊':     return (byte)92;
            case '＋':     return (byte)78;
            case '，':     return (byte)107;
            case '－':     return (byte)96;
            case '．':     return (byte)75;
            case '／':     return (byte)97;
            // '０' through '９' return 240–249, the same bytes charToByte gives for 48–57.
            case '０':     return (byte)240;
            case '１':     return (byte)241;
            case '２':     return (byte)242;
            case '３':     return (byte)243;
            case '４':     return (byte)244;
            case '５':     return (byte)245;
            case '６':     return (byte)246;
            case '７':     return (byte)247;
            case '８':     return (byte)248;
            case '９':     return (byte)249;
            case '：':     return (byte)122;
            case '；':     return (byte)94;
            case '＜':     return (byte)76;
            case '＝':     return (byte)126;
            case '＞':     return (byte)110;
            // 'Ａ' through 'Ｚ' follow the 193–201, 209–217, 226–233 split of the table, e.g. 'Ｊ'
            // returns 209, which decodes to 74.
            case 'Ａ':     return (byte)193;
            case 'Ｂ':     return (byte)194;
            case 'Ｃ':     return (byte)195;
            case 'Ｄ':     return (byte)196;
            case 'Ｅ':     return (byte)197;
            case 'Ｆ':     return (byte)198;
            case 'Ｇ':     return (byte)199;
            case 'Ｈ':     return (byte)200;
            case 'Ｉ':     return (byte)201;
            case 'Ｊ':     return (byte)209;
            case 'Ｋ':     return (byte)210;
            case 'Ｌ':     return (byte)211;
            case 'Ｍ':     return (byte)212;
            case 'Ｎ':     return (byte)213;
            case 'Ｏ':     return (byte)214;
            case 'Ｐ':     return (byte)215;
            case 'Ｑ':     return (byte)216;
            case 'Ｒ':     return (byte)217;
            case 'Ｓ':     return (byte)226;
            case 'Ｔ':     return (byte)227;
            case 'Ｕ':     return (byte)228;
            case 'Ｖ':     return (byte)229;
            case 'Ｗ':     return (byte)230;
            case 'Ｘ':     return (byte)231;
            case 'Ｙ':     return (byte)232;
            case 'Ｚ':     return (byte)233;
            case '［':     return (byte)104;
            case '＼':     return (byte)220;
            case '］':     return (byte)182;
            case '＾':     return (byte)95;
            case '＿':     return (byte)109;
            case '｀':     return (byte)218;
            // 'ａ' through 'ｚ' use the 129–137, 145–153, 162–169 ranges, e.g. 'ｓ' returns 162,
            // which decodes to 115.
            case 'ａ':     return (byte)129;
            case 'ｂ':     return (byte)130;
            case 'ｃ':     return (byte)131;
            case 'ｄ':     return (byte)132;
            case 'ｅ':     return (byte)133;
            case 'ｆ':     return (byte)134;
            case 'ｇ':     return (byte)135;
            case 'ｈ':     return (byte)136;
            case 'ｉ':     return (byte)137;
            case 'ｊ':     return (byte)145;
            case 'ｋ':     return (byte)146;
            case 'ｌ':     return (byte)147;
            case 'ｍ':     return (byte)148;
            case 'ｎ':     return (byte)149;
            case 'ｏ':     return (byte)150;
            case 'ｐ':     return (byte)151;
            case 'ｑ':     return (byte)152;
            case 'ｒ':     return (byte)153;
            case 'ｓ':     return (byte)162;
            case 'ｔ':     return (byte)163;
            case 'ｕ':     return (byte)164;
            case 'ｖ':     return (byte)165;
            case 'ｗ':     return (byte)166;
            case 'ｘ':     return (byte)167;
            case 'ｙ':     return (byte)168;
            case 'ｚ':     return (byte)169;
            // These four return 72, 143, 179 and 204, whose table values are 123, 124, 125 and
            // 126.
            case '｛':     return (byte)72;
            case '｜':     return (byte)143;
            case '｝':     return (byte)179;
            case '～':     return (byte)204;
        }
        // Every other char encodes as 111, the code of 'o'. This includes '?', since charToByte
        // has no key 63; byte 111 is one of the eight that decode to 63, so '?' still round-trips
        // through 111.
        return (byte)'o';
    }

    /**
     * The 0xFF mask turns a negative byte such as -16 into 240, and because every key 0–255
     * exists, get never yields null before the unboxing cast.
     */
    @Override
    public char decodeByte(byte bt) { return (char)(int)byteToChar.get(bt & 0xFF); }
}
