/*
 * Converts between single bytes and Java chars using a 256-entry table whose byte order does not
 * follow character order, plus a hand-written fallback for chars outside that table. The static
 * initializer fills decodeTable for every unsigned byte from 0 to 255. It then inverts the table
 * into encodeTable, leaving out every entry whose value is 63. encodeChar tries encodeTable first
 * and reaches the switch only on a miss. The switch sends a set of chars in 0xFF01–0xFF5E and one
 * other char to fixed bytes, and everything else to 0x6F. decodeByte masks the byte and reads
 * decodeTable directly.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * All conversion state lives in the two static maps shared by every instance; the constructor adds
 * none.
 */
public class SingleByteKatakanaCodec extends SingleByteCodec{
    public SingleByteKatakanaCodec() {
        // Passes the fixed value 29001's counterpart here, 20290, to the superclass and builds
        // nothing, because the static block has already filled both maps during class
        // initialization.
        super(20290);
    }

    /**
     * Maps an unsigned byte value (key 0 to 255) to a char code. There is exactly one put for each
     * key from 0 to 255, so decodeByte always gets a non-null result. Several keys share the value
     * 63, so decoding is many-to-one for those bytes.
     */
    public static HashMap<Integer,Integer> decodeTable = new HashMap<Integer,Integer> ();
    /**
     * Reverse map from char code to unsigned byte value, built only by the filtered loop below. It
     * therefore holds no entry for char code 63.
     */
    public static HashMap<Integer,Integer> encodeTable = new HashMap<Integer,Integer> ();
    static {
        decodeTable.put(0,0);
        decodeTable.put(1,1);
        decodeTable.put(2,2);
        decodeTable.put(3,3);
        // Keys below 64 reorder small values instead of mapping to themselves. Key 4 gives 156,
        // while key 55 gives 4, so a byte's numeric value says nothing about its char.
        decodeTable.put(4,156);
        decodeTable.put(5,9);
        decodeTable.put(6,134);
        decodeTable.put(7,127);
        decodeTable.put(8,151);
        decodeTable.put(9,141);
        decodeTable.put(10,142);
        decodeTable.put(11,11);
        decodeTable.put(12,12);
        decodeTable.put(13,13);
        decodeTable.put(14,14);
        decodeTable.put(15,15);
        decodeTable.put(16,16);
        decodeTable.put(17,17);
        decodeTable.put(18,18);
        decodeTable.put(19,19);
        decodeTable.put(20,157);
        decodeTable.put(21,133);
        decodeTable.put(22,8);
        decodeTable.put(23,135);
        decodeTable.put(24,24);
        decodeTable.put(25,25);
        decodeTable.put(26,146);
        decodeTable.put(27,143);
        decodeTable.put(28,28);
        decodeTable.put(29,29);
        decodeTable.put(30,30);
        decodeTable.put(31,31);
        decodeTable.put(32,128);
        decodeTable.put(33,129);
        decodeTable.put(34,130);
        decodeTable.put(35,131);
        decodeTable.put(36,132);
        decodeTable.put(37,10);
        decodeTable.put(38,23);
        decodeTable.put(39,27);
        decodeTable.put(40,136);
        decodeTable.put(41,137);
        decodeTable.put(42,138);
        decodeTable.put(43,139);
        decodeTable.put(44,140);
        decodeTable.put(45,5);
        decodeTable.put(46,6);
        decodeTable.put(47,7);
        decodeTable.put(48,144);
        decodeTable.put(49,145);
        decodeTable.put(50,22);
        decodeTable.put(51,147);
        decodeTable.put(52,148);
        decodeTable.put(53,149);
        decodeTable.put(54,150);
        decodeTable.put(55,4);
        decodeTable.put(56,152);
        decodeTable.put(57,153);
        decodeTable.put(58,154);
        decodeTable.put(59,155);
        decodeTable.put(60,20);
        decodeTable.put(61,21);
        decodeTable.put(62,158);
        decodeTable.put(63,26);
        decodeTable.put(64,32);
        // Keys 65 to 73 give the consecutive codes 65377 to 65385. Further runs in that range
        // continue at keys 81–86, 88, 129–138 and later, interleaved with ordinary codes.
        decodeTable.put(65,65377);
        decodeTable.put(66,65378);
        decodeTable.put(67,65379);
        decodeTable.put(68,65380);
        decodeTable.put(69,65381);
        decodeTable.put(70,65382);
        decodeTable.put(71,65383);
        decodeTable.put(72,65384);
        decodeTable.put(73,65385);
        decodeTable.put(74,163);
        decodeTable.put(75,46);
        decodeTable.put(76,60);
        decodeTable.put(77,40);
        decodeTable.put(78,43);
        decodeTable.put(79,124);
        decodeTable.put(80,38);
        decodeTable.put(81,65386);
        decodeTable.put(82,65387);
        decodeTable.put(83,65388);
        decodeTable.put(84,65389);
        decodeTable.put(85,65390);
        decodeTable.put(86,65391);
        // The first of many keys that decode to 63 (others include 89, 106, 111, 156, 202–207 and
        // 250–254). All of them decode to '?', and the inversion loop keeps none of them, so
        // encoding never produces these bytes through the table.
        decodeTable.put(87,63);
        decodeTable.put(88,65392);
        decodeTable.put(89,63);
        decodeTable.put(90,33);
        decodeTable.put(91,165);
        decodeTable.put(92,42);
        decodeTable.put(93,41);
        decodeTable.put(94,59);
        decodeTable.put(95,172);
        decodeTable.put(96,45);
        decodeTable.put(97,47);
        // Char codes 97 to 104 sit at keys 98 to 105, codes 105 to 112 at keys 113 to 120, and 113
        // at key 139. Consecutive chars therefore do not occupy consecutive bytes.
        decodeTable.put(98,97);
        decodeTable.put(99,98);
        decodeTable.put(100,99);
        decodeTable.put(101,100);
        decodeTable.put(102,101);
        decodeTable.put(103,102);
        decodeTable.put(104,103);
        decodeTable.put(105,104);
        decodeTable.put(106,63);
        decodeTable.put(107,44);
        decodeTable.put(108,37);
        decodeTable.put(109,95);
        decodeTable.put(110,62);
        decodeTable.put(111,63);
        decodeTable.put(112,91);
        decodeTable.put(113,105);
        decodeTable.put(114,106);
        decodeTable.put(115,107);
        decodeTable.put(116,108);
        decodeTable.put(117,109);
        decodeTable.put(118,110);
        decodeTable.put(119,111);
        decodeTable.put(120,112);
        decodeTable.put(121,96);
        decodeTable.put(122,58);
        decodeTable.put(123,35);
        decodeTable.put(124,64);
        decodeTable.put(125,39);
        decodeTable.put(126,61);
        decodeTable.put(127,34);
        decodeTable.put(128,93);
        decodeTable.put(129,65393);
        decodeTable.put(130,65394);
        decodeTable.put(131,65395);
        decodeTable.put(132,65396);
        decodeTable.put(133,65397);
        decodeTable.put(134,65398);
        decodeTable.put(135,65399);
        decodeTable.put(136,65400);
        decodeTable.put(137,65401);
        decodeTable.put(138,65402);
        decodeTable.put(139,113);
        decodeTable.put(140,65403);
        decodeTable.put(141,65404);
        decodeTable.put(142,65405);
        decodeTable.put(143,65406);
        decodeTable.put(144,65407);
        decodeTable.put(145,65408);
        decodeTable.put(146,65409);
        decodeTable.put(147,65410);
        decodeTable.put(148,65411);
        decodeTable.put(149,65412);
        decodeTable.put(150,65413);
        decodeTable.put(151,65414);
        decodeTable.put(152,65415);
        decodeTable.put(153,65416);
        decodeTable.put(154,65417);
        decodeTable.put(155,114);
        decodeTable.put(156,63);
        decodeTable.put(157,65418);
        decodeTable.put(158,65419);
        decodeTable.put(159,65420);
        decodeTable.put(160,126);
        decodeTable.put(161,8254);
        decodeTable.put(162,65421);
        decodeTable.put(163,65422);
        decodeTable.put(164,65423);
        decodeTable.put(165,65424);
        decodeTable.put(166,65425);
        decodeTable.put(167,65426);
        decodeTable.put(168,65427);
        decodeTable.put(169,65428);
        decodeTable.put(170,65429);
        decodeTable.put(171,115);
        decodeTable.put(172,65430);
        decodeTable.put(173,65431);
        decodeTable.put(174,65432);
        decodeTable.put(175,65433);
        decodeTable.put(176,94);
        decodeTable.put(177,162);
        decodeTable.put(178,92);
        decodeTable.put(179,116);
        decodeTable.put(180,117);
        decodeTable.put(181,118);
        decodeTable.put(182,119);
        decodeTable.put(183,120);
        decodeTable.put(184,121);
        decodeTable.put(185,122);
        decodeTable.put(186,65434);
        decodeTable.put(187,65435);
        decodeTable.put(188,65436);
        decodeTable.put(189,65437);
        decodeTable.put(190,65438);
        decodeTable.put(191,65439);
        decodeTable.put(192,123);
        // Keys 193–201 give codes 65–73, keys 209–217 give 74–82, and keys 226–233 give 83–90. The
        // gaps between these runs hold 63 or other codes.
        decodeTable.put(193,65);
        decodeTable.put(194,66);
        decodeTable.put(195,67);
        decodeTable.put(196,68);
        decodeTable.put(197,69);
        decodeTable.put(198,70);
        decodeTable.put(199,71);
        decodeTable.put(200,72);
        decodeTable.put(201,73);
        decodeTable.put(202,63);
        decodeTable.put(203,63);
        decodeTable.put(204,63);
        decodeTable.put(205,63);
        decodeTable.put(206,63);
        decodeTable.put(207,63);
        decodeTable.put(208,125);
        decodeTable.put(209,74);
        decodeTable.put(210,75);
        decodeTable.put(211,76);
        decodeTable.put(212,77);
        decodeTable.put(213,78);
        decodeTable.put(214,79);
        decodeTable.put(215,80);
        decodeTable.put(216,81);
        decodeTable.put(217,82);
        decodeTable.put(218,63);
        decodeTable.put(219,63);
        decodeTable.put(220,63);
        decodeTable.put(221,63);
        decodeTable.put(222,63);
        decodeTable.put(223,63);
        decodeTable.put(224,36);
        decodeTable.put(225,63);
        decodeTable.put(226,83);
        decodeTable.put(227,84);
        decodeTable.put(228,85);
        decodeTable.put(229,86);
        decodeTable.put(230,87);
        decodeTable.put(231,88);
        decodeTable.put(232,89);
        decodeTable.put(233,90);
        decodeTable.put(234,63);
        decodeTable.put(235,63);
        decodeTable.put(236,63);
        decodeTable.put(237,63);
        decodeTable.put(238,63);
        decodeTable.put(239,63);
        // Keys 240 to 249 give codes 48 to 57. So encodeChar('0') looks up 48, finds 240, and
        // returns byte -16 (bit pattern 0xF0).
        decodeTable.put(240,48);
        decodeTable.put(241,49);
        decodeTable.put(242,50);
        decodeTable.put(243,51);
        decodeTable.put(244,52);
        decodeTable.put(245,53);
        decodeTable.put(246,54);
        decodeTable.put(247,55);
        decodeTable.put(248,56);
        decodeTable.put(249,57);
        decodeTable.put(250,63);
        decodeTable.put(251,63);
        decodeTable.put(252,63);
        decodeTable.put(253,63);
        decodeTable.put(254,63);
        decodeTable.put(255,159);


        // Inverts decodeTable after all 256 puts. Every value-63 entry is skipped, because many
        // keys share that value and any one of them could otherwise land in encodeTable depending
        // on HashMap iteration order. Char '?' is instead handled by the switch in encodeChar.
        for (Map.Entry<Integer,Integer> entry:decodeTable.entrySet()) {
            // The Integer value is unboxed and compared numerically with the char '?', so this is
            // a test against 63, not a reference comparison.
            if(entry.getValue() != '?') {
                encodeTable.put(entry.getValue(), entry.getKey());
            }
        }
    }

    /**
     * Tries the table first, so the switch runs only for chars with no encodeTable entry. Table
     * hits are narrowed with byteValue, so values 128–255 come out negative. Example: 'A' (65)
     * finds 193 and returns byte -63 (bit pattern 0xC1).
     */
    @Override
    public byte encodeChar(char ch) {
        if (encodeTable.containsKey((int) ch)) {
            return encodeTable.get((int) ch).byteValue();
        }

        // Fullwidth forms map onto their halfwidth bytes; anything else becomes the byte for '?'
        switch(ch)
        {
            // This char is not in the table and is sent to 0xE8, the same byte returned for
            // 0xFF39. Byte 0xE8 decodes to 89, so this char does not round-trip to itself.
            case 0x0178:
                return (byte)0xE8;
            // Each case returns the byte that the table gives the matching code. Example: 0xFF01
            // returns 0x5A, which is 90 and decodes to 33. Decoding therefore yields the table's
            // char, not the char that was encoded.
            case 0xFF01:
                return (byte)0x5A;
            case 0xFF02:
                return (byte)0x7F;
            case 0xFF03:
                return (byte)0x7B;
            case 0xFF04:
                return (byte)0xE0;
            case 0xFF05:
                return (byte)0x6C;
            case 0xFF06:
                return (byte)0x50;
            case 0xFF07:
                return (byte)0x7D;
            case 0xFF08:
                return (byte)0x4D;
            case 0xFF09:
                return (byte)0x5D;
            case 0xFF0A:
                return (byte)0x5C;
            case 0xFF0B:
                return (byte)0x4E;
            case 0xFF0C:
                return (byte)0x6B;
            case 0xFF0D:
                return (byte)0x60;
            case 0xFF0E:
                return (byte)0x4B;
            case 0xFF0F:
                return (byte)0x61;
            // 0xFF10 through 0xFF19 map to 0xF0 through 0xF9, the same bytes the table assigns to
            // codes 48–57.
            case 0xFF10:
                return (byte)0xF0;
            case 0xFF11:
                return (byte)0xF1;
            case 0xFF12:
                return (byte)0xF2;
            case 0xFF13:
                return (byte)0xF3;
            case 0xFF14:
                return (byte)0xF4;
            case 0xFF15:
                return (byte)0xF5;
            case 0xFF16:
                return (byte)0xF6;
            case 0xFF17:
                return (byte)0xF7;
            case 0xFF18:
                return (byte)0xF8;
            case 0xFF19:
                return (byte)0xF9;
            case 0xFF1A:
                return (byte)0x7A;
            case 0xFF1B:
                return (byte)0x5E;
            case 0xFF1C:
                return (byte)0x4C;
            case 0xFF1D:
                return (byte)0x7E;
            case 0xFF1E:
                return (byte)0x6E;
            // 0xFF1F has no case, so it falls to default and shares byte 0x6F with '?'.
            case 0xFF20:
                return (byte)0x7C;
            // 0xFF21–0xFF29 map to 0xC1–0xC9 and 0xFF2A continues at 0xD1. This follows the table,
            // where keys 193–201 and 209–217 hold the consecutive letter codes and keys 202–208
            // hold other values.
            case 0xFF21:
                return (byte)0xC1;
            case 0xFF22:
                return (byte)0xC2;
            case 0xFF23:
                return (byte)0xC3;
            case 0xFF24:
                return (byte)0xC4;
            case 0xFF25:
                return (byte)0xC5;
            case 0xFF26:
                return (byte)0xC6;
            case 0xFF27:
                return (byte)0xC7;
            case 0xFF28:
                return (byte)0xC8;
            case 0xFF29:
                return (byte)0xC9;
            case 0xFF2A:
                return (byte)0xD1;
            case 0xFF2B:
                return (byte)0xD2;
            case 0xFF2C:
                return (byte)0xD3;
            case 0xFF2D:
                return (byte)0xD4;
            case 0xFF2E:
                return (byte)0xD5;
            case 0xFF2F:
                return (byte)0xD6;
            case 0xFF30:
                return (byte)0xD7;
            case 0xFF31:
                return (byte)0xD8;
            case 0xFF32:
                return (byte)0xD9;
            case 0xFF33:
                return (byte)0xE2;
            case 0xFF34:
                return (byte)0xE3;
            case 0xFF35:
                return (byte)0xE4;
            case 0xFF36:
                return (byte)0xE5;
            case 0xFF37:
                return (byte)0xE6;
            case 0xFF38:
                return (byte)0xE7;
            case 0xFF39:
                return (byte)0xE8;
            case 0xFF3A:
                return (byte)0xE9;
            case 0xFF3B:
                return (byte)0x70;
            case 0xFF3C:
                return (byte)0xB2;
            case 0xFF3D:
                return (byte)0x80;
            case 0xFF3E:
                return (byte)0xB0;
            case 0xFF3F:
                return (byte)0x6D;
            case 0xFF40:
                return (byte)0x79;
            // 0xFF41–0xFF48 map to 0x62–0x69, matching codes 97–104 at keys 98–105.
            case 0xFF41:
                return (byte)0x62;
            case 0xFF42:
                return (byte)0x63;
            case 0xFF43:
                return (byte)0x64;
            case 0xFF44:
                return (byte)0x65;
            case 0xFF45:
                return (byte)0x66;
            case 0xFF46:
                return (byte)0x67;
            case 0xFF47:
                return (byte)0x68;
            case 0xFF48:
                return (byte)0x69;
            case 0xFF49:
                return (byte)0x71;
            case 0xFF4A:
                return (byte)0x72;
            case 0xFF4B:
                return (byte)0x73;
            case 0xFF4C:
                return (byte)0x74;
            case 0xFF4D:
                return (byte)0x75;
            case 0xFF4E:
                return (byte)0x76;
            case 0xFF4F:
                return (byte)0x77;
            case 0xFF50:
                return (byte)0x78;
            // 0xFF51 maps to 0x8B, which is 139 and decodes to 113. The next cases jump to 0x9B
            // and 0xAB, following the table's scattered placement of codes 114 and 115.
            case 0xFF51:
                return (byte)0x8B;
            case 0xFF52:
                return (byte)0x9B;
            case 0xFF53:
                return (byte)0xAB;
            case 0xFF54:
                return (byte)0xB3;
            case 0xFF55:
                return (byte)0xB4;
            case 0xFF56:
                return (byte)0xB5;
            case 0xFF57:
                return (byte)0xB6;
            case 0xFF58:
                return (byte)0xB7;
            case 0xFF59:
                return (byte)0xB8;
            case 0xFF5A:
                return (byte)0xB9;
            case 0xFF5B:
                return (byte)0xC0;
            case 0xFF5C:
                return (byte)0x4F;
            case 0xFF5D:
                return (byte)0xD0;
            case 0xFF5E:
                return (byte)0xA0;
            // Both '?' and every unlisted char return 0x6F. This byte is 111, which decodes to 63.
            // The case is required because the filtered loop left code 63 out of encodeTable. For
            // example, encodeChar('?') misses the table and lands here.
            case '?':
            default:
                return (byte)0x6F;
        }
    }


    @Override
    public char decodeByte(byte b) {
        // Masking with 0xFF turns the signed byte into its 0..255 key, which is the only key range
        // the table has. Example: byte -16 becomes 240, which decodes to char 48. Without the
        // mask, get would return null for negative bytes and intValue would throw.
        return (char)decodeTable.get(b & 0xFF).intValue();
    }

}
