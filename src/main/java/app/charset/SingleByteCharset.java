/*
 * Converts between single bytes and 16-bit chars using two static lookup tables that are built
 * once, when the class loads. The static block first gives byteToChar one entry for every byte
 * value from 0 to 255, then inverts it into charToByte, so both tables are ready before any
 * instance exists. Encoding looks a char up in charToByte and falls back to the question-mark byte
 * when it finds nothing. Decoding masks the signed byte to 0..255 and reads byteToChar. Every
 * instance shares the same tables, and the constructor only passes the code page number to
 * SingleByteCodec.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies encodeChar and decodeByte for the SingleByteCodec base, and both overrides read only
 * the two static maps.
 */
public class SingleByteCharset extends SingleByteCodec {
    /**
     * Keys are unsigned byte values from 0 to 255, and values are char codes; every key in that
     * range is present, which decodeByte relies on. The map is public and static, so a change made
     * through this reference is seen by every instance.
     */
    static public HashMap<Integer, Integer> byteToChar = new HashMap<>();
    /**
     * Filled only by the loop at the end of the static block, so it holds exactly the char codes
     * that appear as values in byteToChar; a char that is not among them encodes as '?'.
     */
    static public HashMap<Integer, Integer> charToByte = new HashMap<>();

    // Byte-to-char table for code page 10029; the reverse table is derived from it
    static {
        // Bytes 0 to 127 map to the same code, so text in that range passes through both
        // directions unchanged; for example, byte 65 decodes to char 65 and encodes back to 65.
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
        // From 128 upward the table no longer maps each byte to itself, and many values exceed
        // 255, so they cannot fit in a byte; for example, byte 128 decodes to char 196 and byte
        // 160 decodes to char 8224.
        byteToChar.put(128, 196);
        byteToChar.put(129, 256);
        byteToChar.put(130, 257);
        byteToChar.put(131, 201);
        byteToChar.put(132, 260);
        byteToChar.put(133, 214);
        byteToChar.put(134, 220);
        byteToChar.put(135, 225);
        byteToChar.put(136, 261);
        byteToChar.put(137, 268);
        byteToChar.put(138, 228);
        byteToChar.put(139, 269);
        byteToChar.put(140, 262);
        byteToChar.put(141, 263);
        byteToChar.put(142, 233);
        byteToChar.put(143, 377);
        byteToChar.put(144, 378);
        byteToChar.put(145, 270);
        byteToChar.put(146, 237);
        byteToChar.put(147, 271);
        byteToChar.put(148, 274);
        byteToChar.put(149, 275);
        byteToChar.put(150, 278);
        byteToChar.put(151, 243);
        byteToChar.put(152, 279);
        byteToChar.put(153, 244);
        byteToChar.put(154, 246);
        byteToChar.put(155, 245);
        byteToChar.put(156, 250);
        byteToChar.put(157, 282);
        byteToChar.put(158, 283);
        byteToChar.put(159, 252);
        byteToChar.put(160, 8224);
        byteToChar.put(161, 176);
        byteToChar.put(162, 280);
        byteToChar.put(163, 163);
        byteToChar.put(164, 167);
        byteToChar.put(165, 8226);
        byteToChar.put(166, 182);
        byteToChar.put(167, 223);
        byteToChar.put(168, 174);
        byteToChar.put(169, 169);
        byteToChar.put(170, 8482);
        byteToChar.put(171, 281);
        byteToChar.put(172, 168);
        byteToChar.put(173, 8800);
        byteToChar.put(174, 291);
        byteToChar.put(175, 302);
        byteToChar.put(176, 303);
        byteToChar.put(177, 298);
        byteToChar.put(178, 8804);
        byteToChar.put(179, 8805);
        byteToChar.put(180, 299);
        byteToChar.put(181, 310);
        byteToChar.put(182, 8706);
        byteToChar.put(183, 8721);
        byteToChar.put(184, 322);
        byteToChar.put(185, 315);
        byteToChar.put(186, 316);
        byteToChar.put(187, 317);
        byteToChar.put(188, 318);
        byteToChar.put(189, 313);
        byteToChar.put(190, 314);
        byteToChar.put(191, 325);
        byteToChar.put(192, 326);
        byteToChar.put(193, 323);
        byteToChar.put(194, 172);
        byteToChar.put(195, 8730);
        byteToChar.put(196, 324);
        byteToChar.put(197, 327);
        byteToChar.put(198, 8710);
        byteToChar.put(199, 171);
        byteToChar.put(200, 187);
        byteToChar.put(201, 8230);
        byteToChar.put(202, 160);
        byteToChar.put(203, 328);
        byteToChar.put(204, 336);
        byteToChar.put(205, 213);
        byteToChar.put(206, 337);
        byteToChar.put(207, 332);
        byteToChar.put(208, 8211);
        byteToChar.put(209, 8212);
        byteToChar.put(210, 8220);
        byteToChar.put(211, 8221);
        byteToChar.put(212, 8216);
        byteToChar.put(213, 8217);
        byteToChar.put(214, 247);
        byteToChar.put(215, 9674);
        byteToChar.put(216, 333);
        byteToChar.put(217, 340);
        byteToChar.put(218, 341);
        byteToChar.put(219, 344);
        byteToChar.put(220, 8249);
        byteToChar.put(221, 8250);
        byteToChar.put(222, 345);
        byteToChar.put(223, 342);
        byteToChar.put(224, 343);
        byteToChar.put(225, 352);
        byteToChar.put(226, 8218);
        byteToChar.put(227, 8222);
        byteToChar.put(228, 353);
        byteToChar.put(229, 346);
        byteToChar.put(230, 347);
        byteToChar.put(231, 193);
        byteToChar.put(232, 356);
        byteToChar.put(233, 357);
        byteToChar.put(234, 205);
        byteToChar.put(235, 381);
        byteToChar.put(236, 382);
        byteToChar.put(237, 362);
        byteToChar.put(238, 211);
        byteToChar.put(239, 212);
        byteToChar.put(240, 363);
        byteToChar.put(241, 366);
        byteToChar.put(242, 218);
        byteToChar.put(243, 367);
        byteToChar.put(244, 368);
        byteToChar.put(245, 369);
        byteToChar.put(246, 370);
        byteToChar.put(247, 371);
        byteToChar.put(248, 221);
        byteToChar.put(249, 253);
        byteToChar.put(250, 311);
        byteToChar.put(251, 379);
        byteToChar.put(252, 321);
        byteToChar.put(253, 380);
        byteToChar.put(254, 290);
        byteToChar.put(255, 711);
        // Inverts the table after all 256 puts are done, so each value becomes a key that points
        // back to its byte; for example, put(128, 196) yields the charToByte entry 196 -> 128. If
        // this ran earlier, the bytes added after it would have no reverse entry and could not be
        // encoded.
        for (Map.Entry<Integer, Integer> val : byteToChar.entrySet()) {
            charToByte.put(val.getValue(), val.getKey());
        }
    }


    /**
     * The tables are static and already built during class initialization, so nothing beyond the
     * super call is set up per instance.
     */
    public SingleByteCharset() {
        super(10029);
    }


    /**
     * Gets the byte with one map lookup, then narrows the stored Integer with byteValue, so stored
     * values from 128 to 255 come back negative; for example, char 196 maps to 128, which becomes
     * byte -128.
     */
    @Override
    public byte encodeChar(char code) {
        // The char is cast to int because the map keys are Integer; a Character key would never
        // equal an Integer key, so without the cast every lookup would miss.
        if (charToByte.containsKey((int)code)) {
            return charToByte.get((int) code).byteValue();
        } else {
            // Any char with no entry falls here; for example, char 255 is not a value in the
            // table, so it encodes to 63. A real '?' also encodes to 63, so decoding that byte
            // gives '?' rather than the char that was first encoded.
            return (byte)'?';
        }
    }

    /**
     * Masks the byte before the lookup, which turns the signed range -128..127 into the keys
     * 0..255; for example, byte -1 becomes 255 and decodes to char 711.
     */
    @Override
    public char decodeByte(byte code) {
        // Every key from 0 to 255 is present, so get always finds an entry for the masked value.
        // Without the mask, a negative byte would find no key, get would return null, and intValue
        // would throw a NullPointerException.
        return (char) byteToChar.get(code & 0xFF).intValue();
    }
}
