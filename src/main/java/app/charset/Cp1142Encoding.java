/*
 * Converts between single bytes and chars for code page 1142 using a fixed 256-entry table. The
 * static initializer fills byteToCharMap for every byte value 0..255 and then inverts it into
 * charToByteMap; both maps are shared by all instances. decodeByte is a single table lookup.
 * encodeChar tries the inverted map first, then falls back to a switch that sends extra chars to
 * bytes already in the table, and byte 111 covers anything else.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

public class Cp1142Encoding extends SingleByteCodec
{
    /**
     * Keys are unsigned byte values, and the initializer puts each key 0..255 exactly once, so
     * every masked byte has an entry. Values are chars stored as ints, all below 256 except byte
     * 90, which maps to 8364.
     */
    public static HashMap<Integer, Integer> byteToCharMap = new HashMap<Integer, Integer>();
    /**
     * This is the inverse of byteToCharMap and is filled only by the loop at the end of the static
     * block. If two bytes ever shared a value, whichever entry the HashMap iterates last would
     * win.
     */
    public static HashMap<Integer, Integer> charToByteMap = new HashMap<Integer, Integer>();
    static
    {
        // Keys rise by one from 0 with no gaps. That complete run is what lets decodeByte call
        // intValue without a null check.
        byteToCharMap.put(0, 0);
        byteToCharMap.put(1, 1);
        byteToCharMap.put(2, 2);
        byteToCharMap.put(3, 3);
        // The low bytes are not an identity mapping: byte 4 gives 156 while byte 55 gives 4, and
        // byte 5 gives 9 while byte 37 gives 10.
        byteToCharMap.put(4, 156);
        byteToCharMap.put(5, 9);
        byteToCharMap.put(6, 134);
        byteToCharMap.put(7, 127);
        byteToCharMap.put(8, 151);
        byteToCharMap.put(9, 141);
        byteToCharMap.put(10, 142);
        byteToCharMap.put(11, 11);
        byteToCharMap.put(12, 12);
        byteToCharMap.put(13, 13);
        byteToCharMap.put(14, 14);
        byteToCharMap.put(15, 15);
        byteToCharMap.put(16, 16);
        byteToCharMap.put(17, 17);
        byteToCharMap.put(18, 18);
        byteToCharMap.put(19, 19);
        byteToCharMap.put(20, 157);
        byteToCharMap.put(21, 133);
        byteToCharMap.put(22, 8);
        byteToCharMap.put(23, 135);
        byteToCharMap.put(24, 24);
        byteToCharMap.put(25, 25);
        byteToCharMap.put(26, 146);
        byteToCharMap.put(27, 143);
        byteToCharMap.put(28, 28);
        byteToCharMap.put(29, 29);
        byteToCharMap.put(30, 30);
        byteToCharMap.put(31, 31);
        byteToCharMap.put(32, 128);
        byteToCharMap.put(33, 129);
        byteToCharMap.put(34, 130);
        byteToCharMap.put(35, 131);
        byteToCharMap.put(36, 132);
        byteToCharMap.put(37, 10);
        byteToCharMap.put(38, 23);
        byteToCharMap.put(39, 27);
        byteToCharMap.put(40, 136);
        byteToCharMap.put(41, 137);
        byteToCharMap.put(42, 138);
        byteToCharMap.put(43, 139);
        byteToCharMap.put(44, 140);
        byteToCharMap.put(45, 5);
        byteToCharMap.put(46, 6);
        byteToCharMap.put(47, 7);
        byteToCharMap.put(48, 144);
        byteToCharMap.put(49, 145);
        byteToCharMap.put(50, 22);
        byteToCharMap.put(51, 147);
        byteToCharMap.put(52, 148);
        byteToCharMap.put(53, 149);
        byteToCharMap.put(54, 150);
        byteToCharMap.put(55, 4);
        byteToCharMap.put(56, 152);
        byteToCharMap.put(57, 153);
        byteToCharMap.put(58, 154);
        byteToCharMap.put(59, 155);
        byteToCharMap.put(60, 20);
        byteToCharMap.put(61, 21);
        byteToCharMap.put(62, 158);
        byteToCharMap.put(63, 26);
        byteToCharMap.put(64, 32);
        byteToCharMap.put(65, 160);
        byteToCharMap.put(66, 226);
        byteToCharMap.put(67, 228);
        byteToCharMap.put(68, 224);
        byteToCharMap.put(69, 225);
        byteToCharMap.put(70, 227);
        byteToCharMap.put(71, 125);
        byteToCharMap.put(72, 231);
        byteToCharMap.put(73, 241);
        byteToCharMap.put(74, 35);
        byteToCharMap.put(75, 46);
        byteToCharMap.put(76, 60);
        byteToCharMap.put(77, 40);
        byteToCharMap.put(78, 43);
        byteToCharMap.put(79, 33);
        byteToCharMap.put(80, 38);
        byteToCharMap.put(81, 233);
        byteToCharMap.put(82, 234);
        byteToCharMap.put(83, 235);
        byteToCharMap.put(84, 232);
        byteToCharMap.put(85, 237);
        byteToCharMap.put(86, 238);
        byteToCharMap.put(87, 239);
        byteToCharMap.put(88, 236);
        byteToCharMap.put(89, 223);
        // Byte 90 is the only key whose value exceeds 255, so after inversion char 8364 encodes to
        // byte 90.
        byteToCharMap.put(90, 8364);
        byteToCharMap.put(91, 197);
        byteToCharMap.put(92, 42);
        byteToCharMap.put(93, 41);
        byteToCharMap.put(94, 59);
        byteToCharMap.put(95, 94);
        byteToCharMap.put(96, 45);
        byteToCharMap.put(97, 47);
        byteToCharMap.put(98, 194);
        byteToCharMap.put(99, 196);
        byteToCharMap.put(100, 192);
        byteToCharMap.put(101, 193);
        byteToCharMap.put(102, 195);
        byteToCharMap.put(103, 36);
        byteToCharMap.put(104, 199);
        byteToCharMap.put(105, 209);
        byteToCharMap.put(106, 248);
        byteToCharMap.put(107, 44);
        byteToCharMap.put(108, 37);
        byteToCharMap.put(109, 95);
        byteToCharMap.put(110, 62);
        byteToCharMap.put(111, 63);
        byteToCharMap.put(112, 166);
        byteToCharMap.put(113, 201);
        byteToCharMap.put(114, 202);
        byteToCharMap.put(115, 203);
        byteToCharMap.put(116, 200);
        byteToCharMap.put(117, 205);
        byteToCharMap.put(118, 206);
        byteToCharMap.put(119, 207);
        byteToCharMap.put(120, 204);
        byteToCharMap.put(121, 96);
        byteToCharMap.put(122, 58);
        byteToCharMap.put(123, 198);
        byteToCharMap.put(124, 216);
        byteToCharMap.put(125, 39);
        byteToCharMap.put(126, 61);
        byteToCharMap.put(127, 34);
        // Several runs of values sit in consecutive keys. Values 97..105 come from bytes 129..137,
        // 106..114 from 145..153, 115..122 from 162..169, 65..73 from 193..201, 74..82 from
        // 209..217, 83..90 from 226..233 and 48..57 from 240..249. The keys between these runs
        // hold other values.
        byteToCharMap.put(128, 64);
        byteToCharMap.put(129, 97);
        byteToCharMap.put(130, 98);
        byteToCharMap.put(131, 99);
        byteToCharMap.put(132, 100);
        byteToCharMap.put(133, 101);
        byteToCharMap.put(134, 102);
        byteToCharMap.put(135, 103);
        byteToCharMap.put(136, 104);
        byteToCharMap.put(137, 105);
        byteToCharMap.put(138, 171);
        byteToCharMap.put(139, 187);
        byteToCharMap.put(140, 240);
        byteToCharMap.put(141, 253);
        byteToCharMap.put(142, 254);
        byteToCharMap.put(143, 177);
        byteToCharMap.put(144, 176);
        byteToCharMap.put(145, 106);
        byteToCharMap.put(146, 107);
        byteToCharMap.put(147, 108);
        byteToCharMap.put(148, 109);
        byteToCharMap.put(149, 110);
        byteToCharMap.put(150, 111);
        byteToCharMap.put(151, 112);
        byteToCharMap.put(152, 113);
        byteToCharMap.put(153, 114);
        byteToCharMap.put(154, 170);
        byteToCharMap.put(155, 186);
        byteToCharMap.put(156, 123);
        byteToCharMap.put(157, 184);
        byteToCharMap.put(158, 91);
        byteToCharMap.put(159, 93);
        byteToCharMap.put(160, 181);
        byteToCharMap.put(161, 252);
        byteToCharMap.put(162, 115);
        byteToCharMap.put(163, 116);
        byteToCharMap.put(164, 117);
        byteToCharMap.put(165, 118);
        byteToCharMap.put(166, 119);
        byteToCharMap.put(167, 120);
        byteToCharMap.put(168, 121);
        byteToCharMap.put(169, 122);
        byteToCharMap.put(170, 161);
        byteToCharMap.put(171, 191);
        byteToCharMap.put(172, 208);
        byteToCharMap.put(173, 221);
        byteToCharMap.put(174, 222);
        byteToCharMap.put(175, 174);
        byteToCharMap.put(176, 162);
        byteToCharMap.put(177, 163);
        byteToCharMap.put(178, 165);
        byteToCharMap.put(179, 183);
        byteToCharMap.put(180, 169);
        byteToCharMap.put(181, 167);
        byteToCharMap.put(182, 182);
        byteToCharMap.put(183, 188);
        byteToCharMap.put(184, 189);
        byteToCharMap.put(185, 190);
        byteToCharMap.put(186, 172);
        byteToCharMap.put(187, 124);
        byteToCharMap.put(188, 175);
        byteToCharMap.put(189, 168);
        byteToCharMap.put(190, 180);
        byteToCharMap.put(191, 215);
        byteToCharMap.put(192, 230);
        byteToCharMap.put(193, 65);
        byteToCharMap.put(194, 66);
        byteToCharMap.put(195, 67);
        byteToCharMap.put(196, 68);
        byteToCharMap.put(197, 69);
        byteToCharMap.put(198, 70);
        byteToCharMap.put(199, 71);
        byteToCharMap.put(200, 72);
        byteToCharMap.put(201, 73);
        byteToCharMap.put(202, 173);
        byteToCharMap.put(203, 244);
        byteToCharMap.put(204, 246);
        byteToCharMap.put(205, 242);
        byteToCharMap.put(206, 243);
        byteToCharMap.put(207, 245);
        byteToCharMap.put(208, 229);
        byteToCharMap.put(209, 74);
        byteToCharMap.put(210, 75);
        byteToCharMap.put(211, 76);
        byteToCharMap.put(212, 77);
        byteToCharMap.put(213, 78);
        byteToCharMap.put(214, 79);
        byteToCharMap.put(215, 80);
        byteToCharMap.put(216, 81);
        byteToCharMap.put(217, 82);
        byteToCharMap.put(218, 185);
        byteToCharMap.put(219, 251);
        byteToCharMap.put(220, 126);
        byteToCharMap.put(221, 249);
        byteToCharMap.put(222, 250);
        byteToCharMap.put(223, 255);
        byteToCharMap.put(224, 92);
        byteToCharMap.put(225, 247);
        byteToCharMap.put(226, 83);
        byteToCharMap.put(227, 84);
        byteToCharMap.put(228, 85);
        byteToCharMap.put(229, 86);
        byteToCharMap.put(230, 87);
        byteToCharMap.put(231, 88);
        byteToCharMap.put(232, 89);
        byteToCharMap.put(233, 90);
        byteToCharMap.put(234, 178);
        byteToCharMap.put(235, 212);
        byteToCharMap.put(236, 214);
        byteToCharMap.put(237, 210);
        byteToCharMap.put(238, 211);
        byteToCharMap.put(239, 213);
        byteToCharMap.put(240, 48);
        byteToCharMap.put(241, 49);
        byteToCharMap.put(242, 50);
        byteToCharMap.put(243, 51);
        byteToCharMap.put(244, 52);
        byteToCharMap.put(245, 53);
        byteToCharMap.put(246, 54);
        byteToCharMap.put(247, 55);
        byteToCharMap.put(248, 56);
        byteToCharMap.put(249, 57);
        byteToCharMap.put(250, 179);
        byteToCharMap.put(251, 219);
        byteToCharMap.put(252, 220);
        byteToCharMap.put(253, 217);
        byteToCharMap.put(254, 218);
        byteToCharMap.put(255, 159);

        // This loop must stay last in the block so the inverse sees the finished table; each char
        // value becomes a key pointing back to its byte.
        for (Map.Entry<Integer, Integer> entry : byteToCharMap.entrySet())
        {
            charToByteMap.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Passes 1142 to the SingleByteCodec constructor. The maps need no per-instance setup because
     * the static block has already run by the time any constructor is called.
     */
    public Cp1142Encoding()
    {
        super(1142);
    }

    @Override
    public byte encodeChar(char ch)
    {
        // Looks up the char's numeric value, and a hit returns the stored key narrowed with
        // byteValue. For example, char 255 finds key 223 and comes back as (byte)-33.
        if (charToByteMap.containsKey((int)ch))
        {
            return charToByteMap.get((int)ch).byteValue();
        }

        // Characters outside the table, mostly fullwidth forms, map to their ASCII counterparts
        byte b;
        switch (ch)
        {
            case '\u0178':
                b = (byte)-24;
                break;
            case '\uff5c':
                b = (byte)-69;
                break;
            case '\u203e':
                b = (byte)-68;
                break;
            case '\uff3b':
                b = (byte)-98;
                break;
            case '\uff3d':
                b = (byte)-97;
                break;
            case '\uff40':
                b = (byte)121;
                break;
            case '\uff5b':
                b = (byte)-100;
                break;
            case '\uff5d':
                b = (byte)71;
                break;
            case '\uff5e':
                b = (byte)-36;
                break;
            case '\uff3e':
                b = (byte)95;
                break;
            case '\uff10':
                b = (byte)-16;
                break;
            case '\uff11':
                b = (byte)-15;
                break;
            case '\uff12':
                b = (byte)-14;
                break;
            case '\uff13':
                b = (byte)-13;
                break;
            case '\uff14':
                b = (byte)-12;
                break;
            case '\uff15':
                b = (byte)-11;
                break;
            case '\uff16':
                b = (byte)-10;
                break;
            case '\uff17':
                b = (byte)-9;
                break;
            case '\uff18':
                b = (byte)-8;
                break;
            case '\uff19':
                b = (byte)-7;
                break;
            case '\uff0b':
                b = (byte)78;
                break;
            case '\uff1c':
                b = (byte)76;
                break;
            case '\uff1d':
                b = (byte)126;
                break;
            case '\uff1e':
                b = (byte)110;
                break;
            // (byte)-128 is key 128, which decodes to 64.
            case '\uff20':
                b = (byte)-128;
                break;
            case '\uff21':
                b = (byte)-63;
                break;
            case '\uff22':
                b = (byte)-62;
                break;
            case '\uff23':
                b = (byte)-61;
                break;
            case '\uff24':
                b = (byte)-60;
                break;
            case '\uff25':
                b = (byte)-59;
                break;
            case '\uff26':
                b = (byte)-58;
                break;
            case '\uff27':
                b = (byte)-57;
                break;
            case '\uff28':
                b = (byte)-56;
                break;
            case '\uff29':
                b = (byte)-55;
                break;
            case '\uff2a':
                b = (byte)-47;
                break;
            case '\uff2b':
                b = (byte)-46;
                break;
            case '\uff2c':
                b = (byte)-45;
                break;
            case '\uff2d':
                b = (byte)-44;
                break;
            case '\uff2e':
                b = (byte)-43;
                break;
            case '\uff2f':
                b = (byte)-42;
                break;
            case '\uff30':
                b = (byte)-41;
                break;
            case '\uff31':
                b = (byte)-40;
                break;
            case '\uff32':
                b = (byte)-39;
                break;
            case '\uff33':
                b = (byte)-30;
                break;
            case '\uff34':
                b = (byte)-29;
                break;
            case '\uff35':
                b = (byte)-28;
                break;
            case '\uff36':
                b = (byte)-27;
                break;
            case '\uff37':
                b = (byte)-26;
                break;
            case '\uff38':
                b = (byte)-25;
                break;
            case '\uff39':
                b = (byte)-24;
                break;
            default:
                b = (byte)111;
                break;
            case '\uff3a':
                b = (byte)-23;
                break;
            case '\uff01':
                b = (byte)79;
                break;
            case '\uff02':
                b = (byte)127;
                break;
            case '\uff03':
                b = (byte)74;
                break;
            case '\uff04':
                b = (byte)103;
                break;
            case '\uff05':
                b = (byte)108;
                break;
            case '\uff06':
                b = (byte)80;
                break;
            case '\uff07':
                b = (byte)125;
                break;
            case '\uff08':
                b = (byte)77;
                break;
            case '\uff09':
                b = (byte)93;
                break;
            case '\uff0a':
                b = (byte)92;
                break;
            case '\uff0f':
                b = (byte)97;
                break;
            case '\uff0c':
                b = (byte)107;
                break;
            case '\uff0d':
                b = (byte)96;
                break;
            case '\uff0e':
                b = (byte)75;
                break;
            case '\uff1a':
                b = (byte)122;
                break;
            case '\uff1b':
                b = (byte)94;
                break;
            case '\uff3f':
                b = (byte)109;
                break;
            case '\uff41':
                b = (byte)-127;
                break;
            case '\uff42':
                b = (byte)-126;
                break;
            case '\uff43':
                b = (byte)-125;
                break;
            case '\uff44':
                b = (byte)-124;
                break;
            case '\uff45':
                b = (byte)-123;
                break;
            case '\uff46':
                b = (byte)-122;
                break;
            case '\uff47':
                b = (byte)-121;
                break;
            case '\uff48':
                b = (byte)-120;
                break;
            case '\uff49':
                b = (byte)-119;
                break;
            case '\uff53':
                b = (byte)-94;
                break;
            case '\uff54':
                b = (byte)-93;
                break;
            case '\uff55':
                b = (byte)-92;
                break;
            case '\uff56':
                b = (byte)-91;
                break;
            case '\uff57':
                b = (byte)-90;
                break;
            case '\uff3c':
                b = (byte)-32;
                break;
            case '\uff58':
                b = (byte)-89;
                break;
            case '\uff59':
                b = (byte)-88;
                break;
            case '\uff5a':
                b = (byte)-87;
                break;
            case '\uff4a':
                b = (byte)-111;
                break;
            case '\uff4b':
                b = (byte)-110;
                break;
            case '\uff4c':
                b = (byte)-109;
                break;
            case '\uff4d':
                b = (byte)-108;
                break;
            case '\uff4e':
                b = (byte)-107;
                break;
            case '\uff4f':
                b = (byte)-106;
                break;
            case '\uff50':
                b = (byte)-105;
                break;
            case '\uff51':
                b = (byte)-104;
                break;
            case '\uff52':
                b = (byte)-103;
                break;
        }

        // Every path assigns b, because each case and the default end in break and nothing falls
        // through.
        return b;
    }

    @Override
    public char decodeByte(byte b)
    {
        // The mask turns a signed byte into 0..255; for example, (byte)-96 becomes 160, which maps
        // to 181. Every such key is present, so get never returns null here.
        return (char)byteToCharMap.get(b & 0xff).intValue();
    }
}
