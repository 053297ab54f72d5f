/*
 * Converts between single bytes and Java chars through two static lookup tables. The static block
 * fills byteToChar with one entry for each byte value from 0 to 255, and then builds charToByte by
 * inverting it. decodeByte masks the signed byte to 0..255 and reads byteToChar. encodeChar reads
 * charToByte first, then tries a switch of extra chars that reuse bytes already in the table, and
 * otherwise returns byte 0x6F. Both tables belong to the class, so every instance and both methods
 * read the same state, and the inversion has to come after the last put.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * EbcdicCentralEuropean charset.
 */
public class EbcdicCentralEuropeanCharset extends SingleByteCodec {
    /**
     * Maps an unsigned byte value to a char code. As filled here its keys run from 0 to 255 with
     * no gap, so decodeByte's lookup of input&0xFF finds an entry for every byte and its
     * intValue() call never unboxes a null. The map is public, static and mutable, so every
     * instance shares it. A put made after class initialisation never reaches charToByte.
     */
    public static HashMap<Integer,Integer> byteToChar=new HashMap<>();
    /**
     * Maps a char code back to its byte value, and only the inversion loop at the end of the
     * static block writes to it. If two bytes ever decoded to the same char, only one of them
     * would stay here: whichever one the entry-set iteration visits last. The other byte would
     * then not round-trip through encodeChar.
     */
    public static HashMap<Integer,Integer> charToByte=new HashMap<>();

    //load the map used to convert the byte to char
    static {
        // Values are char codes, and decodeByte casts them to char without a range check. Values
        // above 255, such as 733 for byte 100, still fit in the 16-bit char.
        byteToChar.put(0,0);
        byteToChar.put(1,1);
        byteToChar.put(2,2);
        byteToChar.put(3,3);
        byteToChar.put(4,156);
        byteToChar.put(5,9);
        byteToChar.put(6,134);
        byteToChar.put(7,127);
        byteToChar.put(8,151);
        byteToChar.put(9,141);
        byteToChar.put(10,142);
        byteToChar.put(11,11);
        byteToChar.put(12,12);
        byteToChar.put(13,13);
        byteToChar.put(14,14);
        byteToChar.put(15,15);
        byteToChar.put(16,16);
        byteToChar.put(17,17);
        byteToChar.put(18,18);
        byteToChar.put(19,19);
        byteToChar.put(20,157);
        byteToChar.put(21,133);
        byteToChar.put(22,8);
        byteToChar.put(23,135);
        byteToChar.put(24,24);
        byteToChar.put(25,25);
        byteToChar.put(26,146);
        byteToChar.put(27,143);
        byteToChar.put(28,28);
        byteToChar.put(29,29);
        byteToChar.put(30,30);
        byteToChar.put(31,31);
        byteToChar.put(32,128);
        byteToChar.put(33,129);
        byteToChar.put(34,130);
        byteToChar.put(35,131);
        byteToChar.put(36,132);
        byteToChar.put(37,10);
        byteToChar.put(38,23);
        byteToChar.put(39,27);
        byteToChar.put(40,136);
        byteToChar.put(41,137);
        byteToChar.put(42,138);
        byteToChar.put(43,139);
        byteToChar.put(44,140);
        byteToChar.put(45,5);
        byteToChar.put(46,6);
        byteToChar.put(47,7);
        byteToChar.put(48,144);
        byteToChar.put(49,145);
        byteToChar.put(50,22);
        byteToChar.put(51,147);
        byteToChar.put(52,148);
        byteToChar.put(53,149);
        byteToChar.put(54,150);
        byteToChar.put(55,4);
        byteToChar.put(56,152);
        byteToChar.put(57,153);
        byteToChar.put(58,154);
        byteToChar.put(59,155);
        byteToChar.put(60,20);
        byteToChar.put(61,21);
        byteToChar.put(62,158);
        byteToChar.put(63,26);
        // Byte 64 (0x40) decodes to 32, so after the inversion encodeChar(32) returns 0x40.
        byteToChar.put(64,32);
        byteToChar.put(65,160);
        byteToChar.put(66,226);
        byteToChar.put(67,228);
        // Byte 68 decodes to 355, a code a char can hold but a byte cannot, which is why encoding
        // has to go through charToByte rather than a cast.
        byteToChar.put(68,355);
        byteToChar.put(69,225);
        byteToChar.put(70,259);
        byteToChar.put(71,269);
        byteToChar.put(72,231);
        byteToChar.put(73,263);
        byteToChar.put(74,91);
        byteToChar.put(75,46);
        byteToChar.put(76,60);
        byteToChar.put(77,40);
        byteToChar.put(78,43);
        byteToChar.put(79,33);
        byteToChar.put(80,38);
        byteToChar.put(81,233);
        byteToChar.put(82,281);
        byteToChar.put(83,235);
        byteToChar.put(84,367);
        byteToChar.put(85,237);
        byteToChar.put(86,238);
        byteToChar.put(87,318);
        byteToChar.put(88,314);
        byteToChar.put(89,223);
        byteToChar.put(90,93);
        byteToChar.put(91,36);
        byteToChar.put(92,42);
        byteToChar.put(93,41);
        byteToChar.put(94,59);
        byteToChar.put(95,94);
        byteToChar.put(96,45);
        byteToChar.put(97,47);
        byteToChar.put(98,194);
        byteToChar.put(99,196);
        byteToChar.put(100,733);
        byteToChar.put(101,193);
        byteToChar.put(102,258);
        byteToChar.put(103,268);
        byteToChar.put(104,199);
        byteToChar.put(105,262);
        byteToChar.put(106,124);
        byteToChar.put(107,44);
        byteToChar.put(108,37);
        byteToChar.put(109,95);
        byteToChar.put(110,62);
        // Byte 111 (0x6F) decodes to 63. This is the byte that encodeChar's default branch
        // returns, so an unmapped char reads back as 63 after a decode.
        byteToChar.put(111,63);
        byteToChar.put(112,711);
        byteToChar.put(113,201);
        byteToChar.put(114,280);
        byteToChar.put(115,203);
        byteToChar.put(116,366);
        byteToChar.put(117,205);
        byteToChar.put(118,206);
        byteToChar.put(119,317);
        byteToChar.put(120,313);
        byteToChar.put(121,96);
        byteToChar.put(122,58);
        byteToChar.put(123,35);
        byteToChar.put(124,64);
        byteToChar.put(125,39);
        byteToChar.put(126,61);
        byteToChar.put(127,34);
        byteToChar.put(128,728);
        byteToChar.put(129,97);
        byteToChar.put(130,98);
        byteToChar.put(131,99);
        byteToChar.put(132,100);
        byteToChar.put(133,101);
        byteToChar.put(134,102);
        byteToChar.put(135,103);
        byteToChar.put(136,104);
        byteToChar.put(137,105);
        byteToChar.put(138,347);
        byteToChar.put(139,328);
        byteToChar.put(140,273);
        byteToChar.put(141,253);
        byteToChar.put(142,345);
        byteToChar.put(143,351);
        byteToChar.put(144,176);
        byteToChar.put(145,106);
        byteToChar.put(146,107);
        byteToChar.put(147,108);
        byteToChar.put(148,109);
        byteToChar.put(149,110);
        byteToChar.put(150,111);
        byteToChar.put(151,112);
        byteToChar.put(152,113);
        byteToChar.put(153,114);
        byteToChar.put(154,322);
        byteToChar.put(155,324);
        byteToChar.put(156,353);
        byteToChar.put(157,184);
        byteToChar.put(158,731);
        byteToChar.put(159,164);
        byteToChar.put(160,261);
        byteToChar.put(161,126);
        byteToChar.put(162,115);
        byteToChar.put(163,116);
        byteToChar.put(164,117);
        byteToChar.put(165,118);
        byteToChar.put(166,119);
        byteToChar.put(167,120);
        byteToChar.put(168,121);
        byteToChar.put(169,122);
        byteToChar.put(170,346);
        byteToChar.put(171,327);
        byteToChar.put(172,272);
        byteToChar.put(173,221);
        byteToChar.put(174,344);
        byteToChar.put(175,350);
        byteToChar.put(176,729);
        byteToChar.put(177,260);
        byteToChar.put(178,380);
        byteToChar.put(179,354);
        byteToChar.put(180,379);
        byteToChar.put(181,167);
        byteToChar.put(182,382);
        byteToChar.put(183,378);
        byteToChar.put(184,381);
        byteToChar.put(185,377);
        byteToChar.put(186,321);
        byteToChar.put(187,323);
        byteToChar.put(188,352);
        byteToChar.put(189,168);
        byteToChar.put(190,180);
        byteToChar.put(191,215);
        byteToChar.put(192,123);
        // Byte 193 (0xC1) decodes to 65. The switch also sends 0xFF21 to this byte, but decoding
        // 0xC1 gives 65, never 0xFF21.
        byteToChar.put(193,65);
        byteToChar.put(194,66);
        byteToChar.put(195,67);
        byteToChar.put(196,68);
        byteToChar.put(197,69);
        byteToChar.put(198,70);
        byteToChar.put(199,71);
        byteToChar.put(200,72);
        byteToChar.put(201,73);
        byteToChar.put(202,173);
        byteToChar.put(203,244);
        byteToChar.put(204,246);
        byteToChar.put(205,341);
        byteToChar.put(206,243);
        byteToChar.put(207,337);
        byteToChar.put(208,125);
        byteToChar.put(209,74);
        byteToChar.put(210,75);
        byteToChar.put(211,76);
        byteToChar.put(212,77);
        byteToChar.put(213,78);
        byteToChar.put(214,79);
        byteToChar.put(215,80);
        byteToChar.put(216,81);
        byteToChar.put(217,82);
        byteToChar.put(218,282);
        byteToChar.put(219,369);
        byteToChar.put(220,252);
        byteToChar.put(221,357);
        byteToChar.put(222,250);
        byteToChar.put(223,283);
        byteToChar.put(224,92);
        byteToChar.put(225,247);
        byteToChar.put(226,83);
        byteToChar.put(227,84);
        byteToChar.put(228,85);
        byteToChar.put(229,86);
        byteToChar.put(230,87);
        byteToChar.put(231,88);
        // Byte 232 (0xE8) decodes to 89, and the switch sends both 0xFF39 and 0x178 to this byte.
        byteToChar.put(232,89);
        byteToChar.put(233,90);
        byteToChar.put(234,271);
        byteToChar.put(235,212);
        byteToChar.put(236,214);
        byteToChar.put(237,340);
        byteToChar.put(238,211);
        byteToChar.put(239,336);
        byteToChar.put(240,48);
        byteToChar.put(241,49);
        byteToChar.put(242,50);
        byteToChar.put(243,51);
        byteToChar.put(244,52);
        byteToChar.put(245,53);
        byteToChar.put(246,54);
        byteToChar.put(247,55);
        byteToChar.put(248,56);
        byteToChar.put(249,57);
        byteToChar.put(250,270);
        byteToChar.put(251,368);
        byteToChar.put(252,220);
        byteToChar.put(253,356);
        byteToChar.put(254,218);
        byteToChar.put(255,159);

        //revert the map that converts from byte to char so we can also convert from char to byte(very useful when encoding)
        for (Map.Entry<Integer, Integer> entry : byteToChar.entrySet()) {
            // Swaps the key and value of each byteToChar entry. It has to run after the last put
            // above, because it copies the table as it stands at that moment. A char added to
            // byteToChar later would decode, but encodeChar would not find it and would fall
            // through to the switch or to 0x6F.
            charToByte.put(entry.getValue(), entry.getKey());
        }


    }

    /**
     * Static initialisation finishes before this constructor can run, so both tables are full by
     * the time an instance exists.
     */
    public EbcdicCentralEuropeanCharset() {
        super(870);
    }

    /**
     * Encode Java character using this charset.
     *
     * encodeChar(decodeByte(X)) has to return X.
     *
     * @param input received java char
     * @return the encoded byte, or the EBCDIC question mark if the character is not mapped
     */
    @Override
    public byte encodeChar(char input) {

        //search if the map that converts from char to byte contains this received char, if it does search at key=input,the value from that key/char
        if(charToByte.containsKey((int)input)){
            // Stored values lie in 0..255. The (int) cast unboxes the value and the (byte) cast
            // keeps its low 8 bits, so values above 127 become negative. For example,
            // encodeChar((char)65) finds 193 and returns (byte)193 = -63, the bit pattern 0xC1.
            return (byte)((int)charToByte.get((int)input));
        }
        //fullwidth forms are encoded like their ASCII counterparts, Y with diaeresis like Y
        switch(input) {
            // Reached only when the char is not a table value. Each case works one way only:
            // 0xFF21 gives 0xC1, but decodeByte(0xC1) gives 65 (0xFF21 - 0xFF00 + 0x20). A round
            // trip therefore turns the fullwidth char into its plain form.
            case (char)0xff21:
                return (byte)0xc1;
            case (char)0xff22:
                return (byte)0xc2;
            case (char)0xff23:
                return (byte)0xc3;
            case (char)0xff24:
                return (byte)0xc4;
            case (char)0xff25:
                return (byte)0xc5;
            case (char)0xff26:
                return (byte)0xc6;
            case (char)0xff27:
                return (byte)0xc7;
            case (char)0xff28:
                return (byte)0xc8;
            case (char)0xff29:
                return (byte)0xc9;
            case (char)0xff39:
                return (byte)0xe8;
            case (char)0xff3a:
                return (byte)0xe9;
            // 0xFF5E goes to 0xA1 (table key 161), which decodes to 126, that is 0xFF5E - 0xFF00 +
            // 0x20.
            case (char)0xff5e:
                return (byte)0xa1;
            case (char)0xff5b:
                return (byte)0xc0;
            case (char)0xff0d:
                return (byte)0x60;
            case (char)0xff1e:
                return (byte)0x6e;
            case (char)0xff1d:
                return (byte)0x7e;
            case (char)0xff1c:
                return (byte)0x4c;
            case (char)0xff1b:
                return (byte)0x5e;
            case (char)0xff1a:
                return (byte)0x7a;
            case (char)0xff20:
                return (byte)0x7c;
            case (char)0xff3f:
                return (byte)0x6d;
            case (char)0xff0c:
                return (byte)0x6b;
            case (char)0xff0b:
                return (byte)0x4e;
            case (char)0xff0a:
                return (byte)0x5c;
            case (char)0xff0e:
                return (byte)0x4b;
            case (char)0xff07:
                return (byte)0x7d;
            case (char)0xff06:
                return (byte)0x50;
            case (char)0xff05:
                return (byte)0x6c;
            case (char)0xff03:
                return (byte)0x7b;
            case (char)0xff01:
                return (byte)0x4f;
            // The cases are not in code order (0xFF37 follows 0xFF01, and 0xFF3D follows 0xFF36).
            // To check whether a char is covered, search the whole switch rather than assume a
            // contiguous range.
            case (char)0xff37:
                return (byte)0xe6;
            case (char)0xff36:
                return (byte)0xe5;
            case (char)0xff3d:
                return (byte)0x5a;
            case (char)0xff3c:
                return (byte)0xe0;
            case (char)0xff04:
                return (byte)0x5b;
            case (char)0xff0f:
                return (byte)0x61;
            case (char)0xff43:
                return (byte)0x83;
            case (char)0xff34:
                return (byte)0xe3;
            case (char)0xff30:
                return (byte)0xd7;
            case (char)0xff2f:
                return (byte)0xd6;
            case (char)0xff33:
                return (byte)0xe2;
            case (char)0xff31:
                return (byte)0xd8;
            case (char)0xff32:
                return (byte)0xd9;
            case (char)0xff3b:
                return (byte)0x4a;
            case (char)0xff3e:
                return (byte)0x5f;
            case (char)0xff2d:
                return (byte)0xd4;
            case (char)0xff2e:
                return (byte)0xd5;
            case (char)0xff2c:
                return (byte)0xd3;
            case (char)0xff2b:
                return (byte)0xd2;
            case (char)0xff2a:
                return (byte)0xd1;
            case (char)0xff02:
                return (byte)0x7f;
            case (char)0xff08:
                return (byte)0x4d;
            case (char)0xff09:
                return (byte)0x5d;
            case (char)0xff10:
                return (byte)0xf0;
            case (char)0xff11:
                return (byte)0xf1;
            case (char)0xff12:
                return (byte)0xf2;
            case (char)0xff13:
                return (byte)0xf3;
            case (char)0xff14:
                return (byte)0xf4;
            case (char)0xff15:
                return (byte)0xf5;
            case (char)0xff16:
                return (byte)0xf6;
            case (char)0xff17:
                return (byte)0xf7;
            case (char)0xff18:
                return (byte)0xf8;
            case (char)0xff19:
                return (byte)0xf9;
            case (char)0xff35:
                return (byte)0xe4;
            case (char)0xff38:
                return (byte)0xe7;
            // 0xFF40 goes to 0x79 (key 121), which decodes to 96, that is 0xFF40 - 0xFF00 + 0x20.
            case (char)0xff40:
                return (byte)0x79;
            case (char)0xff41:
                return (byte)0x81;
            case (char)0xff42:
                return (byte)0x82;
            case (char)0xff44:
                return (byte)0x84;
            case (char)0xff45:
                return (byte)0x85;
            case (char)0xff46:
                return (byte)0x86;
            case (char)0xff47:
                return (byte)0x87;
            case (char)0xff48:
                return (byte)0x88;
            case (char)0xff49:
                return (byte)0x89;
            case (char)0xff4a:
                return (byte)0x91;
            case (char)0xff4b:
                return (byte)0x92;
            case (char)0xff4c:
                return (byte)0x93;
            case (char)0xff4d:
                return (byte)0x94;
            case (char)0xff4e:
                return (byte)0x95;
            case (char)0xff4f:
                return (byte)0x96;
            case (char)0xff50:
                return (byte)0x97;
            case (char)0xff51:
                return (byte)0x98;
            case (char)0xff52:
                return (byte)0x99;
            case (char)0xff53:
                return (byte)0xa2;
            case (char)0xff54:
                return (byte)0xa3;
            case (char)0xff55:
                return (byte)0xa4;
            case (char)0xff56:
                return (byte)0xa5;
            case (char)0xff57:
                return (byte)0xa6;
            case (char)0xff58:
                return (byte)0xa7;
            case (char)0xff59:
                return (byte)0xa8;
            case (char)0xff5a:
                return (byte)0xa9;
            case (char)0xff5c:
                return (byte)0x6a;
            case (char)0xff5d:
                return (byte)0xd0;
            // The only case outside the 0xFFxx block. 0x178 (376) is not a table value and shares
            // byte 0xE8 with 0xFF39, so after a decode both come back as 89.
            case (char)0x178:
                return (byte)0xe8;

            // Any char that is neither a table value nor a switch case ends here, including a lone
            // surrogate half. So encodeChar never throws and gives no sign that a char was lost,
            // and the result cannot be told apart from a genuinely encoded 63.
            default:
                // all characters not registered in index table are converted to the EBCDIC question mark
                return (byte)0x6f;
        }
    }

    /**
     * Decode single character from this charset to Java representation.
     *
     * @param input byte received
     * @return java char
     */
    @Override
    public char decodeByte(byte input) {
        //search the byte received from the map that converts from bytes to char,and return the equivalent character
        return (char)byteToChar.get(input&0xFF).intValue();

    }

}
