/*
 * Converts between single bytes and chars for a 256-entry code page using two static lookup maps.
 * toUnicode is filled by hand for every byte value 0–255 when the class loads, and fromUnicode is
 * then built by inverting it, so both maps are ready before any instance exists. decodeByte reads
 * toUnicode with the byte widened to 0–255. encodeChar reads fromUnicode and falls back to a fixed
 * byte for chars the table lacks. No instance state is kept, so each call stands alone.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the per-char hooks are defined here; the maps are static, so every instance shares the same
 * tables.
 */
public class MacGreekEncoding extends SingleByteCodec {
    /**
     * Keyed by unsigned byte value 0–255 and valued by code point; decodeByte depends on every key
     * being present, since a missing key makes get return null and the intValue call then throws.
     */
    public static HashMap<Integer, Integer> toUnicode = new HashMap<>();
    /**
     * Inverse of toUnicode, keyed by code point; it holds only what the static block copies in, so
     * any char outside the table is absent and encodeChar must handle that case.
     */
    public static HashMap<Integer, Integer> fromUnicode = new HashMap<>();

    static {
        // Bytes 0–127 map to the code point of the same number, so plain ASCII round-trips
        // unchanged in both directions.
        toUnicode.put(0, 0);
        toUnicode.put(1, 1);
        toUnicode.put(2, 2);
        toUnicode.put(3, 3);
        toUnicode.put(4, 4);
        toUnicode.put(5, 5);
        toUnicode.put(6, 6);
        toUnicode.put(7, 7);
        toUnicode.put(8, 8);
        toUnicode.put(9, 9);
        toUnicode.put(10, 10);
        toUnicode.put(11, 11);
        toUnicode.put(12, 12);
        toUnicode.put(13, 13);
        toUnicode.put(14, 14);
        toUnicode.put(15, 15);
        toUnicode.put(16, 16);
        toUnicode.put(17, 17);
        toUnicode.put(18, 18);
        toUnicode.put(19, 19);
        toUnicode.put(20, 20);
        toUnicode.put(21, 21);
        toUnicode.put(22, 22);
        toUnicode.put(23, 23);
        toUnicode.put(24, 24);
        toUnicode.put(25, 25);
        toUnicode.put(26, 26);
        toUnicode.put(27, 27);
        toUnicode.put(28, 28);
        toUnicode.put(29, 29);
        toUnicode.put(30, 30);
        toUnicode.put(31, 31);
        toUnicode.put(32, 32);
        toUnicode.put(33, 33);
        toUnicode.put(34, 34);
        toUnicode.put(35, 35);
        toUnicode.put(36, 36);
        toUnicode.put(37, 37);
        toUnicode.put(38, 38);
        toUnicode.put(39, 39);
        toUnicode.put(40, 40);
        toUnicode.put(41, 41);
        toUnicode.put(42, 42);
        toUnicode.put(43, 43);
        toUnicode.put(44, 44);
        toUnicode.put(45, 45);
        toUnicode.put(46, 46);
        toUnicode.put(47, 47);
        toUnicode.put(48, 48);
        toUnicode.put(49, 49);
        toUnicode.put(50, 50);
        toUnicode.put(51, 51);
        toUnicode.put(52, 52);
        toUnicode.put(53, 53);
        toUnicode.put(54, 54);
        toUnicode.put(55, 55);
        toUnicode.put(56, 56);
        toUnicode.put(57, 57);
        toUnicode.put(58, 58);
        toUnicode.put(59, 59);
        toUnicode.put(60, 60);
        toUnicode.put(61, 61);
        toUnicode.put(62, 62);
        toUnicode.put(63, 63);
        toUnicode.put(64, 64);
        toUnicode.put(65, 65);
        toUnicode.put(66, 66);
        toUnicode.put(67, 67);
        toUnicode.put(68, 68);
        toUnicode.put(69, 69);
        toUnicode.put(70, 70);
        toUnicode.put(71, 71);
        toUnicode.put(72, 72);
        toUnicode.put(73, 73);
        toUnicode.put(74, 74);
        toUnicode.put(75, 75);
        toUnicode.put(76, 76);
        toUnicode.put(77, 77);
        toUnicode.put(78, 78);
        toUnicode.put(79, 79);
        toUnicode.put(80, 80);
        toUnicode.put(81, 81);
        toUnicode.put(82, 82);
        toUnicode.put(83, 83);
        toUnicode.put(84, 84);
        toUnicode.put(85, 85);
        toUnicode.put(86, 86);
        toUnicode.put(87, 87);
        toUnicode.put(88, 88);
        toUnicode.put(89, 89);
        toUnicode.put(90, 90);
        toUnicode.put(91, 91);
        toUnicode.put(92, 92);
        toUnicode.put(93, 93);
        toUnicode.put(94, 94);
        toUnicode.put(95, 95);
        toUnicode.put(96, 96);
        toUnicode.put(97, 97);
        toUnicode.put(98, 98);
        toUnicode.put(99, 99);
        toUnicode.put(100, 100);
        toUnicode.put(101, 101);
        toUnicode.put(102, 102);
        toUnicode.put(103, 103);
        toUnicode.put(104, 104);
        toUnicode.put(105, 105);
        toUnicode.put(106, 106);
        toUnicode.put(107, 107);
        toUnicode.put(108, 108);
        toUnicode.put(109, 109);
        toUnicode.put(110, 110);
        toUnicode.put(111, 111);
        toUnicode.put(112, 112);
        toUnicode.put(113, 113);
        toUnicode.put(114, 114);
        toUnicode.put(115, 115);
        toUnicode.put(116, 116);
        toUnicode.put(117, 117);
        toUnicode.put(118, 118);
        toUnicode.put(119, 119);
        toUnicode.put(120, 120);
        toUnicode.put(121, 121);
        toUnicode.put(122, 122);
        toUnicode.put(123, 123);
        toUnicode.put(124, 124);
        toUnicode.put(125, 125);
        toUnicode.put(126, 126);
        toUnicode.put(127, 127);
        // From 128 up, each byte maps to a table value that is never below 128, so no high byte
        // decodes to an ASCII char and no ASCII char encodes to a high byte; for example byte 128
        // decodes to char 196, and char 196 encodes back to byte 128.
        toUnicode.put(128, 196);
        toUnicode.put(129, 185);
        toUnicode.put(130, 178);
        toUnicode.put(131, 201);
        toUnicode.put(132, 179);
        toUnicode.put(133, 214);
        toUnicode.put(134, 220);
        toUnicode.put(135, 901);
        toUnicode.put(136, 224);
        toUnicode.put(137, 226);
        toUnicode.put(138, 228);
        toUnicode.put(139, 900);
        toUnicode.put(140, 168);
        toUnicode.put(141, 231);
        toUnicode.put(142, 233);
        toUnicode.put(143, 232);
        toUnicode.put(144, 234);
        toUnicode.put(145, 235);
        toUnicode.put(146, 163);
        toUnicode.put(147, 8482);
        toUnicode.put(148, 238);
        toUnicode.put(149, 239);
        toUnicode.put(150, 8226);
        toUnicode.put(151, 189);
        toUnicode.put(152, 8240);
        toUnicode.put(153, 244);
        toUnicode.put(154, 246);
        toUnicode.put(155, 166);
        toUnicode.put(156, 173);
        toUnicode.put(157, 249);
        toUnicode.put(158, 251);
        toUnicode.put(159, 252);
        toUnicode.put(160, 8224);
        toUnicode.put(161, 915);
        toUnicode.put(162, 916);
        toUnicode.put(163, 920);
        toUnicode.put(164, 923);
        toUnicode.put(165, 926);
        toUnicode.put(166, 928);
        toUnicode.put(167, 223);
        toUnicode.put(168, 174);
        toUnicode.put(169, 169);
        toUnicode.put(170, 931);
        toUnicode.put(171, 938);
        toUnicode.put(172, 167);
        toUnicode.put(173, 8800);
        toUnicode.put(174, 176);
        toUnicode.put(175, 903);
        toUnicode.put(176, 913);
        toUnicode.put(177, 177);
        toUnicode.put(178, 8804);
        toUnicode.put(179, 8805);
        toUnicode.put(180, 165);
        toUnicode.put(181, 914);
        toUnicode.put(182, 917);
        toUnicode.put(183, 918);
        toUnicode.put(184, 919);
        toUnicode.put(185, 921);
        toUnicode.put(186, 922);
        toUnicode.put(187, 924);
        toUnicode.put(188, 934);
        toUnicode.put(189, 939);
        toUnicode.put(190, 936);
        toUnicode.put(191, 937);
        toUnicode.put(192, 940);
        toUnicode.put(193, 925);
        toUnicode.put(194, 172);
        toUnicode.put(195, 927);
        toUnicode.put(196, 929);
        toUnicode.put(197, 8776);
        toUnicode.put(198, 932);
        toUnicode.put(199, 171);
        toUnicode.put(200, 187);
        toUnicode.put(201, 8230);
        toUnicode.put(202, 160);
        toUnicode.put(203, 933);
        toUnicode.put(204, 935);
        toUnicode.put(205, 902);
        toUnicode.put(206, 904);
        toUnicode.put(207, 339);
        toUnicode.put(208, 8211);
        toUnicode.put(209, 8213);
        toUnicode.put(210, 8220);
        toUnicode.put(211, 8221);
        toUnicode.put(212, 8216);
        toUnicode.put(213, 8217);
        toUnicode.put(214, 247);
        toUnicode.put(215, 905);
        toUnicode.put(216, 906);
        toUnicode.put(217, 908);
        toUnicode.put(218, 910);
        toUnicode.put(219, 941);
        toUnicode.put(220, 942);
        toUnicode.put(221, 943);
        toUnicode.put(222, 972);
        toUnicode.put(223, 911);
        toUnicode.put(224, 973);
        toUnicode.put(225, 945);
        toUnicode.put(226, 946);
        toUnicode.put(227, 968);
        toUnicode.put(228, 948);
        toUnicode.put(229, 949);
        toUnicode.put(230, 966);
        toUnicode.put(231, 947);
        toUnicode.put(232, 951);
        toUnicode.put(233, 953);
        toUnicode.put(234, 958);
        toUnicode.put(235, 954);
        toUnicode.put(236, 955);
        toUnicode.put(237, 956);
        toUnicode.put(238, 957);
        toUnicode.put(239, 959);
        toUnicode.put(240, 960);
        toUnicode.put(241, 974);
        toUnicode.put(242, 961);
        toUnicode.put(243, 963);
        toUnicode.put(244, 964);
        toUnicode.put(245, 952);
        toUnicode.put(246, 969);
        toUnicode.put(247, 962);
        toUnicode.put(248, 967);
        toUnicode.put(249, 965);
        toUnicode.put(250, 950);
        toUnicode.put(251, 970);
        toUnicode.put(252, 971);
        toUnicode.put(253, 912);
        toUnicode.put(254, 944);
        // Byte 255 is the last key; with it the map holds all 256 byte values, so decodeByte has
        // an entry for any input.
        toUnicode.put(255, 63648);

        // Swaps each key and value; every code point in toUnicode appears only once, so no entry
        // overwrites another, fromUnicode ends with 256 entries, and encoding exactly undoes
        // decoding for each byte.
        for (Map.Entry e : toUnicode.entrySet()) {
            // HashMap iteration order does not matter here only because the values are distinct;
            // if two bytes ever shared a value, the surviving byte would depend on that order.
            fromUnicode.put((int)e.getValue(), (int)e.getKey());
        }
    }

    public MacGreekEncoding() {
        super(10006);
    }

    @Override
    public byte encodeChar(char chr) {
        // Checking containsKey first keeps get from returning null for chars outside the table,
        // which the unboxing below would not survive.
        if (fromUnicode.containsKey((int)chr)) {
            // byteValue narrows the stored 0–255 number to Java's signed byte and keeps the low 8
            // bits: char 196 gives stored 128, then byte -128, the same 0x80 bit pattern that
            // decodeByte's & 0xFF turns back into 128.
            return fromUnicode.get((int)chr).byteValue();
        }
        // A char not in fromUnicode ends up here; for any such char other than the two named, the
        // byte is '?' (63), so unmapped text still encodes to one byte per char, but decoding that
        // byte gives back '?' and not the original char.
        return (chr == 933) ? (byte)203 :(chr == 63648) ? (byte)255 : (byte)'?';
    }

    @Override
    public char decodeByte(byte by) {
        // The & 0xFF widens the signed byte to 0–255 first, since a raw byte such as (byte)0x80 is
        // -128 and would miss every key; -128 & 0xFF = 128, which looks up 196.
        return (char)toUnicode.get(by & 0xFF).intValue();
    }
}
