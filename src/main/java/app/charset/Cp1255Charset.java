/*
 * Converts between single bytes and UTF-16 chars using two static lookup tables that are built
 * once, when the class loads. The static initializer gives byteToChar one entry for each of the
 * 256 byte values. It then builds charToByte by inverting that table, so both are ready before any
 * constructor or method runs. decodeByte reads byteToChar directly, while encodeChar tries
 * charToByte first and only falls through to a fixed switch for chars the table lacks. Every
 * instance shares both tables, and the class adds no instance state of its own.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies encodeChar and decodeByte as overrides of SingleByteCodec; apart from the constructor
 * argument, everything this class adds is table lookup.
 */
public class Cp1255Charset extends SingleByteCodec {

    /**
     * Keyed by unsigned byte value 0 to 255, holding the char code each byte decodes to; it is
     * public, static and mutable, so a change made anywhere affects every instance at once.
     */
    public static HashMap<Integer,Integer> byteToChar = new HashMap<>();
    /**
     * Inverse of byteToChar, keyed by char code; it is filled only once at class load, so later
     * edits to byteToChar are not seen here unless this map is changed as well.
     */
    public static HashMap<Integer,Integer> charToByte = new HashMap<>();

    static {
        // Bytes 0 through 127 map to the same number, so 7-bit values pass through decoding and
        // encoding unchanged.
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
        // From 128 up, many bytes depart from identity, though some, such as 129, 138 and 140
        // through 144, still map to themselves; decodeByte((byte) 0x80) gives char 8364, and
        // encodeChar((char) 8364) gives back byte 128.
        byteToChar.put(128,8364);
        byteToChar.put(129,129);
        byteToChar.put(130,8218);
        byteToChar.put(131,402);
        byteToChar.put(132,8222);
        byteToChar.put(133,8230);
        byteToChar.put(134,8224);
        byteToChar.put(135,8225);
        byteToChar.put(136,710);
        byteToChar.put(137,8240);
        byteToChar.put(138,138);
        byteToChar.put(139,8249);
        byteToChar.put(140,140);
        byteToChar.put(141,141);
        byteToChar.put(142,142);
        byteToChar.put(143,143);
        byteToChar.put(144,144);
        byteToChar.put(145,8216);
        byteToChar.put(146,8217);
        byteToChar.put(147,8220);
        byteToChar.put(148,8221);
        byteToChar.put(149,8226);
        byteToChar.put(150,8211);
        byteToChar.put(151,8212);
        byteToChar.put(152,732);
        byteToChar.put(153,8482);
        byteToChar.put(154,154);
        byteToChar.put(155,8250);
        byteToChar.put(156,156);
        byteToChar.put(157,157);
        byteToChar.put(158,158);
        byteToChar.put(159,159);
        byteToChar.put(160,160);
        byteToChar.put(161,161);
        byteToChar.put(162,162);
        byteToChar.put(163,163);
        // Byte 164 decodes to 8362, so no byte decodes to char 164; encodeChar handles that char
        // separately in its switch.
        byteToChar.put(164,8362);
        byteToChar.put(165,165);
        byteToChar.put(166,166);
        byteToChar.put(167,167);
        byteToChar.put(168,168);
        byteToChar.put(169,169);
        // Values below 256 that differ from their key, like 170 to 215 and 186 to 247, still
        // round-trip, because bytes 215 and 247 decode to other values and leave 215 and 247 free
        // for the inverse.
        byteToChar.put(170,215);
        byteToChar.put(171,171);
        byteToChar.put(172,172);
        byteToChar.put(173,173);
        byteToChar.put(174,174);
        byteToChar.put(175,175);
        byteToChar.put(176,176);
        byteToChar.put(177,177);
        byteToChar.put(178,178);
        byteToChar.put(179,179);
        byteToChar.put(180,180);
        byteToChar.put(181,181);
        byteToChar.put(182,182);
        byteToChar.put(183,183);
        byteToChar.put(184,184);
        byteToChar.put(185,185);
        byteToChar.put(186,247);
        byteToChar.put(187,187);
        byteToChar.put(188,188);
        byteToChar.put(189,189);
        byteToChar.put(190,190);
        byteToChar.put(191,191);
        // Bytes 192 to 211 map to the byte plus 1264, for example 192 plus 1264 gives 1456 and 211
        // gives 1475.
        byteToChar.put(192,1456);
        byteToChar.put(193,1457);
        byteToChar.put(194,1458);
        byteToChar.put(195,1459);
        byteToChar.put(196,1460);
        byteToChar.put(197,1461);
        byteToChar.put(198,1462);
        byteToChar.put(199,1463);
        byteToChar.put(200,1464);
        byteToChar.put(201,1465);
        byteToChar.put(202,1466);
        byteToChar.put(203,1467);
        byteToChar.put(204,1468);
        byteToChar.put(205,1469);
        byteToChar.put(206,1470);
        byteToChar.put(207,1471);
        byteToChar.put(208,1472);
        byteToChar.put(209,1473);
        byteToChar.put(210,1474);
        byteToChar.put(211,1475);
        // Bytes 212 to 216 shift by 1308 instead, so 212 maps to 1520 and 216 to 1524.
        byteToChar.put(212,1520);
        byteToChar.put(213,1521);
        byteToChar.put(214,1522);
        byteToChar.put(215,1523);
        byteToChar.put(216,1524);
        // Bytes 217 to 223, 251, 252 and 255 map to code points from 63629 to 63638; all are below
        // 65536, so the (char) cast in decodeByte keeps them whole.
        byteToChar.put(217,63629);
        byteToChar.put(218,63630);
        byteToChar.put(219,63631);
        byteToChar.put(220,63632);
        byteToChar.put(221,63633);
        byteToChar.put(222,63634);
        byteToChar.put(223,63635);
        // Bytes 224 through 250 form one unbroken run, again at byte plus 1264, for example 224
        // gives 1488 and 250 gives 1514.
        byteToChar.put(224,1488);
        byteToChar.put(225,1489);
        byteToChar.put(226,1490);
        byteToChar.put(227,1491);
        byteToChar.put(228,1492);
        byteToChar.put(229,1493);
        byteToChar.put(230,1494);
        byteToChar.put(231,1495);
        byteToChar.put(232,1496);
        byteToChar.put(233,1497);
        byteToChar.put(234,1498);
        byteToChar.put(235,1499);
        byteToChar.put(236,1500);
        byteToChar.put(237,1501);
        byteToChar.put(238,1502);
        byteToChar.put(239,1503);
        byteToChar.put(240,1504);
        byteToChar.put(241,1505);
        byteToChar.put(242,1506);
        byteToChar.put(243,1507);
        byteToChar.put(244,1508);
        byteToChar.put(245,1509);
        byteToChar.put(246,1510);
        byteToChar.put(247,1511);
        byteToChar.put(248,1512);
        byteToChar.put(249,1513);
        byteToChar.put(250,1514);
        byteToChar.put(251,63636);
        byteToChar.put(252,63637);
        // Bytes 253 and 254 map to 8206 and 8207, the only entries from 192 up that fall outside
        // both the 1264 and 1308 offset runs and the range above 63000.
        byteToChar.put(253,8206);
        byteToChar.put(254,8207);
        byteToChar.put(255,63638);

        // Builds the reverse map by swapping the key and value of each entry. No value appears
        // twice in byteToChar, so no put here overwrites another and charToByte ends with all 256
        // entries. If a duplicate value were added, whichever byte HashMap iterates last would win
        // for encoding.
        for(Map.Entry<Integer,Integer> entry : byteToChar.entrySet()){
            charToByte.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Adds no state; the static block has already filled both tables before any constructor runs.
     */
    public Cp1255Charset() {
        // Passes 1255 to the SingleByteCodec constructor; what the parent does with it is defined
        // there.
        super(1255);
    }

    /**
     * Returns one byte for a char in three tiers: the charToByte table, then the explicit switch
     * cases, then the default. It never throws for an unmapped char.
     */
    @Override
    public byte encodeChar(char c) {
        // The cast to int matches the Integer keys, and byteValue narrows mapped values 128 to 255
        // into negative Java bytes, so char 8364 maps to 128 and is returned as (byte) -128. The
        // map is searched twice, once by containsKey and once by get.
        if (charToByte.containsKey((int) c)) return charToByte.get((int) c).byteValue();
        // Fullwidth ASCII forms fall back to their ASCII byte; anything else unmapped becomes '?'
        switch (c) {
            // Cases 0xFF01 to 0xFF5E each return the char minus 65248; for example 0xFF21 is
            // 65313, and 65313 minus 65248 gives byte 65, which decodes to char 65 rather than to
            // the original char.
            case '\uff01':
                return (byte) 33;
            case '\uff02':
                return (byte) 34;
            case '\uff03':
                return (byte) 35;
            case '\uff04':
                return (byte) 36;
            case '\uff05':
                return (byte) 37;
            case '\uff06':
                return (byte) 38;
            case '\uff07':
                return (byte) 39;
            case '\uff08':
                return (byte) 40;
            case '\uff09':
                return (byte) 41;
            case '\uff0a':
                return (byte) 42;
            case '\uff0b':
                return (byte) 43;
            case '\uff0c':
                return (byte) 44;
            case '\uff0d':
                return (byte) 45;
            case '\uff0e':
                return (byte) 46;
            case '\uff0f':
                return (byte) 47;
            case '\uff10':
                return (byte) 48;
            case '\uff11':
                return (byte) 49;
            case '\uff12':
                return (byte) 50;
            case '\uff13':
                return (byte) 51;
            case '\uff14':
                return (byte) 52;
            case '\uff15':
                return (byte) 53;
            case '\uff16':
                return (byte) 54;
            case '\uff17':
                return (byte) 55;
            case '\uff18':
                return (byte) 56;
            case '\uff19':
                return (byte) 57;
            case '\uff1a':
                return (byte) 58;
            case '\uff1b':
                return (byte) 59;
            case '\uff1c':
                return (byte) 60;
            case '\uff1d':
                return (byte) 61;
            case '\uff1e':
                return (byte) 62;
            case '\uff1f':
                return (byte) 63;
            case '\uff20':
                return (byte) 64;
            case '\uff21':
                return (byte) 65;
            case '\uff22':
                return (byte) 66;
            case '\uff23':
                return (byte) 67;
            case '\uff24':
                return (byte) 68;
            case '\uff25':
                return (byte) 69;
            case '\uff26':
                return (byte) 70;
            case '\uff27':
                return (byte) 71;
            case '\uff28':
                return (byte) 72;
            case '\uff29':
                return (byte) 73;
            case '\uff2a':
                return (byte) 74;
            case '\uff2b':
                return (byte) 75;
            case '\uff2c':
                return (byte) 76;
            case '\uff2d':
                return (byte) 77;
            case '\uff2e':
                return (byte) 78;
            case '\uff2f':
                return (byte) 79;
            case '\uff30':
                return (byte) 80;
            case '\uff31':
                return (byte) 81;
            case '\uff32':
                return (byte) 82;
            case '\uff33':
                return (byte) 83;
            case '\uff34':
                return (byte) 84;
            case '\uff35':
                return (byte) 85;
            case '\uff36':
                return (byte) 86;
            case '\uff37':
                return (byte) 87;
            case '\uff38':
                return (byte) 88;
            case '\uff39':
                return (byte) 89;
            case '\uff3a':
                return (byte) 90;
            case '\uff3b':
                return (byte) 91;
            case '\uff3c':
                return (byte) 92;
            case '\uff3d':
                return (byte) 93;
            case '\uff3e':
                return (byte) 94;
            case '\uff3f':
                return (byte) 95;
            case '\uff40':
                return (byte) 96;
            case '\uff41':
                return (byte) 97;
            case '\uff42':
                return (byte) 98;
            case '\uff43':
                return (byte) 99;
            case '\uff44':
                return (byte) 100;
            case '\uff45':
                return (byte) 101;
            case '\uff46':
                return (byte) 102;
            case '\uff47':
                return (byte) 103;
            case '\uff48':
                return (byte) 104;
            case '\uff49':
                return (byte) 105;
            case '\uff4a':
                return (byte) 106;
            case '\uff4b':
                return (byte) 107;
            case '\uff4c':
                return (byte) 108;
            case '\uff4d':
                return (byte) 109;
            case '\uff4e':
                return (byte) 110;
            case '\uff4f':
                return (byte) 111;
            case '\uff50':
                return (byte) 112;
            case '\uff51':
                return (byte) 113;
            case '\uff52':
                return (byte) 114;
            case '\uff53':
                return (byte) 115;
            case '\uff54':
                return (byte) 116;
            case '\uff55':
                return (byte) 117;
            case '\uff56':
                return (byte) 118;
            case '\uff57':
                return (byte) 119;
            case '\uff58':
                return (byte) 120;
            case '\uff59':
                return (byte) 121;
            case '\uff5a':
                return (byte) 122;
            case '\uff5b':
                return (byte) 123;
            case '\uff5c':
                return (byte) 124;
            case '\uff5d':
                return (byte) 125;
            case '\uff5e':
                return (byte) 126;
            // Cases 0xFF5F through 0xFFE6 all return 63, the same byte as the default branch, so
            // removing them would not change any result.
            case '\uff5f':
                return (byte) 63;
            case '\uff60':
                return (byte) 63;
            case '\uff61':
                return (byte) 63;
            case '\uff62':
                return (byte) 63;
            case '\uff63':
                return (byte) 63;
            case '\uff64':
                return (byte) 63;
            case '\uff65':
                return (byte) 63;
            case '\uff66':
                return (byte) 63;
            case '\uff67':
                return (byte) 63;
            case '\uff68':
                return (byte) 63;
            case '\uff69':
                return (byte) 63;
            case '\uff6a':
                return (byte) 63;
            case '\uff6b':
                return (byte) 63;
            case '\uff6c':
                return (byte) 63;
            case '\uff6d':
                return (byte) 63;
            case '\uff6e':
                return (byte) 63;
            case '\uff6f':
                return (byte) 63;
            case '\uff70':
                return (byte) 63;
            case '\uff71':
                return (byte) 63;
            case '\uff72':
                return (byte) 63;
            case '\uff73':
                return (byte) 63;
            case '\uff74':
                return (byte) 63;
            case '\uff75':
                return (byte) 63;
            case '\uff76':
                return (byte) 63;
            case '\uff77':
                return (byte) 63;
            case '\uff78':
                return (byte) 63;
            case '\uff79':
                return (byte) 63;
            case '\uff7a':
                return (byte) 63;
            case '\uff7b':
                return (byte) 63;
            case '\uff7c':
                return (byte) 63;
            case '\uff7d':
                return (byte) 63;
            case '\uff7e':
                return (byte) 63;
            case '\uff7f':
                return (byte) 63;
            case '\uff80':
                return (byte) 63;
            case '\uff81':
                return (byte) 63;
            case '\uff82':
                return (byte) 63;
            case '\uff83':
                return (byte) 63;
            case '\uff84':
                return (byte) 63;
            case '\uff85':
                return (byte) 63;
            case '\uff86':
                return (byte) 63;
            case '\uff87':
                return (byte) 63;
            case '\uff88':
                return (byte) 63;
            case '\uff89':
                return (byte) 63;
            case '\uff8a':
                return (byte) 63;
            case '\uff8b':
                return (byte) 63;
            case '\uff8c':
                return (byte) 63;
            case '\uff8d':
                return (byte) 63;
            case '\uff8e':
                return (byte) 63;
            case '\uff8f':
                return (byte) 63;
            case '\uff90':
                return (byte) 63;
            case '\uff91':
                return (byte) 63;
            case '\uff92':
                return (byte) 63;
            case '\uff93':
                return (byte) 63;
            case '\uff94':
                return (byte) 63;
            case '\uff95':
                return (byte) 63;
            case '\uff96':
                return (byte) 63;
            case '\uff97':
                return (byte) 63;
            case '\uff98':
                return (byte) 63;
            case '\uff99':
                return (byte) 63;
            case '\uff9a':
                return (byte) 63;
            case '\uff9b':
                return (byte) 63;
            case '\uff9c':
                return (byte) 63;
            case '\uff9d':
                return (byte) 63;
            case '\uff9e':
                return (byte) 63;
            case '\uff9f':
                return (byte) 63;
            case '\uffa0':
                return (byte) 63;
            case '\uffa1':
                return (byte) 63;
            case '\uffa2':
                return (byte) 63;
            case '\uffa3':
                return (byte) 63;
            case '\uffa4':
                return (byte) 63;
            case '\uffa5':
                return (byte) 63;
            case '\uffa6':
                return (byte) 63;
            case '\uffa7':
                return (byte) 63;
            case '\uffa8':
                return (byte) 63;
            case '\uffa9':
                return (byte) 63;
            case '\uffaa':
                return (byte) 63;
            case '\uffab':
                return (byte) 63;
            case '\uffac':
                return (byte) 63;
            case '\uffad':
                return (byte) 63;
            case '\uffae':
                return (byte) 63;
            case '\uffaf':
                return (byte) 63;
            case '\uffb0':
                return (byte) 63;
            case '\uffb1':
                return (byte) 63;
            case '\uffb2':
                return (byte) 63;
            case '\uffb3':
                return (byte) 63;
            case '\uffb4':
                return (byte) 63;
            case '\uffb5':
                return (byte) 63;
            case '\uffb6':
                return (byte) 63;
            case '\uffb7':
                return (byte) 63;
            case '\uffb8':
                return (byte) 63;
            case '\uffb9':
                return (byte) 63;
            case '\uffba':
                return (byte) 63;
            case '\uffbb':
                return (byte) 63;
            case '\uffbc':
                return (byte) 63;
            case '\uffbd':
                return (byte) 63;
            case '\uffbe':
                return (byte) 63;
            case '\uffbf':
                return (byte) 63;
            case '\uffc0':
                return (byte) 63;
            case '\uffc1':
                return (byte) 63;
            case '\uffc2':
                return (byte) 63;
            case '\uffc3':
                return (byte) 63;
            case '\uffc4':
                return (byte) 63;
            case '\uffc5':
                return (byte) 63;
            case '\uffc6':
                return (byte) 63;
            case '\uffc7':
                return (byte) 63;
            case '\uffc8':
                return (byte) 63;
            case '\uffc9':
                return (byte) 63;
            case '\uffca':
                return (byte) 63;
            case '\uffcb':
                return (byte) 63;
            case '\uffcc':
                return (byte) 63;
            case '\uffcd':
                return (byte) 63;
            case '\uffce':
                return (byte) 63;
            case '\uffcf':
                return (byte) 63;
            case '\uffd0':
                return (byte) 63;
            case '\uffd1':
                return (byte) 63;
            case '\uffd2':
                return (byte) 63;
            case '\uffd3':
                return (byte) 63;
            case '\uffd4':
                return (byte) 63;
            case '\uffd5':
                return (byte) 63;
            case '\uffd6':
                return (byte) 63;
            case '\uffd7':
                return (byte) 63;
            case '\uffd8':
                return (byte) 63;
            case '\uffd9':
                return (byte) 63;
            case '\uffda':
                return (byte) 63;
            case '\uffdb':
                return (byte) 63;
            case '\uffdc':
                return (byte) 63;
            case '\uffdd':
                return (byte) 63;
            case '\uffde':
                return (byte) 63;
            case '\uffdf':
                return (byte) 63;
            case '\uffe0':
                return (byte) 63;
            case '\uffe1':
                return (byte) 63;
            case '\uffe2':
                return (byte) 63;
            case '\uffe3':
                return (byte) 63;
            case '\uffe4':
                return (byte) 63;
            case '\uffe5':
                return (byte) 63;
            case '\uffe6':
                return (byte) 63;
            // Char 0x0191 (401) is not a value in byteToChar, since byte 131 decodes to 402, so it
            // reaches this case and encodes to byte 70, which decodes to char 70.
            case '\u0191':
                return (byte) 70;
            // Char 164 is absent from charToByte because byte 164 decodes to 8362; this case still
            // encodes it to byte 164, so encoding and then decoding turns char 164 into 8362.
            case '\u00A4':
                return (byte) 164;
            // Every other char with no table entry, including each half of a surrogate pair given
            // alone, becomes byte 63.
            default:
                return (byte) 63;
        }
    }

    /**
     * Returns the char for one byte by table lookup alone, with no fallback branch.
     */
    @Override
    public char decodeByte(byte b) {
        // Masking with 0xff turns the signed byte into the range 0 to 255, so (byte) -128 becomes
        // 128 and decodes to 8364. Without the mask, negative bytes would find no key, get would
        // return null and intValue would throw. Every value from 0 to 255 has an entry, so while
        // byteToChar is left unchanged the lookup always succeeds.
        return (char) byteToChar.get(b & 0xff).intValue();
    }



}
