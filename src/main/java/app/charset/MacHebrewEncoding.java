/*
 * Maps single bytes to chars and back for a 256-entry code page through two static maps filled
 * when the class loads. toUnicode is written out for every byte 0–255, and fromUnicode is its
 * inverse, built right after. Two bytes share one code point, and one of them is left out of the
 * inverse so the reverse map keeps one byte per char. decodeByte looks up the unsigned byte in
 * toUnicode, and encodeChar looks up the char in fromUnicode, using '?' for anything missing.
 * Instances hold no state of their own.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines only the single-char hooks; the tables are static and shared by all instances.
 */
public class MacHebrewEncoding extends SingleByteCodec {
    /**
     * Covers all 256 byte values, so decodeByte's lookup never misses and its intValue never sees
     * null.
     */
    public static HashMap<Integer, Integer> toUnicode = new HashMap<>();
    /**
     * Built from toUnicode in the static block, it ends with 255 entries, one fewer than
     * toUnicode, because byte 203 is skipped.
     */
    public static HashMap<Integer, Integer> fromUnicode = new HashMap<>();

    static {
        // Bytes 0–127 decode to the code point of equal value and encode back to themselves.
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
        // 128–159 map to scattered table values, all above 127, so none collides with the ASCII
        // range.
        toUnicode.put(128, 196);
        toUnicode.put(129, 197);
        toUnicode.put(130, 199);
        toUnicode.put(131, 201);
        toUnicode.put(132, 209);
        toUnicode.put(133, 214);
        toUnicode.put(134, 220);
        toUnicode.put(135, 225);
        toUnicode.put(136, 224);
        toUnicode.put(137, 226);
        toUnicode.put(138, 228);
        toUnicode.put(139, 227);
        toUnicode.put(140, 229);
        toUnicode.put(141, 231);
        toUnicode.put(142, 233);
        toUnicode.put(143, 232);
        toUnicode.put(144, 234);
        toUnicode.put(145, 235);
        toUnicode.put(146, 237);
        toUnicode.put(147, 236);
        toUnicode.put(148, 238);
        toUnicode.put(149, 239);
        toUnicode.put(150, 241);
        toUnicode.put(151, 243);
        toUnicode.put(152, 242);
        toUnicode.put(153, 244);
        toUnicode.put(154, 246);
        toUnicode.put(155, 245);
        toUnicode.put(156, 250);
        toUnicode.put(157, 249);
        toUnicode.put(158, 251);
        toUnicode.put(159, 252);
        // From 160 on, many bytes map into a run of high code points that follows byte order; for
        // example 167 through 192 go to 63489 through 63514, each being the byte plus 63322.
        toUnicode.put(160, 63484);
        toUnicode.put(161, 63485);
        toUnicode.put(162, 63486);
        toUnicode.put(163, 63487);
        toUnicode.put(164, 164);
        toUnicode.put(165, 63488);
        toUnicode.put(166, 8362);
        toUnicode.put(167, 63489);
        toUnicode.put(168, 63490);
        toUnicode.put(169, 63491);
        toUnicode.put(170, 63492);
        toUnicode.put(171, 63493);
        toUnicode.put(172, 63494);
        toUnicode.put(173, 63495);
        toUnicode.put(174, 63496);
        toUnicode.put(175, 63497);
        toUnicode.put(176, 63498);
        toUnicode.put(177, 63499);
        toUnicode.put(178, 63500);
        toUnicode.put(179, 63501);
        toUnicode.put(180, 63502);
        toUnicode.put(181, 63503);
        toUnicode.put(182, 63504);
        toUnicode.put(183, 63505);
        toUnicode.put(184, 63506);
        toUnicode.put(185, 63507);
        toUnicode.put(186, 63508);
        toUnicode.put(187, 63509);
        toUnicode.put(188, 63510);
        toUnicode.put(189, 63511);
        toUnicode.put(190, 63512);
        toUnicode.put(191, 63513);
        toUnicode.put(192, 63514);
        // Byte 193 sits outside that run and maps to 8222; from 194 the high run resumes one step
        // behind, at 63515 = 194 + 63321.
        toUnicode.put(193, 8222);
        toUnicode.put(194, 63515);
        toUnicode.put(195, 63516);
        toUnicode.put(196, 63517);
        toUnicode.put(197, 1469);
        toUnicode.put(198, 1468);
        toUnicode.put(199, 63518);
        toUnicode.put(200, 63519);
        toUnicode.put(201, 8230);
        toUnicode.put(202, 160);
        // Byte 203 gives 1464, the same value as byte 222 below, which is why the static loop
        // skips this key.
        toUnicode.put(203, 1464);
        toUnicode.put(204, 1463);
        toUnicode.put(205, 1461);
        toUnicode.put(206, 1462);
        toUnicode.put(207, 1460);
        toUnicode.put(208, 8211);
        toUnicode.put(209, 8212);
        toUnicode.put(210, 8220);
        toUnicode.put(211, 8221);
        toUnicode.put(212, 8216);
        toUnicode.put(213, 8217);
        toUnicode.put(214, 63520);
        toUnicode.put(215, 63521);
        toUnicode.put(216, 1470);
        toUnicode.put(217, 1456);
        toUnicode.put(218, 1458);
        toUnicode.put(219, 1457);
        toUnicode.put(220, 1467);
        toUnicode.put(221, 1473);
        toUnicode.put(222, 1464);
        toUnicode.put(223, 1459);
        // 224–250 form a consecutive run, each byte plus 1264, so 224 gives 1488 and 250 gives
        // 1514.
        toUnicode.put(224, 1488);
        toUnicode.put(225, 1489);
        toUnicode.put(226, 1490);
        toUnicode.put(227, 1491);
        toUnicode.put(228, 1492);
        toUnicode.put(229, 1493);
        toUnicode.put(230, 1494);
        toUnicode.put(231, 1495);
        toUnicode.put(232, 1496);
        toUnicode.put(233, 1497);
        toUnicode.put(234, 1498);
        toUnicode.put(235, 1499);
        toUnicode.put(236, 1500);
        toUnicode.put(237, 1501);
        toUnicode.put(238, 1502);
        toUnicode.put(239, 1503);
        toUnicode.put(240, 1504);
        toUnicode.put(241, 1505);
        toUnicode.put(242, 1506);
        toUnicode.put(243, 1507);
        toUnicode.put(244, 1508);
        toUnicode.put(245, 1509);
        toUnicode.put(246, 1510);
        toUnicode.put(247, 1511);
        toUnicode.put(248, 1512);
        toUnicode.put(249, 1513);
        toUnicode.put(250, 1514);
        toUnicode.put(251, 63522);
        toUnicode.put(252, 63523);
        toUnicode.put(253, 63524);
        toUnicode.put(254, 63525);
        // Byte 255 closes the table, giving a key for every possible unsigned byte.
        toUnicode.put(255, 63526);

        // bytes 203 and 222 share a code point; 222 is used for encoding
        for (Map.Entry e : toUnicode.entrySet()) {
            // Without this skip, both 203 and 222 would write key 1464, and HashMap iteration
            // order, not the table, would decide which byte survives.
            if ((int)e.getKey() == 203) continue;
            // Reverses each remaining pair, so char 1464 encodes to 222; decoding byte 203 and
            // then re-encoding yields 222 rather than 203, while every other byte round-trips to
            // itself.
            fromUnicode.put((int)e.getValue(), (int)e.getKey());
        }
    }

    public MacHebrewEncoding() {
        super(10005);
    }

    @Override
    public byte encodeChar(char chr) {
        // Checked first so that chars outside fromUnicode never reach the unboxing get below.
        if (fromUnicode.containsKey((int)chr)) {
            // byteValue keeps the low 8 bits, so a stored 222 becomes the signed byte -34, which
            // decodeByte turns back into 222 with & 0xFF.
            return fromUnicode.get((int)chr).byteValue();
        }
        // Every unmapped char becomes byte 63, which decodes to '?', so the original char is lost
        // but the output stays one byte per char.
        return '?';
    }

    @Override
    public char decodeByte(byte by) {
        // Masking with 0xFF gives the 0–255 key; without it bytes 128–255 would be negative and
        // miss every key; (byte)224 is -32, and -32 & 0xFF = 224, which yields 1488.
        return (char)toUnicode.get(by & 0xFF).intValue();
    }
}
