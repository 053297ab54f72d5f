/*
 * Converts between single bytes and Java chars using two static HashMaps filled once when the
 * class loads: byteToChar holds a value for all 256 byte values, and charToByte is its inverse
 * built from a subset of those bytes. encodeChar consults charToByte first, then a small switch
 * for characters whose only bytes were kept out of the inverse, and finally falls back to '?'.
 * decodeByte masks the signed byte to 0–255 and looks it up in byteToChar. Both maps are static,
 * so every instance shares them and constructing one does no table work.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

public class ThaiCharset extends SingleByteCodec {
    /**
     * Keyed by every unsigned byte value 0–255, one entry each, which lets decodeByte unbox its
     * lookup without a null check; values are UTF-16 code units and several keys share a value.
     */
    public static HashMap<Integer, Integer> byteToChar = new HashMap<>();
    /**
     * Filled only by the loop after the last put, so that loop must stay at the end of the static
     * block; without it every lookup misses and encodeChar falls through to its switch or '?'.
     */
    public static HashMap<Integer, Integer> charToByte = new HashMap<>();

    static {
        // Bytes 0–126 map to the identical code, so those characters round-trip unchanged.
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
        // Bytes 127, 144, 159 and 252–255 decode to 63, the code of '?'; all are kept out of
        // charToByte, leaving byte 63 as the only one '?' encodes to.
        byteToChar.put(127, 63);
        byteToChar.put(128, 171);
        byteToChar.put(129, 187);
        byteToChar.put(130, 8230);
        // Bytes 131–140 and 152–156 repeat the values of 232–236, as 143 and 146–151 repeat those
        // of 237, 209, 231 and 212–215; for example 131, 136, 152 and 232 all decode to 3656, but
        // only 232 enters charToByte, so decoding 131 and re-encoding gives 232.
        byteToChar.put(131, 3656);
        byteToChar.put(132, 3657);
        byteToChar.put(133, 3658);
        byteToChar.put(134, 3659);
        byteToChar.put(135, 3660);
        byteToChar.put(136, 3656);
        byteToChar.put(137, 3657);
        byteToChar.put(138, 3658);
        byteToChar.put(139, 3659);
        byteToChar.put(140, 3660);
        // Bytes 141, 142, 145, 157 and 158 carry values found nowhere else in the table, yet they
        // fall inside the excluded range 131–159, which is why encodeChar repeats them in its
        // switch.
        byteToChar.put(141, 8220);
        byteToChar.put(142, 8221);
        byteToChar.put(143, 3661);
        byteToChar.put(144, 63);
        byteToChar.put(145, 8226);
        byteToChar.put(146, 3633);
        byteToChar.put(147, 3655);
        byteToChar.put(148, 3636);
        byteToChar.put(149, 3637);
        byteToChar.put(150, 3638);
        byteToChar.put(151, 3639);
        byteToChar.put(152, 3656);
        byteToChar.put(153, 3657);
        byteToChar.put(154, 3658);
        byteToChar.put(155, 3659);
        byteToChar.put(156, 3660);
        byteToChar.put(157, 8216);
        byteToChar.put(158, 8217);
        byteToChar.put(159, 63);
        byteToChar.put(160, 160);
        // Bytes 161–218, 223–237 and 239–249 each decode to the byte plus 3424, e.g. 200 gives
        // 3624 and 240 gives 3664.
        byteToChar.put(161, 3585);
        byteToChar.put(162, 3586);
        byteToChar.put(163, 3587);
        byteToChar.put(164, 3588);
        byteToChar.put(165, 3589);
        byteToChar.put(166, 3590);
        byteToChar.put(167, 3591);
        byteToChar.put(168, 3592);
        byteToChar.put(169, 3593);
        byteToChar.put(170, 3594);
        byteToChar.put(171, 3595);
        byteToChar.put(172, 3596);
        byteToChar.put(173, 3597);
        byteToChar.put(174, 3598);
        byteToChar.put(175, 3599);
        byteToChar.put(176, 3600);
        byteToChar.put(177, 3601);
        byteToChar.put(178, 3602);
        byteToChar.put(179, 3603);
        byteToChar.put(180, 3604);
        byteToChar.put(181, 3605);
        byteToChar.put(182, 3606);
        byteToChar.put(183, 3607);
        byteToChar.put(184, 3608);
        byteToChar.put(185, 3609);
        byteToChar.put(186, 3610);
        byteToChar.put(187, 3611);
        byteToChar.put(188, 3612);
        byteToChar.put(189, 3613);
        byteToChar.put(190, 3614);
        byteToChar.put(191, 3615);
        byteToChar.put(192, 3616);
        byteToChar.put(193, 3617);
        byteToChar.put(194, 3618);
        byteToChar.put(195, 3619);
        byteToChar.put(196, 3620);
        byteToChar.put(197, 3621);
        byteToChar.put(198, 3622);
        byteToChar.put(199, 3623);
        byteToChar.put(200, 3624);
        byteToChar.put(201, 3625);
        byteToChar.put(202, 3626);
        byteToChar.put(203, 3627);
        byteToChar.put(204, 3628);
        byteToChar.put(205, 3629);
        byteToChar.put(206, 3630);
        byteToChar.put(207, 3631);
        byteToChar.put(208, 3632);
        byteToChar.put(209, 3633);
        byteToChar.put(210, 3634);
        byteToChar.put(211, 3635);
        byteToChar.put(212, 3636);
        byteToChar.put(213, 3637);
        byteToChar.put(214, 3638);
        byteToChar.put(215, 3639);
        byteToChar.put(216, 3640);
        byteToChar.put(217, 3641);
        byteToChar.put(218, 3642);
        byteToChar.put(219, 65279);
        byteToChar.put(220, 8203);
        byteToChar.put(221, 8211);
        byteToChar.put(222, 8212);
        byteToChar.put(223, 3647);
        byteToChar.put(224, 3648);
        byteToChar.put(225, 3649);
        byteToChar.put(226, 3650);
        byteToChar.put(227, 3651);
        byteToChar.put(228, 3652);
        byteToChar.put(229, 3653);
        byteToChar.put(230, 3654);
        byteToChar.put(231, 3655);
        byteToChar.put(232, 3656);
        byteToChar.put(233, 3657);
        byteToChar.put(234, 3658);
        byteToChar.put(235, 3659);
        byteToChar.put(236, 3660);
        byteToChar.put(237, 3661);
        byteToChar.put(238, 8482);
        byteToChar.put(239, 3663);
        byteToChar.put(240, 3664);
        byteToChar.put(241, 3665);
        byteToChar.put(242, 3666);
        byteToChar.put(243, 3667);
        byteToChar.put(244, 3668);
        byteToChar.put(245, 3669);
        byteToChar.put(246, 3670);
        byteToChar.put(247, 3671);
        byteToChar.put(248, 3672);
        byteToChar.put(249, 3673);
        byteToChar.put(250, 174);
        byteToChar.put(251, 169);
        byteToChar.put(252, 63);
        byteToChar.put(253, 63);
        byteToChar.put(254, 63);
        byteToChar.put(255, 63);
        // reverse lookup; bytes 127, 131-159 and 252-255 are left out
        for (Map.Entry<Integer, Integer> e : byteToChar.entrySet()) {
            // The three clauses drop 127, 131–159 and 252 upward; every value left occurs once, so
            // HashMap iteration order cannot change which byte a char gets. Example: 232 passes
            // all three, 136 fails the middle one.
            if (e.getKey() != 127 && (e.getKey() < 131 || e.getKey() > 159) && e.getKey() < 252) {
                charToByte.put(e.getValue(), e.getKey());
            }
        }
    }

    /**
     * Instances add no state; the static block has filled both tables before any constructor runs.
     */
    public ThaiCharset() { super(10021); }

    @Override
    public byte encodeChar(char ch) {
        // A hit narrows the stored int to byte, so 232 comes back as -24; decodeByte's 0xFF mask
        // turns it into 232 again.
        if (charToByte.containsKey((int)ch))
            return (byte)(int)charToByte.get((int)ch);
        // Only values whose every byte lies in 131–159 need a case here; 3656, for instance, also
        // decodes from 232 and was already found in the map.
        switch (ch) {
            // Each case returns the byte whose byteToChar value equals the case, e.g. 8220 gives
            // 141 and byte 141 decodes to 8220, so these five round-trip.
            case 8216:     return (byte)157;
            case 8217:     return (byte)158;
            case 8220:     return (byte)141;
            case 8221:     return (byte)142;
            case 8226:     return (byte)145;
        }
        // Any other char encodes as 63, which decodes back to '?' rather than the original char.
        return (byte)'?';
    }

    /**
     * The mask maps -24 to 232; because all 256 keys are present, get never returns null and the
     * unboxing cast cannot throw.
     */
    @Override
    public char decodeByte(byte bt) { return (char)(int)byteToChar.get(bt & 0xFF); }
}
