/*
 * Converts between single bytes and chars using a fixed 256-entry table for the codec built with
 * code page 1149. Decoding looks each unsigned byte up in byteToCharMap. Encoding looks the char
 * up in charToByteMap, which the static initializer builds by inverting the byte table. For chars
 * missing from that inverse, encoding falls back to a switch of fixed byte values, and then to one
 * default byte. Both maps are static, filled once when the class loads, and shared by every
 * instance.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances hold no conversion state of their own; all lookup data lives in the two static maps.
 */
public class CodePage1149 extends SingleByteCodec {
    /**
     * Keys are unsigned byte values and values are char codes, both boxed as Integer.
     */
    public static HashMap<Integer, Integer> byteToCharMap = new HashMap();
    /**
     * Inverse of byteToCharMap, filled only by the loop at the end of the static block.
     */
    public static HashMap<Integer, Integer> charToByteMap = new HashMap();

    static {
        // The puts cover every key from 0 through 255 exactly once, so decodeByte finds an entry
        // for any byte.
        byteToCharMap.put(0, 0);
        byteToCharMap.put(1, 1);
        byteToCharMap.put(2, 2);
        byteToCharMap.put(3, 3);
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
        byteToCharMap.put(71, 229);
        byteToCharMap.put(72, 231);
        byteToCharMap.put(73, 241);
        byteToCharMap.put(74, 222);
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
        byteToCharMap.put(90, 198);
        byteToCharMap.put(91, 36);
        byteToCharMap.put(92, 42);
        byteToCharMap.put(93, 41);
        byteToCharMap.put(94, 59);
        byteToCharMap.put(95, 214);
        byteToCharMap.put(96, 45);
        byteToCharMap.put(97, 47);
        byteToCharMap.put(98, 194);
        byteToCharMap.put(99, 196);
        byteToCharMap.put(100, 192);
        byteToCharMap.put(101, 193);
        byteToCharMap.put(102, 195);
        byteToCharMap.put(103, 197);
        byteToCharMap.put(104, 199);
        byteToCharMap.put(105, 209);
        byteToCharMap.put(106, 166);
        byteToCharMap.put(107, 44);
        byteToCharMap.put(108, 37);
        byteToCharMap.put(109, 95);
        byteToCharMap.put(110, 62);
        byteToCharMap.put(111, 63);
        byteToCharMap.put(112, 248);
        byteToCharMap.put(113, 201);
        byteToCharMap.put(114, 202);
        byteToCharMap.put(115, 203);
        byteToCharMap.put(116, 200);
        byteToCharMap.put(117, 205);
        byteToCharMap.put(118, 206);
        byteToCharMap.put(119, 207);
        byteToCharMap.put(120, 204);
        byteToCharMap.put(121, 240);
        byteToCharMap.put(122, 58);
        byteToCharMap.put(123, 35);
        byteToCharMap.put(124, 208);
        byteToCharMap.put(125, 39);
        byteToCharMap.put(126, 61);
        byteToCharMap.put(127, 34);
        byteToCharMap.put(128, 216);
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
        byteToCharMap.put(140, 96);
        byteToCharMap.put(141, 253);
        byteToCharMap.put(142, 123);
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
        byteToCharMap.put(156, 125);
        byteToCharMap.put(157, 184);
        byteToCharMap.put(158, 93);
        byteToCharMap.put(159, 8364);
        byteToCharMap.put(160, 181);
        byteToCharMap.put(161, 246);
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
        byteToCharMap.put(172, 64);
        byteToCharMap.put(173, 221);
        byteToCharMap.put(174, 91);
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
        byteToCharMap.put(190, 92);
        byteToCharMap.put(191, 215);
        byteToCharMap.put(192, 254);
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
        byteToCharMap.put(204, 126);
        byteToCharMap.put(205, 242);
        byteToCharMap.put(206, 243);
        byteToCharMap.put(207, 245);
        byteToCharMap.put(208, 230);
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
        byteToCharMap.put(220, 252);
        byteToCharMap.put(221, 249);
        byteToCharMap.put(222, 250);
        byteToCharMap.put(223, 255);
        byteToCharMap.put(224, 180);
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
        byteToCharMap.put(236, 94);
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
        // Turns each char value into a key that points back to its byte. If a char value appeared
        // under two bytes, the byte kept would be whichever entry HashMap iteration reached last.
        for (Map.Entry<Integer, Integer> entry : byteToCharMap.entrySet()) {
           charToByteMap.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Passes 1149 to the SingleByteCodec constructor; nothing else is set up here.
     */
    public CodePage1149() {
        super(1149);
    }

    /**
     * Maps one char to one byte. It tries the inverse table first, then the switch, then a single
     * default byte, so an unmappable char yields that byte rather than an error.
     */
    @Override
    public byte encodeChar(char c) {
        byte result;
        
        // The char is widened to int because the map keys are Integer; a char would box to
        // Character and never match.
        if (charToByteMap.containsKey((int)c)) {
            // Stored values lie in 0 to 255, and the byte cast keeps the low eight bits. Values
            // above 127 therefore become negative, for example 200 becomes -56, which is 200 again
            // when read as unsigned.
            result = (byte)(int)charToByteMap.get((int) c);
        } else {
            switch (c) {
                case '\u203E':
                    result = (byte)188;
                    break;
                case '\uFF0F':
                    // A char literal here is just its code value, so (byte)'a' stores 97,
                    // (byte)'K' 75 and (byte)'`' 96, the same as writing the number.
                    result = (byte)'a';
                    break;
                case '\uFF0E':
                    result = (byte)'K';
                    break;
                case '\uFF10':
                    // (byte)240 wraps to -16 but reads as 240 again once masked with 0xFF, as
                    // decodeByte does.
                    result = (byte)240;
                    break;
                case '\uFF11':
                    result = (byte)241;
                    break;
                case '\uFF12':
                    result = (byte)242;
                    break;
                case '\uFF13':
                    result = (byte)243;
                    break;
                case '\uFF14':
                    result = (byte)244;
                    break;
                case '\uFF15':
                    result = (byte)245;
                    break;
                case '\uFF16':
                    result = (byte)246;
                    break;
                case '\uFF17':
                    result = (byte)247;
                    break;
                case '\uFF18':
                    result = (byte)248;
                    break;
                case '\uFF19':
                    result = (byte)249;
                    break;
                case '\uFF3C':
                    result = (byte)190;
                    break;
                case '\uFF5C':
                    result = (byte)187;
                    break;
                case '\uFF3D':
                    result = (byte)158;
                    break;
                case '\uFF1C':
                    result = (byte)'L';
                    break;
                case '\uFF1D':
                    result = (byte)'~';
                    break;
                case '\uFF1E':
                    result = (byte)110;
                    break;
                case '\uFF3F':
                    result = (byte)'m';
                    break;
                case '\uFF20':
                    result = (byte)172;
                    break;
                case '\uFF3B':
                    result = (byte)174;
                    break;
                case '\uFF5E':
                    result = (byte)204;
                    break;
                case '\uFF3E':
                    result = (byte)236;
                    break;
                case '\uFF1B':
                    result = (byte)94;
                    break;
                case '\uFF1A':
                    result = (byte)122;
                    break;
                case '\uFF0C':
                    result = (byte)107;
                    break;
                case '\uFF08':
                    result = (byte)77;
                    break;
                case '\uFF05':
                    result = (byte)108;
                    break;
                case '\uFF0B':
                    result = (byte)78;
                    break;
                case '\uFF40':
                    result = (byte)140;
                    break;
                case '\uFF5B':
                    result = (byte)142;
                    break;
                case '\uFF5D':
                    result = (byte)156;
                    break;
                case '\uFF03':
                    result = (byte)123;
                    break;
                case '\uFF04':
                    result = (byte)91;
                    break;
                case '\uFF01':
                    result = (byte)79;
                    break;
                case '\uFF02':
                    result = (byte)127;
                    break;
                case '\uFF07':
                    result = (byte)125;
                    break;
                case '\uFF09':
                    result = (byte)93;
                    break;
                case '\uFF0A':
                    result = (byte)92;
                    break;
                case '\uFF0D':
                    result = (byte)'`';
                    break;
                case '\uFF06':
                    result = (byte)80;
                    break;
                case '\uFF21':
                    result = (byte)193;
                    break;
                case '\uFF22':
                    result = (byte)194;
                    break;
                case '\uFF23':
                    result = (byte)195;
                    break;
                case '\uFF24':
                    result = (byte)196;
                    break;
                case '\uFF25':
                    result = (byte)197;
                    break;
                case '\uFF26':
                    result = (byte)198;
                    break;
                case '\uFF27':
                    result = (byte)199;
                    break;
                case '\uFF28':
                    result = (byte)200;
                    break;
                case '\uFF29':
                    result = (byte)201;
                    break;
                case '\uFF2A':
                    result = (byte)209;
                    break;
                case '\uFF2B':
                    result = (byte)210;
                    break;
                case '\uFF2C':
                    result = (byte)211;
                    break;
                case '\uFF2D':
                    result = (byte)212;
                    break;
                case '\uFF2E':
                    result = (byte)213;
                    break;
                case '\uFF2F':
                    result = (byte)214;
                    break;
                case '\uFF30':
                    result = (byte)215;
                    break;
                case '\uFF31':
                    result = (byte)216;
                    break;
                case '\uFF32':
                    result = (byte)217;
                    break;
                case '\uFF33':
                    result = (byte)226;
                    break;
                case '\uFF34':
                    result = (byte)227;
                    break;
                case '\uFF35':
                    result = (byte)228;
                    break;
                case '\uFF36':
                    result = (byte)229;
                    break;
                case '\uFF37':
                    result = (byte)230;
                    break;
                case '\uFF38':
                    result = (byte)231;
                    break;
                case '\uFF39':
                    result = (byte)232;
                    break;
                case '\uFF3A':
                    result = (byte)233;
                    break;
                case '\uFF41':
                    result = (byte)129;
                    break;
                case '\uFF42':
                    result = (byte)130;
                    break;
                case '\uFF43':
                    result = (byte)131;
                    break;
                case '\uFF44':
                    result = (byte)132;
                    break;
                case '\uFF45':
                    result = (byte)133;
                    break;
                case '\uFF46':
                    result = (byte)134;
                    break;
                case '\uFF47':
                    result = (byte)135;
                    break;
                case '\uFF48':
                    result = (byte)136;
                    break;
                case '\uFF49':
                    result = (byte)137;
                    break;
                case '\uFF4A':
                    result = (byte)145;
                    break;
                case '\uFF4B':
                    result = (byte)146;
                    break;
                case '\uFF4C':
                    result = (byte)147;
                    break;
                case '\uFF4D':
                    result = (byte)148;
                    break;
                case '\uFF4E':
                    result = (byte)149;
                    break;
                case '\uFF4F':
                    result = (byte)150;
                    break;
                case '\uFF50':
                    result = (byte)151;
                    break;
                case '\uFF51':
                    result = (byte)152;
                    break;
                case '\uFF52':
                    result = (byte)153;
                    break;
                case '\uFF53':
                    result = (byte)162;
                    break;
                case '\uFF54':
                    result = (byte)163;
                    break;
                case '\uFF55':
                    result = (byte)164;
                    break;
                case '\uFF56':
                    result = (byte)165;
                    break;
                case '\uFF57':
                    result = (byte)166;
                    break;
                case '\uFF58':
                    result = (byte)167;
                    break;
                case '\uFF59':
                    result = (byte)168;
                    break;
                case '\uFF5A':
                    result = (byte)169;
                    break;
                // Every char not in the inverse table and not listed above becomes byte 111.
                default:
                    result = (byte)111;
                    break;
            }
        }
        return result;
    }

    /**
     * Decodes one byte by table lookup; no fallback is needed because the table has an entry for
     * all 256 byte values.
     */
    @Override
    public char decodeByte(byte b) {
        // Masking with 0xFF turns the signed byte into 0 to 255 before lookup, so byte -1 looks up
        // key 255. Without the mask, a negative byte would find no entry and unboxing null would
        // throw NullPointerException.
        return (char)(int)byteToCharMap.get(b & 0xFF);
    }
}
