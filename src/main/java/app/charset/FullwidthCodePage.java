package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Single-byte code page kept as a byte-to-char table. Encoding inverts that table. It then folds
 * fullwidth forms onto the byte of their ASCII counterpart and sends any other char to the byte
 * that decodes to '?'.
 */
public class FullwidthCodePage extends SingleByteCodec {

    /**
     * The key is the unsigned byte 0..255 and the value is the char code it decodes to. Every key
     * from 0 to 255 is filled below, so decodeByte never looks up a missing key. The map is
     * public, static and mutable: a change here affects every instance, and encodeMap is not
     * rebuilt to match.
     */
    public static HashMap<Integer, Integer> decodeMap = new HashMap<Integer, Integer>();

    /**
     * Inverse of decodeMap, filled once in the static block. Its keys are char codes 0..255 only,
     * since no decoded value exceeds 255.
     */
    public static HashMap<Integer, Integer> encodeMap = new HashMap<Integer, Integer>();

    public FullwidthCodePage() {
        super(20871);
    }

    static {
        // Values must stay distinct. If two bytes decoded to the same char, the inversion below
        // would keep whichever entry HashMap iteration reached last, and that order is
        // unspecified.
        decodeMap.put(0, 0);
        decodeMap.put(1, 1);
        decodeMap.put(2, 2);
        decodeMap.put(3, 3);
        decodeMap.put(4, 156);
        decodeMap.put(5, 9);
        decodeMap.put(6, 134);
        decodeMap.put(7, 127);
        decodeMap.put(8, 151);
        decodeMap.put(9, 141);
        decodeMap.put(10, 142);
        decodeMap.put(11, 11);
        decodeMap.put(12, 12);
        decodeMap.put(13, 13);
        decodeMap.put(14, 14);
        decodeMap.put(15, 15);
        decodeMap.put(16, 16);
        decodeMap.put(17, 17);
        decodeMap.put(18, 18);
        decodeMap.put(19, 19);
        decodeMap.put(20, 157);
        decodeMap.put(21, 133);
        decodeMap.put(22, 8);
        decodeMap.put(23, 135);
        decodeMap.put(24, 24);
        decodeMap.put(25, 25);
        decodeMap.put(26, 146);
        decodeMap.put(27, 143);
        decodeMap.put(28, 28);
        decodeMap.put(29, 29);
        decodeMap.put(30, 30);
        decodeMap.put(31, 31);
        decodeMap.put(32, 128);
        decodeMap.put(33, 129);
        decodeMap.put(34, 130);
        decodeMap.put(35, 131);
        decodeMap.put(36, 132);
        decodeMap.put(37, 10);
        decodeMap.put(38, 23);
        decodeMap.put(39, 27);
        decodeMap.put(40, 136);
        decodeMap.put(41, 137);
        decodeMap.put(42, 138);
        decodeMap.put(43, 139);
        decodeMap.put(44, 140);
        decodeMap.put(45, 5);
        decodeMap.put(46, 6);
        decodeMap.put(47, 7);
        decodeMap.put(48, 144);
        decodeMap.put(49, 145);
        decodeMap.put(50, 22);
        decodeMap.put(51, 147);
        decodeMap.put(52, 148);
        decodeMap.put(53, 149);
        decodeMap.put(54, 150);
        decodeMap.put(55, 4);
        decodeMap.put(56, 152);
        decodeMap.put(57, 153);
        decodeMap.put(58, 154);
        decodeMap.put(59, 155);
        decodeMap.put(60, 20);
        decodeMap.put(61, 21);
        decodeMap.put(62, 158);
        decodeMap.put(63, 26);
        decodeMap.put(64, 32);
        decodeMap.put(65, 160);
        decodeMap.put(66, 226);
        decodeMap.put(67, 228);
        decodeMap.put(68, 224);
        decodeMap.put(69, 225);
        decodeMap.put(70, 227);
        decodeMap.put(71, 229);
        decodeMap.put(72, 231);
        decodeMap.put(73, 241);
        decodeMap.put(74, 222);
        decodeMap.put(75, 46);
        decodeMap.put(76, 60);
        decodeMap.put(77, 40);
        decodeMap.put(78, 43);
        decodeMap.put(79, 33);
        decodeMap.put(80, 38);
        decodeMap.put(81, 233);
        decodeMap.put(82, 234);
        decodeMap.put(83, 235);
        decodeMap.put(84, 232);
        decodeMap.put(85, 237);
        decodeMap.put(86, 238);
        decodeMap.put(87, 239);
        decodeMap.put(88, 236);
        decodeMap.put(89, 223);
        decodeMap.put(90, 198);
        decodeMap.put(91, 36);
        decodeMap.put(92, 42);
        decodeMap.put(93, 41);
        decodeMap.put(94, 59);
        decodeMap.put(95, 214);
        decodeMap.put(96, 45);
        decodeMap.put(97, 47);
        decodeMap.put(98, 194);
        decodeMap.put(99, 196);
        decodeMap.put(100, 192);
        decodeMap.put(101, 193);
        decodeMap.put(102, 195);
        decodeMap.put(103, 197);
        decodeMap.put(104, 199);
        decodeMap.put(105, 209);
        decodeMap.put(106, 166);
        decodeMap.put(107, 44);
        decodeMap.put(108, 37);
        decodeMap.put(109, 95);
        decodeMap.put(110, 62);
        decodeMap.put(111, 63);
        decodeMap.put(112, 248);
        decodeMap.put(113, 201);
        decodeMap.put(114, 202);
        decodeMap.put(115, 203);
        decodeMap.put(116, 200);
        decodeMap.put(117, 205);
        decodeMap.put(118, 206);
        decodeMap.put(119, 207);
        decodeMap.put(120, 204);
        decodeMap.put(121, 240);
        decodeMap.put(122, 58);
        decodeMap.put(123, 35);
        decodeMap.put(124, 208);
        decodeMap.put(125, 39);
        decodeMap.put(126, 61);
        decodeMap.put(127, 34);
        decodeMap.put(128, 216);
        decodeMap.put(129, 97);
        decodeMap.put(130, 98);
        decodeMap.put(131, 99);
        decodeMap.put(132, 100);
        decodeMap.put(133, 101);
        decodeMap.put(134, 102);
        decodeMap.put(135, 103);
        decodeMap.put(136, 104);
        decodeMap.put(137, 105);
        decodeMap.put(138, 171);
        decodeMap.put(139, 187);
        decodeMap.put(140, 96);
        decodeMap.put(141, 253);
        decodeMap.put(142, 123);
        decodeMap.put(143, 177);
        decodeMap.put(144, 176);
        decodeMap.put(145, 106);
        decodeMap.put(146, 107);
        decodeMap.put(147, 108);
        decodeMap.put(148, 109);
        decodeMap.put(149, 110);
        decodeMap.put(150, 111);
        decodeMap.put(151, 112);
        decodeMap.put(152, 113);
        decodeMap.put(153, 114);
        decodeMap.put(154, 170);
        decodeMap.put(155, 186);
        decodeMap.put(156, 125);
        decodeMap.put(157, 184);
        decodeMap.put(158, 93);
        decodeMap.put(159, 164);
        decodeMap.put(160, 181);
        decodeMap.put(161, 246);
        decodeMap.put(162, 115);
        decodeMap.put(163, 116);
        decodeMap.put(164, 117);
        decodeMap.put(165, 118);
        decodeMap.put(166, 119);
        decodeMap.put(167, 120);
        decodeMap.put(168, 121);
        decodeMap.put(169, 122);
        decodeMap.put(170, 161);
        decodeMap.put(171, 191);
        decodeMap.put(172, 64);
        decodeMap.put(173, 221);
        decodeMap.put(174, 91);
        decodeMap.put(175, 174);
        decodeMap.put(176, 162);
        decodeMap.put(177, 163);
        decodeMap.put(178, 165);
        decodeMap.put(179, 183);
        decodeMap.put(180, 169);
        decodeMap.put(181, 167);
        decodeMap.put(182, 182);
        decodeMap.put(183, 188);
        decodeMap.put(184, 189);
        decodeMap.put(185, 190);
        decodeMap.put(186, 172);
        decodeMap.put(187, 124);
        decodeMap.put(188, 175);
        decodeMap.put(189, 168);
        decodeMap.put(190, 92);
        decodeMap.put(191, 215);
        decodeMap.put(192, 254);
        decodeMap.put(193, 65);
        decodeMap.put(194, 66);
        decodeMap.put(195, 67);
        decodeMap.put(196, 68);
        decodeMap.put(197, 69);
        decodeMap.put(198, 70);
        decodeMap.put(199, 71);
        decodeMap.put(200, 72);
        decodeMap.put(201, 73);
        decodeMap.put(202, 173);
        decodeMap.put(203, 244);
        decodeMap.put(204, 126);
        decodeMap.put(205, 242);
        decodeMap.put(206, 243);
        decodeMap.put(207, 245);
        decodeMap.put(208, 230);
        decodeMap.put(209, 74);
        decodeMap.put(210, 75);
        decodeMap.put(211, 76);
        decodeMap.put(212, 77);
        decodeMap.put(213, 78);
        decodeMap.put(214, 79);
        decodeMap.put(215, 80);
        decodeMap.put(216, 81);
        decodeMap.put(217, 82);
        decodeMap.put(218, 185);
        decodeMap.put(219, 251);
        decodeMap.put(220, 252);
        decodeMap.put(221, 249);
        decodeMap.put(222, 250);
        decodeMap.put(223, 255);
        decodeMap.put(224, 180);
        decodeMap.put(225, 247);
        decodeMap.put(226, 83);
        decodeMap.put(227, 84);
        decodeMap.put(228, 85);
        decodeMap.put(229, 86);
        decodeMap.put(230, 87);
        decodeMap.put(231, 88);
        decodeMap.put(232, 89);
        decodeMap.put(233, 90);
        decodeMap.put(234, 178);
        decodeMap.put(235, 212);
        decodeMap.put(236, 94);
        decodeMap.put(237, 210);
        decodeMap.put(238, 211);
        decodeMap.put(239, 213);
        decodeMap.put(240, 48);
        decodeMap.put(241, 49);
        decodeMap.put(242, 50);
        decodeMap.put(243, 51);
        decodeMap.put(244, 52);
        decodeMap.put(245, 53);
        decodeMap.put(246, 54);
        decodeMap.put(247, 55);
        decodeMap.put(248, 56);
        decodeMap.put(249, 57);
        decodeMap.put(250, 179);
        decodeMap.put(251, 219);
        decodeMap.put(252, 220);
        decodeMap.put(253, 217);
        decodeMap.put(254, 218);
        decodeMap.put(255, 159);

        // Must run after every decodeMap entry is in place; a put added below this loop would
        // decode but never encode. Example: decodeMap 193 -> 65 gives encodeMap 65 -> 193, so 'A'
        // encodes to byte 193.
        for (Map.Entry<Integer, Integer> kvp : FullwidthCodePage.decodeMap.entrySet()) {
            FullwidthCodePage.encodeMap.put(kvp.getValue(), kvp.getKey());
        }
    }

    /**
     * A direct mapping from the inverse table always wins over the fallback cases. Every char gets
     * a byte back; nothing here throws.
     */
    @Override
    public byte encodeChar(char c) {
        // Chars above 255 are never keys here and fall through to the switch.
        if (FullwidthCodePage.encodeMap.containsKey((int) c)) {
            // byteValue keeps the low 8 bits, so bytes above 127 come back negative: 'A' gives
            // 193, returned as -63. Callers needing 0..255 must mask with 0xFF.
            return FullwidthCodePage.encodeMap.get((int) c).byteValue();
        }
        // Fullwidth forms map to the byte of their ASCII counterpart, so they do not round-trip.
        // Example: U+FF01 encodes to 79, and byte 79 decodes to '!' (33), not back to U+FF01.
        int encodeResult;
        switch (c) {
            case (char) 0x203E: // OVERLINE
                // Byte 188 decodes to 175, the macron, not to the overline.
                encodeResult = 188;
                break;
            case (char) 0xFF01: // Fullwidth EXCLAMATION MARK
                encodeResult = 79;
                break;
            case (char) 0xFF02: // Fullwidth QUOTATION MARK
                encodeResult = 127;
                break;
            case (char) 0xFF03: // Fullwidth NUMBER SIGN
                encodeResult = 123;
                break;
            case (char) 0xFF04: // Fullwidth DOLLAR SIGN
                encodeResult = 91;
                break;
            case (char) 0xFF05: // Fullwidth PERCENT SIGN
                encodeResult = 108;
                break;
            case (char) 0xFF06: // Fullwidth AMPERSAND
                encodeResult = 80;
                break;
            case (char) 0xFF07: // Fullwidth APOSTROPHE
                encodeResult = 125;
                break;
            case (char) 0xFF08: // Fullwidth LEFT PARENTHESIS
                encodeResult = 77;
                break;
            case (char) 0xFF09: // Fullwidth RIGHT PARENTHESIS
                encodeResult = 93;
                break;
            case (char) 0xFF0A: // Fullwidth ASTERISK
                encodeResult = 92;
                break;
            case (char) 0xFF0B: // Fullwidth PLUS SIGN
                encodeResult = 78;
                break;
            case (char) 0xFF0C: // Fullwidth COMMA
                encodeResult = 107;
                break;
            case (char) 0xFF0D: // Fullwidth HYPHEN-MINUS
                encodeResult = 96;
                break;
            case (char) 0xFF0E: // Fullwidth FULL STOP
                encodeResult = 75;
                break;
            case (char) 0xFF0F: // Fullwidth SOLIDUS
                encodeResult = 97;
                break;
            // Fullwidth digits share bytes 240..249 with '0'..'9'.
            case (char) 0xFF10: // Fullwidth DIGIT ZERO
                encodeResult = 240;
                break;
            case (char) 0xFF11: // Fullwidth DIGIT ONE
                encodeResult = 241;
                break;
            case (char) 0xFF12: // Fullwidth DIGIT TWO
                encodeResult = 242;
                break;
            case (char) 0xFF13: // Fullwidth DIGIT THREE
                encodeResult = 243;
                break;
            case (char) 0xFF14: // Fullwidth DIGIT FOUR
                encodeResult = 244;
                break;
            case (char) 0xFF15: // Fullwidth DIGIT FIVE
                encodeResult = 245;
                break;
            case (char) 0xFF16: // Fullwidth DIGIT SIX
                encodeResult = 246;
                break;
            case (char) 0xFF17: // Fullwidth DIGIT SEVEN
                encodeResult = 247;
                break;
            case (char) 0xFF18: // Fullwidth DIGIT EIGHT
                encodeResult = 248;
                break;
            case (char) 0xFF19: // Fullwidth DIGIT NINE
                encodeResult = 249;
                break;
            case (char) 0xFF1A: // Fullwidth COLON
                encodeResult = 122;
                break;
            case (char) 0xFF1B: // Fullwidth SEMICOLON
                encodeResult = 94;
                break;
            case (char) 0xFF1C: // Fullwidth LESS-THAN SIGN
                encodeResult = 76;
                break;
            case (char) 0xFF1D: // Fullwidth EQUALS SIGN
                encodeResult = 126;
                break;
            case (char) 0xFF1E: // Fullwidth GREATER-THAN SIGN
                encodeResult = 110;
                break;
            // There is no case for U+FF1F, the fullwidth question mark. It takes the default
            // below, which also decodes as '?'.
            case (char) 0xFF20: // Fullwidth COMMERCIAL AT
                encodeResult = 172;
                break;
            // Capital letters are not contiguous in this page: A..I are 193..201, J..R are
            // 209..217 and S..Z are 226..233, the same bytes decodeMap gives to 'A'..'Z'.
            case (char) 0xFF21: // Fullwidth LATIN CAPITAL LETTER A
                encodeResult = 193;
                break;
            case (char) 0xFF22: // Fullwidth LATIN CAPITAL LETTER B
                encodeResult = 194;
                break;
            case (char) 0xFF23: // Fullwidth LATIN CAPITAL LETTER C
                encodeResult = 195;
                break;
            case (char) 0xFF24: // Fullwidth LATIN CAPITAL LETTER D
                encodeResult = 196;
                break;
            case (char) 0xFF25: // Fullwidth LATIN CAPITAL LETTER E
                encodeResult = 197;
                break;
            case (char) 0xFF26: // Fullwidth LATIN CAPITAL LETTER F
                encodeResult = 198;
                break;
            case (char) 0xFF27: // Fullwidth LATIN CAPITAL LETTER G
                encodeResult = 199;
                break;
            case (char) 0xFF28: // Fullwidth LATIN CAPITAL LETTER H
                encodeResult = 200;
                break;
            case (char) 0xFF29: // Fullwidth LATIN CAPITAL LETTER I
                encodeResult = 201;
                break;
            case (char) 0xFF2A: // Fullwidth LATIN CAPITAL LETTER J
                encodeResult = 209;
                break;
            case (char) 0xFF2B: // Fullwidth LATIN CAPITAL LETTER K
                encodeResult = 210;
                break;
            case (char) 0xFF2C: // Fullwidth LATIN CAPITAL LETTER L
                encodeResult = 211;
                break;
            case (char) 0xFF2D: // Fullwidth LATIN CAPITAL LETTER M
                encodeResult = 212;
                break;
            case (char) 0xFF2E: // Fullwidth LATIN CAPITAL LETTER N
                encodeResult = 213;
                break;
            case (char) 0xFF2F: // Fullwidth LATIN CAPITAL LETTER O
                encodeResult = 214;
                break;
            case (char) 0xFF30: // Fullwidth LATIN CAPITAL LETTER P
                encodeResult = 215;
                break;
            case (char) 0xFF31: // Fullwidth LATIN CAPITAL LETTER Q
                encodeResult = 216;
                break;
            case (char) 0xFF32: // Fullwidth LATIN CAPITAL LETTER R
                encodeResult = 217;
                break;
            case (char) 0xFF33: // Fullwidth LATIN CAPITAL LETTER S
                encodeResult = 226;
                break;
            case (char) 0xFF34: // Fullwidth LATIN CAPITAL LETTER T
                encodeResult = 227;
                break;
            case (char) 0xFF35: // Fullwidth LATIN CAPITAL LETTER U
                encodeResult = 228;
                break;
            case (char) 0xFF36: // Fullwidth LATIN CAPITAL LETTER V
                encodeResult = 229;
                break;
            case (char) 0xFF37: // Fullwidth LATIN CAPITAL LETTER W
                encodeResult = 230;
                break;
            case (char) 0xFF38: // Fullwidth LATIN CAPITAL LETTER X
                encodeResult = 231;
                break;
            case (char) 0xFF39: // Fullwidth LATIN CAPITAL LETTER Y
                encodeResult = 232;
                break;
            case (char) 0xFF3A: // Fullwidth LATIN CAPITAL LETTER Z
                encodeResult = 233;
                break;
            case (char) 0xFF3B: // Fullwidth LEFT SQUARE BRACKET
                encodeResult = 174;
                break;
            case (char) 0xFF3C: // Fullwidth REVERSE SOLIDUS
                encodeResult = 190;
                break;
            case (char) 0xFF3D: // Fullwidth RIGHT SQUARE BRACKET
                encodeResult = 158;
                break;
            case (char) 0xFF3E: // Fullwidth CIRCUMFLEX ACCENT
                encodeResult = 236;
                break;
            case (char) 0xFF3F: // Fullwidth LOW LINE
                encodeResult = 109;
                break;
            case (char) 0xFF40: // Fullwidth GRAVE ACCENT
                encodeResult = 140;
                break;
            // Small letters follow the same split: a..i are 129..137, j..r are 145..153 and s..z
            // are 162..169.
            case (char) 0xFF41: // Fullwidth LATIN SMALL LETTER A
                encodeResult = 129;
                break;
            case (char) 0xFF42: // Fullwidth LATIN SMALL LETTER B
                encodeResult = 130;
                break;
            case (char) 0xFF43: // Fullwidth LATIN SMALL LETTER C
                encodeResult = 131;
                break;
            case (char) 0xFF44: // Fullwidth LATIN SMALL LETTER D
                encodeResult = 132;
                break;
            case (char) 0xFF45: // Fullwidth LATIN SMALL LETTER E
                encodeResult = 133;
                break;
            case (char) 0xFF46: // Fullwidth LATIN SMALL LETTER F
                encodeResult = 134;
                break;
            case (char) 0xFF47: // Fullwidth LATIN SMALL LETTER G
                encodeResult = 135;
                break;
            case (char) 0xFF48: // Fullwidth LATIN SMALL LETTER H
                encodeResult = 136;
                break;
            case (char) 0xFF49: // Fullwidth LATIN SMALL LETTER I
                encodeResult = 137;
                break;
            case (char) 0xFF4A: // Fullwidth LATIN SMALL LETTER J
                encodeResult = 145;
                break;
            case (char) 0xFF4B: // Fullwidth LATIN SMALL LETTER K
                encodeResult = 146;
                break;
            case (char) 0xFF4C: // Fullwidth LATIN SMALL LETTER L
                encodeResult = 147;
                break;
            case (char) 0xFF4D: // Fullwidth LATIN SMALL LETTER M
                encodeResult = 148;
                break;
            case (char) 0xFF4E: // Fullwidth LATIN SMALL LETTER N
                encodeResult = 149;
                break;
            case (char) 0xFF4F: // Fullwidth LATIN SMALL LETTER O
                encodeResult = 150;
                break;
            case (char) 0xFF50: // Fullwidth LATIN SMALL LETTER P
                encodeResult = 151;
                break;
            case (char) 0xFF51: // Fullwidth LATIN SMALL LETTER Q
                encodeResult = 152;
                break;
            case (char) 0xFF52: // Fullwidth LATIN SMALL LETTER R
                encodeResult = 153;
                break;
            case (char) 0xFF53: // Fullwidth LATIN SMALL LETTER S
                encodeResult = 162;
                break;
            case (char) 0xFF54: // Fullwidth LATIN SMALL LETTER T
                encodeResult = 163;
                break;
            case (char) 0xFF55: // Fullwidth LATIN SMALL LETTER U
                encodeResult = 164;
                break;
            case (char) 0xFF56: // Fullwidth LATIN SMALL LETTER V
                encodeResult = 165;
                break;
            case (char) 0xFF57: // Fullwidth LATIN SMALL LETTER W
                encodeResult = 166;
                break;
            case (char) 0xFF58: // Fullwidth LATIN SMALL LETTER X
                encodeResult = 167;
                break;
            case (char) 0xFF59: // Fullwidth LATIN SMALL LETTER Y
                encodeResult = 168;
                break;
            case (char) 0xFF5A: // Fullwidth LATIN SMALL LETTER Z
                encodeResult = 169;
                break;
            case (char) 0xFF5B: // Fullwidth LEFT CURLY BRACKET
                encodeResult = 142;
                break;
            case (char) 0xFF5C: // Fullwidth VERTICAL LINE
                encodeResult = 187;
                break;
            case (char) 0xFF5D: // Fullwidth RIGHT CURLY BRACKET
                encodeResult = 156;
                break;
            case (char) 0xFF5E: // Fullwidth TILDE
                encodeResult = 204;
                break;
            default:
                // Replacement for anything unmapped: byte 111 decodes to 63, '?'. Encoding never
                // fails; it loses the char instead.
                encodeResult = 111;
                break;
        }
        return (byte) encodeResult;
    }

    @Override
    public char decodeByte(byte b) {
        // The mask turns the signed byte into the 0..255 key. Without it, byte 0xF0 would look up
        // -16, find nothing, and unboxing null would throw. Example: b = -16 gives key 240, which
        // decodes to 48, '0'.
        return (char) (int) FullwidthCodePage.decodeMap.get(b & 0xFF);
    }
}
