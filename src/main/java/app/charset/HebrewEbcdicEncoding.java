/*
 * Converts between single bytes and chars using two static lookup tables. byteToCharMap is filled
 * by hand for each of the 256 byte values, and charToByteMap is derived from it once, when the
 * class loads. decodeByte widens the byte to 0–255 and reads byteToCharMap, so it always finds an
 * entry. encodeChar checks charToByteMap first and only then a switch that maps full-width forms
 * onto the bytes of their ASCII counterparts. Any char still unmatched becomes byte 111, which
 * decodes back to '?'. Both tables are shared by every instance.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Bytes whose table value is '?' (63) do not round-trip: byte 112 decodes to 63, and 63 encodes to
 * 111, not 112.
 */
public class HebrewEbcdicEncoding extends SingleByteCodec {
	/**
	 * Keyed by unsigned byte value 0–255, with char codes as values. Many keys share the value 63,
	 * so this mapping is not one-to-one and cannot be inverted exactly.
	 */
	public static HashMap<Integer, Integer> byteToCharMap = new HashMap<Integer, Integer>();
	/**
	 * Written only by the static block. For a value that occurs once in byteToCharMap it holds
	 * that value's key, and for '?' it holds 111.
	 */
	public static HashMap<Integer, Integer> charToByteMap = new HashMap<Integer, Integer>();
	static {
		// There is one put per byte value, 0 through 255 in order. decodeByte relies on none being
		// skipped, since a missing key would make get return null and intValue throw.
		byteToCharMap.put(0, 0);
		byteToCharMap.put(1, 1);
		byteToCharMap.put(2, 2);
		byteToCharMap.put(3, 3);
		// The low range is not an identity mapping: 4 decodes to 156 and 37 to 10. A byte below 64
		// therefore does not stand for the char with the same number.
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
		byteToCharMap.put(65, 1488);
		byteToCharMap.put(66, 1489);
		byteToCharMap.put(67, 1490);
		byteToCharMap.put(68, 1491);
		byteToCharMap.put(69, 1492);
		byteToCharMap.put(70, 1493);
		byteToCharMap.put(71, 1494);
		byteToCharMap.put(72, 1495);
		byteToCharMap.put(73, 1496);
		byteToCharMap.put(74, 162);
		byteToCharMap.put(75, 46);
		byteToCharMap.put(76, 60);
		byteToCharMap.put(77, 40);
		byteToCharMap.put(78, 43);
		byteToCharMap.put(79, 124);
		byteToCharMap.put(80, 38);
		byteToCharMap.put(81, 1497);
		byteToCharMap.put(82, 1498);
		byteToCharMap.put(83, 1499);
		byteToCharMap.put(84, 1500);
		byteToCharMap.put(85, 1501);
		byteToCharMap.put(86, 1502);
		byteToCharMap.put(87, 1503);
		byteToCharMap.put(88, 1504);
		byteToCharMap.put(89, 1505);
		byteToCharMap.put(90, 33);
		byteToCharMap.put(91, 36);
		byteToCharMap.put(92, 42);
		byteToCharMap.put(93, 41);
		byteToCharMap.put(94, 59);
		byteToCharMap.put(95, 172);
		byteToCharMap.put(96, 45);
		byteToCharMap.put(97, 47);
		byteToCharMap.put(98, 1506);
		byteToCharMap.put(99, 1507);
		byteToCharMap.put(100, 1508);
		byteToCharMap.put(101, 1509);
		byteToCharMap.put(102, 1510);
		byteToCharMap.put(103, 1511);
		byteToCharMap.put(104, 1512);
		byteToCharMap.put(105, 1513);
		byteToCharMap.put(106, 166);
		byteToCharMap.put(107, 44);
		byteToCharMap.put(108, 37);
		byteToCharMap.put(109, 95);
		byteToCharMap.put(110, 62);
		byteToCharMap.put(111, 63);
		// Bytes 111 and 112 both decode to 63, and from here on many more bytes share that value.
		// Only 111 is what '?' encodes back to.
		byteToCharMap.put(112, 63);
		byteToCharMap.put(113, 1514);
		byteToCharMap.put(114, 63);
		byteToCharMap.put(115, 63);
		byteToCharMap.put(116, 160);
		byteToCharMap.put(117, 63);
		byteToCharMap.put(118, 63);
		byteToCharMap.put(119, 63);
		byteToCharMap.put(120, 8215);
		byteToCharMap.put(121, 96);
		byteToCharMap.put(122, 58);
		byteToCharMap.put(123, 35);
		byteToCharMap.put(124, 64);
		byteToCharMap.put(125, 39);
		byteToCharMap.put(126, 61);
		byteToCharMap.put(127, 34);
		byteToCharMap.put(128, 63);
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
		byteToCharMap.put(140, 63);
		byteToCharMap.put(141, 63);
		byteToCharMap.put(142, 63);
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
		byteToCharMap.put(154, 63);
		byteToCharMap.put(155, 63);
		byteToCharMap.put(156, 63);
		byteToCharMap.put(157, 184);
		byteToCharMap.put(158, 63);
		byteToCharMap.put(159, 164);
		byteToCharMap.put(160, 181);
		byteToCharMap.put(161, 126);
		byteToCharMap.put(162, 115);
		byteToCharMap.put(163, 116);
		byteToCharMap.put(164, 117);
		byteToCharMap.put(165, 118);
		byteToCharMap.put(166, 119);
		byteToCharMap.put(167, 120);
		byteToCharMap.put(168, 121);
		byteToCharMap.put(169, 122);
		byteToCharMap.put(170, 63);
		byteToCharMap.put(171, 63);
		byteToCharMap.put(172, 63);
		byteToCharMap.put(173, 63);
		byteToCharMap.put(174, 63);
		byteToCharMap.put(175, 174);
		byteToCharMap.put(176, 94);
		byteToCharMap.put(177, 163);
		byteToCharMap.put(178, 165);
		byteToCharMap.put(179, 8226);
		byteToCharMap.put(180, 169);
		byteToCharMap.put(181, 167);
		byteToCharMap.put(182, 182);
		byteToCharMap.put(183, 188);
		byteToCharMap.put(184, 189);
		byteToCharMap.put(185, 190);
		byteToCharMap.put(186, 91);
		byteToCharMap.put(187, 93);
		byteToCharMap.put(188, 8254);
		byteToCharMap.put(189, 168);
		byteToCharMap.put(190, 180);
		byteToCharMap.put(191, 215);
		byteToCharMap.put(192, 123);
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
		byteToCharMap.put(203, 63);
		byteToCharMap.put(204, 63);
		byteToCharMap.put(205, 63);
		byteToCharMap.put(206, 63);
		byteToCharMap.put(207, 63);
		byteToCharMap.put(208, 125);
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
		byteToCharMap.put(219, 63);
		byteToCharMap.put(220, 63);
		byteToCharMap.put(221, 63);
		byteToCharMap.put(222, 63);
		byteToCharMap.put(223, 63);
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
		byteToCharMap.put(235, 63);
		byteToCharMap.put(236, 63);
		byteToCharMap.put(237, 63);
		byteToCharMap.put(238, 63);
		byteToCharMap.put(239, 63);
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
		byteToCharMap.put(251, 63);
		byteToCharMap.put(252, 63);
		byteToCharMap.put(253, 63);
		byteToCharMap.put(254, 63);
		// This is the last of the 256 entries, so every value a byte can take has a key.
		byteToCharMap.put(255, 159);
		// Build the reverse table; all '?' placeholders encode to byte 111
		for (Map.Entry<Integer, Integer> i : byteToCharMap.entrySet()) {
			// getValue() is an Integer compared with the char '?', so it unboxes and compares
			// numerically against 63. Without the else branch, the byte stored for '?' would be
			// whichever 63-valued key HashMap iteration visited last, because put overwrites.
			if (i.getValue() != '?')
				charToByteMap.put(i.getValue(), i.getKey());
			else
				charToByteMap.put((int) '?', 111);
		}
	}

	public HebrewEbcdicEncoding() {
		// The number is handed unchanged to SingleByteCodec, and nothing in this class reads it.
		super(20424);
	}

	/**
	 * The table lookup runs before the switch, so a char present in charToByteMap never reaches
	 * the full-width cases.
	 */
	@Override
	public byte encodeChar(char c) {
		if (charToByteMap.containsKey((int) c)) {
			// The stored value lies in 0–255, and the narrowing cast wraps values above 127. For
			// example, 193 becomes -63, which decodeByte's & 0xFF turns back into 193.
			return (byte) charToByteMap.get((int) c).intValue();
		}
		byte result;
		// Only chars absent from the table get here. Each full-width case returns the byte that
		// byteToCharMap decodes to the matching ASCII char: '！' gives 90, and 90 decodes to 33,
		// the code of '!'. Decoding the result therefore yields the ASCII form, not the full-width
		// one.
		switch (c) {
		case '！':
			result = 90;
			break;
		case '＂':
			result = 127;
			break;
		case '＃':
			result = 123;
			break;
		case '＄':
			result = 91;
			break;
		case '％':
			result = 108;
			break;
		case '＆':
			result = 80;
			break;
		case '＇':
			result = 125;
			break;
		case '（':
			result = 77;
			break;
		case '）':
			result = 93;
			break;
		case '＊':
			result = 92;
			break;
		case '＋':
			result = 78;
			break;
		case '，':
			result = 107;
			break;
		case '－':
			result = 96;
			break;
		case '．':
			result = 75;
			break;
		case '／':
			result = 97;
			break;
		case '０':
			// Values above 127 need the explicit (byte) cast to fit a byte. Here 240 is stored as
			// -16 and read back as 240 after & 0xFF.
			result = (byte) 240;
			break;
		case '１':
			result = (byte) 241;
			break;
		case '２':
			result = (byte) 242;
			break;
		case '３':
			result = (byte) 243;
			break;
		case '４':
			result = (byte) 244;
			break;
		case '５':
			result = (byte) 245;
			break;
		case '６':
			result = (byte) 246;
			break;
		case '７':
			result = (byte) 247;
			break;
		case '８':
			result = (byte) 248;
			break;
		case '９':
			result = (byte) 249;
			break;
		case '：':
			result = 122;
			break;
		case '；':
			result = 94;
			break;
		case '＜':
			result = 76;
			break;
		case '＝':
			result = 126;
			break;
		case '＞':
			result = 110;
			break;
		case '＠':
			result = 124;
			break;
		// Uppercase letters come in three byte runs: 193–201, 209–217 and 226–233. That is why 'Ｉ'
		// is 201 but 'Ｊ' jumps to 209, matching where byteToCharMap places A–I, J–R and S–Z.
		case 'Ａ':
			result = (byte) 193;
			break;
		case 'Ｂ':
			result = (byte) 194;
			break;
		case 'Ｃ':
			result = (byte) 195;
			break;
		case 'Ｄ':
			result = (byte) 196;
			break;
		case 'Ｅ':
			result = (byte) 197;
			break;
		case 'Ｆ':
			result = (byte) 198;
			break;
		case 'Ｇ':
			result = (byte) 199;
			break;
		case 'Ｈ':
			result = (byte) 200;
			break;
		case 'Ｉ':
			result = (byte) 201;
			break;
		case 'Ｊ':
			result = (byte) 209;
			break;
		case 'Ｋ':
			result = (byte) 210;
			break;
		case 'Ｌ':
			result = (byte) 211;
			break;
		case 'Ｍ':
			result = (byte) 212;
			break;
		case 'Ｎ':
			result = (byte) 213;
			break;
		case 'Ｏ':
			result = (byte) 214;
			break;
		case 'Ｐ':
			result = (byte) 215;
			break;
		case 'Ｑ':
			result = (byte) 216;
			break;
		case 'Ｒ':
			result = (byte) 217;
			break;
		case 'Ｓ':
			result = (byte) 226;
			break;
		case 'Ｔ':
			result = (byte) 227;
			break;
		case 'Ｕ':
			result = (byte) 228;
			break;
		case 'Ｖ':
			result = (byte) 229;
			break;
		case 'Ｗ':
			result = (byte) 230;
			break;
		case 'Ｘ':
			result = (byte) 231;
			break;
		case 'Ｙ':
			result = (byte) 232;
			break;
		case 'Ｚ':
			result = (byte) 233;
			break;
		case '［':
			result = (byte) 186;
			break;
		case '＼':
			result = (byte) 224;
			break;
		case '］':
			result = (byte) 187;
			break;
		case '＾':
			result = (byte) 176;
			break;
		case '＿':
			result = (byte) 109;
			break;
		case '｀':
			result = (byte) 121;
			break;
		// Lowercase follows the same split, in the runs 129–137, 145–153 and 162–169.
		case 'ａ':
			result = (byte) 129;
			break;
		case 'ｂ':
			result = (byte) 130;
			break;
		case 'ｃ':
			result = (byte) 131;
			break;
		case 'ｄ':
			result = (byte) 132;
			break;
		case 'ｅ':
			result = (byte) 133;
			break;
		case 'ｆ':
			result = (byte) 134;
			break;
		case 'ｇ':
			result = (byte) 135;
			break;
		case 'ｈ':
			result = (byte) 136;
			break;
		case 'ｉ':
			result = (byte) 137;
			break;
		case 'ｊ':
			result = (byte) 145;
			break;
		case 'ｋ':
			result = (byte) 146;
			break;
		case 'ｌ':
			result = (byte) 147;
			break;
		case 'ｍ':
			result = (byte) 148;
			break;
		case 'ｎ':
			result = (byte) 149;
			break;
		case 'ｏ':
			result = (byte) 150;
			break;
		case 'ｐ':
			result = (byte) 151;
			break;
		case 'ｑ':
			result = (byte) 152;
			break;
		case 'ｒ':
			result = (byte) 153;
			break;
		case 'ｓ':
			result = (byte) 162;
			break;
		case 'ｔ':
			result = (byte) 163;
			break;
		case 'ｕ':
			result = (byte) 164;
			break;
		case 'ｖ':
			result = (byte) 165;
			break;
		case 'ｗ':
			result = (byte) 166;
			break;
		case 'ｘ':
			result = (byte) 167;
			break;
		case 'ｙ':
			result = (byte) 168;
			break;
		case 'ｚ':
			result = (byte) 169;
			break;
		case '｛':
			result = (byte) 192;
			break;
		case '｜':
			result = (byte) 79;
			break;
		case '｝':
			result = (byte) 208;
			break;
		case '～':
			result = (byte) 161;
			break;
		default:
			// Any other char gets 111, the same byte charToByteMap holds for '?', so unmappable
			// input encodes as a question mark.
			result = 111;
			break;
		}
		return result;
	}

	@Override
	public char decodeByte(byte b) {
		// The & 0xFF undoes sign extension so the key stays in 0–255. For example, (byte) -1
		// becomes 255 and decodes to 159, whereas a plain int conversion would give -1, which has
		// no key.
		return (char) byteToCharMap.get(b & 0xFF).intValue();
	}
}
