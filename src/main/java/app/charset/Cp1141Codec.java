/*
 * Converts between single bytes and char values for code page 1141 using two static maps that are
 * built once, when the class loads. The static block fills a byte-to-char map with one entry for
 * each of the 256 byte values, then inverts it into a char-to-byte map. encodeChar checks the
 * inverted map first. For chars not found there it falls back to a switch of full-width and a few
 * other chars, and finally to a fixed default byte. decodeByte masks the signed byte into 0..255
 * and looks it up in the forward map.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance state: both maps are static and shared, so every instance encodes and decodes
 * identically, and the constructor only passes a code page number upward.
 */
public class Cp1141Codec extends SingleByteCodec {
    /**
     * Keyed by unsigned byte value. Keys 0 through 255 each appear once with no gaps. Every value
     * fits in a char, and the largest is 8364 at key 159; every other value is at most 255.
     */
    public static HashMap<Integer, Integer> byteToChar;

    /**
     * Inverse of byteToChar, keyed by char code. It is filled at the end of the static block, so
     * it reflects the table only as it stands then. If two keys ever held the same value,
     * whichever entry the HashMap iterates last would win.
     */
    public static HashMap<Integer, Integer> charToByte;

    static {
        // The table must be complete before the reverse loop below runs. If the loop ran first,
        // charToByte would stay empty and every char would drop through to the switch fallback in
        // encodeChar.
        byteToChar = new HashMap<Integer, Integer>();
        // There is one entry per byte value in ascending key order. Changing a value here also
        // changes encoding, because charToByte is derived from these same entries rather than kept
        // as a separate table.
        byteToChar.put(0, 0);
        byteToChar.put(1, 1);
        byteToChar.put(2, 2);
        byteToChar.put(3, 3);
        byteToChar.put(4, 156);
        byteToChar.put(5, 9);
        byteToChar.put(6, 134);
        byteToChar.put(7, 127);
        byteToChar.put(8, 151);
        byteToChar.put(9, 141);
        byteToChar.put(10, 142);
        byteToChar.put(11, 11);
        byteToChar.put(12, 12);
        byteToChar.put(13, 13);
        byteToChar.put(14, 14);
        byteToChar.put(15, 15);
        byteToChar.put(16, 16);
        byteToChar.put(17, 17);
        byteToChar.put(18, 18);
        byteToChar.put(19, 19);
        byteToChar.put(20, 157);
        byteToChar.put(21, 133);
        byteToChar.put(22, 8);
        byteToChar.put(23, 135);
        byteToChar.put(24, 24);
        byteToChar.put(25, 25);
        byteToChar.put(26, 146);
        byteToChar.put(27, 143);
        byteToChar.put(28, 28);
        byteToChar.put(29, 29);
        byteToChar.put(30, 30);
        byteToChar.put(31, 31);
        byteToChar.put(32, 128);
        byteToChar.put(33, 129);
        byteToChar.put(34, 130);
        byteToChar.put(35, 131);
        byteToChar.put(36, 132);
        byteToChar.put(37, 10);
        byteToChar.put(38, 23);
        byteToChar.put(39, 27);
        byteToChar.put(40, 136);
        byteToChar.put(41, 137);
        byteToChar.put(42, 138);
        byteToChar.put(43, 139);
        byteToChar.put(44, 140);
        byteToChar.put(45, 5);
        byteToChar.put(46, 6);
        byteToChar.put(47, 7);
        byteToChar.put(48, 144);
        byteToChar.put(49, 145);
        byteToChar.put(50, 22);
        byteToChar.put(51, 147);
        byteToChar.put(52, 148);
        byteToChar.put(53, 149);
        byteToChar.put(54, 150);
        byteToChar.put(55, 4);
        byteToChar.put(56, 152);
        byteToChar.put(57, 153);
        byteToChar.put(58, 154);
        byteToChar.put(59, 155);
        byteToChar.put(60, 20);
        byteToChar.put(61, 21);
        byteToChar.put(62, 158);
        byteToChar.put(63, 26);
        byteToChar.put(64, 32);
        byteToChar.put(65, 160);
        byteToChar.put(66, 226);
        byteToChar.put(67, 123);
        byteToChar.put(68, 224);
        byteToChar.put(69, 225);
        byteToChar.put(70, 227);
        byteToChar.put(71, 229);
        byteToChar.put(72, 231);
        byteToChar.put(73, 241);
        byteToChar.put(74, 196);
        byteToChar.put(75, 46);
        byteToChar.put(76, 60);
        byteToChar.put(77, 40);
        byteToChar.put(78, 43);
        byteToChar.put(79, 33);
        byteToChar.put(80, 38);
        byteToChar.put(81, 233);
        byteToChar.put(82, 234);
        byteToChar.put(83, 235);
        byteToChar.put(84, 232);
        byteToChar.put(85, 237);
        byteToChar.put(86, 238);
        byteToChar.put(87, 239);
        byteToChar.put(88, 236);
        byteToChar.put(89, 126);
        byteToChar.put(90, 220);
        byteToChar.put(91, 36);
        byteToChar.put(92, 42);
        byteToChar.put(93, 41);
        byteToChar.put(94, 59);
        byteToChar.put(95, 94);
        byteToChar.put(96, 45);
        byteToChar.put(97, 47);
        byteToChar.put(98, 194);
        byteToChar.put(99, 91);
        byteToChar.put(100, 192);
        byteToChar.put(101, 193);
        byteToChar.put(102, 195);
        byteToChar.put(103, 197);
        byteToChar.put(104, 199);
        byteToChar.put(105, 209);
        byteToChar.put(106, 246);
        byteToChar.put(107, 44);
        byteToChar.put(108, 37);
        byteToChar.put(109, 95);
        byteToChar.put(110, 62);
        byteToChar.put(111, 63);
        byteToChar.put(112, 248);
        byteToChar.put(113, 201);
        byteToChar.put(114, 202);
        byteToChar.put(115, 203);
        byteToChar.put(116, 200);
        byteToChar.put(117, 205);
        byteToChar.put(118, 206);
        byteToChar.put(119, 207);
        byteToChar.put(120, 204);
        byteToChar.put(121, 96);
        byteToChar.put(122, 58);
        byteToChar.put(123, 35);
        byteToChar.put(124, 167);
        byteToChar.put(125, 39);
        byteToChar.put(126, 61);
        byteToChar.put(127, 34);
        byteToChar.put(128, 216);
        byteToChar.put(129, 97);
        byteToChar.put(130, 98);
        byteToChar.put(131, 99);
        byteToChar.put(132, 100);
        byteToChar.put(133, 101);
        byteToChar.put(134, 102);
        byteToChar.put(135, 103);
        byteToChar.put(136, 104);
        byteToChar.put(137, 105);
        byteToChar.put(138, 171);
        byteToChar.put(139, 187);
        byteToChar.put(140, 240);
        byteToChar.put(141, 253);
        byteToChar.put(142, 254);
        byteToChar.put(143, 177);
        byteToChar.put(144, 176);
        byteToChar.put(145, 106);
        byteToChar.put(146, 107);
        byteToChar.put(147, 108);
        byteToChar.put(148, 109);
        byteToChar.put(149, 110);
        byteToChar.put(150, 111);
        byteToChar.put(151, 112);
        byteToChar.put(152, 113);
        byteToChar.put(153, 114);
        byteToChar.put(154, 170);
        byteToChar.put(155, 186);
        byteToChar.put(156, 230);
        byteToChar.put(157, 184);
        byteToChar.put(158, 198);
        // This is the only value above 255. Char code 8364 therefore encodes to byte 159 through
        // charToByte, and byte 159 decodes back to 8364, so this pair round-trips like the rest of
        // the table.
        byteToChar.put(159, 8364);
        byteToChar.put(160, 181);
        byteToChar.put(161, 223);
        byteToChar.put(162, 115);
        byteToChar.put(163, 116);
        byteToChar.put(164, 117);
        byteToChar.put(165, 118);
        byteToChar.put(166, 119);
        byteToChar.put(167, 120);
        byteToChar.put(168, 121);
        byteToChar.put(169, 122);
        byteToChar.put(170, 161);
        byteToChar.put(171, 191);
        byteToChar.put(172, 208);
        byteToChar.put(173, 221);
        byteToChar.put(174, 222);
        byteToChar.put(175, 174);
        byteToChar.put(176, 162);
        byteToChar.put(177, 163);
        byteToChar.put(178, 165);
        byteToChar.put(179, 183);
        byteToChar.put(180, 169);
        byteToChar.put(181, 64);
        byteToChar.put(182, 182);
        byteToChar.put(183, 188);
        byteToChar.put(184, 189);
        byteToChar.put(185, 190);
        byteToChar.put(186, 172);
        byteToChar.put(187, 124);
        byteToChar.put(188, 175);
        byteToChar.put(189, 168);
        byteToChar.put(190, 180);
        byteToChar.put(191, 215);
        byteToChar.put(192, 228);
        byteToChar.put(193, 65);
        byteToChar.put(194, 66);
        byteToChar.put(195, 67);
        byteToChar.put(196, 68);
        byteToChar.put(197, 69);
        byteToChar.put(198, 70);
        byteToChar.put(199, 71);
        byteToChar.put(200, 72);
        byteToChar.put(201, 73);
        byteToChar.put(202, 173);
        byteToChar.put(203, 244);
        byteToChar.put(204, 166);
        byteToChar.put(205, 242);
        byteToChar.put(206, 243);
        byteToChar.put(207, 245);
        byteToChar.put(208, 252);
        byteToChar.put(209, 74);
        byteToChar.put(210, 75);
        byteToChar.put(211, 76);
        byteToChar.put(212, 77);
        byteToChar.put(213, 78);
        byteToChar.put(214, 79);
        byteToChar.put(215, 80);
        byteToChar.put(216, 81);
        byteToChar.put(217, 82);
        byteToChar.put(218, 185);
        byteToChar.put(219, 251);
        byteToChar.put(220, 125);
        byteToChar.put(221, 249);
        byteToChar.put(222, 250);
        byteToChar.put(223, 255);
        byteToChar.put(224, 214);
        byteToChar.put(225, 247);
        byteToChar.put(226, 83);
        byteToChar.put(227, 84);
        byteToChar.put(228, 85);
        byteToChar.put(229, 86);
        byteToChar.put(230, 87);
        byteToChar.put(231, 88);
        byteToChar.put(232, 89);
        byteToChar.put(233, 90);
        byteToChar.put(234, 178);
        byteToChar.put(235, 212);
        byteToChar.put(236, 92);
        byteToChar.put(237, 210);
        byteToChar.put(238, 211);
        byteToChar.put(239, 213);
        byteToChar.put(240, 48);
        byteToChar.put(241, 49);
        byteToChar.put(242, 50);
        byteToChar.put(243, 51);
        byteToChar.put(244, 52);
        byteToChar.put(245, 53);
        byteToChar.put(246, 54);
        byteToChar.put(247, 55);
        byteToChar.put(248, 56);
        byteToChar.put(249, 57);
        byteToChar.put(250, 179);
        byteToChar.put(251, 219);
        byteToChar.put(252, 93);
        byteToChar.put(253, 217);
        byteToChar.put(254, 218);
        // This is the last of the 256 entries. Because every key from 0 to 255 is present,
        // decodeByte can look up any masked byte without finding a missing key.
        byteToChar.put(255, 159);

        // Create reverse mapping
        charToByte = new HashMap<>();
        // Each entry is swapped so that the char code becomes the key. For example, the entry 193
        // -> 65 yields 65 -> 193, which lets encodeChar turn code 65 back into byte 193.
        for (Map.Entry<Integer, Integer> entry : byteToChar.entrySet()) {
            charToByte.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Passes the code page number 1141 to the SingleByteCodec constructor. The maps are already
     * filled, because the static initializer completes before any instance can be constructed.
     */
    public Cp1141Codec() {
        super(1141);
    }

    @Override
    public byte encodeChar(char character) {
        // Casting the char to int widens it without sign change, so lookups use codes 0..65535.
        // The stored int is then narrowed to byte, so values 128..255 come back negative: 193 is
        // returned as (byte) -63, and decodeByte masks it back to 193.
        if (charToByte.containsKey((int) character))
            return (byte) (int) charToByte.get((int) character);
        // This switch is reached only for chars with no charToByte entry. Since no case char is in
        // that map, decoding any byte returned here yields a different char from the one encoded.
        // For example, U+FF21 returns 193, and byteToChar maps 193 to 65.
        switch (character) {

            case '\u0178':
                // U+0178 shares byte 232 with the full-width Y case further down. Decoding 232
                // through the table gives code 89, so neither char survives a round trip.
                return (byte) 232; // Y with diaeresis

            // Full-width latin capital
            case '\uFF21':
                return (byte) 193; // A
            case '\uFF22':
                return (byte) 194; // B
            case '\uFF23':
                return (byte) 195; // C
            case '\uFF24':
                return (byte) 196; // D
            case '\uFF25':
                return (byte) 197; // E

            case '\uFF26':
                return (byte) 198; // F
            case '\uFF27':
                return (byte) 199; // G
            case '\uFF28':
                return (byte) 200; // H
            case '\uFF29':
                return (byte) 201; // I
            case '\uFF2A':
                // The byte jumps from 201 to 209 here, following the gap between the table keys
                // whose values are codes 73 and 74. S further down jumps the same way, from 217 to
                // 226.
                return (byte) 209; // J

            case '\uFF2B':
                return (byte) 210; // K
            case '\uFF2C':
                return (byte) 211; // L
            case '\uFF2D':
                return (byte) 212; // M
            case '\uFF2E':
                return (byte) 213; // N
            case '\uFF2F':
                return (byte) 214; // O

            case '\uFF30':
                return (byte) 215; // P
            case '\uFF31':
                return (byte) 216; // Q
            case '\uFF32':
                return (byte) 217; // R
            case '\uFF33':
                return (byte) 226; // S
            case '\uFF34':
                return (byte) 227; // T

            case '\uFF35':
                return (byte) 228; // U
            case '\uFF36':
                return (byte) 229; // V
            case '\uFF37':
                return (byte) 230; // W
            case '\uFF38':
                return (byte) 231; // X
            case '\uFF39':
                return (byte) 232; // Y

            case '\uFF3A':
                return (byte) 233; // Z

            // Full-width latin lower
            case '\uFF41':
                return (byte) 129; // a
            case '\uFF42':
                return (byte) 130; // b
            case '\uFF43':
                return (byte) 131; // c
            case '\uFF44':
                return (byte) 132; // d
            case '\uFF45':
                return (byte) 133; // e

            case '\uFF46':
                return (byte) 134; // f
            case '\uFF47':
                return (byte) 135; // g
            case '\uFF48':
                return (byte) 136; // h
            case '\uFF49':
                return (byte) 137; // i
            case '\uFF4A':
                // Lowercase follows the same gaps as the capitals: i is 137 but j is 145, and r is
                // 153 but s is 162. These match the keys whose table values are codes 105, 106,
                // 114 and 115.
                return (byte) 145; // j

            case '\uFF4B':
                return (byte) 146; // k
            case '\uFF4C':
                return (byte) 147; // l
            case '\uFF4D':
                return (byte) 148; // m
            case '\uFF4E':
                return (byte) 149; // n
            case '\uFF4F':
                return (byte) 150; // o

            case '\uFF50':
                return (byte) 151; // p
            case '\uFF51':
                return (byte) 152; // q
            case '\uFF52':
                return (byte) 153; // r
            case '\uFF53':
                return (byte) 162; // s
            case '\uFF54':
                return (byte) 163; // t

            case '\uFF55':
                return (byte) 164; // u
            case '\uFF56':
                return (byte) 165; // v
            case '\uFF57':
                return (byte) 166; // w
            case '\uFF58':
                return (byte) 167; // x
            case '\uFF59':
                return (byte) 168; // y

            case '\uFF5A':
                return (byte) 169; // z

            // Full-width braces and brackets
            case '\uFF5B':
                // Each case in this brace, bracket and slash group returns the byte whose table
                // value is 0xFEE0 below the case char. For example, U+FF5B minus 0xFEE0 is 123,
                // and byteToChar maps 67 to 123. Likewise, U+FF3C gives 92, which key 236 holds.
                return (byte) 67; // {
            case '\uFF5C':
                return (byte) 187; // |
            case '\uFF5D':
                return (byte) 220; // }
            case '\uFF3B':
                return (byte) 99; // [
            case '\uFF3D':
                return (byte) 252; // ]
            case '\uFF08':
                return (byte) 77; // (
            case '\uFF09':
                return (byte) 93; // )
            case '\uFF3C':
                return (byte) 236; // \
            case '\uFF0F':
                return (byte) 97; // /

            // Additional symbols
            case '\uFF0B':
                return (byte) 78; // +
            case '\uFF1C':
                return (byte) 76; // <
            case '\uFF1D':
                return (byte) 126; // =
            case '\uFF1E':
                return (byte) 110; // >
            case '\uFF5E':
                return (byte) 89; // ~
            case '\uFF20':
                // U+FF20 minus 0xFEE0 is 64, and key 181 is the table entry holding 64, which is
                // why this case returns 181.
                return (byte) 181; // @

            case '\u203E':
                // Along with U+0178, this is one of only two cases outside the U+FF00 block. Byte
                // 188 decodes through the table to code 175.
                return (byte) 188; // overline

            // Full-width symbols
            case '\uFF01':
                return (byte) 79; // !
            case '\uFF02':
                return (byte) 127; // "
            case '\uFF03':
                return (byte) 123; // #
            case '\uFF04':
                return (byte) 91; // $
            case '\uFF06':
                return (byte) 80; // &
            case '\uFF07':
                return (byte) 125; // '
            case '\uFF0E':
                return (byte) 75; // .
            case '\uFF1B':
                return (byte) 94; // ;
            case '\uFF0A':
                return (byte) 92; // *
            case '\uFF1A':
                return (byte) 122; // :
            case '\uFF40':
                return (byte) 121; // `
            case '\uFF0D':
                return (byte) 96; // -

            case '\uFF3E':
                return (byte) 95; // ^
            case '\uFF0C':
                return (byte) 107; // ,
            case '\uFF3F':
                return (byte) 109; // _
            case '\uFF05':
                return (byte) 108; // %

            // Full-width numerics
            case '\uFF10':
                // The digits use bytes 240 through 249, the keys whose table values are codes 48
                // through 57. For example, U+FF15 minus 0xFEE0 is 53, and byte 245 decodes to 53.
                return (byte) 240; // 0
            case '\uFF11':
                return (byte) 241; // 1
            case '\uFF12':
                return (byte) 242; // 2
            case '\uFF13':
                return (byte) 243; // 3
            case '\uFF14':
                return (byte) 244; // 4

            case '\uFF15':
                return (byte) 245; // 5
            case '\uFF16':
                return (byte) 246; // 6
            case '\uFF17':
                return (byte) 247; // 7
            case '\uFF18':
                return (byte) 248; // 8
            case '\uFF19':
                return (byte) 249; // 9

            default:
                // A char with no map entry and no case lands here. Byte 111 is also what
                // charToByte gives for code 63, and it decodes to 63, so every unmappable char
                // comes back as code 63.
                return (byte) 111;
        }
    }

    @Override
    public char decodeByte(byte zchar) {
        // Masking with 255 turns the signed byte into 0..255; for example, (byte) -63 becomes 193,
        // which maps to 65. Every key in that range is present, so get never returns null and the
        // unboxing to int cannot throw here.
        return (char) (int) byteToChar.get(zchar & 255);
    }
}
