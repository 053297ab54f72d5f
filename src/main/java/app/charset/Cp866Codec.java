/*
 * Converts between characters and single bytes for a code page whose number, 855, is passed to
 * SingleByteCodec. Two static maps, shared by every instance, hold the table. byteToChar is filled
 * entry by entry when the class loads, and charToByte is then built by inverting it. Decoding is a
 * plain lookup in byteToChar. Encoding tries charToByte first; on a miss it falls through a switch
 * that maps many Latin letters with diacritics, quote marks, dashes and symbols to ASCII or other
 * table bytes, and anything else to '?'.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Single-byte codec for code page 855; characters outside the table are
 * mapped to ASCII look-alikes where possible.
 */
public class Cp866Codec extends SingleByteCodec {
	/**
	 * Keyed by unsigned byte value 0..255, with the Unicode code point as the value; the static
	 * block below gives every key in that range an entry, and decodeByte relies on this.
	 */
	public static HashMap<Integer,Integer> byteToChar = new HashMap<Integer,Integer>();
	/**
	 * The inverse of byteToChar, keyed by code point; it is filled only after byteToChar is
	 * complete, so it holds nothing useful until class initialization has finished.
	 */
	public static HashMap<Integer,Integer> charToByte = new HashMap<Integer,Integer>();

	static {
		// Bytes 0 through 127 map to the same code point, so ASCII text encodes and decodes
		// unchanged.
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
		// From 128 on, each byte maps to a code point of 160 or more, so when the table is
		// inverted these entries never collide with the identity range 0..127.
		byteToChar.put(128,1106);
		byteToChar.put(129,1026);
		byteToChar.put(130,1107);
		byteToChar.put(131,1027);
		byteToChar.put(132,1105);
		byteToChar.put(133,1025);
		byteToChar.put(134,1108);
		byteToChar.put(135,1028);
		byteToChar.put(136,1109);
		byteToChar.put(137,1029);
		byteToChar.put(138,1110);
		byteToChar.put(139,1030);
		byteToChar.put(140,1111);
		byteToChar.put(141,1031);
		byteToChar.put(142,1112);
		byteToChar.put(143,1032);
		byteToChar.put(144,1113);
		byteToChar.put(145,1033);
		byteToChar.put(146,1114);
		byteToChar.put(147,1034);
		byteToChar.put(148,1115);
		byteToChar.put(149,1035);
		byteToChar.put(150,1116);
		byteToChar.put(151,1036);
		byteToChar.put(152,1118);
		byteToChar.put(153,1038);
		byteToChar.put(154,1119);
		byteToChar.put(155,1039);
		byteToChar.put(156,1102);
		byteToChar.put(157,1070);
		byteToChar.put(158,1098);
		byteToChar.put(159,1066);
		byteToChar.put(160,1072);
		byteToChar.put(161,1040);
		byteToChar.put(162,1073);
		byteToChar.put(163,1041);
		byteToChar.put(164,1094);
		byteToChar.put(165,1062);
		byteToChar.put(166,1076);
		byteToChar.put(167,1044);
		byteToChar.put(168,1077);
		byteToChar.put(169,1045);
		byteToChar.put(170,1092);
		byteToChar.put(171,1060);
		byteToChar.put(172,1075);
		byteToChar.put(173,1043);
		byteToChar.put(174,171);
		byteToChar.put(175,187);
		byteToChar.put(176,9617);
		byteToChar.put(177,9618);
		byteToChar.put(178,9619);
		byteToChar.put(179,9474);
		byteToChar.put(180,9508);
		byteToChar.put(181,1093);
		byteToChar.put(182,1061);
		byteToChar.put(183,1080);
		byteToChar.put(184,1048);
		byteToChar.put(185,9571);
		byteToChar.put(186,9553);
		byteToChar.put(187,9559);
		byteToChar.put(188,9565);
		byteToChar.put(189,1081);
		byteToChar.put(190,1049);
		byteToChar.put(191,9488);
		byteToChar.put(192,9492);
		byteToChar.put(193,9524);
		byteToChar.put(194,9516);
		byteToChar.put(195,9500);
		byteToChar.put(196,9472);
		byteToChar.put(197,9532);
		byteToChar.put(198,1082);
		byteToChar.put(199,1050);
		byteToChar.put(200,9562);
		byteToChar.put(201,9556);
		byteToChar.put(202,9577);
		byteToChar.put(203,9574);
		byteToChar.put(204,9568);
		byteToChar.put(205,9552);
		byteToChar.put(206,9580);
		byteToChar.put(207,164);
		byteToChar.put(208,1083);
		byteToChar.put(209,1051);
		byteToChar.put(210,1084);
		byteToChar.put(211,1052);
		byteToChar.put(212,1085);
		byteToChar.put(213,1053);
		byteToChar.put(214,1086);
		byteToChar.put(215,1054);
		byteToChar.put(216,1087);
		byteToChar.put(217,9496);
		byteToChar.put(218,9484);
		byteToChar.put(219,9608);
		byteToChar.put(220,9604);
		byteToChar.put(221,1055);
		byteToChar.put(222,1103);
		byteToChar.put(223,9600);
		byteToChar.put(224,1071);
		byteToChar.put(225,1088);
		byteToChar.put(226,1056);
		byteToChar.put(227,1089);
		byteToChar.put(228,1057);
		byteToChar.put(229,1090);
		byteToChar.put(230,1058);
		byteToChar.put(231,1091);
		byteToChar.put(232,1059);
		byteToChar.put(233,1078);
		byteToChar.put(234,1046);
		byteToChar.put(235,1074);
		byteToChar.put(236,1042);
		byteToChar.put(237,1100);
		byteToChar.put(238,1068);
		byteToChar.put(239,8470);
		byteToChar.put(240,173);
		byteToChar.put(241,1099);
		byteToChar.put(242,1067);
		byteToChar.put(243,1079);
		byteToChar.put(244,1047);
		byteToChar.put(245,1096);
		byteToChar.put(246,1064);
		byteToChar.put(247,1101);
		byteToChar.put(248,1069);
		byteToChar.put(249,1097);
		byteToChar.put(250,1065);
		byteToChar.put(251,1095);
		byteToChar.put(252,1063);
		byteToChar.put(253,167);
		byteToChar.put(254,9632);
		byteToChar.put(255,160);
		// Inverts the table. If two bytes ever shared a character, which byte charToByte kept
		// would depend on HashMap iteration order, so the values above must stay distinct for
		// encoding to be predictable.
		for (Map.Entry<Integer, Integer> e: byteToChar.entrySet()) {
			charToByte.put(e.getValue(), e.getKey());
		}
	}

	/**
	 * There is no per-instance state; every instance encodes and decodes through the same static
	 * maps.
	 */
	public Cp866Codec() {
		super(855);
	}

	/**
	 * The table lookup comes first and the switch is only a fallback, so a character that is in
	 * the table is never replaced by a look-alike, even if it also appears as a case below.
	 */
	@Override
	public byte encodeChar(char next) {
		if (charToByte.containsKey((int) next)) {
			// byteValue keeps the low eight bits, so a stored 200 comes back as (byte) -56;
			// callers wanting 0..255 must mask with 0xFF.
			return charToByte.get((int) next).byteValue();
		}
		int ret;
		// Switching on a char compares single UTF-16 code units, so only characters in the Basic
		// Multilingual Plane can match; a lone surrogate half reaches the default.
		switch (next) {
			case 0x00B0: ret = 111; break;
			case '©':ret = 99; break;
			case '®':ret = 82; break;
			case '\u00B1': ret = 43; break;
			case '¶':ret = 20; break;
			case '·':
			case '•':
			case '∙':ret = 7; break;
			case '…':ret = 58; break;
			case '¬':
			case '–':
			case '—':ret = 45; break;
			case '‰':ret = 37; break;
			case 'µ':ret = 117; break;
			// Accented letters drop to their base ASCII letter and keep their case: 'Á' gives 65
			// ('A'), and 'á' gives 97 ('a').
			case 'À':
			case 'Á':
			case 'Â':
			case 'Ã':
			case 'Ä':
			case 'Å':
				ret = 65;
				break;
			case 'Ç':ret = 67; break;
			case 'È':
			case 'É':
			case 'Ê':
			case 'Ë':
				ret = 69;
				break;
			case 'Ì':
			case 'Í':
			case 'Î':
			case 'Ï':
				ret = 73;
				break;
			case 'Ñ':ret = 78; break;
			case 'Ò':
			case 'Ó':
			case 'Ô':
			case 'Õ':
			case 'Ö':
				ret = 79;
				break;
			case 'Ø':ret = 79; break;
			case 'Ù':
			case 'Ú':
			case 'Û':
			case 'Ü':
				ret = 85;
				break;
			case 'Ý':ret = 89; break;
			case 'à':
			case 'á':
			case 'â':
			case 'ã':
			case 'ä':
			case 'å':
				ret = 97;
				break;
			case 'ç':ret = 99; break;
			case 'è':
			case 'é':
			case 'ê':
			case 'ë':
				ret = 101;
				break;
			case 'ì':
			case 'í':
			case 'î':
			case 'ï':
				ret = 105;
				break;
			case 'ñ':ret = 110; break;
			case 'ò':
			case 'ó':
			case 'ô':
			case 'õ':
			case 'ö':
				ret = 111;
				break;
			case 'ø':ret = 111; break;
			case 'ù':
			case 'ú':
			case 'û':
			case 'ü':
				ret = 117;
				break;
			// Letters from the extended Latin ranges follow the same rule, whether written as
			// literals or as hex code points. For example, 'Č' yields 67 ('C') and 'ž' yields 122
			// ('z').
			case 'Ā':
			case 'Ă':
			case 'Ą':
			case 0x01CD:
			case 0x01DE:
				ret = 65;
				break;
			case 'ā':
			case 'ă':
			case 'ą':
			case 0x01CE:
			case 0x01DF:
				ret = 97;
				break;
			case 'Ć':
			case 'Ĉ':
			case 'Ċ':
			case 'Č':
				ret = 67;
				break;
			case 'ć':
			case 'ĉ':
			case 'ċ':
			case 'č':
				ret = 99;
				break;
			case 'Ď':
			case 'Đ':
				ret = 68;
				break;
			case 'ď':
			case 'đ':
			case 0x266A:
			case 0x266B:
				ret = 100;
				break;
			case 'Ē':
			case 'Ĕ':
			case 'Ė':
			case 'Ę':
			case 'Ě':
				ret = 69;
				break;
			case 'ē':
			case 'ĕ':
			case 'ė':
			case 'ę':
			case 'ě':
				ret = 101;
				break;
			case 'Ĝ':
			case 'Ğ':
			case 'Ġ':
			case 'Ģ':
			case 0x01E4:
			case 0x01E6:
				ret = 71;
				break;
			case 'ĝ':
			case 'ğ':
			case 'ġ':
			case 'ģ':
			case 0x01E5:
			case 0x01E7:
				ret = 103;
				break;
			case 'Ĥ':
			case 'Ħ':
				ret = 72;
				break;
			case 'ĥ':
			case 'ħ':
				ret = 104;
				break;
			case 'Ĩ':
			case 'Ī':
			case 'Ĭ':
			case 'Į':
			case 'İ':
			case 0x0197:
			case 0x01CF:
				ret = 73;
				break;
			case 'ĩ':
			case 'ī':
			case 'ĭ':
			case 'į':
			case 0x01D0:
				ret = 105;
				break;
			case 0x0134:
				ret = 74;
				break;
			case 0x0135:
			case 0x01F0:
				ret = 106;
				break;
			case 0x0136:
			case 0x01E8:
				ret = 75;
				break;
			case 0x0137:
			case 0x01E9:
				ret = 107;
				break;
			case 'Ĺ':
			case 'Ļ':
			case 'Ľ':
			case 'Ł':
				ret = 76;
				break;
			case 'ĺ':
			case 'ļ':
			case 'ľ':
			case 'ł':
			case 0x019A:
				ret = 108;
				break;
			case 'Ń':
			case 'Ņ':
			case 'Ň':
				ret = 78;
				break;
			case 'ń':
			case 'ņ':
			case 'ň':
				ret = 110;
				break;
			case 'Ō':
			case 'Ŏ':
			case 'Ő':
			case 0x019F:
			case 0x01A0:
			case 0x01D1:
			case 0x01EA:
			case 0x01EC:
				ret = 79;
				break;
			case 'ō':
			case 'ŏ':
			case 'ő':
			case 0x01A1:
			case 0x01D2:
			case 0x01EB:
			case 0x01ED:
				ret = 111;
				break;
			case 'Ŕ':
			case 'Ŗ':
			case 'Ř':
				ret = 82;
				break;
			case 'ŕ':
			case 'ŗ':
			case 'ř':
				ret = 114;
				break;
			case 'Ś':
			case 'Ŝ':
			case 'Ş':
			case 'Š':
				ret = 83;
				break;
			case 'ś':
			case 'ŝ':
			case 'ş':
			case 'š':
				ret = 115;
				break;
			case 'Ţ':
			case 'Ť':
			case 'Ŧ':
			case 0x01AE:
			case 0x2122:
				ret = 84;
				break;
			case 'ţ':
			case 'ť':
			case 'ŧ':
			case 0x01AB:
				ret = 116;
				break;
			case 'Ũ':
			case 'Ū':
			case 'Ŭ':
			case 'Ů':
			case 'Ű':
			case 'Ų':
			case 0x01AF:
			case 0x01D3:
			case 0x01D5:
			case 0x01D7:
			case 0x01D9:
			case 0x01DB:
				ret = 85;
				break;
			case 'ũ':
			case 'ū':
			case 'ŭ':
			case 'ů':
			case 'ű':
			case 'ų':
			case 0x01B0:
			case 0x01D4:
			case 0x01D6:
			case 0x01D8:
			case 0x01DA:
			case 0x01DC:
				ret = 117;
				break;
			case 'Ŵ':
				ret = 87;
				break;
			case 'ŵ':
				ret = 119;
				break;
			case 'Ŷ':
			case 'Ÿ':
				ret = 89;
				break;
			case 'ÿ':
			case 'ŷ':
				ret = 121;
				break;
			case 'Ź':
			case 'Ż':
			case 'Ž':
				ret = 90;
				break;
			case 'ź':
			case 'ż':
			case 'ž':
				ret = 122;
				break;
			case 0x0180:
				ret = 98;
				break;
			// Several symbols from here on map to control bytes below 32, such as '▲' to 30 and
			// '►' to 16. Others map to printable ASCII, such as 0x221A to 118 ('v'), or to 127.
			case 0x203C:
				ret = 19;
				break;
			case '∟':
				ret = 28;
				break;
			case 0x2195:
				ret = 18;
				break;
			case 0x21A8:
				ret = 23;
				break;
			case 0x221A:
				ret = 118;
				break;
			case '▲':
				ret = 30;
				break;
			case '▼':
				ret = 31;
				break;
			case '►':
				ret = 16;
				break;
			case '◄':
				ret = 17;
				break;
			case 0x2194:
				ret = 29;
				break;
			case 0x2190:
				ret = 27;
				break;
			case 0x2192:
				ret = 26;
				break;
			case 0x2191:
				ret = 24;
				break;
			case 0x2193:
				ret = 25;
				break;
			case 0x25AC:
				ret = 22;
				break;
			case 0x2660:
			case 0x2663:
			case 0x2665:
			case 0x2666:
			case 0x2302:
				ret = 127;
				break;
			case 0x25D9:
				ret = 10;
				break;
			case 0x25D8:
				ret = 8;
				break;
			case 0x263A:
				ret = 1;
				break;
			case 0x263B:
				ret = 2;
				break;
			case 0x263C:
				ret = 15;
				break;
			case 0x2640:
				ret = 12;
				break;
			case 0x2642:
				ret = 11;
				break;
			// Single angle quotes, curly quotes and daggers fall back to ASCII relatives: '‹'
			// gives 60 ('<'), '“' gives 34 ('"'), and 0x2020 gives 43 ('+').
			case '‹':
				ret = 60;
				break;
			case '›':
				ret = 62;
				break;
			case '‘':
			case '’':
			case '‚':
				ret = 39;
				break;
			case '“':
			case '”':
			case '„':
				ret = 34;
				break;
			case 0x2020:
			case 0x2021:
				ret = 43;
				break;
			case 0x25CB:
				ret = 9;
				break;

			// These pairs of code points map to byte values that are also keys of byteToChar.
			// Decoding the result therefore yields the table's character for that byte, not the
			// input character: encoding 0x2552 and then decoding it gives whatever byteToChar
			// holds at 0xC9.
			case 0x2552:
			case 0x2553:
				ret = 0xC9;
				break;
			case 0x2555:
			case 0x2556:
				ret = 0xBB;
				break;
			case 0x2558:
			case 0x2559:
				ret = 0xC8;
				break;
			case 0x255b:
			case 0x255c:
				ret = 0xBC;
				break;
			case 0x255e:
			case 0x255f:
				ret = 0xCC;
				break;
			case 0x2561:
			case 0x2562:
				ret = 0xB9;
				break;
			case 0x2564:
			case 0x2565:
				ret = 0xCB;
				break;
			case 0x2567:
			case 0x2568:
				ret = 0xCA;
				break;
			case 0x256a:
			case 0x256b:
				ret = 0xCE;
				break;

			// Both of these encode as 0xDB, so decoding either one returns byteToChar.get(219),
			// not the original character.
			case 0x258C:
			case 0x2590:
			ret = 0xDB;break;
			// Anything unmatched becomes 63, the ASCII '?', so the fallback path always produces a
			// byte and never throws.
			default:
				ret=63;
		}
		// The narrowing cast wraps values above 127; for example, 0xDB (219) is returned as -37.
		return (byte)ret;
	}

	@Override
	public char decodeByte(byte data) {
		// Masking with 0xFF turns the signed byte into its unsigned value, so (byte) -128 becomes
		// 128. The static block filled every key 0..255, so get finds an entry and intValue is not
		// called on null.
		return (char) byteToChar.get(data & 0xFF).intValue();
	}
}
