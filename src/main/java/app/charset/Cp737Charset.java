/*
 * Converts between single bytes and UTF-16 chars through two static tables. The static initializer
 * fills byteToUnicode with one entry for each byte value 0..255, then builds unicodeToByte as its
 * inverse by flipping every entry. decodeByte masks the byte to an unsigned value and looks it up
 * directly. encodeChar tries the inverse table first, then folds fullwidth ASCII forms onto plain
 * ASCII, then accepts a set of pictograph characters for the control bytes, and returns byte 63
 * for anything else. Both tables are public, mutable and static, so every instance shares them.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

public class Cp737Charset extends SingleByteCodec {
 /**
  * Keys are unsigned byte values 0..255 and values are UTF-16 code units. The map is static, so it
  * is filled once when the class loads.
  */
 public static HashMap<Integer,Integer> byteToUnicode = new HashMap<Integer,Integer>();
 /**
  * Reverse lookup from char to byte value. It stays empty until the final loop of the static block
  * runs.
  */
 public static HashMap<Integer,Integer> unicodeToByte = new HashMap<Integer,Integer>();
 static {
    // The lower half is the identity mapping, so ASCII bytes decode to themselves, for example 65
    // -> 'A' and 10 -> LF.
    byteToUnicode.put(0, 0); // NUL
    byteToUnicode.put(1, 1); // SOH
    byteToUnicode.put(2, 2); // STX
    byteToUnicode.put(3, 3); // ETX
    byteToUnicode.put(4, 4); // EOT
    byteToUnicode.put(5, 5); // ENQ
    byteToUnicode.put(6, 6); // ACK
    byteToUnicode.put(7, 7); // BEL
    byteToUnicode.put(8, 8); // BS
    byteToUnicode.put(9, 9); // HT
    byteToUnicode.put(10, 10); // LF
    byteToUnicode.put(11, 11); // VT
    byteToUnicode.put(12, 12); // FF
    byteToUnicode.put(13, 13); // CR
    byteToUnicode.put(14, 14); // SO
    byteToUnicode.put(15, 15); // SI
    byteToUnicode.put(16, 16); // DLE
    byteToUnicode.put(17, 17); // DC1
    byteToUnicode.put(18, 18); // DC2
    byteToUnicode.put(19, 19); // DC3
    byteToUnicode.put(20, 20); // DC4
    byteToUnicode.put(21, 21); // NAK
    byteToUnicode.put(22, 22); // SYN
    byteToUnicode.put(23, 23); // ETB
    byteToUnicode.put(24, 24); // CAN
    byteToUnicode.put(25, 25); // EM
    byteToUnicode.put(26, 26); // SUB
    byteToUnicode.put(27, 27); // ESC
    byteToUnicode.put(28, 28); // FS
    byteToUnicode.put(29, 29); // GS
    byteToUnicode.put(30, 30); // RS
    byteToUnicode.put(31, 31); // US
    byteToUnicode.put(32, 32); // ' '
    byteToUnicode.put(33, 33); // '!'
    byteToUnicode.put(34, 34); // '"'
    byteToUnicode.put(35, 35); // '#'
    byteToUnicode.put(36, 36); // '$'
    byteToUnicode.put(37, 37); // '%'
    byteToUnicode.put(38, 38); // '&'
    byteToUnicode.put(39, 39); // ''''
    byteToUnicode.put(40, 40); // '('
    byteToUnicode.put(41, 41); // ')'
    byteToUnicode.put(42, 42); // '*'
    byteToUnicode.put(43, 43); // '+'
    byteToUnicode.put(44, 44); // ','
    byteToUnicode.put(45, 45); // '-'
    byteToUnicode.put(46, 46); // '.'
    byteToUnicode.put(47, 47); // '/'
    byteToUnicode.put(48, 48); // '0'
    byteToUnicode.put(49, 49); // '1'
    byteToUnicode.put(50, 50); // '2'
    byteToUnicode.put(51, 51); // '3'
    byteToUnicode.put(52, 52); // '4'
    byteToUnicode.put(53, 53); // '5'
    byteToUnicode.put(54, 54); // '6'
    byteToUnicode.put(55, 55); // '7'
    byteToUnicode.put(56, 56); // '8'
    byteToUnicode.put(57, 57); // '9'
    byteToUnicode.put(58, 58); // ':'
    byteToUnicode.put(59, 59); // ';'
    byteToUnicode.put(60, 60); // '<'
    byteToUnicode.put(61, 61); // '='
    byteToUnicode.put(62, 62); // '>'
    byteToUnicode.put(63, 63); // '?'
    byteToUnicode.put(64, 64); // '@'
    byteToUnicode.put(65, 65); // 'A'
    byteToUnicode.put(66, 66); // 'B'
    byteToUnicode.put(67, 67); // 'C'
    byteToUnicode.put(68, 68); // 'D'
    byteToUnicode.put(69, 69); // 'E'
    byteToUnicode.put(70, 70); // 'F'
    byteToUnicode.put(71, 71); // 'G'
    byteToUnicode.put(72, 72); // 'H'
    byteToUnicode.put(73, 73); // 'I'
    byteToUnicode.put(74, 74); // 'J'
    byteToUnicode.put(75, 75); // 'K'
    byteToUnicode.put(76, 76); // 'L'
    byteToUnicode.put(77, 77); // 'M'
    byteToUnicode.put(78, 78); // 'N'
    byteToUnicode.put(79, 79); // 'O'
    byteToUnicode.put(80, 80); // 'P'
    byteToUnicode.put(81, 81); // 'Q'
    byteToUnicode.put(82, 82); // 'R'
    byteToUnicode.put(83, 83); // 'S'
    byteToUnicode.put(84, 84); // 'T'
    byteToUnicode.put(85, 85); // 'U'
    byteToUnicode.put(86, 86); // 'V'
    byteToUnicode.put(87, 87); // 'W'
    byteToUnicode.put(88, 88); // 'X'
    byteToUnicode.put(89, 89); // 'Y'
    byteToUnicode.put(90, 90); // 'Z'
    byteToUnicode.put(91, 91); // '['
    byteToUnicode.put(92, 92); // '\'
    byteToUnicode.put(93, 93); // ']'
    byteToUnicode.put(94, 94); // '^'
    byteToUnicode.put(95, 95); // '_'
    byteToUnicode.put(96, 96); // '`'
    byteToUnicode.put(97, 97); // 'a'
    byteToUnicode.put(98, 98); // 'b'
    byteToUnicode.put(99, 99); // 'c'
    byteToUnicode.put(100, 100); // 'd'
    byteToUnicode.put(101, 101); // 'e'
    byteToUnicode.put(102, 102); // 'f'
    byteToUnicode.put(103, 103); // 'g'
    byteToUnicode.put(104, 104); // 'h'
    byteToUnicode.put(105, 105); // 'i'
    byteToUnicode.put(106, 106); // 'j'
    byteToUnicode.put(107, 107); // 'k'
    byteToUnicode.put(108, 108); // 'l'
    byteToUnicode.put(109, 109); // 'm'
    byteToUnicode.put(110, 110); // 'n'
    byteToUnicode.put(111, 111); // 'o'
    byteToUnicode.put(112, 112); // 'p'
    byteToUnicode.put(113, 113); // 'q'
    byteToUnicode.put(114, 114); // 'r'
    byteToUnicode.put(115, 115); // 's'
    byteToUnicode.put(116, 116); // 't'
    byteToUnicode.put(117, 117); // 'u'
    byteToUnicode.put(118, 118); // 'v'
    byteToUnicode.put(119, 119); // 'w'
    byteToUnicode.put(120, 120); // 'x'
    byteToUnicode.put(121, 121); // 'y'
    byteToUnicode.put(122, 122); // 'z'
    byteToUnicode.put(123, 123); // '{'
    byteToUnicode.put(124, 124); // '|'
    byteToUnicode.put(125, 125); // '}'
    byteToUnicode.put(126, 126); // '~'
    byteToUnicode.put(127, 127); // DEL

    // The upper half is not contiguous, so no offset arithmetic could replace the table. For
    // example, 144 -> 0x03A1 but 145 -> 0x03A3, because 0x03A2 is skipped.
    byteToUnicode.put(128, 0x0391); // Α
    byteToUnicode.put(129, 0x0392); // Β
    byteToUnicode.put(130, 0x0393); // Γ
    byteToUnicode.put(131, 0x0394); // Δ
    byteToUnicode.put(132, 0x0395); // Ε
    byteToUnicode.put(133, 0x0396); // Ζ
    byteToUnicode.put(134, 0x0397); // Η
    byteToUnicode.put(135, 0x0398); // Θ
    byteToUnicode.put(136, 0x0399); // Ι
    byteToUnicode.put(137, 0x039A); // Κ
    byteToUnicode.put(138, 0x039B); // Λ
    byteToUnicode.put(139, 0x039C); // Μ
    byteToUnicode.put(140, 0x039D); // Ν
    byteToUnicode.put(141, 0x039E); // Ξ
    byteToUnicode.put(142, 0x039F); // Ο
    byteToUnicode.put(143, 0x03A0); // Π
    byteToUnicode.put(144, 0x03A1); // Ρ
    byteToUnicode.put(145, 0x03A3); // Σ
    byteToUnicode.put(146, 0x03A4); // Τ
    byteToUnicode.put(147, 0x03A5); // Υ
    byteToUnicode.put(148, 0x03A6); // Φ
    byteToUnicode.put(149, 0x03A7); // Χ
    byteToUnicode.put(150, 0x03A8); // Ψ
    byteToUnicode.put(151, 0x03A9); // Ω
    byteToUnicode.put(152, 0x03B1); // α
    byteToUnicode.put(153, 0x03B2); // β
    byteToUnicode.put(154, 0x03B3); // γ
    byteToUnicode.put(155, 0x03B4); // δ
    byteToUnicode.put(156, 0x03B5); // ε
    byteToUnicode.put(157, 0x03B6); // ζ
    byteToUnicode.put(158, 0x03B7); // η
    byteToUnicode.put(159, 0x03B8); // θ
    byteToUnicode.put(160, 0x03B9); // ι
    byteToUnicode.put(161, 0x03BA); // κ
    byteToUnicode.put(162, 0x03BB); // λ
    byteToUnicode.put(163, 0x03BC); // μ
    byteToUnicode.put(164, 0x03BD); // ν
    byteToUnicode.put(165, 0x03BE); // ξ
    byteToUnicode.put(166, 0x03BF); // ο
    byteToUnicode.put(167, 0x03C0); // π
    byteToUnicode.put(168, 0x03C1); // ρ
    // Here the order is reversed against code point order: 169 gets σ (0x03C3) and 170 gets ς
    // (0x03C2).
    byteToUnicode.put(169, 0x03C3); // σ
    byteToUnicode.put(170, 0x03C2); // ς
    byteToUnicode.put(171, 0x03C4); // τ
    byteToUnicode.put(172, 0x03C5); // υ
    byteToUnicode.put(173, 0x03C6); // φ
    byteToUnicode.put(174, 0x03C7); // χ
    byteToUnicode.put(175, 0x03C8); // ψ
    byteToUnicode.put(176, 0x2591); // ░
    byteToUnicode.put(177, 0x2592); // ▒
    byteToUnicode.put(178, 0x2593); // ▓
    byteToUnicode.put(179, 0x2502); // │
    byteToUnicode.put(180, 0x2524); // ┤
    byteToUnicode.put(181, 0x2561); // ╡
    byteToUnicode.put(182, 0x2562); // ╢
    byteToUnicode.put(183, 0x2556); // ╖
    byteToUnicode.put(184, 0x2555); // ╕
    byteToUnicode.put(185, 0x2563); // ╣
    byteToUnicode.put(186, 0x2551); // ║
    byteToUnicode.put(187, 0x2557); // ╗
    byteToUnicode.put(188, 0x255D); // ╝
    byteToUnicode.put(189, 0x255C); // ╜
    byteToUnicode.put(190, 0x255B); // ╛
    byteToUnicode.put(191, 0x2510); // ┐
    byteToUnicode.put(192, 0x2514); // └
    byteToUnicode.put(193, 0x2534); // ┴
    byteToUnicode.put(194, 0x252C); // ┬
    byteToUnicode.put(195, 0x251C); // ├
    byteToUnicode.put(196, 0x2500); // ─
    byteToUnicode.put(197, 0x253C); // ┼
    byteToUnicode.put(198, 0x255E); // ╞
    byteToUnicode.put(199, 0x255F); // ╟
    byteToUnicode.put(200, 0x255A); // ╚
    byteToUnicode.put(201, 0x2554); // ╔
    byteToUnicode.put(202, 0x2569); // ╩
    byteToUnicode.put(203, 0x2566); // ╦
    byteToUnicode.put(204, 0x2560); // ╠
    byteToUnicode.put(205, 0x2550); // ═
    byteToUnicode.put(206, 0x256C); // ╬
    byteToUnicode.put(207, 0x2567); // ╧
    byteToUnicode.put(208, 0x2568); // ╨
    byteToUnicode.put(209, 0x2564); // ╤
    byteToUnicode.put(210, 0x2565); // ╥
    byteToUnicode.put(211, 0x2559); // ╙
    byteToUnicode.put(212, 0x2558); // ╘
    byteToUnicode.put(213, 0x2552); // ╒
    byteToUnicode.put(214, 0x2553); // ╓
    byteToUnicode.put(215, 0x256B); // ╫
    byteToUnicode.put(216, 0x256A); // ╪
    byteToUnicode.put(217, 0x2518); // ┘
    byteToUnicode.put(218, 0x250C); // ┌
    byteToUnicode.put(219, 0x2588); // █
    byteToUnicode.put(220, 0x2584); // ▄
    byteToUnicode.put(221, 0x258C); // ▌
    byteToUnicode.put(222, 0x2590); // ▐
    byteToUnicode.put(223, 0x2580); // ▀
    byteToUnicode.put(224, 0x03C9); // ω
    byteToUnicode.put(225, 0x03AC); // ά
    byteToUnicode.put(226, 0x03AD); // έ
    byteToUnicode.put(227, 0x03AE); // ή
    byteToUnicode.put(228, 0x03CA); // ϊ
    byteToUnicode.put(229, 0x03AF); // ί
    byteToUnicode.put(230, 0x03CC); // ό
    byteToUnicode.put(231, 0x03CD); // ύ
    byteToUnicode.put(232, 0x03CB); // ϋ
    byteToUnicode.put(233, 0x03CE); // ώ
    byteToUnicode.put(234, 0x0386); // Ά
    byteToUnicode.put(235, 0x0388); // Έ
    byteToUnicode.put(236, 0x0389); // Ή
    byteToUnicode.put(237, 0x038A); // Ί
    byteToUnicode.put(238, 0x038C); // Ό
    byteToUnicode.put(239, 0x038E); // Ύ
    byteToUnicode.put(240, 0x038F); // Ώ
    byteToUnicode.put(241, 0x00B1); // ±
    byteToUnicode.put(242, 0x2265); // ≥
    byteToUnicode.put(243, 0x2264); // ≤
    byteToUnicode.put(244, 0x03AA); // Ϊ
    byteToUnicode.put(245, 0x03AB); // Ϋ
    byteToUnicode.put(246, 0x00F7); // ÷
    byteToUnicode.put(247, 0x2248); // ≈
    byteToUnicode.put(248, 0x00B0); // °
    byteToUnicode.put(249, 0x2219); // ∙
    byteToUnicode.put(250, 0x00B7); // ·
    byteToUnicode.put(251, 0x221A); // √
    byteToUnicode.put(252, 0x207F); // ⁿ
    byteToUnicode.put(253, 0x00B2); // ²
    byteToUnicode.put(254, 0x25A0); // ■
    byteToUnicode.put(255, 0x00A0); // NBSP

    // This loop must stay after every put above; an entry added later would decode but never
    // encode. Each value becomes a key. If two bytes ever shared a char, the byte kept would
    // depend on HashMap iteration order.
    for(Map.Entry<Integer,Integer> entry : byteToUnicode.entrySet()) {
        unicodeToByte.put(entry.getValue(), entry.getKey());
    }
 }

 /**
  * Passes 737 to the SingleByteCodec constructor. All mapping state is static, so constructing
  * instances rebuilds nothing.
  */
 public Cp737Charset() {
    super(737);
 } 

 /**
  * The checks run in a fixed order: table hit, then fullwidth range, then control pictographs,
  * then 63. A char is mapped by the first check that matches. Encoding never throws.
  */
 @Override
 public byte encodeChar(char c) {
    // A table hit covers all 256 decoded chars. For example, 'Σ' (0x03A3) -> 145, which the (byte)
    // cast stores as the signed value 145 - 256 = -111.
    if (unicodeToByte.containsKey((int) c)) { return (byte) unicodeToByte.get((int) c).intValue();}
    // Fullwidth forms U+FF01..U+FF5E map onto ASCII 0x21..0x7E
    if (c >= 0xFF01 && c <= 0xFF5E) {
        // Subtracting 0xFEE0 shifts the range onto printable ASCII. For example, U+FF21 (fullwidth
        // A) - 0xFEE0 = 0x41 = 65 'A', and the top of the range, 0xFF5E, lands on 0x7E '~'.
        return (byte) (c - 0xFEE0);
    }
    // These chars are not in the table; each case maps a pictograph glyph onto the control byte
    // named in its comment. Decoding does not reverse this: byte 1 decodes to U+0001, not U+263A.
    switch (c) {
        case 0x263A: // SOH
            return (byte) 1;
        case 0x263B: // STX
            return (byte) 2;
        case 0x2665: // ETX
            return (byte) 3;
        case 0x2666: // EOT
            return (byte) 4;
        case 0x2663: // ENQ
            return (byte) 5;
        case 0x2660: // ACK
            return (byte) 6;
        case 0x2022: // BEL
            return (byte) 7;
        case 0x25D8: // BS
            return (byte) 8;
        case 0x25CB: // HT
            return (byte) 9;
        case 0x25D9: // LF
            return (byte) 10;
        case 0x2642: // VT
            return (byte) 11;
        case 0x2640: // FF
            return (byte) 12;
        case 0x266A: // CR
            return (byte) 13;
        case 0x266B: // SO
            return (byte) 14;
        case 0x263C: // SI
            return (byte) 15;
        case 0x25BA: // DLE
            return (byte) 16;
        case 0x25C4: // DC1
            return (byte) 17;
        case 0x2195: // DC2
            return (byte) 18;
        case 0x203C: // DC3
            return (byte) 19;
        case 0x00B6: // DC4
            return (byte) 20;
        case 0x00A7: // NAK
            return (byte) 21;
        case 0x25AC: // SYN
            return (byte) 22;
        case 0x21A8: // ETB
            return (byte) 23;
        case 0x2191: // CAN
            return (byte) 24;
        case 0x2193: // EM
            return (byte) 25;
        case 0x2192: // SUB
            return (byte) 26;
        case 0x2190: // ESC
            return (byte) 27;
        case 0x221F: // FS
            return (byte) 28;
        case 0x2194: // GS
            return (byte) 29;
        case 0x25B2: // RS
            return (byte) 30;
        case 0x25BC: // US
            return (byte) 31;
        // U+037E, the Greek question mark, encodes to the ASCII semicolon byte 59. It decodes back
        // as plain ';'.
        case 0x037E: // ';'
            return (byte) 59;
        case 0x2302: // DEL
            return (byte) 127;
        // Every unmappable char becomes 63 ('?'). A real '?' in the output therefore cannot be
        // told apart from a lost character.
        default:
            return (byte) 63;
    }
 }

 /**
  * Decoding is a single table lookup with no fallback. This works because all 256 unsigned keys
  * are present.
  */
 @Override
 public char decodeByte(byte b) {
    // The & 0xFF mask turns a signed byte such as -111 back into key 145, giving 0x03A3. Without
    // the mask, negative bytes would find no key, and unboxing the null result would throw a
    // NullPointerException.
    return (char) byteToUnicode.get(((int) b) & 0xFF).intValue(); 
 }
}
