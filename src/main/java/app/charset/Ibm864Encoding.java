/*
 * Single-byte code page 864 codec that maps each of the 256 byte values to one char through a
 * static table filled once at class load. The reverse table is built by inverting that map, so
 * encoding and decoding share one source. encodeChar first consults the inverted map. It then
 * tries a switch of extra chars that have no entry of their own and finally falls back to byte
 * 0x3F. decodeByte is a direct lookup after masking the byte to 0..255.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

public class Ibm864Encoding extends SingleByteCodec
{
	/**
	 * Keys are unsigned byte values 0..255 and values are char codes; public, static and mutable,
	 * so any change affects every instance.
	 */
	public static HashMap<Integer, Integer> byteToCharMap = new HashMap<Integer, Integer>();
	/**
	 * Filled only by inverting byteToCharMap in the static block below.
	 */
	public static HashMap<Integer, Integer> charToByteMap = new HashMap<Integer, Integer>();
	
	static {
		// Bytes 0 through 127 map to the same number. Above that most bytes map elsewhere, but
		// 155, 156, 159, 160, 163 and 164 also map to themselves.
		byteToCharMap.put(0, 0);
		byteToCharMap.put(1, 1);
		byteToCharMap.put(2, 2);
		byteToCharMap.put(3, 3);
		byteToCharMap.put(4, 4);
		byteToCharMap.put(5, 5);
		byteToCharMap.put(6, 6);
		byteToCharMap.put(7, 7);
		byteToCharMap.put(8, 8);
		byteToCharMap.put(9, 9);
		byteToCharMap.put(10, 10);
		byteToCharMap.put(11, 11);
		byteToCharMap.put(12, 12);
		byteToCharMap.put(13, 13);
		byteToCharMap.put(14, 14);
		byteToCharMap.put(15, 15);
		byteToCharMap.put(16, 16);
		byteToCharMap.put(17, 17);
		byteToCharMap.put(18, 18);
		byteToCharMap.put(19, 19);
		byteToCharMap.put(20, 20);
		byteToCharMap.put(21, 21);
		byteToCharMap.put(22, 22);
		byteToCharMap.put(23, 23);
		byteToCharMap.put(24, 24);
		byteToCharMap.put(25, 25);
		byteToCharMap.put(26, 26);
		byteToCharMap.put(27, 27);
		byteToCharMap.put(28, 28);
		byteToCharMap.put(29, 29);
		byteToCharMap.put(30, 30);
		byteToCharMap.put(31, 31);
		byteToCharMap.put(32, 32);
		byteToCharMap.put(33, 33);
		byteToCharMap.put(34, 34);
		byteToCharMap.put(35, 35);
		byteToCharMap.put(36, 36);
		byteToCharMap.put(37, 37);
		byteToCharMap.put(38, 38);
		byteToCharMap.put(39, 39);
		byteToCharMap.put(40, 40);
		byteToCharMap.put(41, 41);
		byteToCharMap.put(42, 42);
		byteToCharMap.put(43, 43);
		byteToCharMap.put(44, 44);
		byteToCharMap.put(45, 45);
		byteToCharMap.put(46, 46);
		byteToCharMap.put(47, 47);
		byteToCharMap.put(48, 48);
		byteToCharMap.put(49, 49);
		byteToCharMap.put(50, 50);
		byteToCharMap.put(51, 51);
		byteToCharMap.put(52, 52);
		byteToCharMap.put(53, 53);
		byteToCharMap.put(54, 54);
		byteToCharMap.put(55, 55);
		byteToCharMap.put(56, 56);
		byteToCharMap.put(57, 57);
		byteToCharMap.put(58, 58);
		byteToCharMap.put(59, 59);
		byteToCharMap.put(60, 60);
		byteToCharMap.put(61, 61);
		byteToCharMap.put(62, 62);
		byteToCharMap.put(63, 63);
		byteToCharMap.put(64, 64);
		byteToCharMap.put(65, 65);
		byteToCharMap.put(66, 66);
		byteToCharMap.put(67, 67);
		byteToCharMap.put(68, 68);
		byteToCharMap.put(69, 69);
		byteToCharMap.put(70, 70);
		byteToCharMap.put(71, 71);
		byteToCharMap.put(72, 72);
		byteToCharMap.put(73, 73);
		byteToCharMap.put(74, 74);
		byteToCharMap.put(75, 75);
		byteToCharMap.put(76, 76);
		byteToCharMap.put(77, 77);
		byteToCharMap.put(78, 78);
		byteToCharMap.put(79, 79);
		byteToCharMap.put(80, 80);
		byteToCharMap.put(81, 81);
		byteToCharMap.put(82, 82);
		byteToCharMap.put(83, 83);
		byteToCharMap.put(84, 84);
		byteToCharMap.put(85, 85);
		byteToCharMap.put(86, 86);
		byteToCharMap.put(87, 87);
		byteToCharMap.put(88, 88);
		byteToCharMap.put(89, 89);
		byteToCharMap.put(90, 90);
		byteToCharMap.put(91, 91);
		byteToCharMap.put(92, 92);
		byteToCharMap.put(93, 93);
		byteToCharMap.put(94, 94);
		byteToCharMap.put(95, 95);
		byteToCharMap.put(96, 96);
		byteToCharMap.put(97, 97);
		byteToCharMap.put(98, 98);
		byteToCharMap.put(99, 99);
		byteToCharMap.put(100, 100);
		byteToCharMap.put(101, 101);
		byteToCharMap.put(102, 102);
		byteToCharMap.put(103, 103);
		byteToCharMap.put(104, 104);
		byteToCharMap.put(105, 105);
		byteToCharMap.put(106, 106);
		byteToCharMap.put(107, 107);
		byteToCharMap.put(108, 108);
		byteToCharMap.put(109, 109);
		byteToCharMap.put(110, 110);
		byteToCharMap.put(111, 111);
		byteToCharMap.put(112, 112);
		byteToCharMap.put(113, 113);
		byteToCharMap.put(114, 114);
		byteToCharMap.put(115, 115);
		byteToCharMap.put(116, 116);
		byteToCharMap.put(117, 117);
		byteToCharMap.put(118, 118);
		byteToCharMap.put(119, 119);
		byteToCharMap.put(120, 120);
		byteToCharMap.put(121, 121);
		byteToCharMap.put(122, 122);
		byteToCharMap.put(123, 123);
		byteToCharMap.put(124, 124);
		byteToCharMap.put(125, 125);
		byteToCharMap.put(126, 126);
		byteToCharMap.put(127, 127);
		// Start of the upper half; each of these entries also becomes a reverse entry for
		// encodeChar.
		byteToCharMap.put(128, 176);
		byteToCharMap.put(129, 183);
		byteToCharMap.put(130, 8729);
		byteToCharMap.put(131, 8730);
		byteToCharMap.put(132, 9618);
		byteToCharMap.put(133, 9472);
		byteToCharMap.put(134, 9474);
		byteToCharMap.put(135, 9532);
		byteToCharMap.put(136, 9508);
		byteToCharMap.put(137, 9516);
		byteToCharMap.put(138, 9500);
		byteToCharMap.put(139, 9524);
		byteToCharMap.put(140, 9488);
		byteToCharMap.put(141, 9484);
		byteToCharMap.put(142, 9492);
		byteToCharMap.put(143, 9496);
		byteToCharMap.put(144, 946);
		byteToCharMap.put(145, 8734);
		byteToCharMap.put(146, 966);
		byteToCharMap.put(147, 177);
		byteToCharMap.put(148, 189);
		byteToCharMap.put(149, 188);
		byteToCharMap.put(150, 8776);
		byteToCharMap.put(151, 171);
		byteToCharMap.put(152, 187);
		byteToCharMap.put(153, 65271);
		byteToCharMap.put(154, 65272);
		byteToCharMap.put(155, 155);
		byteToCharMap.put(156, 156);
		byteToCharMap.put(157, 65275);
		byteToCharMap.put(158, 65276);
		byteToCharMap.put(159, 159);
		byteToCharMap.put(160, 160);
		byteToCharMap.put(161, 173);
		byteToCharMap.put(162, 65154);
		byteToCharMap.put(163, 163);
		byteToCharMap.put(164, 164);
		byteToCharMap.put(165, 65156);
		byteToCharMap.put(166, 63678);
		byteToCharMap.put(167, 63679);
		byteToCharMap.put(168, 65166);
		byteToCharMap.put(169, 65167);
		byteToCharMap.put(170, 65173);
		byteToCharMap.put(171, 65177);
		byteToCharMap.put(172, 1548);
		byteToCharMap.put(173, 65181);
		byteToCharMap.put(174, 65185);
		byteToCharMap.put(175, 65189);
		byteToCharMap.put(176, 1632);
		byteToCharMap.put(177, 1633);
		byteToCharMap.put(178, 1634);
		byteToCharMap.put(179, 1635);
		byteToCharMap.put(180, 1636);
		byteToCharMap.put(181, 1637);
		byteToCharMap.put(182, 1638);
		byteToCharMap.put(183, 1639);
		byteToCharMap.put(184, 1640);
		byteToCharMap.put(185, 1641);
		byteToCharMap.put(186, 65233);
		byteToCharMap.put(187, 1563);
		byteToCharMap.put(188, 65201);
		byteToCharMap.put(189, 65205);
		byteToCharMap.put(190, 65209);
		byteToCharMap.put(191, 1567);
		byteToCharMap.put(192, 162);
		byteToCharMap.put(193, 65152);
		byteToCharMap.put(194, 65153);
		byteToCharMap.put(195, 65155);
		byteToCharMap.put(196, 65157);
		byteToCharMap.put(197, 65226);
		byteToCharMap.put(198, 65163);
		byteToCharMap.put(199, 65165);
		byteToCharMap.put(200, 65169);
		byteToCharMap.put(201, 65171);
		byteToCharMap.put(202, 65175);
		byteToCharMap.put(203, 65179);
		byteToCharMap.put(204, 65183);
		byteToCharMap.put(205, 65187);
		byteToCharMap.put(206, 65191);
		byteToCharMap.put(207, 65193);
		byteToCharMap.put(208, 65195);
		byteToCharMap.put(209, 65197);
		byteToCharMap.put(210, 65199);
		byteToCharMap.put(211, 65203);
		byteToCharMap.put(212, 65207);
		byteToCharMap.put(213, 65211);
		byteToCharMap.put(214, 65215);
		byteToCharMap.put(215, 65217);
		byteToCharMap.put(216, 65221);
		byteToCharMap.put(217, 65227);
		byteToCharMap.put(218, 65231);
		byteToCharMap.put(219, 166);
		byteToCharMap.put(220, 172);
		byteToCharMap.put(221, 247);
		byteToCharMap.put(222, 215);
		byteToCharMap.put(223, 65225);
		byteToCharMap.put(224, 1600);
		byteToCharMap.put(225, 65235);
		byteToCharMap.put(226, 65239);
		byteToCharMap.put(227, 65243);
		byteToCharMap.put(228, 65247);
		byteToCharMap.put(229, 65251);
		byteToCharMap.put(230, 65255);
		byteToCharMap.put(231, 65259);
		byteToCharMap.put(232, 65261);
		byteToCharMap.put(233, 65263);
		byteToCharMap.put(234, 65267);
		byteToCharMap.put(235, 65213);
		byteToCharMap.put(236, 65228);
		byteToCharMap.put(237, 65230);
		byteToCharMap.put(238, 65229);
		byteToCharMap.put(239, 65249);
		byteToCharMap.put(240, 65149);
		byteToCharMap.put(241, 1617);
		byteToCharMap.put(242, 65253);
		byteToCharMap.put(243, 65257);
		byteToCharMap.put(244, 65260);
		byteToCharMap.put(245, 65264);
		byteToCharMap.put(246, 65266);
		byteToCharMap.put(247, 65232);
		byteToCharMap.put(248, 65237);
		byteToCharMap.put(249, 65269);
		byteToCharMap.put(250, 65270);
		byteToCharMap.put(251, 65245);
		byteToCharMap.put(252, 65241);
		byteToCharMap.put(253, 65265);
		byteToCharMap.put(254, 9632);
		byteToCharMap.put(255, 63680);

		// If two bytes ever shared a char, the byte kept here would depend on HashMap iteration
		// order, since later puts overwrite earlier ones.
		for (Map.Entry<Integer, Integer> entry : byteToCharMap.entrySet())
		{
			charToByteMap.put(entry.getValue(), entry.getKey());
		}
	}

	public Ibm864Encoding() {
		// 864 is handed to SingleByteCodec as this codec's number.
		super(864);
	}

	@Override
	public byte encodeChar(char ch)
	{
		// The map holds 0..255, and the cast wraps values above 127 into negative Java bytes; char
		// 176 maps to 128, which is stored as byte -128.
		if (charToByteMap.containsKey((int)ch))
			return (byte)(int)charToByteMap.get((int)ch);

		int result;
		// Only chars absent from the table reach this switch, so none of its cases override a
		// table mapping.
		switch (ch)
		{
			// These map to control-range bytes that decode to their own value, so they are
			// one-way: 0x263A encodes to 0x01, which decodes back to char 1.
			case 0xB6: result = 0x14; break;
			case 0xA7: result = 0x15; break;
			case 0x203C: result = 0x13; break;
			case 0x21A8: result = 0x17; break;
			case 0x2190: result = 0x1B; break;
			case 0x2192: result = 0x1A; break;
			case 0x2191: result = 0x18; break;
			case 0x2193: result = 0x19; break;
			case 0x2194: result = 0x1D; break;
			case 0x2195: result = 0x12; break;
			case 0x2302: result = 0x7F; break;
			case 0x25AC: result = 0x16; break;
			case 0x25B2: result = 0x1E; break;
			case 0x25BC: result = 0x1F; break;
			case 0x25C4: result = 0x11; break;
			case 0x25BA: result = 0x10; break;
			case 0x221F: result = 0x1C; break;
			case 0x2560: result = 0x0A; break;
			case 0x2566: result = 0x09; break;
			case 0x2563: result = 0x08; break;
			case 0x256C: result = 0x07; break;
			case 0x263A: result = 0x01; break;
			case 0x2569: result = 0x0B; break;
			case 0x2557: result = 0x0C; break;
			case 0x2554: result = 0x0D; break;
			case 0x2551: result = 0x06; break;
			case 0x255A: result = 0x0E; break;
			case 0x2550: result = 0x05; break;
			case 0x255D: result = 0x0F; break;
			case 0x263C: result = 0x04; break;
			// Also one-way: 0x066A encodes to 0x25, which decodes to char 37.
			case 0x066A: result = 0x25; break;
			// Byte 0x90 decodes to char 946, not 0x0392, so encoding then decoding changes the
			// char. Likewise 0x03A6 becomes 0x92, which decodes to 966.
			case 0x0392: result = 0x90; break;
			case 0x03A6: result = 0x92; break;
			case 0x266A: result = 0x02; break;
			case 0x266B: result = 0x03; break;

			// Any other unmapped char becomes byte 0x3F, which decodes to char 63.
			default: result = 0x3F; break;
		}
		return (byte)result;
	}

	@Override
	public char decodeByte(byte b)
	{
		// Masking undoes the sign extension of bytes above 127. Every value 0..255 has a key, so
		// the lookup never returns null here.
		return (char)(int)byteToCharMap.get(b & 0xFF);
	}
}
