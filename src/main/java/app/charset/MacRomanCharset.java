/*
 * Maps the bytes 0..255 to Java chars and back through two static tables. The static block fills
 * byteToChar once, and charToByte is built right after as its inverse. decodeByte masks the byte
 * to 0..255 and reads byteToChar, while encodeChar reads charToByte and returns '?' for any char
 * it lacks. Unlike the EBCDIC codec there is no fallback switch, so a char can be encoded only if
 * some byte decodes to it.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * MacRoman charset.
 */
public class MacRomanCharset extends SingleByteCodec {
    /**
     * Maps a byte value to a char code, with keys from 0 to 255 and no gaps. decodeByte's lookup
     * of input&0xFF therefore finds an entry for every byte as filled here: (byte)0xA0 = -96 masks
     * to 160 and yields 8224. The map is public, static and mutable, so every instance reads this
     * one map.
     */
    public static HashMap<Integer,Integer> byteToChar=new HashMap<>();
    /**
     * Maps a char code to a byte value, and only the inversion loop writes to it. A char shared by
     * two bytes would keep whichever byte the iteration visits last. A char with no entry makes
     * encodeChar return '?'.
     */
    public static HashMap<Integer,Integer> charToByte=new HashMap<>();

    //load the map used to convert the byte to char
    static {
        // Keys 0 to 127 map to themselves, and no higher key decodes to a value below 160. For
        // chars 0..127, encoding therefore gives the same byte as a plain (byte) cast.
        byteToChar.put(0,0);
        byteToChar.put(1,1);
        byteToChar.put(2,2);
        byteToChar.put(3,3);
        byteToChar.put(4,4);
        byteToChar.put(5,5);
        byteToChar.put(6,6);
        byteToChar.put(7,7);
        byteToChar.put(8,8);
        byteToChar.put(9,9);
        byteToChar.put(10,10);
        byteToChar.put(11,11);
        byteToChar.put(12,12);
        byteToChar.put(13,13);
        byteToChar.put(14,14);
        byteToChar.put(15,15);
        byteToChar.put(16,16);
        byteToChar.put(17,17);
        byteToChar.put(18,18);
        byteToChar.put(19,19);
        byteToChar.put(20,20);
        byteToChar.put(21,21);
        byteToChar.put(22,22);
        byteToChar.put(23,23);
        byteToChar.put(24,24);
        byteToChar.put(25,25);
        byteToChar.put(26,26);
        byteToChar.put(27,27);
        byteToChar.put(28,28);
        byteToChar.put(29,29);
        byteToChar.put(30,30);
        byteToChar.put(31,31);
        byteToChar.put(32,32);
        byteToChar.put(33,33);
        byteToChar.put(34,34);
        byteToChar.put(35,35);
        byteToChar.put(36,36);
        byteToChar.put(37,37);
        byteToChar.put(38,38);
        byteToChar.put(39,39);
        byteToChar.put(40,40);
        byteToChar.put(41,41);
        byteToChar.put(42,42);
        byteToChar.put(43,43);
        byteToChar.put(44,44);
        byteToChar.put(45,45);
        byteToChar.put(46,46);
        byteToChar.put(47,47);
        byteToChar.put(48,48);
        byteToChar.put(49,49);
        byteToChar.put(50,50);
        byteToChar.put(51,51);
        byteToChar.put(52,52);
        byteToChar.put(53,53);
        byteToChar.put(54,54);
        byteToChar.put(55,55);
        byteToChar.put(56,56);
        byteToChar.put(57,57);
        byteToChar.put(58,58);
        byteToChar.put(59,59);
        byteToChar.put(60,60);
        byteToChar.put(61,61);
        byteToChar.put(62,62);
        // Byte 63 decodes to 63, the value of '?'. The fallback in encodeChar therefore decodes
        // back as '?' and cannot be told apart from a real question mark.
        byteToChar.put(63,63);
        byteToChar.put(64,64);
        byteToChar.put(65,65);
        byteToChar.put(66,66);
        byteToChar.put(67,67);
        byteToChar.put(68,68);
        byteToChar.put(69,69);
        byteToChar.put(70,70);
        byteToChar.put(71,71);
        byteToChar.put(72,72);
        byteToChar.put(73,73);
        byteToChar.put(74,74);
        byteToChar.put(75,75);
        byteToChar.put(76,76);
        byteToChar.put(77,77);
        byteToChar.put(78,78);
        byteToChar.put(79,79);
        byteToChar.put(80,80);
        byteToChar.put(81,81);
        byteToChar.put(82,82);
        byteToChar.put(83,83);
        byteToChar.put(84,84);
        byteToChar.put(85,85);
        byteToChar.put(86,86);
        byteToChar.put(87,87);
        byteToChar.put(88,88);
        byteToChar.put(89,89);
        byteToChar.put(90,90);
        byteToChar.put(91,91);
        byteToChar.put(92,92);
        byteToChar.put(93,93);
        byteToChar.put(94,94);
        byteToChar.put(95,95);
        byteToChar.put(96,96);
        byteToChar.put(97,97);
        byteToChar.put(98,98);
        byteToChar.put(99,99);
        byteToChar.put(100,100);
        byteToChar.put(101,101);
        byteToChar.put(102,102);
        byteToChar.put(103,103);
        byteToChar.put(104,104);
        byteToChar.put(105,105);
        byteToChar.put(106,106);
        byteToChar.put(107,107);
        byteToChar.put(108,108);
        byteToChar.put(109,109);
        byteToChar.put(110,110);
        byteToChar.put(111,111);
        byteToChar.put(112,112);
        byteToChar.put(113,113);
        byteToChar.put(114,114);
        byteToChar.put(115,115);
        byteToChar.put(116,116);
        byteToChar.put(117,117);
        byteToChar.put(118,118);
        byteToChar.put(119,119);
        byteToChar.put(120,120);
        byteToChar.put(121,121);
        byteToChar.put(122,122);
        byteToChar.put(123,123);
        byteToChar.put(124,124);
        byteToChar.put(125,125);
        byteToChar.put(126,126);
        byteToChar.put(127,127);
        // From key 128 on, values no longer equal their keys. Byte 128 decodes to 196, for
        // example, so these chars need the table in both directions.
        byteToChar.put(128,196);
        byteToChar.put(129,197);
        byteToChar.put(130,199);
        byteToChar.put(131,201);
        byteToChar.put(132,209);
        byteToChar.put(133,214);
        byteToChar.put(134,220);
        byteToChar.put(135,225);
        byteToChar.put(136,224);
        byteToChar.put(137,226);
        byteToChar.put(138,228);
        byteToChar.put(139,227);
        byteToChar.put(140,229);
        byteToChar.put(141,231);
        byteToChar.put(142,233);
        byteToChar.put(143,232);
        byteToChar.put(144,234);
        byteToChar.put(145,235);
        byteToChar.put(146,237);
        byteToChar.put(147,236);
        byteToChar.put(148,238);
        byteToChar.put(149,239);
        byteToChar.put(150,241);
        byteToChar.put(151,243);
        byteToChar.put(152,242);
        byteToChar.put(153,244);
        byteToChar.put(154,246);
        byteToChar.put(155,245);
        byteToChar.put(156,250);
        byteToChar.put(157,249);
        byteToChar.put(158,251);
        byteToChar.put(159,252);
        // Byte 160 decodes to 8224, the first value above 255. This is why charToByte is keyed by
        // the full char code rather than by a byte.
        byteToChar.put(160,8224);
        byteToChar.put(161,176);
        byteToChar.put(162,162);
        byteToChar.put(163,163);
        byteToChar.put(164,167);
        byteToChar.put(165,8226);
        byteToChar.put(166,182);
        byteToChar.put(167,223);
        byteToChar.put(168,174);
        byteToChar.put(169,169);
        byteToChar.put(170,8482);
        byteToChar.put(171,180);
        byteToChar.put(172,168);
        byteToChar.put(173,8800);
        byteToChar.put(174,198);
        byteToChar.put(175,216);
        byteToChar.put(176,8734);
        byteToChar.put(177,177);
        byteToChar.put(178,8804);
        byteToChar.put(179,8805);
        byteToChar.put(180,165);
        byteToChar.put(181,181);
        byteToChar.put(182,8706);
        byteToChar.put(183,8721);
        byteToChar.put(184,8719);
        byteToChar.put(185,960);
        byteToChar.put(186,8747);
        byteToChar.put(187,170);
        byteToChar.put(188,186);
        byteToChar.put(189,8486);
        byteToChar.put(190,230);
        byteToChar.put(191,248);
        byteToChar.put(192,191);
        byteToChar.put(193,161);
        byteToChar.put(194,172);
        byteToChar.put(195,8730);
        byteToChar.put(196,402);
        byteToChar.put(197,8776);
        byteToChar.put(198,8710);
        byteToChar.put(199,171);
        byteToChar.put(200,187);
        byteToChar.put(201,8230);
        byteToChar.put(202,160);
        byteToChar.put(203,192);
        byteToChar.put(204,195);
        byteToChar.put(205,213);
        byteToChar.put(206,338);
        byteToChar.put(207,339);
        byteToChar.put(208,8211);
        byteToChar.put(209,8212);
        byteToChar.put(210,8220);
        byteToChar.put(211,8221);
        byteToChar.put(212,8216);
        byteToChar.put(213,8217);
        byteToChar.put(214,247);
        byteToChar.put(215,9674);
        byteToChar.put(216,255);
        byteToChar.put(217,376);
        byteToChar.put(218,8260);
        byteToChar.put(219,8364);
        byteToChar.put(220,8249);
        byteToChar.put(221,8250);
        // Bytes 222 and 223 decode to 64257 and 64258, the largest values in the table, and the
        // (char) cast in decodeByte keeps them whole.
        byteToChar.put(222,64257);
        byteToChar.put(223,64258);
        byteToChar.put(224,8225);
        byteToChar.put(225,183);
        byteToChar.put(226,8218);
        byteToChar.put(227,8222);
        byteToChar.put(228,8240);
        byteToChar.put(229,194);
        byteToChar.put(230,202);
        byteToChar.put(231,193);
        byteToChar.put(232,203);
        byteToChar.put(233,200);
        byteToChar.put(234,205);
        byteToChar.put(235,206);
        byteToChar.put(236,207);
        byteToChar.put(237,204);
        byteToChar.put(238,211);
        byteToChar.put(239,212);
        // Byte 240 decodes to 63743, so encodeChar((char)63743) finds 240 and returns (byte)240 =
        // -16.
        byteToChar.put(240,63743);
        byteToChar.put(241,210);
        byteToChar.put(242,218);
        byteToChar.put(243,219);
        byteToChar.put(244,217);
        byteToChar.put(245,305);
        byteToChar.put(246,710);
        byteToChar.put(247,732);
        byteToChar.put(248,175);
        byteToChar.put(249,728);
        byteToChar.put(250,729);
        byteToChar.put(251,730);
        byteToChar.put(252,184);
        byteToChar.put(253,733);
        byteToChar.put(254,731);
        byteToChar.put(255,711);





        //revert the map that converts from byte to char so we can also convert from char to byte(very useful when encoding)
        for (Map.Entry<Integer, Integer> entry : byteToChar.entrySet()) {
        // Inverts each entry. This has to follow the last put, because it copies the table once,
        // and any later change to byteToChar would not reach charToByte.
        charToByte.put(entry.getValue(), entry.getKey());
        }

    }



    /**
     * Static initialisation completes before this constructor can run, so both maps are full once
     * an instance exists. The value 10000 is passed up to SingleByteCodec unchanged.
     */
    public MacRomanCharset() {
        super(10000);
    }



    /**
     * Encode Java character using this charset.
     *
     * encodeChar(decodeByte(X)) has to return X.
     *
     * @param input received java char
     * @return the encoded byte, or '?' if the character is not mapped
     */

    @Override
    public byte encodeChar(char input) {

        //search if the map that converts from char to byte contains this received char, if it does search at key=input,the value from that key/char
        if(charToByte.containsKey((int)input)){
            // byteValue() keeps the low 8 bits, so stored values from 128 to 255 come out
            // negative. For example, encodeChar((char)8364) finds 219 and returns -37, the bit
            // pattern 0xDB.
            return charToByte.get((int)input).byteValue();
        }else {
            // Any char with no table entry becomes byte 63 and raises no error. This includes a
            // fullwidth form such as 0xFF21 and a lone surrogate.
            return (byte) '?';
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
