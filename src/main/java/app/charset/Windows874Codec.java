/*
 * Converts between Unicode chars and single byte values using a fixed 256-entry table that is
 * built once when the class loads. The static block fills byteToUnicode with one entry per byte
 * from 0 to 255, then derives unicodeToByte by inverting it, so both directions share the same
 * data. decodeByte is a direct lookup in the first table. encodeChar first tries the inverted
 * table; only for chars it lacks does it fall back to a hand-written switch of extra
 * substitutions, and finally to '?'. No call order is needed after class initialization, and
 * instances hold no state of their own.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Specializes SingleByteCodec with the table for code page 874. All mapping data lives in static
 * fields, so every instance behaves identically.
 */
public class Windows874Codec extends SingleByteCodec {

    /**
     * Keyed by the unsigned byte value 0 to 255 and holding the Unicode code point as an int.
     * Every key in that range is present, which decodeByte relies on so that it never gets a null
     * back.
     */
    static public HashMap<Integer, Integer> byteToUnicode;
    /**
     * Inverse of byteToUnicode, keyed by code point. It is filled only after byteToUnicode is
     * complete, and because no code point appears twice in that table, each of its 256 entries
     * points back to exactly one byte.
     */
    static public HashMap<Integer, Integer> unicodeToByte;

    static {
        byteToUnicode = new HashMap<>();
        // Bytes 0 through 127 map to the identical code point, so text in that range passes
        // through both directions unchanged.
        byteToUnicode.put(0, 0);
        byteToUnicode.put(1, 1);
        byteToUnicode.put(2, 2);
        byteToUnicode.put(3, 3);
        byteToUnicode.put(4, 4);
        byteToUnicode.put(5, 5);
        byteToUnicode.put(6, 6);
        byteToUnicode.put(7, 7);
        byteToUnicode.put(8, 8);
        byteToUnicode.put(9, 9);
        byteToUnicode.put(10, 10);
        byteToUnicode.put(11, 11);
        byteToUnicode.put(12, 12);
        byteToUnicode.put(13, 13);
        byteToUnicode.put(14, 14);
        byteToUnicode.put(15, 15);
        byteToUnicode.put(16, 16);
        byteToUnicode.put(17, 17);
        byteToUnicode.put(18, 18);
        byteToUnicode.put(19, 19);
        byteToUnicode.put(20, 20);
        byteToUnicode.put(21, 21);
        byteToUnicode.put(22, 22);
        byteToUnicode.put(23, 23);
        byteToUnicode.put(24, 24);
        byteToUnicode.put(25, 25);
        byteToUnicode.put(26, 26);
        byteToUnicode.put(27, 27);
        byteToUnicode.put(28, 28);
        byteToUnicode.put(29, 29);
        byteToUnicode.put(30, 30);
        byteToUnicode.put(31, 31);
        byteToUnicode.put(32, 32);
        byteToUnicode.put(33, 33);
        byteToUnicode.put(34, 34);
        byteToUnicode.put(35, 35);
        byteToUnicode.put(36, 36);
        byteToUnicode.put(37, 37);
        byteToUnicode.put(38, 38);
        byteToUnicode.put(39, 39);
        byteToUnicode.put(40, 40);
        byteToUnicode.put(41, 41);
        byteToUnicode.put(42, 42);
        byteToUnicode.put(43, 43);
        byteToUnicode.put(44, 44);
        byteToUnicode.put(45, 45);
        byteToUnicode.put(46, 46);
        byteToUnicode.put(47, 47);
        byteToUnicode.put(48, 48);
        byteToUnicode.put(49, 49);
        byteToUnicode.put(50, 50);
        byteToUnicode.put(51, 51);
        byteToUnicode.put(52, 52);
        byteToUnicode.put(53, 53);
        byteToUnicode.put(54, 54);
        byteToUnicode.put(55, 55);
        byteToUnicode.put(56, 56);
        byteToUnicode.put(57, 57);
        byteToUnicode.put(58, 58);
        byteToUnicode.put(59, 59);
        byteToUnicode.put(60, 60);
        byteToUnicode.put(61, 61);
        byteToUnicode.put(62, 62);
        byteToUnicode.put(63, 63);
        byteToUnicode.put(64, 64);
        byteToUnicode.put(65, 65);
        byteToUnicode.put(66, 66);
        byteToUnicode.put(67, 67);
        byteToUnicode.put(68, 68);
        byteToUnicode.put(69, 69);
        byteToUnicode.put(70, 70);
        byteToUnicode.put(71, 71);
        byteToUnicode.put(72, 72);
        byteToUnicode.put(73, 73);
        byteToUnicode.put(74, 74);
        byteToUnicode.put(75, 75);
        byteToUnicode.put(76, 76);
        byteToUnicode.put(77, 77);
        byteToUnicode.put(78, 78);
        byteToUnicode.put(79, 79);
        byteToUnicode.put(80, 80);
        byteToUnicode.put(81, 81);
        byteToUnicode.put(82, 82);
        byteToUnicode.put(83, 83);
        byteToUnicode.put(84, 84);
        byteToUnicode.put(85, 85);
        byteToUnicode.put(86, 86);
        byteToUnicode.put(87, 87);
        byteToUnicode.put(88, 88);
        byteToUnicode.put(89, 89);
        byteToUnicode.put(90, 90);
        byteToUnicode.put(91, 91);
        byteToUnicode.put(92, 92);
        byteToUnicode.put(93, 93);
        byteToUnicode.put(94, 94);
        byteToUnicode.put(95, 95);
        byteToUnicode.put(96, 96);
        byteToUnicode.put(97, 97);
        byteToUnicode.put(98, 98);
        byteToUnicode.put(99, 99);
        byteToUnicode.put(100, 100);
        byteToUnicode.put(101, 101);
        byteToUnicode.put(102, 102);
        byteToUnicode.put(103, 103);
        byteToUnicode.put(104, 104);
        byteToUnicode.put(105, 105);
        byteToUnicode.put(106, 106);
        byteToUnicode.put(107, 107);
        byteToUnicode.put(108, 108);
        byteToUnicode.put(109, 109);
        byteToUnicode.put(110, 110);
        byteToUnicode.put(111, 111);
        byteToUnicode.put(112, 112);
        byteToUnicode.put(113, 113);
        byteToUnicode.put(114, 114);
        byteToUnicode.put(115, 115);
        byteToUnicode.put(116, 116);
        byteToUnicode.put(117, 117);
        byteToUnicode.put(118, 118);
        byteToUnicode.put(119, 119);
        byteToUnicode.put(120, 120);
        byteToUnicode.put(121, 121);
        byteToUnicode.put(122, 122);
        byteToUnicode.put(123, 123);
        byteToUnicode.put(124, 124);
        byteToUnicode.put(125, 125);
        byteToUnicode.put(126, 126);
        byteToUnicode.put(127, 127);
        // From here the table departs from identity for selected bytes. For example, byte 128
        // decodes to 8364, while neighbours such as 129 through 132 still decode to themselves.
        byteToUnicode.put(128, 8364);
        byteToUnicode.put(129, 129);
        byteToUnicode.put(130, 130);
        byteToUnicode.put(131, 131);
        byteToUnicode.put(132, 132);
        byteToUnicode.put(133, 8230);
        byteToUnicode.put(134, 134);
        byteToUnicode.put(135, 135);
        byteToUnicode.put(136, 136);
        byteToUnicode.put(137, 137);
        byteToUnicode.put(138, 138);
        byteToUnicode.put(139, 139);
        byteToUnicode.put(140, 140);
        byteToUnicode.put(141, 141);
        byteToUnicode.put(142, 142);
        byteToUnicode.put(143, 143);
        byteToUnicode.put(144, 144);
        byteToUnicode.put(145, 8216);
        byteToUnicode.put(146, 8217);
        byteToUnicode.put(147, 8220);
        byteToUnicode.put(148, 8221);
        byteToUnicode.put(149, 8226);
        byteToUnicode.put(150, 8211);
        byteToUnicode.put(151, 8212);
        byteToUnicode.put(152, 152);
        byteToUnicode.put(153, 153);
        byteToUnicode.put(154, 154);
        byteToUnicode.put(155, 155);
        byteToUnicode.put(156, 156);
        byteToUnicode.put(157, 157);
        byteToUnicode.put(158, 158);
        byteToUnicode.put(159, 159);
        byteToUnicode.put(160, 160);
        // Byte 160 is the last identity entry in the upper half. Bytes 161 to 218 then map to a
        // consecutive run where each code point is the byte plus 3424, e.g. 161 + 3424 = 3585 and
        // 218 + 3424 = 3642.
        byteToUnicode.put(161, 3585);
        byteToUnicode.put(162, 3586);
        byteToUnicode.put(163, 3587);
        byteToUnicode.put(164, 3588);
        byteToUnicode.put(165, 3589);
        byteToUnicode.put(166, 3590);
        byteToUnicode.put(167, 3591);
        byteToUnicode.put(168, 3592);
        byteToUnicode.put(169, 3593);
        byteToUnicode.put(170, 3594);
        byteToUnicode.put(171, 3595);
        byteToUnicode.put(172, 3596);
        byteToUnicode.put(173, 3597);
        byteToUnicode.put(174, 3598);
        byteToUnicode.put(175, 3599);
        byteToUnicode.put(176, 3600);
        byteToUnicode.put(177, 3601);
        byteToUnicode.put(178, 3602);
        byteToUnicode.put(179, 3603);
        byteToUnicode.put(180, 3604);
        byteToUnicode.put(181, 3605);
        byteToUnicode.put(182, 3606);
        byteToUnicode.put(183, 3607);
        byteToUnicode.put(184, 3608);
        byteToUnicode.put(185, 3609);
        byteToUnicode.put(186, 3610);
        byteToUnicode.put(187, 3611);
        byteToUnicode.put(188, 3612);
        byteToUnicode.put(189, 3613);
        byteToUnicode.put(190, 3614);
        byteToUnicode.put(191, 3615);
        byteToUnicode.put(192, 3616);
        byteToUnicode.put(193, 3617);
        byteToUnicode.put(194, 3618);
        byteToUnicode.put(195, 3619);
        byteToUnicode.put(196, 3620);
        byteToUnicode.put(197, 3621);
        byteToUnicode.put(198, 3622);
        byteToUnicode.put(199, 3623);
        byteToUnicode.put(200, 3624);
        byteToUnicode.put(201, 3625);
        byteToUnicode.put(202, 3626);
        byteToUnicode.put(203, 3627);
        byteToUnicode.put(204, 3628);
        byteToUnicode.put(205, 3629);
        byteToUnicode.put(206, 3630);
        byteToUnicode.put(207, 3631);
        byteToUnicode.put(208, 3632);
        byteToUnicode.put(209, 3633);
        byteToUnicode.put(210, 3634);
        byteToUnicode.put(211, 3635);
        byteToUnicode.put(212, 3636);
        byteToUnicode.put(213, 3637);
        byteToUnicode.put(214, 3638);
        byteToUnicode.put(215, 3639);
        byteToUnicode.put(216, 3640);
        byteToUnicode.put(217, 3641);
        byteToUnicode.put(218, 3642);
        // Bytes 219 to 222 break the run with values 63681 to 63684. Byte 223 then resumes the
        // earlier offset (223 + 3424 = 3647), which holds through 251 (251 + 3424 = 3675).
        byteToUnicode.put(219, 63681);
        byteToUnicode.put(220, 63682);
        byteToUnicode.put(221, 63683);
        byteToUnicode.put(222, 63684);
        byteToUnicode.put(223, 3647);
        byteToUnicode.put(224, 3648);
        byteToUnicode.put(225, 3649);
        byteToUnicode.put(226, 3650);
        byteToUnicode.put(227, 3651);
        byteToUnicode.put(228, 3652);
        byteToUnicode.put(229, 3653);
        byteToUnicode.put(230, 3654);
        byteToUnicode.put(231, 3655);
        byteToUnicode.put(232, 3656);
        byteToUnicode.put(233, 3657);
        byteToUnicode.put(234, 3658);
        byteToUnicode.put(235, 3659);
        byteToUnicode.put(236, 3660);
        byteToUnicode.put(237, 3661);
        byteToUnicode.put(238, 3662);
        byteToUnicode.put(239, 3663);
        byteToUnicode.put(240, 3664);
        byteToUnicode.put(241, 3665);
        byteToUnicode.put(242, 3666);
        byteToUnicode.put(243, 3667);
        byteToUnicode.put(244, 3668);
        byteToUnicode.put(245, 3669);
        byteToUnicode.put(246, 3670);
        byteToUnicode.put(247, 3671);
        byteToUnicode.put(248, 3672);
        byteToUnicode.put(249, 3673);
        byteToUnicode.put(250, 3674);
        byteToUnicode.put(251, 3675);
        // The last four bytes continue the values begun at 219, so 252 maps to 63685 and 255 to
        // 63688.
        byteToUnicode.put(252, 63685);
        byteToUnicode.put(253, 63686);
        byteToUnicode.put(254, 63687);
        byteToUnicode.put(255, 63688);
        // Built by inversion rather than written out, so the two directions cannot disagree:
        // editing an entry in byteToUnicode changes both decode and encode.
        unicodeToByte = new HashMap<Integer, Integer>();
        // HashMap iteration order does not matter here because every value is unique. However, a
        // later put with a value already present would silently overwrite the earlier byte, so any
        // new table entry must keep code points unique to stay reversible.
        for(Map.Entry<Integer, Integer> entry: byteToUnicode.entrySet()) {
            unicodeToByte.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Passes 874 to the SingleByteCodec constructor. The tables are already filled by the static
     * block before any instance exists.
     */
    public Windows874Codec() {
        super(874);
    }

    /**
     * Returns a signed Java byte, so table bytes above 127 come back negative: code point 3585
     * gives byte 161, which is -95 as a byte.
     */
    @Override
    public byte encodeChar(char c) {
        // The table lookup wins over the switch, so a char present in both would use the table
        // value. The switch only sees chars outside the 256 mapped code points.
        if (unicodeToByte.containsKey((int) c))
            return unicodeToByte.get((int) c).byteValue();
        // This initial value is always replaced, since every switch branch, including default,
        // assigns byteValue.
        int byteValue = 0;
        switch (c) {
            // These substitutions are one-way. Encoding 9786 yields byte 1, but decodeByte(1)
            // returns code point 1, not 9786, so encoding then decoding does not restore these
            // chars.
            case 9786:
                byteValue = 1;      //☺
                break;
            case 9787:
                byteValue = 2;      //☻
                break;
            case 9829:
                byteValue = 3;      //♥
                break;
            case 9830:
                byteValue = 4;      //♦
                break;
            case 9827:
                byteValue = 5;      //♣
                break;
            case 9824:
                byteValue = 6;      //♠
                break;
            case '\u25D8':
                byteValue = 8;      //INVERSE BULLET
                break;
            case 9675:
                byteValue = 9;      //○
                break;
            case '\u25D9':
                byteValue = 10;     //INVERSE WHITE CIRCLE
                break;
            case 9794:
                byteValue = 11;     //♂
                break;
            case 9792:
                byteValue = 12;     //♀
                break;
            case 9834:
                byteValue = 13;     //♪
                break;
            case 9835:
                byteValue = 14;     //♫
                break;
            case 9788:
                byteValue = 15;     //☼
                break;
            case 9658:
                byteValue = 16;     //►
                break;
            case 9668:
                byteValue = 17;     //◄
                break;
            case 8597:
                byteValue = 18;     //↕
                break;
            case 8252:
                byteValue = 19;     //‼
                break;
            // 182 and 167 reach the switch because the table maps bytes 161 and up to other code
            // points, leaving these two absent from unicodeToByte.
            case 182:
                byteValue = 20;     //¶
                break;
            case 167:
                byteValue = 21;     //§
                break;
            case 9644:
                byteValue = 22;     //▬
                break;
            case 8616:
                byteValue = 23;     //↨
                break;
            case 8593:
                byteValue = 24;     //↑
                break;
            case 8595:
                byteValue = 25;     //↓
                break;
            case 8594:
                byteValue = 26;     //→
                break;
            case 8592:
                byteValue = 27;     //←
                break;
            case 8735:
                byteValue = 28;     //∟
                break;
            case 8596:
                byteValue = 29;     //↔
                break;
            case 9650:
                byteValue = 30;     //▲
                break;
            case 9660:
                byteValue = 31;     //▼
                break;
            // Byte 127 decodes to itself through the table, so this char comes back as code point
            // 127 after a round trip.
            case '\u2302':
                byteValue = 127;     //HOUSE
                break;
            // Box drawing chars are folded onto upper-half byte values whose table entries hold
            // other code points. For example, 205 decodes to 3629, so the drawing does not survive
            // a round trip.
            case '\u2550':
                byteValue = 205;     //BOX DRAWINGS DOUBLE HORIZONTAL
                break;
            case '\u2551':
                byteValue = 186;     //BOX DRAWINGS DOUBLE VERTICAL
                break;
            case '\u2554':
                byteValue = 201;     //BOX DRAWINGS DOUBLE DOWN AND RIGHT
                break;
            case '\u2557':
                byteValue = 187;     //BOX DRAWINGS DOUBLE DOWN AND LEFT
                break;
            case '\u255A':
                byteValue = 200;     //BOX DRAWINGS DOUBLE UP AND RIGHT
                break;
            case '\u255D':
                byteValue = 188;     //BOX DRAWINGS DOUBLE UP AND LEFT
                break;
            // Byte 220 decodes to 63682 from the table, so this char is likewise lost after
            // decoding.
            case '\u2584':
                byteValue = 220;     //LOWER HALF BLOCK
                break;
            case '\u250C':
                byteValue = 218;     //     BOX DRAWINGS LIGHT DOWN AND RIGHT
                break;
            case '\u2500':
                byteValue = 196;     //      BOX DRAWINGS LIGHT HORIZONTAL
                break;
            case '\u2510':
                byteValue = 191;     //     BOX DRAWINGS LIGHT DOWN AND LEFT
                break;
            case '\u2502':
                byteValue = 179;     //      BOX DRAWINGS LIGHT VERTICAL
                break;
            case '\u2514':
                byteValue = 192;     //     BOX DRAWINGS LIGHT UP AND RIGHT
                break;
            case '\u2518':
                byteValue = 217;     //     BOX DRAWINGS LIGHT UP AND LEFT
                break;
            default:
                // Any char matched neither by the table nor by a case becomes '?', byte 63, so
                // encoding never throws for unknown input.
                byteValue = '?';
                // fullwidth forms map to their ASCII counterparts
                if ((c >= '\uFF01') && (c <= '\uFF5E')) {
                    // Subtracting 0xFEE0 shifts the range 0xFF01 to 0xFF5E down to 33 to 126. For
                    // example, 0xFF21 (65313) minus 65248 gives 65. Chars just outside the range
                    // keep the '?' default.
                    byteValue = c - 0xFEE0;
                }
                break;
        }
        // The narrowing cast keeps the low eight bits, so a case value such as 205 becomes -51.
        // All values produced here lie between 0 and 255, so no information is lost.
        return (byte)byteValue;
    }

    /**
     * Accepts any of the 256 byte values and never returns a char missing from byteToUnicode,
     * since that table covers every unsigned byte.
     */
    @Override
    public char decodeByte(byte b) {
        // The mask b & 0xFF turns the signed byte back into the 0 to 255 key. Without it, a byte
        // such as -95 would miss the table, get would return null, and the unboxing cast would
        // throw NullPointerException. With it, -95 becomes 161 and decodes to 3585.
        return (char)((int)byteToUnicode.get(b & 0xFF));
    }
}
