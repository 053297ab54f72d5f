package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Single-byte mapping in which every byte 0..255 decodes to exactly one char. Encoding tries the
 * reverse map first and falls back to a switch only for chars the map lacks.
 */
public class MacArabicCharset extends SingleByteCodec
{
	/**
	 * All 256 keys are present, so decodeByte never gets null back. Bytes 0 to 127 map to the same
	 * code points.
	 */
	public static HashMap<Integer, Integer> byteToChar = new HashMap<>();
	/**
	 * This map is filled only by inverting byteToChar in the static block. Changing it anywhere
	 * else breaks the agreement between encodeChar and decodeByte.
	 */
	public static HashMap<Integer, Integer> charToByte = new HashMap<>();

	static
	{
		byteToChar.put(0, 0x0000);
		byteToChar.put(1, 0x0001);
		byteToChar.put(2, 0x0002);
		byteToChar.put(3, 0x0003);
		byteToChar.put(4, 0x0004);
		byteToChar.put(5, 0x0005);
		byteToChar.put(6, 0x0006);
		byteToChar.put(7, 0x0007);
		byteToChar.put(8, 0x0008);
		byteToChar.put(9, 0x0009);
		byteToChar.put(10, 0x000A);
		byteToChar.put(11, 0x000B);
		byteToChar.put(12, 0x000C);
		byteToChar.put(13, 0x000D);
		byteToChar.put(14, 0x000E);
		byteToChar.put(15, 0x000F);
		byteToChar.put(16, 0x0010);
		byteToChar.put(17, 0x0011);
		byteToChar.put(18, 0x0012);
		byteToChar.put(19, 0x0013);
		byteToChar.put(20, 0x0014);
		byteToChar.put(21, 0x0015);
		byteToChar.put(22, 0x0016);
		byteToChar.put(23, 0x0017);
		byteToChar.put(24, 0x0018);
		byteToChar.put(25, 0x0019);
		byteToChar.put(26, 0x001A);
		byteToChar.put(27, 0x001B);
		byteToChar.put(28, 0x001C);
		byteToChar.put(29, 0x001D);
		byteToChar.put(30, 0x001E);
		byteToChar.put(31, 0x001F);
		byteToChar.put(32, 0x0020);
		byteToChar.put(33, 0x0021);
		byteToChar.put(34, 0x0022);
		byteToChar.put(35, 0x0023);
		byteToChar.put(36, 0x0024);
		byteToChar.put(37, 0x0025);
		byteToChar.put(38, 0x0026);
		byteToChar.put(39, 0x0027);
		byteToChar.put(40, 0x0028);
		byteToChar.put(41, 0x0029);
		byteToChar.put(42, 0x002A);
		byteToChar.put(43, 0x002B);
		byteToChar.put(44, 0x002C);
		byteToChar.put(45, 0x002D);
		byteToChar.put(46, 0x002E);
		byteToChar.put(47, 0x002F);
		byteToChar.put(48, 0x0030);
		byteToChar.put(49, 0x0031);
		byteToChar.put(50, 0x0032);
		byteToChar.put(51, 0x0033);
		byteToChar.put(52, 0x0034);
		byteToChar.put(53, 0x0035);
		byteToChar.put(54, 0x0036);
		byteToChar.put(55, 0x0037);
		byteToChar.put(56, 0x0038);
		byteToChar.put(57, 0x0039);
		byteToChar.put(58, 0x003A);
		byteToChar.put(59, 0x003B);
		byteToChar.put(60, 0x003C);
		byteToChar.put(61, 0x003D);
		byteToChar.put(62, 0x003E);
		byteToChar.put(63, 0x003F);
		byteToChar.put(64, 0x0040);
		byteToChar.put(65, 0x0041);
		byteToChar.put(66, 0x0042);
		byteToChar.put(67, 0x0043);
		byteToChar.put(68, 0x0044);
		byteToChar.put(69, 0x0045);
		byteToChar.put(70, 0x0046);
		byteToChar.put(71, 0x0047);
		byteToChar.put(72, 0x0048);
		byteToChar.put(73, 0x0049);
		byteToChar.put(74, 0x004A);
		byteToChar.put(75, 0x004B);
		byteToChar.put(76, 0x004C);
		byteToChar.put(77, 0x004D);
		byteToChar.put(78, 0x004E);
		byteToChar.put(79, 0x004F);
		byteToChar.put(80, 0x0050);
		byteToChar.put(81, 0x0051);
		byteToChar.put(82, 0x0052);
		byteToChar.put(83, 0x0053);
		byteToChar.put(84, 0x0054);
		byteToChar.put(85, 0x0055);
		byteToChar.put(86, 0x0056);
		byteToChar.put(87, 0x0057);
		byteToChar.put(88, 0x0058);
		byteToChar.put(89, 0x0059);
		byteToChar.put(90, 0x005A);
		byteToChar.put(91, 0x005B);
		byteToChar.put(92, 0x005C);
		byteToChar.put(93, 0x005D);
		byteToChar.put(94, 0x005E);
		byteToChar.put(95, 0x005F);
		byteToChar.put(96, 0x0060);
		byteToChar.put(97, 0x0061);
		byteToChar.put(98, 0x0062);
		byteToChar.put(99, 0x0063);
		byteToChar.put(100, 0x0064);
		byteToChar.put(101, 0x0065);
		byteToChar.put(102, 0x0066);
		byteToChar.put(103, 0x0067);
		byteToChar.put(104, 0x0068);
		byteToChar.put(105, 0x0069);
		byteToChar.put(106, 0x006A);
		byteToChar.put(107, 0x006B);
		byteToChar.put(108, 0x006C);
		byteToChar.put(109, 0x006D);
		byteToChar.put(110, 0x006E);
		byteToChar.put(111, 0x006F);
		byteToChar.put(112, 0x0070);
		byteToChar.put(113, 0x0071);
		byteToChar.put(114, 0x0072);
		byteToChar.put(115, 0x0073);
		byteToChar.put(116, 0x0074);
		byteToChar.put(117, 0x0075);
		byteToChar.put(118, 0x0076);
		byteToChar.put(119, 0x0077);
		byteToChar.put(120, 0x0078);
		byteToChar.put(121, 0x0079);
		byteToChar.put(122, 0x007A);
		byteToChar.put(123, 0x007B);
		byteToChar.put(124, 0x007C);
		byteToChar.put(125, 0x007D);
		byteToChar.put(126, 0x007E);
		byteToChar.put(127, 0x007F);
		byteToChar.put(128, 0x00C4);
		byteToChar.put(129, 0x00A0);
		byteToChar.put(130, 0x00C7);
		byteToChar.put(131, 0x00C9);
		byteToChar.put(132, 0x00D1);
		byteToChar.put(133, 0x00D6);
		byteToChar.put(134, 0x00DC);
		byteToChar.put(135, 0x00E1);
		byteToChar.put(136, 0x00E0);
		byteToChar.put(137, 0x00E2);
		byteToChar.put(138, 0x00E4);
		byteToChar.put(139, 0x06BA);
		byteToChar.put(140, 0x00AB);
		byteToChar.put(141, 0x00E7);
		byteToChar.put(142, 0x00E9);
		byteToChar.put(143, 0x00E8);
		byteToChar.put(144, 0x00EA);
		byteToChar.put(145, 0x00EB);
		byteToChar.put(146, 0x00ED);
		byteToChar.put(147, 0x2026);
		byteToChar.put(148, 0x00EE);
		byteToChar.put(149, 0x00EF);
		byteToChar.put(150, 0x00F1);
		byteToChar.put(151, 0x00F3);
		byteToChar.put(152, 0x00BB);
		byteToChar.put(153, 0x00F4);
		byteToChar.put(154, 0x00F6);
		byteToChar.put(155, 0x00F7);
		byteToChar.put(156, 0x00FA);
		byteToChar.put(157, 0x00F9);
		byteToChar.put(158, 0x00FB);
		byteToChar.put(159, 0x00FC);
		byteToChar.put(160, 0xF827);
		byteToChar.put(161, 0xF828);
		byteToChar.put(162, 0xF829);
		byteToChar.put(163, 0xF82A);
		byteToChar.put(164, 0xF82B);
		byteToChar.put(165, 0x066A);
		byteToChar.put(166, 0xF82C);
		byteToChar.put(167, 0xF82D);
		byteToChar.put(168, 0xF82E);
		byteToChar.put(169, 0xF82F);
		byteToChar.put(170, 0xF830);
		byteToChar.put(171, 0xF831);
		byteToChar.put(172, 0x060C);
		byteToChar.put(173, 0xF832);
		byteToChar.put(174, 0xF833);
		byteToChar.put(175, 0xF834);
		byteToChar.put(176, 0x0660);
		byteToChar.put(177, 0x0661);
		byteToChar.put(178, 0x0662);
		byteToChar.put(179, 0x0663);
		byteToChar.put(180, 0x0664);
		byteToChar.put(181, 0x0665);
		byteToChar.put(182, 0x0666);
		byteToChar.put(183, 0x0667);
		byteToChar.put(184, 0x0668);
		byteToChar.put(185, 0x0669);
		byteToChar.put(186, 0xF835);
		byteToChar.put(187, 0x061B);
		byteToChar.put(188, 0xF836);
		byteToChar.put(189, 0xF837);
		byteToChar.put(190, 0xF838);
		byteToChar.put(191, 0x061F);
		byteToChar.put(192, 0x066D);
		byteToChar.put(193, 0x0621);
		byteToChar.put(194, 0x0622);
		byteToChar.put(195, 0x0623);
		byteToChar.put(196, 0x0624);
		byteToChar.put(197, 0x0625);
		byteToChar.put(198, 0x0626);
		byteToChar.put(199, 0x0627);
		byteToChar.put(200, 0x0628);
		byteToChar.put(201, 0x0629);
		byteToChar.put(202, 0x062A);
		byteToChar.put(203, 0x062B);
		byteToChar.put(204, 0x062C);
		byteToChar.put(205, 0x062D);
		byteToChar.put(206, 0x062E);
		byteToChar.put(207, 0x062F);
		byteToChar.put(208, 0x0630);
		byteToChar.put(209, 0x0631);
		byteToChar.put(210, 0x0632);
		byteToChar.put(211, 0x0633);
		byteToChar.put(212, 0x0634);
		byteToChar.put(213, 0x0635);
		byteToChar.put(214, 0x0636);
		byteToChar.put(215, 0x0637);
		byteToChar.put(216, 0x0638);
		byteToChar.put(217, 0x0639);
		byteToChar.put(218, 0x063A);
		byteToChar.put(219, 0xF839);
		byteToChar.put(220, 0xF83A);
		byteToChar.put(221, 0xF83B);
		byteToChar.put(222, 0xF83C);
		byteToChar.put(223, 0xF83D);
		byteToChar.put(224, 0x0640);
		byteToChar.put(225, 0x0641);
		byteToChar.put(226, 0x0642);
		byteToChar.put(227, 0x0643);
		byteToChar.put(228, 0x0644);
		byteToChar.put(229, 0x0645);
		byteToChar.put(230, 0x0646);
		byteToChar.put(231, 0x0647);
		byteToChar.put(232, 0x0648);
		byteToChar.put(233, 0x0649);
		byteToChar.put(234, 0x064A);
		byteToChar.put(235, 0x064B);
		byteToChar.put(236, 0x064C);
		byteToChar.put(237, 0x064D);
		byteToChar.put(238, 0x064E);
		byteToChar.put(239, 0x064F);
		byteToChar.put(240, 0x0650);
		byteToChar.put(241, 0x0651);
		byteToChar.put(242, 0x0652);
		byteToChar.put(243, 0x067E);
		byteToChar.put(244, 0x0679);
		byteToChar.put(245, 0x0686);
		byteToChar.put(246, 0x06D5);
		byteToChar.put(247, 0x06A4);
		byteToChar.put(248, 0x06AF);
		byteToChar.put(249, 0x0688);
		byteToChar.put(250, 0x0691);
		byteToChar.put(251, 0xF83E);
		byteToChar.put(252, 0xF83F);
		byteToChar.put(253, 0xF840);
		byteToChar.put(254, 0x0698);
		byteToChar.put(255, 0x06D2);

		// The inversion relies on every value in byteToChar being distinct. If two bytes ever
		// shared a char, which byte wins would depend on HashMap iteration order, which is
		// unspecified.
		for(Map.Entry<Integer, Integer> pair : byteToChar.entrySet())
		{
			charToByte.put(pair.getValue(), pair.getKey());
		}
	}

	public MacArabicCharset()
	{
		super(10004);
	}

	/**
	 * Encodes one char as one byte. Chars in charToByte round-trip exactly, the presentation forms
	 * listed below fold to the byte of their base letter, and anything else becomes 0x3F, the
	 * ASCII question mark, with no error.
	 */
	@Override
	public byte encodeChar(char c)
	{
		// The map is checked first, so the switch is never consulted for a char the map holds. A
		// case added below for a char already in byteToChar has no effect.
		if (charToByte.containsKey((int)c))
			return (byte)(int)charToByte.get((int)c);

		int b;
		switch (c)
		{
			case (char)0xF827: b = 0xA0;
				break;
			case (char)0xF828: b = 0xA1;
				break;
			case (char)0xF829: b = 0xA2;
				break;
			case (char)0xF82A: b = 0xA3;
				break;
			case (char)0xF82B: b = 0xA4;
				break;
			case (char)0xF82C: b = 0xA6;
				break;
			case (char)0xF82D: b = 0xA7;
				break;
			case (char)0xF82E: b = 0xA8;
				break;
			case (char)0xF82F: b = 0xA9;
				break;
			case (char)0xF830: b = 0xAA;
				break;
			case (char)0xF831: b = 0xAB;
				break;
			case (char)0xF832: b = 0xAD;
				break;
			case (char)0xF833: b = 0xAE;
				break;
			case (char)0xF834: b = 0xAF;
				break;
			case (char)0xF835: b = 0xBA;
				break;
			case (char)0xF836: b = 0xBC;
				break;
			case (char)0xF837: b = 0xBD;
				break;
			case (char)0xF838: b = 0xBE;
				break;
			case (char)0xF839: b = 0xDB;
				break;
			case (char)0xF83A: b = 0xDC;
				break;
			case (char)0xF83B: b = 0xDD;
				break;
			case (char)0xF83C: b = 0xDE;
				break;
			case (char)0xF83D: b = 0xDF;
				break;
			case (char)0xF83E: b = 0xFB;
				break;
			case (char)0xF83F: b = 0xFC;
				break;
			case (char)0xF840: b = 0xFD;
				break;

			// Isolated and medial forms of a mark share one byte with the plain mark. Decoding
			// 0xEB gives back U+064B, not U+FE70 or U+FE71, so these forms do not survive a round
			// trip. FE73 and FE75 have no case and encode as 0x3F.
			case (char)0xFE70: // ARABIC FATHATAN ISOLATED FORM
			case (char)0xFE71: // ARABIC TATWEEL WITH FATHATAN ABOVE
				b = 0xEB; break;

			case (char)0xFE72: // ARABIC DAMMATAN ISOLATED FORM
				b = 0xEC; break;

			case (char)0xFE76: // ARABIC FATHA ISOLATED FORM
			case (char)0xFE77: // ARABIC FATHA MEDIAL FORM
				b = 0xEE; break;

			case (char)0xFE78: // ARABIC DAMMA ISOLATED FORM
			case (char)0xFE79: // ARABIC DAMMA MEDIAL FORM
				b = 0xEF; break;

			case (char)0xFE7A: // ARABIC KASRA ISOLATED FORM
			case (char)0xFE7B: // ARABIC KASRA MEDIAL FORM
				b = 0xF0; break;

			case (char)0xFE7C: // ARABIC SHADDA ISOLATED FORM
			case (char)0xFE7D: // ARABIC SHADDA MEDIAL FORM
				b = 0xF1; break;

			case (char)0xFE7E: // ARABIC SUKUN ISOLATED FORM
			case (char)0xFE7F: // ARABIC SUKUN MEDIAL FORM
				b = 0xF2; break;

			case (char)0xFE74: // ARABIC KASRATAN ISOLATED FORM
				b = 0xED; break;

			// All forms of a letter fold to the byte that byteToChar decodes to the base letter.
			// For example, FE8F to FE92 all give 0xC8, which decodes to U+0628.
			case (char)0xFE80: // ARABIC LETTER HAMZA ISOLATED FORM
				b = 0xC1; break;

			case (char)0xFE81: // ARABIC LETTER ALEF WITH MADDA ABOVE ISOLATED FORM
			case (char)0xFE82: // ARABIC LETTER ALEF WITH MADDA ABOVE FINAL FORM
				b = 0xC2; break;

			case (char)0xFE83: // ARABIC LETTER ALEF WITH HAMZA ABOVE ISOLATED FORM
			case (char)0xFE84: // ARABIC LETTER ALEF WITH HAMZA ABOVE FINAL FORM
				b = 0xC3; break;

			case (char)0xFE85: // ARABIC LETTER WAW WITH HAMZA ABOVE ISOLATED FORM
			case (char)0xFE86: // ARABIC LETTER WAW WITH HAMZA ABOVE FINAL FORM
				b = 0xC4; break;

			case (char)0xFE87: // ARABIC LETTER ALEF WITH HAMZA BELOW ISOLATED FORM
			case (char)0xFE88: // ARABIC LETTER ALEF WITH HAMZA BELOW FINAL FORM
				b = 0xC5; break;

			case (char)0xFE89: // ARABIC LETTER YEH WITH HAMZA ABOVE ISOLATED FORM
			case (char)0xFE8A: // ARABIC LETTER YEH WITH HAMZA ABOVE FINAL FORM
			case (char)0xFE8B: // ARABIC LETTER YEH WITH HAMZA ABOVE INITIAL FORM
			case (char)0xFE8C: // ARABIC LETTER YEH WITH HAMZA ABOVE MEDIAL FORM
				b = 0xC6; break;

			case (char)0xFE8D: // ARABIC LETTER ALEF ISOLATED FORM
			case (char)0xFE8E: // ARABIC LETTER ALEF FINAL FORM
				b = 0xC7; break;

			case (char)0xFE8F: // ARABIC LETTER BEH ISOLATED FORM
			case (char)0xFE90: // ARABIC LETTER BEH FINAL FORM
			case (char)0xFE91: // ARABIC LETTER BEH INITIAL FORM
			case (char)0xFE92: // ARABIC LETTER BEH MEDIAL FORM
				b = 0xC8; break;

			case (char)0xFE93: // ARABIC LETTER TEH MARBUTA ISOLATED FORM
			case (char)0xFE94: // ARABIC LETTER TEH MARBUTA FINAL FORM
				b = 0xC9; break;

			case (char)0xFE95: // ARABIC LETTER TEH ISOLATED FORM
			case (char)0xFE96: // ARABIC LETTER TEH FINAL FORM
			case (char)0xFE97: // ARABIC LETTER TEH INITIAL FORM
			case (char)0xFE98: // ARABIC LETTER TEH MEDIAL FORM
				b = 0xCA; break;

			case (char)0xFE99: // ARABIC LETTER THEH ISOLATED FORM
			case (char)0xFE9A: // ARABIC LETTER THEH FINAL FORM
			case (char)0xFE9B: // ARABIC LETTER THEH INITIAL FORM
			case (char)0xFE9C: // ARABIC LETTER THEH MEDIAL FORM
				b = 0xCB; break;

			case (char)0xFE9D: // ARABIC LETTER JEEM ISOLATED FORM
			case (char)0xFE9E: // ARABIC LETTER JEEM FINAL FORM
			case (char)0xFE9F: // ARABIC LETTER JEEM INITIAL FORM
			case (char)0xFEA0: // ARABIC LETTER JEEM MEDIAL FORM
				b = 0xCC; break;

			case (char)0xFEA1: // ARABIC LETTER HAH ISOLATED FORM
			case (char)0xFEA2: // ARABIC LETTER HAH FINAL FORM
			case (char)0xFEA3: // ARABIC LETTER HAH INITIAL FORM
			case (char)0xFEA4: // ARABIC LETTER HAH MEDIAL FORM
				b = 0xCD; break;

			case (char)0xFEA5: // ARABIC LETTER KHAH ISOLATED FORM
			case (char)0xFEA6: // ARABIC LETTER KHAH FINAL FORM
			case (char)0xFEA7: // ARABIC LETTER KHAH INITIAL FORM
			case (char)0xFEA8: // ARABIC LETTER KHAH MEDIAL FORM
				b = 0xCE; break;

			case (char)0xFEA9: // ARABIC LETTER DAL ISOLATED FORM
			case (char)0xFEAA: // ARABIC LETTER DAL FINAL FORM
				b = 0xCF; break;

			case (char)0xFEAB: // ARABIC LETTER THAL ISOLATED FORM
			case (char)0xFEAC: // ARABIC LETTER THAL FINAL FORM
				b = 0xD0; break;

			case (char)0xFEAD: // ARABIC LETTER REH ISOLATED FORM
			case (char)0xFEAE: // ARABIC LETTER REH FINAL FORM
				b = 0xD1; break;

			case (char)0xFEAF: // ARABIC LETTER ZAIN ISOLATED FORM
			case (char)0xFEB0: // ARABIC LETTER ZAIN FINAL FORM
				b = 0xD2; break;

			case (char)0xFEB1: // ARABIC LETTER SEEN ISOLATED FORM
			case (char)0xFEB2: // ARABIC LETTER SEEN FINAL FORM
			case (char)0xFEB3: // ARABIC LETTER SEEN INITIAL FORM
			case (char)0xFEB4: // ARABIC LETTER SEEN MEDIAL FORM
				b = 0xD3; break;

			case (char)0xFEB5: // ARABIC LETTER SHEEN ISOLATED FORM
			case (char)0xFEB6: // ARABIC LETTER SHEEN FINAL FORM
			case (char)0xFEB7: // ARABIC LETTER SHEEN INITIAL FORM
			case (char)0xFEB8: // ARABIC LETTER SHEEN MEDIAL FORM
				b = 0xD4; break;

			case (char)0xFEB9: // ARABIC LETTER SAD ISOLATED FORM
			case (char)0xFEBA: // ARABIC LETTER SAD FINAL FORM
			case (char)0xFEBB: // ARABIC LETTER SAD INITIAL FORM
			case (char)0xFEBC: // ARABIC LETTER SAD MEDIAL FORM
				b = 0xD5; break;

			case (char)0xFEBD: // ARABIC LETTER DAD ISOLATED FORM
			case (char)0xFEBE: // ARABIC LETTER DAD FINAL FORM
			case (char)0xFEBF: // ARABIC LETTER DAD INITIAL FORM
			case (char)0xFEC0: // ARABIC LETTER DAD MEDIAL FORM
				b = 0xD6; break;

			case (char)0xFEC1: // ARABIC LETTER TAH ISOLATED FORM
			case (char)0xFEC2: // ARABIC LETTER TAH FINAL FORM
			case (char)0xFEC3: // ARABIC LETTER TAH INITIAL FORM
			case (char)0xFEC4: // ARABIC LETTER TAH MEDIAL FORM
				b = 0xD7; break;

			case (char)0xFEC5: // ARABIC LETTER ZAH ISOLATED FORM
			case (char)0xFEC6: // ARABIC LETTER ZAH FINAL FORM
			case (char)0xFEC7: // ARABIC LETTER ZAH INITIAL FORM
			case (char)0xFEC8: // ARABIC LETTER ZAH MEDIAL FORM
				b = 0xD8; break;

			case (char)0xFEC9: // ARABIC LETTER AIN ISOLATED FORM
			case (char)0xFECA: // ARABIC LETTER AIN FINAL FORM
			case (char)0xFECB: // ARABIC LETTER AIN INITIAL FORM
			case (char)0xFECC: // ARABIC LETTER AIN MEDIAL FORM
				b = 0xD9; break;

			case (char)0xFECD: // ARABIC LETTER GHAIN ISOLATED FORM
			case (char)0xFECE: // ARABIC LETTER GHAIN FINAL FORM
			case (char)0xFECF: // ARABIC LETTER GHAIN INITIAL FORM
			case (char)0xFED0: // ARABIC LETTER GHAIN MEDIAL FORM
				b = 0xDA; break;

			case (char)0xFED1: // ARABIC LETTER FEH ISOLATED FORM
			case (char)0xFED2: // ARABIC LETTER FEH FINAL FORM
			case (char)0xFED3: // ARABIC LETTER FEH INITIAL FORM
			case (char)0xFED4: // ARABIC LETTER FEH MEDIAL FORM
				// The byte jumps from 0xDA to 0xE1 because 0xDB to 0xE0 hold other chars in
				// byteToChar; 0xE0 decodes to U+0640.
				b = 0xE1; break;

			case (char)0xFED5: // ARABIC LETTER QAF ISOLATED FORM
			case (char)0xFED6: // ARABIC LETTER QAF FINAL FORM
			case (char)0xFED7: // ARABIC LETTER QAF INITIAL FORM
			case (char)0xFED8: // ARABIC LETTER QAF MEDIAL FORM
				b = 0xE2; break;

			case (char)0xFED9: // ARABIC LETTER KAF ISOLATED FORM
			case (char)0xFEDA: // ARABIC LETTER KAF FINAL FORM
			case (char)0xFEDB: // ARABIC LETTER KAF INITIAL FORM
			case (char)0xFEDC: // ARABIC LETTER KAF MEDIAL FORM
				b = 0xE3; break;

			case (char)0xFEDD: // ARABIC LETTER LAM ISOLATED FORM
			case (char)0xFEDE: // ARABIC LETTER LAM FINAL FORM
			case (char)0xFEDF: // ARABIC LETTER LAM INITIAL FORM
			case (char)0xFEE0: // ARABIC LETTER LAM MEDIAL FORM
				b = 0xE4; break;

			case (char)0xFEE1: // ARABIC LETTER MEEM ISOLATED FORM
			case (char)0xFEE2: // ARABIC LETTER MEEM FINAL FORM
			case (char)0xFEE3: // ARABIC LETTER MEEM INITIAL FORM
			case (char)0xFEE4: // ARABIC LETTER MEEM MEDIAL FORM
				b = 0xE5; break;

			case (char)0xFEE5: // ARABIC LETTER NOON ISOLATED FORM
			case (char)0xFEE6: // ARABIC LETTER NOON FINAL FORM
			case (char)0xFEE7: // ARABIC LETTER NOON INITIAL FORM
			case (char)0xFEE8: // ARABIC LETTER NOON MEDIAL FORM
				b = 0xE6; break;

			case (char)0xFEE9: // ARABIC LETTER HEH ISOLATED FORM
			case (char)0xFEEA: // ARABIC LETTER HEH FINAL FORM
			case (char)0xFEEB: // ARABIC LETTER HEH INITIAL FORM
			case (char)0xFEEC: // ARABIC LETTER HEH MEDIAL FORM
				b = 0xE7; break;

			case (char)0xFEED: // ARABIC LETTER WAW ISOLATED FORM
			case (char)0xFEEE: // ARABIC LETTER WAW FINAL FORM
				b = 0xE8; break;

			case (char)0xFEEF: // ARABIC LETTER ALEF MAKSURA ISOLATED FORM
			case (char)0xFEF0: // ARABIC LETTER ALEF MAKSURA FINAL FORM
				b = 0xE9; break;

			// The yeh forms end the folded range, so code points from FEF5 upward fall through to
			// the default.
			case (char)0xFEF1: // ARABIC LETTER YEH ISOLATED FORM
			case (char)0xFEF2: // ARABIC LETTER YEH FINAL FORM
			case (char)0xFEF3: // ARABIC LETTER YEH INITIAL FORM
			case (char)0xFEF4: // ARABIC LETTER YEH MEDIAL FORM
				b = 0xEA; break;

			// The replacement is silent, and callers cannot tell a real 0x3F in the input from a
			// substituted one.
			default: b = 0x3F; break;
		}

		return (byte)b;
	}

	/**
	 * Masking with 0xFF turns the signed byte into 0..255. Without it, bytes 0x80 and up would
	 * look up negative keys, get null and fail on intValue. For example, (byte)0xC8 is -56, which
	 * masks to 200 and gives U+0628.
	 */
	@Override
	public char decodeByte(byte b)
	{
		return (char)byteToChar.get(b & 0xFF).intValue();
	}
}
