/*
 * Maps single bytes to chars and back for code page 1258 using two static tables shared by every
 * instance. The static block fills byteToCharTable for all 256 byte values and then builds
 * charToByteTable by inverting it, so the inversion must come after every put. decodeByte masks
 * the signed byte and looks it up directly. encodeChar first tries the inverse table, then a
 * switch that maps chars 0xff01 to 0xff5e onto bytes 0x21 to 0x7e, and otherwise returns 0x3f.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

public class Windows1258Encoding extends SingleByteCodec {
	/**
	 * Keyed by unsigned byte value 0 to 255, holding the char code; being public and static, every
	 * instance and any outside code see this same map, so a change to it alters decoding
	 * everywhere.
	 */
	public static HashMap<Integer, Integer> byteToCharTable = new HashMap<Integer, Integer>();
	/**
	 * Keyed by char code, holding the byte value; empty until the static block's loop runs and
	 * filled only from byteToCharTable, so an entry added to one table afterwards is not mirrored
	 * in the other.
	 */
	public static HashMap<Integer, Integer> charToByteTable = new HashMap<Integer, Integer>();

	static {
		// Bytes 0 through 127 map to the same number, so 7-bit text decodes unchanged, e.g. byte
		// 65 gives char 65.
		byteToCharTable.put(0, 0);
		byteToCharTable.put(1, 1);
		byteToCharTable.put(2, 2);
		byteToCharTable.put(3, 3);
		byteToCharTable.put(4, 4);
		byteToCharTable.put(5, 5);
		byteToCharTable.put(6, 6);
		byteToCharTable.put(7, 7);
		byteToCharTable.put(8, 8);
		byteToCharTable.put(9, 9);
		byteToCharTable.put(10, 10);
		byteToCharTable.put(11, 11);
		byteToCharTable.put(12, 12);
		byteToCharTable.put(13, 13);
		byteToCharTable.put(14, 14);
		byteToCharTable.put(15, 15);
		byteToCharTable.put(16, 16);
		byteToCharTable.put(17, 17);
		byteToCharTable.put(18, 18);
		byteToCharTable.put(19, 19);
		byteToCharTable.put(20, 20);
		byteToCharTable.put(21, 21);
		byteToCharTable.put(22, 22);
		byteToCharTable.put(23, 23);
		byteToCharTable.put(24, 24);
		byteToCharTable.put(25, 25);
		byteToCharTable.put(26, 26);
		byteToCharTable.put(27, 27);
		byteToCharTable.put(28, 28);
		byteToCharTable.put(29, 29);
		byteToCharTable.put(30, 30);
		byteToCharTable.put(31, 31);
		byteToCharTable.put(32, 32);
		byteToCharTable.put(33, 33);
		byteToCharTable.put(34, 34);
		byteToCharTable.put(35, 35);
		byteToCharTable.put(36, 36);
		byteToCharTable.put(37, 37);
		byteToCharTable.put(38, 38);
		byteToCharTable.put(39, 39);
		byteToCharTable.put(40, 40);
		byteToCharTable.put(41, 41);
		byteToCharTable.put(42, 42);
		byteToCharTable.put(43, 43);
		byteToCharTable.put(44, 44);
		byteToCharTable.put(45, 45);
		byteToCharTable.put(46, 46);
		byteToCharTable.put(47, 47);
		byteToCharTable.put(48, 48);
		byteToCharTable.put(49, 49);
		byteToCharTable.put(50, 50);
		byteToCharTable.put(51, 51);
		byteToCharTable.put(52, 52);
		byteToCharTable.put(53, 53);
		byteToCharTable.put(54, 54);
		byteToCharTable.put(55, 55);
		byteToCharTable.put(56, 56);
		byteToCharTable.put(57, 57);
		byteToCharTable.put(58, 58);
		byteToCharTable.put(59, 59);
		byteToCharTable.put(60, 60);
		byteToCharTable.put(61, 61);
		byteToCharTable.put(62, 62);
		byteToCharTable.put(63, 63);
		byteToCharTable.put(64, 64);
		byteToCharTable.put(65, 65);
		byteToCharTable.put(66, 66);
		byteToCharTable.put(67, 67);
		byteToCharTable.put(68, 68);
		byteToCharTable.put(69, 69);
		byteToCharTable.put(70, 70);
		byteToCharTable.put(71, 71);
		byteToCharTable.put(72, 72);
		byteToCharTable.put(73, 73);
		byteToCharTable.put(74, 74);
		byteToCharTable.put(75, 75);
		byteToCharTable.put(76, 76);
		byteToCharTable.put(77, 77);
		byteToCharTable.put(78, 78);
		byteToCharTable.put(79, 79);
		byteToCharTable.put(80, 80);
		byteToCharTable.put(81, 81);
		byteToCharTable.put(82, 82);
		byteToCharTable.put(83, 83);
		byteToCharTable.put(84, 84);
		byteToCharTable.put(85, 85);
		byteToCharTable.put(86, 86);
		byteToCharTable.put(87, 87);
		byteToCharTable.put(88, 88);
		byteToCharTable.put(89, 89);
		byteToCharTable.put(90, 90);
		byteToCharTable.put(91, 91);
		byteToCharTable.put(92, 92);
		byteToCharTable.put(93, 93);
		byteToCharTable.put(94, 94);
		byteToCharTable.put(95, 95);
		byteToCharTable.put(96, 96);
		byteToCharTable.put(97, 97);
		byteToCharTable.put(98, 98);
		byteToCharTable.put(99, 99);
		byteToCharTable.put(100, 100);
		byteToCharTable.put(101, 101);
		byteToCharTable.put(102, 102);
		byteToCharTable.put(103, 103);
		byteToCharTable.put(104, 104);
		byteToCharTable.put(105, 105);
		byteToCharTable.put(106, 106);
		byteToCharTable.put(107, 107);
		byteToCharTable.put(108, 108);
		byteToCharTable.put(109, 109);
		byteToCharTable.put(110, 110);
		byteToCharTable.put(111, 111);
		byteToCharTable.put(112, 112);
		byteToCharTable.put(113, 113);
		byteToCharTable.put(114, 114);
		byteToCharTable.put(115, 115);
		byteToCharTable.put(116, 116);
		byteToCharTable.put(117, 117);
		byteToCharTable.put(118, 118);
		byteToCharTable.put(119, 119);
		byteToCharTable.put(120, 120);
		byteToCharTable.put(121, 121);
		byteToCharTable.put(122, 122);
		byteToCharTable.put(123, 123);
		byteToCharTable.put(124, 124);
		byteToCharTable.put(125, 125);
		byteToCharTable.put(126, 126);
		byteToCharTable.put(127, 127);
		// From 128 on, some bytes keep their own value, e.g. 129 gives 0x81, while others map to
		// codes above 0xff, e.g. 128 gives 0x20ac; those higher codes can only be encoded back
		// through charToByteTable.
		byteToCharTable.put(128, 0x20ac);
		byteToCharTable.put(129, 0x81);
		byteToCharTable.put(130, 0x201a);
		byteToCharTable.put(131, 0x0192);
		byteToCharTable.put(132, 0x201e);
		byteToCharTable.put(133, 0x2026);
		byteToCharTable.put(134, 0x2020);
		byteToCharTable.put(135, 0x2021);
		byteToCharTable.put(136, 0x02c6);
		byteToCharTable.put(137, 0x2030);
		byteToCharTable.put(138, 0x8a);
		byteToCharTable.put(139, 0x2039);
		byteToCharTable.put(140, 0x0152);
		byteToCharTable.put(141, 0x8d);
		byteToCharTable.put(142, 0x8e);
		byteToCharTable.put(143, 0x8f);
		byteToCharTable.put(144, 0x90);
		byteToCharTable.put(145, 0x2018);
		byteToCharTable.put(146, 0x2019);
		byteToCharTable.put(147, 0x201c);
		byteToCharTable.put(148, 0x201d);
		byteToCharTable.put(149, 0x2022);
		byteToCharTable.put(150, 0x2013);
		byteToCharTable.put(151, 0x2014);
		byteToCharTable.put(152, 0x02dc);
		byteToCharTable.put(153, 0x2122);
		byteToCharTable.put(154, 0x9a);
		byteToCharTable.put(155, 0x203a);
		byteToCharTable.put(156, 0x0153);
		byteToCharTable.put(157, 0x9d);
		byteToCharTable.put(158, 0x9e);
		byteToCharTable.put(159, 0x0178);
		byteToCharTable.put(160, 0xa0);
		byteToCharTable.put(161, 0xa1);
		byteToCharTable.put(162, 0xa2);
		byteToCharTable.put(163, 0xa3);
		byteToCharTable.put(164, 0xa4);
		byteToCharTable.put(165, 0xa5);
		byteToCharTable.put(166, 0xa6);
		byteToCharTable.put(167, 0xa7);
		byteToCharTable.put(168, 0xa8);
		byteToCharTable.put(169, 0xa9);
		byteToCharTable.put(170, 0xaa);
		byteToCharTable.put(171, 0xab);
		byteToCharTable.put(172, 0xac);
		byteToCharTable.put(173, 0xad);
		byteToCharTable.put(174, 0xae);
		byteToCharTable.put(175, 0xaf);
		byteToCharTable.put(176, 0xb0);
		byteToCharTable.put(177, 0xb1);
		byteToCharTable.put(178, 0xb2);
		byteToCharTable.put(179, 0xb3);
		byteToCharTable.put(180, 0xb4);
		byteToCharTable.put(181, 0xb5);
		byteToCharTable.put(182, 0xb6);
		byteToCharTable.put(183, 0xb7);
		byteToCharTable.put(184, 0xb8);
		byteToCharTable.put(185, 0xb9);
		byteToCharTable.put(186, 0xba);
		byteToCharTable.put(187, 0xbb);
		byteToCharTable.put(188, 0xbc);
		byteToCharTable.put(189, 0xbd);
		byteToCharTable.put(190, 0xbe);
		byteToCharTable.put(191, 0xbf);
		byteToCharTable.put(192, 0xc0);
		byteToCharTable.put(193, 0xc1);
		byteToCharTable.put(194, 0xc2);
		// Even inside the run that otherwise keeps its own values, some slots are replaced: 195
		// gives 0x0102 rather than 0xc3, so char 0xc3 is not a key of charToByteTable, is outside
		// the switch range, and encodeChar returns 0x3f for it.
		byteToCharTable.put(195, 0x0102);
		byteToCharTable.put(196, 0xc4);
		byteToCharTable.put(197, 0xc5);
		byteToCharTable.put(198, 0xc6);
		byteToCharTable.put(199, 0xc7);
		byteToCharTable.put(200, 0xc8);
		byteToCharTable.put(201, 0xc9);
		byteToCharTable.put(202, 0xca);
		byteToCharTable.put(203, 0xcb);
		// Likewise 204 gives 0x0300, so char 0xcc also falls through to 0x3f when encoded.
		byteToCharTable.put(204, 0x0300);
		byteToCharTable.put(205, 0xcd);
		byteToCharTable.put(206, 0xce);
		byteToCharTable.put(207, 0xcf);
		byteToCharTable.put(208, 0x0110);
		byteToCharTable.put(209, 0xd1);
		byteToCharTable.put(210, 0x0309);
		byteToCharTable.put(211, 0xd3);
		byteToCharTable.put(212, 0xd4);
		byteToCharTable.put(213, 0x01a0);
		byteToCharTable.put(214, 0xd6);
		byteToCharTable.put(215, 0xd7);
		byteToCharTable.put(216, 0xd8);
		byteToCharTable.put(217, 0xd9);
		byteToCharTable.put(218, 0xda);
		byteToCharTable.put(219, 0xdb);
		byteToCharTable.put(220, 0xdc);
		byteToCharTable.put(221, 0x01af);
		byteToCharTable.put(222, 0x0303);
		byteToCharTable.put(223, 0xdf);
		byteToCharTable.put(224, 0xe0);
		byteToCharTable.put(225, 0xe1);
		byteToCharTable.put(226, 0xe2);
		byteToCharTable.put(227, 0x0103);
		byteToCharTable.put(228, 0xe4);
		byteToCharTable.put(229, 0xe5);
		byteToCharTable.put(230, 0xe6);
		byteToCharTable.put(231, 0xe7);
		byteToCharTable.put(232, 0xe8);
		byteToCharTable.put(233, 0xe9);
		byteToCharTable.put(234, 0xea);
		byteToCharTable.put(235, 0xeb);
		byteToCharTable.put(236, 0x0301);
		byteToCharTable.put(237, 0xed);
		byteToCharTable.put(238, 0xee);
		byteToCharTable.put(239, 0xef);
		byteToCharTable.put(240, 0x0111);
		byteToCharTable.put(241, 0xf1);
		byteToCharTable.put(242, 0x0323);
		byteToCharTable.put(243, 0xf3);
		byteToCharTable.put(244, 0xf4);
		byteToCharTable.put(245, 0x01a1);
		byteToCharTable.put(246, 0xf6);
		byteToCharTable.put(247, 0xf7);
		byteToCharTable.put(248, 0xf8);
		byteToCharTable.put(249, 0xf9);
		byteToCharTable.put(250, 0xfa);
		byteToCharTable.put(251, 0xfb);
		byteToCharTable.put(252, 0xfc);
		byteToCharTable.put(253, 0x01b0);
		// The table ends at 255, so its keys cover every value that b & 0xff can produce in
		// decodeByte.
		byteToCharTable.put(254, 0x20ab);
		byteToCharTable.put(255, 0xff);

		// Runs after all 256 puts; the values are pairwise distinct, so the inverse also holds 256
		// entries, iteration order does not matter, and encodeChar(decodeByte(b)) returns b for
		// every byte b.
		for (Map.Entry<Integer, Integer> entry : byteToCharTable.entrySet()) {
			// The char code becomes the key and the byte value the value; since no value repeats,
			// this put never replaces an earlier entry.
			charToByteTable.put(entry.getValue(), entry.getKey());
		}
	}

	/**
	 * The static block has already filled both tables by the time any constructor runs, because it
	 * executes at class initialization.
	 */
	public Windows1258Encoding() {
		super(1258);
	}

	/**
	 * Returns a signed Java byte, so codes 128 to 255 come out negative, e.g. char 0xe9 finds
	 * value 233 and byteValue gives -23, whose unsigned value is 233 again.
	 */
	@Override
	public byte encodeChar(char c) {
		// The table lookup runs first, so a char found in both places would take the table value;
		// no table value lies in 0xff01 to 0xff5e, so the switch alone decides that range.
		if (charToByteTable.containsKey((int) c))
			return charToByteTable.get((int) c).byteValue();
		// Each case returns the char minus 0xfee0, e.g. 0xff21 gives 0x41 and 0xff5e gives 0x7e.
		switch (c) {
		case (char) 0xff01:
			return (byte) 0x21;
		case (char) 0xff02:
			return (byte) 0x22;
		case (char) 0xff03:
			return (byte) 0x23;
		case (char) 0xff04:
			return (byte) 0x24;
		case (char) 0xff05:
			return (byte) 0x25;
		case (char) 0xff06:
			return (byte) 0x26;
		case (char) 0xff07:
			return (byte) 0x27;
		case (char) 0xff08:
			return (byte) 0x28;
		case (char) 0xff09:
			return (byte) 0x29;
		case (char) 0xff0a:
			return (byte) 0x2a;
		case (char) 0xff0b:
			return (byte) 0x2b;
		case (char) 0xff0c:
			return (byte) 0x2c;
		case (char) 0xff0d:
			return (byte) 0x2d;
		case (char) 0xff0e:
			return (byte) 0x2e;
		case (char) 0xff0f:
			return (byte) 0x2f;
		case (char) 0xff10:
			return (byte) 0x30;
		case (char) 0xff11:
			return (byte) 0x31;
		case (char) 0xff12:
			return (byte) 0x32;
		case (char) 0xff13:
			return (byte) 0x33;
		case (char) 0xff14:
			return (byte) 0x34;
		case (char) 0xff15:
			return (byte) 0x35;
		case (char) 0xff16:
			return (byte) 0x36;
		case (char) 0xff17:
			return (byte) 0x37;
		case (char) 0xff18:
			return (byte) 0x38;
		case (char) 0xff19:
			return (byte) 0x39;
		case (char) 0xff1a:
			return (byte) 0x3a;
		case (char) 0xff1b:
			return (byte) 0x3b;
		case (char) 0xff1c:
			return (byte) 0x3c;
		case (char) 0xff1d:
			return (byte) 0x3d;
		case (char) 0xff1e:
			return (byte) 0x3e;
		// 0xff1f has no case between 0xff1e and 0xff20, but it reaches the default, whose 0x3f
		// equals 0xff1f minus 0xfee0, so its result still fits the pattern.
		case (char) 0xff20:
			return (byte) 0x40;
		case (char) 0xff21:
			return (byte) 0x41;
		case (char) 0xff22:
			return (byte) 0x42;
		case (char) 0xff23:
			return (byte) 0x43;
		case (char) 0xff24:
			return (byte) 0x44;
		case (char) 0xff25:
			return (byte) 0x45;
		case (char) 0xff26:
			return (byte) 0x46;
		case (char) 0xff27:
			return (byte) 0x47;
		case (char) 0xff28:
			return (byte) 0x48;
		case (char) 0xff29:
			return (byte) 0x49;
		case (char) 0xff2a:
			return (byte) 0x4a;
		case (char) 0xff2b:
			return (byte) 0x4b;
		case (char) 0xff2c:
			return (byte) 0x4c;
		case (char) 0xff2d:
			return (byte) 0x4d;
		case (char) 0xff2e:
			return (byte) 0x4e;
		case (char) 0xff2f:
			return (byte) 0x4f;
		case (char) 0xff30:
			return (byte) 0x50;
		case (char) 0xff31:
			return (byte) 0x51;
		case (char) 0xff32:
			return (byte) 0x52;
		case (char) 0xff33:
			return (byte) 0x53;
		case (char) 0xff34:
			return (byte) 0x54;
		case (char) 0xff35:
			return (byte) 0x55;
		case (char) 0xff36:
			return (byte) 0x56;
		case (char) 0xff37:
			return (byte) 0x57;
		case (char) 0xff38:
			return (byte) 0x58;
		case (char) 0xff39:
			return (byte) 0x59;
		case (char) 0xff3a:
			return (byte) 0x5a;
		case (char) 0xff3b:
			return (byte) 0x5b;
		case (char) 0xff3c:
			return (byte) 0x5c;
		case (char) 0xff3d:
			return (byte) 0x5d;
		case (char) 0xff3e:
			return (byte) 0x5e;
		case (char) 0xff3f:
			return (byte) 0x5f;
		case (char) 0xff40:
			return (byte) 0x60;
		case (char) 0xff41:
			return (byte) 0x61;
		case (char) 0xff42:
			return (byte) 0x62;
		case (char) 0xff43:
			return (byte) 0x63;
		case (char) 0xff44:
			return (byte) 0x64;
		case (char) 0xff45:
			return (byte) 0x65;
		case (char) 0xff46:
			return (byte) 0x66;
		case (char) 0xff47:
			return (byte) 0x67;
		case (char) 0xff48:
			return (byte) 0x68;
		case (char) 0xff49:
			return (byte) 0x69;
		case (char) 0xff4a:
			return (byte) 0x6a;
		case (char) 0xff4b:
			return (byte) 0x6b;
		case (char) 0xff4c:
			return (byte) 0x6c;
		case (char) 0xff4d:
			return (byte) 0x6d;
		case (char) 0xff4e:
			return (byte) 0x6e;
		case (char) 0xff4f:
			return (byte) 0x6f;
		case (char) 0xff50:
			return (byte) 0x70;
		case (char) 0xff51:
			return (byte) 0x71;
		case (char) 0xff52:
			return (byte) 0x72;
		case (char) 0xff53:
			return (byte) 0x73;
		case (char) 0xff54:
			return (byte) 0x74;
		case (char) 0xff55:
			return (byte) 0x75;
		case (char) 0xff56:
			return (byte) 0x76;
		case (char) 0xff57:
			return (byte) 0x77;
		case (char) 0xff58:
			return (byte) 0x78;
		case (char) 0xff59:
			return (byte) 0x79;
		case (char) 0xff5a:
			return (byte) 0x7a;
		case (char) 0xff5b:
			return (byte) 0x7b;
		case (char) 0xff5c:
			return (byte) 0x7c;
		case (char) 0xff5d:
			return (byte) 0x7d;
		case (char) 0xff5e:
			return (byte) 0x7e;
		// Any char in neither the table nor the switch, e.g. 0x4e00, becomes 0x3f, so encoding
		// does not throw for unmapped chars; the returned byte alone cannot tell this substitution
		// from a real char 63.
		default:
			return (byte) 0x3f;
		}
	}

	@Override
	public char decodeByte(byte b) {
		// b & 0xff turns the signed byte into 0 to 255, e.g. (byte) -128 becomes key 128; every
		// key from 0 to 255 is present, so while the table is unchanged get does not return null
		// and the unboxing cast does not fail.
		return (char) (int) byteToCharTable.get(b & 0xff);
	}
}
