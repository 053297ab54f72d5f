/*
 * Converts between single bytes and 16-bit chars through a fixed 256-entry table, as a subclass of
 * SingleByteCodec. The static initializer fills byteToChar with one code point for every byte
 * value 0–255, then inverts it into charToByte, so both maps are complete before any instance
 * exists and are shared by all instances. decodeByte masks the signed byte to 0–255 and reads
 * byteToChar. encodeChar first tries an exact match in charToByte; failing that, it picks a
 * substitute byte from a switch, or returns '?'. Chars found in the table survive a round trip,
 * while substituted chars decode to the table's char for the substitute byte.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies the per-character halves of SingleByteCodec's contract by overriding encodeChar and
 * decodeByte; all lookup state is static.
 */
public class DosCyrillicCodec extends SingleByteCodec {
    /**
     * Maps each byte value, held as an unsigned int 0–255, to the code point it decodes to. Keys
     * are Integer, so a lookup must pass an int such as byt & 0xff; a raw byte would box to Byte
     * and match no key.
     */
    public static HashMap<Integer, Integer> byteToChar = new HashMap<Integer, Integer>();
    /**
     * Inverse of byteToChar, keyed by code point. No code point appears twice in the table, so the
     * inversion keeps all 256 entries with no collisions. Keys are Integer, so a char must be
     * widened to int before lookup, as encodeChar does.
     */
    public static HashMap<Integer, Integer> charToByte = new HashMap<Integer, Integer>();

    static {
        // Bytes 0–127 map to the identical code point in both directions, e.g. byte 65 decodes to
        // U+0041 and U+0041 encodes back to 65.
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

        // From 128 upward, each code point is read straight from the table and is unrelated to the
        // byte value. Any edit must keep every value distinct. Otherwise the inversion into
        // charToByte keeps only one of the colliding bytes, and HashMap iteration order decides
        // which one.
        byteToChar.put(128, 0x2500);
        byteToChar.put(129, 0x2502);
        byteToChar.put(130, 0x250C);
        byteToChar.put(131, 0x2510);
        byteToChar.put(132, 0x2514);
        byteToChar.put(133, 0x2518);
        byteToChar.put(134, 0x251C);
        byteToChar.put(135, 0x2524);
        byteToChar.put(136, 0x252C);
        byteToChar.put(137, 0x2534);
        byteToChar.put(138, 0x253C);
        byteToChar.put(139, 0x2580);
        byteToChar.put(140, 0x2584);
        byteToChar.put(141, 0x2588);
        byteToChar.put(142, 0x258C);
        byteToChar.put(143, 0x2590);

        byteToChar.put(144, 0x2591);
        byteToChar.put(145, 0x2592);
        byteToChar.put(146, 0x2593);
        byteToChar.put(147, 0x2320);
        byteToChar.put(148, 0x25A0);
        byteToChar.put(149, 0x2219);
        byteToChar.put(150, 0x221A);
        byteToChar.put(151, 0x2248);
        byteToChar.put(152, 0x2264);
        byteToChar.put(153, 0x2265);
        // A few entries in this row map to code points below 0x100 (0xA0, 0xB0, 0xB2, 0xB7, 0xF7).
        // Those chars encode through charToByte, so no fallback case for them is ever reached.
        byteToChar.put(154, 0xA0);
        byteToChar.put(155, 0x2321);
        byteToChar.put(156, 0xb0);
        byteToChar.put(157, 0xb2);
        byteToChar.put(158, 0xb7);
        byteToChar.put(159, 0xf7);

        // The code points here do not rise with the byte: 162 gives 0x2552 but 163 gives 0x0451.
        // No arithmetic can replace the table for this block.
        byteToChar.put(160, 0x2550);
        byteToChar.put(161, 0x2551);
        byteToChar.put(162, 0x2552);
        byteToChar.put(163, 0x0451);
        byteToChar.put(164, 0x0454);
        byteToChar.put(165, 0x2554);
        byteToChar.put(166, 0x0456);
        byteToChar.put(167, 0x0457);
        byteToChar.put(168, 0x2557);
        byteToChar.put(169, 0x2558);
        byteToChar.put(170, 0x2559);
        byteToChar.put(171, 0x255a);
        byteToChar.put(172, 0x255b);
        byteToChar.put(173, 0x0491);
        byteToChar.put(174, 0x045e);
        byteToChar.put(175, 0x255e);
        byteToChar.put(176, 0x255f);
        byteToChar.put(177, 0x2560);
        byteToChar.put(178, 0x2561);
        byteToChar.put(179, 0x0401);
        byteToChar.put(180, 0x0404);
        byteToChar.put(181, 0x2563);
        byteToChar.put(182, 0x0406);
        byteToChar.put(183, 0x0407);
        byteToChar.put(184, 0x2566);
        byteToChar.put(185, 0x2567);
        byteToChar.put(186, 0x2568);
        byteToChar.put(187, 0x2569);
        byteToChar.put(188, 0x256a);
        byteToChar.put(189, 0x0490);
        byteToChar.put(190, 0x040e);
        byteToChar.put(191, 0xA9);

        // Rows 192–223 and 224–255 follow the same order. Each byte b in 224–255 maps to the code
        // point of byte b−32 minus 0x20, e.g. 193 gives 0x0430 and 225 gives 0x0410; 192 gives
        // 0x044e and 224 gives 0x042e.
        byteToChar.put(192, 0x044e);
        byteToChar.put(193, 0x0430);
        byteToChar.put(194, 0x0431);
        byteToChar.put(195, 0x0446);
        byteToChar.put(196, 0x0434);
        byteToChar.put(197, 0x0435);
        byteToChar.put(198, 0x0444);
        byteToChar.put(199, 0x0433);
        byteToChar.put(200, 0x0445);
        byteToChar.put(201, 0x0438);
        byteToChar.put(202, 0x0439);
        byteToChar.put(203, 0x043a);
        byteToChar.put(204, 0x043b);
        byteToChar.put(205, 0x043c);
        byteToChar.put(206, 0x043d);
        byteToChar.put(207, 0x043e);

        byteToChar.put(208, 0x043f);
        byteToChar.put(209, 0x044f);
        byteToChar.put(210, 0x0440);
        byteToChar.put(211, 0x0441);
        byteToChar.put(212, 0x0442);
        byteToChar.put(213, 0x0443);
        byteToChar.put(214, 0x0436);
        byteToChar.put(215, 0x0432);
        byteToChar.put(216, 0x044c);
        byteToChar.put(217, 0x044b);
        byteToChar.put(218, 0x0437);
        byteToChar.put(219, 0x0448);
        byteToChar.put(220, 0x044d);
        byteToChar.put(221, 0x0449);
        byteToChar.put(222, 0x0447);
        byteToChar.put(223, 0x044a);

        // This block mirrors 192–223 entry for entry, 0x20 lower, so an edit to one half usually
        // needs the matching edit in the other to keep the pairing.
        byteToChar.put(224, 0x042e);
        byteToChar.put(225, 0x0410);
        byteToChar.put(226, 0x0411);
        byteToChar.put(227, 0x0426);
        byteToChar.put(228, 0x0414);
        byteToChar.put(229, 0x0415);
        byteToChar.put(230, 0x0424);
        byteToChar.put(231, 0x0413);
        byteToChar.put(232, 0x0425);
        byteToChar.put(233, 0x0418);
        byteToChar.put(234, 0x0419);
        byteToChar.put(235, 0x041a);
        byteToChar.put(236, 0x041b);
        byteToChar.put(237, 0x041c);
        byteToChar.put(238, 0x041d);
        byteToChar.put(239, 0x041e);

        byteToChar.put(240, 0x041f);
        byteToChar.put(241, 0x042f);
        byteToChar.put(242, 0x0420);
        byteToChar.put(243, 0x0421);
        byteToChar.put(244, 0x0422);
        byteToChar.put(245, 0x0423);
        byteToChar.put(246, 0x0416);
        byteToChar.put(247, 0x0412);
        byteToChar.put(248, 0x042c);
        byteToChar.put(249, 0x042b);
        byteToChar.put(250, 0x0417);
        byteToChar.put(251, 0x0428);
        byteToChar.put(252, 0x042d);
        byteToChar.put(253, 0x0429);
        byteToChar.put(254, 0x0427);
        byteToChar.put(255, 0x042a);

        // The inversion runs after all 256 puts, so charToByte reflects the final table. It runs
        // once, during class initialization, before any constructor or method can read either map.
        for(Map.Entry<Integer, Integer> entry : byteToChar.entrySet()) {
            charToByte.put(entry.getValue(), entry.getKey());
        }
    }

    public DosCyrillicCodec() {
        // Every instance passes the same fixed value 21866 to SingleByteCodec. Instances hold no
        // tables of their own, so creating several does not repeat the static setup.
        super(21866);
    }

    /**
     * Returns one byte per char: the exact table byte when one exists, otherwise a substitute from
     * the switch, otherwise '?'.
     */
    @Override
    public byte encodeChar(char src) {
        // The (int) cast matters because the keys are Integer. A boxed Character would never
        // match, and containsKey would be false for every char.
        if (charToByte.containsKey((int)src)) {
            // byteValue narrows the stored 0–255 int to a signed byte, e.g. 200 becomes -56, and
            // decodeByte undoes this with & 0xff. The containsKey check above keeps get from
            // returning null here.
            return charToByte.get((int) src).byteValue();
        }
        // Characters outside the table fall back to a similar-looking byte, else '?'
        switch (src) {
            case '\u00a6':
                return (byte) 129;
            case '\u00a7':
                // Constants within -128..127 need no cast, because Java narrows an int constant
                // implicitly when it fits the byte return type.
                return 21;
            case '\u00b5':
                return (byte) 222;
            case '\u00b6':
                return 20;
            // Stacked case labels with no return between them fall through, so each group shares
            // one substitute byte. Java rejects duplicate labels, so a char belongs to at most one
            // group, even where two groups return the same byte.
            case '\u00ab':
            case '\u2039':
                return 60;
            case '\u00ac':
                return (byte) 131;
            case '\u00ad':
                return 45;
            case '\u00ae':
            case '\u0154':
            case '\u0156':
            case '\u0158':
                return 82;
            case '\u00b1':
                return 43;
            case '\u00bb':
            case '\u203a':
                return 62;
            case '\u00c7':
            case '\u0106':
            case '\u0108':
            case '\u010a':
            case '\u010c':
                return 67;
            case '\u00c8':
            case '\u00c9':
            case '\u00ca':
            case '\u00cb':
            case '\u0112':
            case '\u0114':
            case '\u0116':
            case '\u0118':
            case '\u011a':
                return 69;
            case '\u00cc':
            case '\u00cd':
            case '\u00ce':
            case '\u00cf':
            case '\u0128':
            case '\u012a':
            case '\u012c':
            case '\u012e':
            case '\u0130':
            case '\u0197':
            case '\u01cf':
                return 73;
            case '\u00f8':
            case '\u014d':
            case '\u014f':
            case '\u0151':
            case '\u01a1':
            case '\u01d2':
            case '\u01eb':
            case '\u01ed':
                return 111;
            case '\u00f9':
            case '\u00fa':
            case '\u00fb':
            case '\u00fc':
            case '\u0169':
            case '\u016b':
            case '\u016d':
            case '\u016f':
            case '\u0171':
            case '\u0173':
            case '\u01b0':
            case '\u01d4':
            case '\u01d6':
            case '\u01d8':
            case '\u01da':
            case '\u01dc':
                return 117;
            case '\u00fd':
            case '\u00ff':
            case '\u0177':
                return 121;
            case '\u0100':
            case '\u0102':
            case '\u0104':
            case '\u01cd':
            case '\u01de':
                return 65;
            case '\u0101':
            case '\u0103':
            case '\u0105':
            case '\u01ce':
            case '\u01df':
                return 97;
            case '\u0107':
            case '\u0109':
            case '\u010b':
            case '\u010d':
                return 99;
            case '\u010e':
            case '\u0110':
                return 68;
            case '\u010f':
            case '\u0111':
                return 100;
            case '\u0113':
            case '\u0115':
            case '\u0117':
            case '\u0119':
            case '\u011b':
                return 101;
            case '\u011c':
            case '\u011e':
            case '\u0120':
            case '\u0122':
            case '\u01e4':
            case '\u01e6':
                return 71;
            case '\u011d':
            case '\u011f':
            case '\u0121':
            case '\u0123':
            case '\u01e5':
            case '\u01e7':
                return 103;
            case '\u0124':
            case '\u0126':
                return 72;
            case '\u0125':
            case '\u0127':
                return 104;
            case '\u0129':
            case '\u012b':
            case '\u012d':
            case '\u012f':
            case '\u01d0':
                return 105;
            case '\u0134':
                return 74;
            case '\u0135':
            case '\u01f0':
                return 106;
            case '\u0136':
            case '\u01e8':
                return 75;
            case '\u0137':
            case '\u01e9':
                return 107;
            case '\u0139':
            case '\u013b':
            case '\u013d':
            case '\u0141':
                return 76;
            case '\u013a':
            case '\u013c':
            case '\u013e':
            case '\u0142':
            case '\u019a':
                return 108;
            case '\u0143':
            case '\u0145':
            case '\u0147':
                return 78;
            case '\u0144':
            case '\u0146':
            case '\u0148':
                return 110;
            case '\u014c':
            case '\u014e':
            case '\u0150':
            case '\u019f':
            case '\u01a0':
            case '\u01d1':
            case '\u01ea':
            case '\u01ec':
                return 79;
            case '\u0155':
            case '\u0157':
            case '\u0159':
                return 114;
            case '\u015a':
            case '\u015c':
            case '\u015e':
            case '\u0160':
                return 83;
            case '\u015b':
            case '\u015d':
            case '\u015f':
            case '\u0161':
                return 115;
            case '\u0162':
            case '\u0164':
            case '\u0166':
            case '\u01ae':
            case '\u2122':
                return 84;
            case '\u0163':
            case '\u0165':
            case '\u0167':
            case '\u01ab':
                return 116;
            case '\u0168':
            case '\u016a':
            case '\u016c':
            case '\u016e':
            case '\u0170':
            case '\u0172':
            case '\u01af':
            case '\u01d3':
            case '\u01d5':
            case '\u01d7':
            case '\u01d9':
            case '\u01db':
                return 85;
            case '\u0174':
                return 87;
            case '\u0175':
                return 119;
            case '\u0176':
            case '\u0178':
            case '\u00dd':
                return 89;
            case '\u0179':
            case '\u017b':
            case '\u017d':
                return 90;
            case '\u017a':
            case '\u017c':
            case '\u017e':
                return 122;
            case '\u0180':
                return 98;
            case '\u2013':
            case '\u2014':
                return 45;
            case '\u2018':
            case '\u2019':
            case '\u201a':
                return 39;
            case '\u201c':
            case '\u201d':
            case '\u201e':
                return 34;
            // These two arms return bytes above 127, which decode to the table's entries for 138
            // and 188 rather than to the original dagger code points.
            case '\u2020':
                return (byte) 138;
            case '\u2021':
                return (byte) 188;
            // The arms from here through the 0x266b case map chars to bytes below 32. decodeByte
            // returns those bytes as the same low code point, e.g. 0x2022 encodes to 7 and decodes
            // as code point 7.
            case '\u2022':
                return 7;
            case '\u2026':
                return 58;
            case '\u2030':
                return 37;
            case '\u203c':
                return 19;
            case '\u2190':
                return 27;
            case '\u2191':
                return 24;
            case '\u2192':
                return 26;
            case '\u2193':
                return 25;
            case '\u2194':
                return 29;
            case '\u2195':
                return 18;
            case '\u21a8':
                return 23;
            case '\u221f':
                return 28;
            case '\u2302':
                // Byte 127 is the only substitute in this list drawn from the top of the identity
                // range. It decodes as code point 127, not 0x2302.
                return 127;
            case '\u25ac':
                return 22;
            case '\u25b2':
                return 30;
            case '\u25ba':
                return 16;
            case '\u25bc':
                return 31;
            case '\u25c4':
                return 17;
            case '\u25cb':
                return 9;
            case '\u25d8':
                return 8;
            case '\u25d9':
                return 10;
            case '\u263a':
                return 1;
            case '\u263b':
                return 2;
            case '\u263c':
                return 15;
            case '\u2640':
                return 12;
            case '\u2642':
                return 11;
            case '\u2660':
                return 6;
            case '\u2663':
                return 5;
            case '\u2665':
                return 3;
            case '\u2666':
                return 4;
            case '\u266a':
                return 13;
            case '\u266b':
                return 14;
            // This later group returns bytes already used by earlier groups (65, 79, 85, 97 and
            // others). Because labels are unique, moving these arms within the switch does not
            // change any result.
            case '\u00c0':
            case '\u00c1':
            case '\u00c2':
            case '\u00c3':
            case '\u00c4':
            case '\u00c5':
                return 65;
            case '\u00d1':
                return 78;
            case '\u00d2':
            case '\u00d3':
            case '\u00d4':
            case '\u00d5':
            case '\u00d6':
            case '\u00d8':
                return 79;
            case '\u00d9':
            case '\u00da':
            case '\u00db':
            case '\u00dc':
                return 85;
            case '\u00e0':
            case '\u00e1':
            case '\u00e2':
            case '\u00e3':
            case '\u00e4':
            case '\u00e5':
                return 97;
            case '\u00e7':
                return 99;
            case '\u00e8':
            case '\u00e9':
            case '\u00ea':
            case '\u00eb':
                return 101;
            case '\u00ec':
            case '\u00ed':
            case '\u00ee':
            case '\u00ef':
                return 105;
            case '\u00f1':
                return 110;
            case '\u00f2':
            case '\u00f3':
            case '\u00f4':
            case '\u00f5':
            case '\u00f6':
                return 111;
            // Any char with neither a table entry nor a case here becomes '?'; the char constant
            // 63 narrows to a byte. This includes each surrogate half, which arrives as a separate
            // char and gives its own '?'. Byte 63 also decodes to a plain '?', so decoded output
            // cannot tell a substitution from a real question mark.
            default:
                return '?';
        }
    }

    /**
     * Decodes one byte by direct lookup. It does no substitution, because every byte value has a
     * table entry.
     */
    @Override
    public char decodeByte(byte byt) {
        // byt & 0xff widens the signed byte to an int 0–255, e.g. (byte) -56 becomes 200, which
        // yields 0x0445. The table has a key for all 256 values, so get finds an entry for every
        // input. Without the mask, the byte would box to Byte, match no Integer key, and intValue
        // would throw NullPointerException. Every stored value is at most 0x25A0, so the char cast
        // keeps it unchanged.
        return (char) byteToChar.get(byt & 0xff).intValue();
    }

}
