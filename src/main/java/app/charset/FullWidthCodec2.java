/*
 * Converts between single bytes and chars through a fixed 256-entry table, with a fallback that
 * folds full-width forms onto bytes. The static initializer fills byteToChar for every unsigned
 * byte 0 to 255 and then inverts it into charToByte, so both maps exist before any instance is
 * used. decodeByte reads byteToChar directly. encodeChar first tries the inverse and only then a
 * switch over chars the inverse lacks, ending in byte 111, which the table decodes back to char
 * 63.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes 37 to SingleByteCodec; the two instance methods keep no instance state, so every instance
 * works off the same static maps.
 */
public class FullWidthCodec2 extends SingleByteCodec {
	/**
	 * Keys of byteToChar are unsigned byte values, not signed Java bytes, which is why decodeByte
	 * masks before lookup; charToByte is keyed by char code and holds byte values 0 to 255 that
	 * encodeChar narrows with a cast.
	 */
	public static HashMap<Integer, Integer> byteToChar, charToByte;

	public FullWidthCodec2() {
		super(37);
	}

	@Override
	public char decodeByte(byte value) {
		// Masking turns the signed byte into 0 to 255 to match the map keys; for example (byte)
		// -63 becomes 193, which decodes to char 65. Without it, values at or above 128 would look
		// up negative keys and find nothing.
		int b = value & 255;
		// Every key from 0 to 255 is present, so get never returns null here and intValue cannot
		// fail for a masked byte.
		return (char) byteToChar.get(b).intValue();
	}

	@Override
	public byte encodeChar(char value) {

		// The inverse covers every char that some byte decodes to, and such a char round-trips
		// exactly: char 33 maps back to byte 90 because byteToChar holds 90 to 33.
		if (charToByte.containsKey((int) value)) {
			// Stored values run from 0 to 255, so the cast wraps the upper half to negatives; 193
			// becomes -63, which decodeByte masks back to 193.
			return (byte) charToByte.get((int) value).intValue();
		}
		int b;
		// Chars the table does not cover are folded onto the byte of a lookalike: every full-width
		// case below goes to the byte that decodes to the char 0xFEE0 lower. For example U+FF21
		// minus 0xFEE0 is 65, and byte 193 decodes to 65, so U+FF21 encodes as 193. Decoding never
		// yields these chars back, because byteToChar holds no value above 255.
		switch (value) {
		// U+0178 shares byte 232 with U+FF39; byte 232 decodes to char 89, so both come back as
		// that char.
		case '\u0178':
			b = 232;
			break;
		// Byte 188 decodes to char 175, so U+203E does not come back as itself.
		case '\u203E':
			b = 188;
			break;
		case '\uFF01':
			b = 90;
			break;
		case '\uFF02':
			b = 127;
			break;
		case '\uFF03':
			b = 123;
			break;
		case '\uFF04':
			b = 91;
			break;
		case '\uFF05':
			b = 108;
			break;
		case '\uFF06':
			b = 80;
			break;
		case '\uFF07':
			b = 125;
			break;
		case '\uFF08':
			b = 77;
			break;
		case '\uFF09':
			b = 93;
			break;
		case '\uFF0A':
			b = 92;
			break;
		case '\uFF0B':
			b = 78;
			break;
		case '\uFF0C':
			b = 107;
			break;
		case '\uFF0D':
			b = 96;
			break;
		case '\uFF0E':
			b = 75;
			break;
		case '\uFF0F':
			b = 97;
			break;
		// Full-width digits map to the run 240 to 249, which byteToChar decodes to chars 48 to 57
		// in order.
		case '\uFF10':
			b = 240;
			break;
		case '\uFF11':
			b = 241;
			break;
		case '\uFF12':
			b = 242;
			break;
		case '\uFF13':
			b = 243;
			break;
		case '\uFF14':
			b = 244;
			break;
		case '\uFF15':
			b = 245;
			break;
		case '\uFF16':
			b = 246;
			break;
		case '\uFF17':
			b = 247;
			break;
		case '\uFF18':
			b = 248;
			break;
		case '\uFF19':
			b = 249;
			break;
		case '\uFF1A':
			b = 122;
			break;
		case '\uFF1B':
			b = 94;
			break;
		case '\uFF1C':
			b = 76;
			break;
		case '\uFF1D':
			b = 126;
			break;
		case '\uFF1E':
			b = 110;
			break;
		case '\uFF20':
			b = 124;
			break;
		// Full-width capitals follow the byte layout, which splits into the runs 193-201, 209-217
		// and 226-233; these decode to chars 65-73, 74-82 and 83-90 in order.
		case '\uFF21':
			b = 193;
			break;
		case '\uFF22':
			b = 194;
			break;
		case '\uFF23':
			b = 195;
			break;
		case '\uFF24':
			b = 196;
			break;
		case '\uFF25':
			b = 197;
			break;
		case '\uFF26':
			b = 198;
			break;
		case '\uFF27':
			b = 199;
			break;
		case '\uFF28':
			b = 200;
			break;

		case '\uFF29':
			b = 201;
			break;
		case '\uFF2A':
			b = 209;
			break;
		case '\uFF2B':
			b = 210;
			break;
		case '\uFF2C':
			b = 211;
			break;
		case '\uFF2D':
			b = 212;
			break;
		case '\uFF2E':
			b = 213;
			break;
		case '\uFF2F':
			b = 214;
			break;
		case '\uFF30':
			b = 215;
			break;
		case '\uFF31':
			b = 216;
			break;
		case '\uFF32':
			b = 217;
			break;
		case '\uFF33':
			b = 226;
			break;
		case '\uFF34':
			b = 227;
			break;
		case '\uFF35':
			b = 228;
			break;
		case '\uFF36':
			b = 229;
			break;
		case '\uFF37':
			b = 230;
			break;
		case '\uFF38':
			b = 231;
			break;
		case '\uFF39':
			b = 232;
			break;
		case '\uFF3A':
			b = 233;
			break;
		case '\uFF3B':
			b = 186;
			break;
		case '\uFF3C':
			b = 224;
			break;
		case '\uFF3D':
			b = 187;
			break;
		case '\uFF3E':
			b = 176;
			break;
		case '\uFF3F':
			b = 109;
			break;
		case '\uFF40':
			b = 121;
			break;
		// Lowercase forms use the same split, 129-137, 145-153 and 162-169, which decode to chars
		// 97 through 122.
		case '\uFF41':
			b = 129;
			break;
		case '\uFF42':
			b = 130;
			break;
		case '\uFF43':
			b = 131;
			break;
		case '\uFF44':
			b = 132;
			break;
		case '\uFF45':
			b = 133;
			break;
		case '\uFF46':
			b = 134;
			break;
		case '\uFF47':
			b = 135;
			break;
		case '\uFF48':
			b = 136;
			break;
		case '\uFF49':
			b = 137;
			break;
		case '\uFF4A':
			b = 145;
			break;
		case '\uFF4B':
			b = 146;
			break;
		case '\uFF4C':
			b = 147;
			break;
		case '\uFF4D':
			b = 148;
			break;
		case '\uFF4E':
			b = 149;
			break;
		case '\uFF4F':
			b = 150;
			break;
		case '\uFF50':
			b = 151;
			break;
		case '\uFF51':
			b = 152;
			break;
		case '\uFF52':
			b = 153;
			break;
		case '\uFF53':
			b = 162;
			break;
		case '\uFF54':
			b = 163;
			break;
		case '\uFF55':
			b = 164;
			break;
		case '\uFF56':
			b = 165;
			break;
		case '\uFF57':
			b = 166;
			break;
		case '\uFF58':
			b = 167;
			break;
		case '\uFF59':
			b = 168;
			break;
		case '\uFF5A':
			b = 169;
			break;
		case '\uFF5B':
			b = 192;
			break;
		case '\uFF5C':
			b = 79;
			break;
		case '\uFF5D':
			b = 208;
			break;
		case '\uFF5E':
			b = 161;
			break;
		// Any other char becomes byte 111; byteToChar decodes 111 to char 63, so an unmapped char
		// comes back as that char instead of raising an error.
		default:
			b = 111;
		}
		// The int is narrowed only after the switch, so values above 127 wrap to negative bytes;
		// for example 240 becomes -16.
		return (byte) b;
	}

	static {
		// There is one put per unsigned byte, keys 0 through 255 in order, and decodeByte relies
		// on there being no gap.
		byteToChar = new HashMap<Integer, Integer>();

		byteToChar.put(0, 0);
		// Character.MIN_VALUE is 0, so these three entries are simply chars 1, 2 and 3.
		byteToChar.put(1, Character.MIN_VALUE + 1);
		byteToChar.put(2, Character.MIN_VALUE + 2);
		byteToChar.put(3, Character.MIN_VALUE + 3);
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
		byteToChar.put(67, 228);
		byteToChar.put(68, 224);
		byteToChar.put(69, 225);
		byteToChar.put(70, 227);
		byteToChar.put(71, 229);
		byteToChar.put(72, 231);
		byteToChar.put(73, 241);
		byteToChar.put(74, 162);
		byteToChar.put(75, 46);
		byteToChar.put(76, 60);
		byteToChar.put(77, 40);
		byteToChar.put(78, 43);
		byteToChar.put(79, 124);
		byteToChar.put(80, 38);
		byteToChar.put(81, 233);
		byteToChar.put(82, 234);
		byteToChar.put(83, 235);
		byteToChar.put(84, 232);
		byteToChar.put(85, 237);
		byteToChar.put(86, 238);
		byteToChar.put(87, 239);
		byteToChar.put(88, 236);
		byteToChar.put(89, 223);
		byteToChar.put(90, 33);
		byteToChar.put(91, 36);
		byteToChar.put(92, 42);
		byteToChar.put(93, 41);
		byteToChar.put(94, 59);
		byteToChar.put(95, 172);
		byteToChar.put(96, 45);
		byteToChar.put(97, 47);
		byteToChar.put(98, 194);
		byteToChar.put(99, 196);
		byteToChar.put(100, 192);
		byteToChar.put(101, 193);
		byteToChar.put(102, 195);
		byteToChar.put(103, 197);
		byteToChar.put(104, 199);
		byteToChar.put(105, 209);
		byteToChar.put(106, 166);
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
		byteToChar.put(124, 64);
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
		byteToChar.put(159, 164);
		byteToChar.put(160, 181);
		byteToChar.put(161, 126);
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
		byteToChar.put(176, 94);
		byteToChar.put(177, 163);
		byteToChar.put(178, 165);
		byteToChar.put(179, 183);
		byteToChar.put(180, 169);
		byteToChar.put(181, 167);
		byteToChar.put(182, 182);
		byteToChar.put(183, 188);
		byteToChar.put(184, 189);
		byteToChar.put(185, 190);
		byteToChar.put(186, 91);
		byteToChar.put(187, 93);
		byteToChar.put(188, 175);
		byteToChar.put(189, 168);
		byteToChar.put(190, 180);
		byteToChar.put(191, 215);
		byteToChar.put(192, 123);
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
		byteToChar.put(204, 246);
		byteToChar.put(205, 242);
		byteToChar.put(206, 243);
		byteToChar.put(207, 245);
		byteToChar.put(208, 125);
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
		byteToChar.put(220, 252);
		byteToChar.put(221, 249);
		byteToChar.put(222, 250);
		byteToChar.put(223, 255);
		byteToChar.put(224, 92);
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
		byteToChar.put(236, 214);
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
		byteToChar.put(252, 220);
		byteToChar.put(253, 217);
		byteToChar.put(254, 218);
		byteToChar.put(255, 159);

		// The inverse is built only after byteToChar is complete, so every char code that some
		// byte decodes to gets an entry. If two bytes decoded to the same char, whichever one
		// HashMap iteration visited last would win.
		charToByte = new HashMap<Integer, Integer>();
		for (Map.Entry<Integer, Integer> entry : byteToChar.entrySet()) {
			// Char 63 is pinned to byte 111, the byte that decodes to it, so the inverse of that
			// one char does not depend on iteration order; every other char takes its own table
			// key.
			charToByte.put(entry.getValue(), entry.getValue() == 63 ? 111 : entry.getKey());
		}
	}
}
