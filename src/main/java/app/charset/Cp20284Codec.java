/*
 * Converts between chars and single bytes for code page 20284 using two static maps. The static
 * initializer writes byteToChar with one char code for every unsigned byte value from 0 to 255,
 * then inverts it into charToByte. decodeByte masks the signed byte and reads byteToChar.
 * encodeChar tries charToByte first; on a miss it falls back to a hard-coded switch that gives
 * many full-width forms the byte of their ordinary char code, and ends with byte 111 for anything
 * else.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state of its own; both directions read the static maps, so all instances
 * behave alike.
 */
public class Cp20284Codec extends SingleByteCodec {
    public Cp20284Codec() {
        super(20284);
    }

    /**
     * Always yields some byte: an unmapped char gets byte 111, which byteToChar decodes to 63, and
     * the caller gets no separate failure signal.
     */
    @Override
    public byte encodeChar(char c) {
        // The char is cast to int because the maps hold Integer keys; passing the char itself
        // would box it to Character, which never equals an Integer, so every lookup would miss.
        if (charToByte.containsKey((int) c)) {
            // Stored values run from 0 to 255, and the byte cast wraps those above 127 to
            // negatives, so byte 193 comes back as -63, the same form the switch below uses.
            return (byte) charToByte.get((int) c).intValue();
        }
        // Characters outside the table: full-width forms and a few others map to their nearest byte
        switch (c) {
            // Each case returns the byte whose byteToChar entry is the matching ordinary char
            // code: here 124 decodes to 64.
            case '＠':
                return 124;
            // 'Ａ' to 'Ｉ' take -63 to -55, which mask to bytes 193 to 201 and decode to 65 to 73;
            // the jump to -47 at 'Ｊ' skips bytes 202 to 208, which byteToChar assigns to other
            // chars.
            case 'Ａ':
                return -63;
            case 'Ｂ':
                return -62;
            case 'Ｃ':
                return -61;
            case 'Ｄ':
                return -60;
            case 'Ｅ':
                return -59;
            case 'Ｆ':
                return -58;
            case 'Ｇ':
                return -57;
            case 'Ｈ':
                return -56;
            case 'Ｉ':
                return -55;
            case 'Ｊ':
                return -47;
            case 'Ｋ':
                return -46;
            case 'Ｌ':
                return -45;
            case 'Ｍ':
                return -44;
            case 'Ｎ':
                return -43;
            case 'Ｏ':
                return -42;
            case 'Ｐ':
                return -41;
            case 'Ｑ':
                return -40;
            case 'Ｒ':
                return -39;
            case 'Ｓ':
                return -30;
            case 'Ｔ':
                return -29;
            case 'Ｕ':
                return -28;
            case 'Ｖ':
                return -27;
            case 'Ｗ':
                return -26;
            case 'Ｘ':
                return -25;
            case 'Ｙ':
                return -24;
            case 'Ｚ':
                return -23;
            // The brackets land far apart in the table: '［' gives 74 and '］' gives 90, which
            // decode to 91 and 93, while '＼' between them needs byte 224 (-32).
            case '［':
                return 74;
            case '＼':
                return -32;
            case '］':
                return 90;
            // '＾' gives -70, which masks to byte 186 and decodes to 94.
            case '＾':
                return -70;
            case '＿':
                return 109;
            case '｀':
                return 121;
            // The lower-case forms follow the same pattern in a lower block: -127 masks to 129,
            // which decodes to 97.
            case 'ａ':
                return -127;
            case 'ｂ':
                return -126;
            case 'ｃ':
                return -125;
            case 'ｄ':
                return -124;
            case 'ｅ':
                return -123;
            case 'ｆ':
                return -122;
            case 'ｇ':
                return -121;
            case 'ｈ':
                return -120;
            case 'ｉ':
                return -119;
            case 'ｊ':
                return -111;
            case 'ｋ':
                return -110;
            case 'ｌ':
                return -109;
            case 'ｍ':
                return -108;
            case 'ｎ':
                return -107;
            case 'ｏ':
                return -106;
            case 'ｐ':
                return -105;
            case 'ｑ':
                return -104;
            case 'ｒ':
                return -103;
            case 'ｓ':
                return -94;
            case 'ｔ':
                return -93;
            case 'ｕ':
                return -92;
            case 'ｖ':
                return -91;
            case 'ｗ':
                return -90;
            case 'ｘ':
                return -89;
            case 'ｙ':
                return -88;
            case 'ｚ':
                return -87;
            // '｛' through '～' reuse bytes 192, 79, 208 and 189, the entries that decode to 123 to
            // 126.
            case '｛':
                return -64;
            case '｜':
                return 79;
            case '｝':
                return -48;
            case '～':
                return -67;
            // Shares -24 with 'Ｙ', so decoding the result gives char 89 rather than this char.
            case 'Ÿ':
                return -24;
            // A numeric case label for char 8254; -68 masks to 188, which byteToChar maps to 175.
            case 8254:
                return -68;
            default:
                // Chars not matched by the first switch fall through to this nested switch;
                // splitting the cases across two switches changes no result.
                switch (c) {
                    // '！' gives -69, byte 187, which decodes to 33.
                    case '！':
                        return -69;
                    case '＂':
                        // Byte.MAX_VALUE is 127, the byte that byteToChar decodes to 34.
                        return Byte.MAX_VALUE;
                    case '＃':
                        return 105;
                    case '＄':
                        return 91;
                    case '％':
                        return 108;
                    case '＆':
                        return 80;
                    case '＇':
                        return 125;
                    case '（':
                        return 77;
                    case '）':
                        return 93;
                    case '＊':
                        return 92;
                    case '＋':
                        return 78;
                    case '，':
                        return 107;
                    case '－':
                        return 96;
                    case '．':
                        return 75;
                    case '／':
                        return 97;
                    // Full-width digits take -16 to -7, that is bytes 240 to 249, which decode to
                    // 48 to 57.
                    case '０':
                        return -16;
                    case '１':
                        return -15;
                    case '２':
                        return -14;
                    case '３':
                        return -13;
                    case '４':
                        return -12;
                    case '５':
                        return -11;
                    case '６':
                        return -10;
                    case '７':
                        return -9;
                    case '８':
                        return -8;
                    case '９':
                        return -7;
                    case '：':
                        return 122;
                    case '；':
                        return 94;
                    case '＜':
                        return 76;
                    case '＝':
                        return 126;
                    case '＞':
                        return 110;
                    default:
                        // Reached only when the char is in neither charToByte nor any case above.
                        // It then encodes to the same byte as char 63, so the two cannot be told
                        // apart after encoding.
                        return 111;
                }
        }
    }

    @Override
    public char decodeByte(byte b) {
        // Masking with 255 turns the signed byte into an index from 0 to 255: -63 becomes 193 and
        // decodes to 65. byteToChar has a key for each of those 256 values, so get never returns
        // null here as long as the map is left unchanged.
        return (char) byteToChar.get(Integer.valueOf(b & 255)).intValue();
    }

    /**
     * Static and public, so one map is shared by every instance, and any write to it changes
     * decoding for all of them; keys are unsigned byte values and values are char codes.
     */
    public static HashMap<Integer, Integer> byteToChar = new HashMap<>();
    /**
     * The inverse of byteToChar, keyed by char code; it is filled only by the loop at the end of
     * the static initializer.
     */
    public static HashMap<Integer, Integer> charToByte = new HashMap<>();

    static {
        // Exactly one entry per byte value from 0 to 255, in order; decodeByte relies on none of
        // them being missing.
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
        byteToChar.put(64, 32);
        byteToChar.put(65, 160);
        byteToChar.put(66, 226);
        byteToChar.put(67, 228);
        byteToChar.put(68, 224);
        byteToChar.put(69, 225);
        byteToChar.put(70, 227);
        byteToChar.put(71, 229);
        byteToChar.put(72, 231);
        byteToChar.put(73, 166);
        byteToChar.put(74, 91);
        byteToChar.put(75, 46);
        byteToChar.put(76, 60);
        byteToChar.put(77, 40);
        byteToChar.put(78, 43);
        byteToChar.put(79, 124);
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
        byteToChar.put(90, 93);
        byteToChar.put(91, 36);
        byteToChar.put(92, 42);
        byteToChar.put(93, 41);
        byteToChar.put(94, 59);
        byteToChar.put(95, 172);
        byteToChar.put(96, 45);
        byteToChar.put(97, 47);
        byteToChar.put(98, 194);
        byteToChar.put(99, 196);
        byteToChar.put(100, 192);
        byteToChar.put(101, 193);
        byteToChar.put(102, 195);
        byteToChar.put(103, 197);
        byteToChar.put(104, 199);
        byteToChar.put(105, 35);
        byteToChar.put(106, 241);
        byteToChar.put(107, 44);
        byteToChar.put(108, 37);
        byteToChar.put(109, 95);
        byteToChar.put(110, 62);
        byteToChar.put(111, 63);
        byteToChar.put(112, 248);
        byteToChar.put(113, 201);
        byteToChar.put(114, 202);
        byteToChar.put(115, 203);
        byteToChar.put(116, 200);
        byteToChar.put(117, 205);
        byteToChar.put(118, 206);
        byteToChar.put(119, 207);
        byteToChar.put(120, 204);
        byteToChar.put(121, 96);
        byteToChar.put(122, 58);
        byteToChar.put(123, 209);
        byteToChar.put(124, 64);
        byteToChar.put(125, 39);
        byteToChar.put(126, 61);
        byteToChar.put(127, 34);
        byteToChar.put(128, 216);
        byteToChar.put(129, 97);
        byteToChar.put(130, 98);
        byteToChar.put(131, 99);
        byteToChar.put(132, 100);
        byteToChar.put(133, 101);
        byteToChar.put(134, 102);
        byteToChar.put(135, 103);
        byteToChar.put(136, 104);
        byteToChar.put(137, 105);
        byteToChar.put(138, 171);
        byteToChar.put(139, 187);
        byteToChar.put(140, 240);
        byteToChar.put(141, 253);
        byteToChar.put(142, 254);
        byteToChar.put(143, 177);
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
        byteToChar.put(154, 170);
        byteToChar.put(155, 186);
        byteToChar.put(156, 230);
        byteToChar.put(157, 184);
        byteToChar.put(158, 198);
        byteToChar.put(159, 164);
        byteToChar.put(160, 181);
        byteToChar.put(161, 168);
        byteToChar.put(162, 115);
        byteToChar.put(163, 116);
        byteToChar.put(164, 117);
        byteToChar.put(165, 118);
        byteToChar.put(166, 119);
        byteToChar.put(167, 120);
        byteToChar.put(168, 121);
        byteToChar.put(169, 122);
        byteToChar.put(170, 161);
        byteToChar.put(171, 191);
        byteToChar.put(172, 208);
        byteToChar.put(173, 221);
        byteToChar.put(174, 222);
        byteToChar.put(175, 174);
        byteToChar.put(176, 162);
        byteToChar.put(177, 163);
        byteToChar.put(178, 165);
        byteToChar.put(179, 183);
        byteToChar.put(180, 169);
        byteToChar.put(181, 167);
        byteToChar.put(182, 182);
        byteToChar.put(183, 188);
        byteToChar.put(184, 189);
        byteToChar.put(185, 190);
        byteToChar.put(186, 94);
        byteToChar.put(187, 33);
        byteToChar.put(188, 175);
        byteToChar.put(189, 126);
        byteToChar.put(190, 180);
        byteToChar.put(191, 215);
        byteToChar.put(192, 123);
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
        byteToChar.put(204, 246);
        byteToChar.put(205, 242);
        byteToChar.put(206, 243);
        byteToChar.put(207, 245);
        byteToChar.put(208, 125);
        byteToChar.put(209, 74);
        byteToChar.put(210, 75);
        byteToChar.put(211, 76);
        byteToChar.put(212, 77);
        byteToChar.put(213, 78);
        byteToChar.put(214, 79);
        byteToChar.put(215, 80);
        byteToChar.put(216, 81);
        byteToChar.put(217, 82);
        byteToChar.put(218, 185);
        byteToChar.put(219, 251);
        byteToChar.put(220, 252);
        byteToChar.put(221, 249);
        byteToChar.put(222, 250);
        byteToChar.put(223, 255);
        byteToChar.put(224, 92);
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
        byteToChar.put(236, 214);
        byteToChar.put(237, 210);
        byteToChar.put(238, 211);
        byteToChar.put(239, 213);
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
        byteToChar.put(252, 220);
        byteToChar.put(253, 217);
        byteToChar.put(254, 218);
        byteToChar.put(255, 159);

        // Reverse table for encoding
        for (Map.Entry<Integer, Integer> entry : byteToChar.entrySet()) {
            // This loop must run after every byteToChar entry above, since it copies only what the
            // map holds at that point. If two bytes shared a char code, put would keep whichever
            // one the unspecified HashMap iteration order visits last.
            charToByte.put(entry.getValue(), entry.getKey());
        }
    }
}
