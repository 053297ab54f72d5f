/*
 * Converts between single bytes and Java chars through one fixed 256-entry table. The static
 * initializer fills decodeTable with a char code for every unsigned byte value from 0 to 255. It
 * then inverts that table into encodeTable, so both maps are complete before any instance is used.
 * decodeByte widens the byte to its unsigned value and reads decodeTable. encodeChar reads
 * encodeTable and falls back to the byte for '?' when a char has no entry. The tables are static,
 * so every instance shares the same pair of maps.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no per-instance state of its own; all conversion work reads the two static maps, which the
 * class initializer fills before the constructor can run.
 */
public class SingleByteGreekCodec extends SingleByteCodec{
    public SingleByteGreekCodec() {
        // Hands the superclass the fixed value 29001 and does no table work, because the tables
        // were already built once when the class was initialized.
        super(29001);
    }

    /**
     * Maps an unsigned byte value (key 0 to 255) to the char code it decodes to. The static block
     * puts exactly one entry for each key from 0 to 255, so any byte masked with 0xFF always finds
     * an entry here.
     */
    public static HashMap<Integer,Integer> decodeTable = new HashMap<Integer,Integer> ();
    /**
     * Reverse map from char code to unsigned byte value, derived entirely from decodeTable by the
     * loop at the end of the static block. It must not be filled by hand, or it would drift from
     * decodeTable.
     */
    public static HashMap<Integer,Integer> encodeTable = new HashMap<Integer,Integer> ();
    static {
        decodeTable.put(0,0);
        decodeTable.put(1,902);
        decodeTable.put(2,904);
        decodeTable.put(3,905);
        decodeTable.put(4,906);
        decodeTable.put(5,908);
        decodeTable.put(6,910);
        decodeTable.put(7,176);
        decodeTable.put(8,9688);
        decodeTable.put(9,9675);
        decodeTable.put(10,9689);
        decodeTable.put(11,9794);
        decodeTable.put(12,9792);
        decodeTable.put(13,9834);
        decodeTable.put(14,9836);
        decodeTable.put(15,9788);
        decodeTable.put(16,9654);
        decodeTable.put(17,9664);
        decodeTable.put(18,8597);
        decodeTable.put(19,8252);
        decodeTable.put(20,182);
        decodeTable.put(21,167);
        decodeTable.put(22,163);
        decodeTable.put(23,911);
        decodeTable.put(24,8593);
        decodeTable.put(25,8595);
        decodeTable.put(26,8594);
        decodeTable.put(27,8592);
        decodeTable.put(28,203);
        decodeTable.put(29,8596);
        decodeTable.put(30,9650);
        decodeTable.put(31,9660);
        // Keys 32 through 127 map to themselves, so these byte values and the chars with the same
        // codes pass through unchanged in both directions.
        decodeTable.put(32,32);
        decodeTable.put(33,33);
        decodeTable.put(34,34);
        decodeTable.put(35,35);
        decodeTable.put(36,36);
        decodeTable.put(37,37);
        decodeTable.put(38,38);
        decodeTable.put(39,39);
        decodeTable.put(40,40);
        decodeTable.put(41,41);
        decodeTable.put(42,42);
        decodeTable.put(43,43);
        decodeTable.put(44,44);
        decodeTable.put(45,45);
        decodeTable.put(46,46);
        decodeTable.put(47,47);
        decodeTable.put(48,48);
        decodeTable.put(49,49);
        decodeTable.put(50,50);
        decodeTable.put(51,51);
        decodeTable.put(52,52);
        decodeTable.put(53,53);
        decodeTable.put(54,54);
        decodeTable.put(55,55);
        decodeTable.put(56,56);
        decodeTable.put(57,57);
        decodeTable.put(58,58);
        decodeTable.put(59,59);
        decodeTable.put(60,60);
        decodeTable.put(61,61);
        decodeTable.put(62,62);
        decodeTable.put(63,63);
        decodeTable.put(64,64);
        decodeTable.put(65,65);
        decodeTable.put(66,66);
        decodeTable.put(67,67);
        decodeTable.put(68,68);
        decodeTable.put(69,69);
        decodeTable.put(70,70);
        decodeTable.put(71,71);
        decodeTable.put(72,72);
        decodeTable.put(73,73);
        decodeTable.put(74,74);
        decodeTable.put(75,75);
        decodeTable.put(76,76);
        decodeTable.put(77,77);
        decodeTable.put(78,78);
        decodeTable.put(79,79);
        decodeTable.put(80,80);
        decodeTable.put(81,81);
        decodeTable.put(82,82);
        decodeTable.put(83,83);
        decodeTable.put(84,84);
        decodeTable.put(85,85);
        decodeTable.put(86,86);
        decodeTable.put(87,87);
        decodeTable.put(88,88);
        decodeTable.put(89,89);
        decodeTable.put(90,90);
        decodeTable.put(91,91);
        decodeTable.put(92,92);
        decodeTable.put(93,93);
        decodeTable.put(94,94);
        decodeTable.put(95,95);
        decodeTable.put(96,96);
        decodeTable.put(97,97);
        decodeTable.put(98,98);
        decodeTable.put(99,99);
        decodeTable.put(100,100);
        decodeTable.put(101,101);
        decodeTable.put(102,102);
        decodeTable.put(103,103);
        decodeTable.put(104,104);
        decodeTable.put(105,105);
        decodeTable.put(106,106);
        decodeTable.put(107,107);
        decodeTable.put(108,108);
        decodeTable.put(109,109);
        decodeTable.put(110,110);
        decodeTable.put(111,111);
        decodeTable.put(112,112);
        decodeTable.put(113,113);
        decodeTable.put(114,114);
        decodeTable.put(115,115);
        decodeTable.put(116,116);
        decodeTable.put(117,117);
        decodeTable.put(118,118);
        decodeTable.put(119,119);
        decodeTable.put(120,120);
        decodeTable.put(121,121);
        decodeTable.put(122,122);
        decodeTable.put(123,123);
        decodeTable.put(124,124);
        decodeTable.put(125,125);
        decodeTable.put(126,126);
        decodeTable.put(127,127);
        // From key 128 up the values follow no arithmetic pattern, so each byte is resolved by a
        // direct lookup rather than by an offset.
        decodeTable.put(128,199);
        decodeTable.put(129,252);
        decodeTable.put(130,233);
        decodeTable.put(131,226);
        decodeTable.put(132,228);
        decodeTable.put(133,224);
        decodeTable.put(134,229);
        decodeTable.put(135,231);
        decodeTable.put(136,234);
        decodeTable.put(137,235);
        decodeTable.put(138,232);
        decodeTable.put(139,239);
        decodeTable.put(140,238);
        decodeTable.put(141,236);
        decodeTable.put(142,196);
        decodeTable.put(143,197);
        decodeTable.put(144,201);
        decodeTable.put(145,230);
        decodeTable.put(146,198);
        decodeTable.put(147,244);
        decodeTable.put(148,246);
        decodeTable.put(149,242);
        decodeTable.put(150,251);
        decodeTable.put(151,249);
        decodeTable.put(152,913);
        decodeTable.put(153,214);
        decodeTable.put(154,220);
        decodeTable.put(155,248);
        decodeTable.put(156,945);
        decodeTable.put(157,216);
        decodeTable.put(158,940);
        decodeTable.put(159,914);
        decodeTable.put(160,225);
        decodeTable.put(161,237);
        decodeTable.put(162,243);
        decodeTable.put(163,250);
        decodeTable.put(164,241);
        decodeTable.put(165,209);
        decodeTable.put(166,946);
        decodeTable.put(167,915);
        decodeTable.put(168,947);
        decodeTable.put(169,916);
        decodeTable.put(170,948);
        decodeTable.put(171,917);
        decodeTable.put(172,949);
        decodeTable.put(173,941);
        decodeTable.put(174,918);
        decodeTable.put(175,950);
        decodeTable.put(176,919);
        decodeTable.put(177,951);
        decodeTable.put(178,942);
        decodeTable.put(179,9474);
        decodeTable.put(180,170);
        decodeTable.put(181,193);
        decodeTable.put(182,194);
        decodeTable.put(183,192);
        decodeTable.put(184,920);
        decodeTable.put(185,952);
        decodeTable.put(186,9553);
        decodeTable.put(187,9559);
        decodeTable.put(188,9565);
        decodeTable.put(189,921);
        decodeTable.put(190,938);
        decodeTable.put(191,9488);
        decodeTable.put(192,9492);
        decodeTable.put(193,186);
        decodeTable.put(194,161);
        decodeTable.put(195,191);
        decodeTable.put(196,9472);
        decodeTable.put(197,900);
        decodeTable.put(198,227);
        decodeTable.put(199,195);
        decodeTable.put(200,9562);
        decodeTable.put(201,9556);
        decodeTable.put(202,953);
        decodeTable.put(203,943);
        decodeTable.put(204,970);
        decodeTable.put(205,9552);
        decodeTable.put(206,912);
        decodeTable.put(207,922);
        decodeTable.put(208,954);
        decodeTable.put(209,923);
        decodeTable.put(210,202);
        decodeTable.put(211,955);
        decodeTable.put(212,924);
        decodeTable.put(213,956);
        decodeTable.put(214,205);
        decodeTable.put(215,925);
        decodeTable.put(216,957);
        decodeTable.put(217,9496);
        decodeTable.put(218,9484);
        decodeTable.put(219,926);
        decodeTable.put(220,958);
        decodeTable.put(221,927);
        decodeTable.put(222,959);
        decodeTable.put(223,972);
        decodeTable.put(224,211);
        decodeTable.put(225,223);
        decodeTable.put(226,212);
        decodeTable.put(227,928);
        decodeTable.put(228,245);
        decodeTable.put(229,213);
        decodeTable.put(230,960);
        decodeTable.put(231,929);
        decodeTable.put(232,961);
        decodeTable.put(233,218);
        decodeTable.put(234,931);
        decodeTable.put(235,962);
        decodeTable.put(236,963);
        decodeTable.put(237,932);
        decodeTable.put(238,964);
        decodeTable.put(239,933);
        decodeTable.put(240,939);
        decodeTable.put(241,965);
        decodeTable.put(242,973);
        decodeTable.put(243,971);
        decodeTable.put(244,944);
        decodeTable.put(245,934);
        decodeTable.put(246,966);
        decodeTable.put(247,935);
        decodeTable.put(248,967);
        decodeTable.put(249,936);
        decodeTable.put(250,903);
        decodeTable.put(251,968);
        decodeTable.put(252,937);
        decodeTable.put(253,969);
        decodeTable.put(254,974);
        decodeTable.put(255,63743);


        // Runs only after all 256 puts above, since it inverts whatever decodeTable holds at that
        // moment. If two keys ever shared a value, the key iterated last would win, and HashMap
        // iteration order is not insertion order. Example: entry 152→913 becomes encodeTable
        // 913→152.
        for (Map.Entry<Integer,Integer> entry:decodeTable.entrySet()) {
            encodeTable.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Looks up the char's code in encodeTable and narrows the stored 0..255 value with byteValue,
     * so values above 127 come out negative. Example: (char)913 finds 152, which becomes byte -104
     * (bit pattern 0x98). A char with no entry returns (byte)'?', which is 63, and key 63 decodes
     * back to '?'.
     */
    @Override
    public byte encodeChar(char ch) {
        if (encodeTable.containsKey((int) ch)) {
            return encodeTable.get((int) ch).byteValue();
        }

        return (byte)'?';
    }

    /**
     * Masking with 0xFF turns the signed byte into its 0..255 key before the lookup. Without the
     * mask, negative bytes would miss, get would return null, and intValue would throw. Example:
     * byte -104 becomes 152, which decodes to char 913.
     */
    @Override
    public char decodeByte(byte b) {
        return (char)decodeTable.get(b & 0xFF).intValue();
    }

}
