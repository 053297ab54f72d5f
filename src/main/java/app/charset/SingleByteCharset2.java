/*
 * Converts between characters and single bytes for a 7-bit table in which the ASCII positions 64,
 * 91–93 and 123–126 hold §, Ä, Ö, Ü, ä, ö, ü and ß in place of their usual characters, and every
 * byte from 128 to 255 decodes to '?'. A static block fills byteToChar for all 256 byte values and
 * then builds charToByte by inverting it. Both maps are therefore shared by every instance and
 * complete before any constructor runs. decodeByte is a direct lookup in byteToChar. encodeChar
 * first refuses the displaced ASCII characters, then tries charToByte, and otherwise picks a
 * similar plain ASCII character through a chain of switches, ending at '?' (byte 63) when nothing
 * matches.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

public class SingleByteCharset2 extends SingleByteCodec {

	/**
	 * Decoding table keyed by unsigned byte value 0–255. The static block fills every key, so
	 * decodeByte never finds a missing entry. It is public, static and mutable, so a change made
	 * anywhere alters decoding for every instance, and that change does not reach charToByte,
	 * which is built from this map only once.
	 */
	public static HashMap<Integer, Integer> byteToChar = new HashMap<Integer, Integer>();
	/**
	 * Encoding table from character code to byte value, derived from byteToChar when the class
	 * loads. It holds only bytes 0–127 other than 63, because every byte whose character is '?' is
	 * left out. '?' itself and all characters without an entry go on to the fallback switches in
	 * encodeChar.
	 */
	public static HashMap<Integer, Integer> charToByte = new HashMap<Integer, Integer>();
	
	static {
		// Bytes 0–63 decode to the character with the same code, so control characters, space,
		// digits and most ASCII punctuation pass through unchanged in both directions.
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
		// Byte 64 holds '§' rather than '@', so '@' has no byte, and encodeChar turns it into '?'.
		byteToChar.put(64,(int)'§');
		byteToChar.put(65,(int)'A');
		byteToChar.put(66,(int)'B');
		byteToChar.put(67,(int)'C');
		byteToChar.put(68,(int)'D');
		byteToChar.put(69,(int)'E');
		byteToChar.put(70,(int)'F');
		byteToChar.put(71,(int)'G');
		byteToChar.put(72,(int)'H');
		byteToChar.put(73,(int)'I');
		byteToChar.put(74,(int)'J');
		byteToChar.put(75,(int)'K');
		byteToChar.put(76,(int)'L');
		byteToChar.put(77,(int)'M');
		byteToChar.put(78,(int)'N');
		byteToChar.put(79,(int)'O');
		byteToChar.put(80,(int)'P');
		byteToChar.put(81,(int)'Q');
		byteToChar.put(82,(int)'R');
		byteToChar.put(83,(int)'S');
		byteToChar.put(84,(int)'T');
		byteToChar.put(85,(int)'U');
		byteToChar.put(86,(int)'V');
		byteToChar.put(87,(int)'W');
		byteToChar.put(88,(int)'X');
		byteToChar.put(89,(int)'Y');
		byteToChar.put(90,(int)'Z');
		// Bytes 91–93 hold Ä, Ö and Ü where ASCII has '[', '\\' and ']'. Encoding 'Ä' therefore
		// yields 91.
		byteToChar.put(91,(int)'Ä');
		byteToChar.put(92,(int)'Ö');
		byteToChar.put(93,(int)'Ü');
		// Bytes 94–96 keep their ASCII characters, so '^', '_' and '`' encode directly and can
		// serve as fallback targets for similar marks in encodeChar.
		byteToChar.put(94,(int)'^');
		byteToChar.put(95,(int)'_');
		byteToChar.put(96,(int)'`');
		byteToChar.put(97,(int)'a');
		byteToChar.put(98,(int)'b');
		byteToChar.put(99,(int)'c');
		byteToChar.put(100,(int)'d');
		byteToChar.put(101,(int)'e');
		byteToChar.put(102,(int)'f');
		byteToChar.put(103,(int)'g');
		byteToChar.put(104,(int)'h');
		byteToChar.put(105,(int)'i');
		byteToChar.put(106,(int)'j');
		byteToChar.put(107,(int)'k');
		byteToChar.put(108,(int)'l');
		byteToChar.put(109,(int)'m');
		byteToChar.put(110,(int)'n');
		byteToChar.put(111,(int)'o');
		byteToChar.put(112,(int)'p');
		byteToChar.put(113,(int)'q');
		byteToChar.put(114,(int)'r');
		byteToChar.put(115,(int)'s');
		byteToChar.put(116,(int)'t');
		byteToChar.put(117,(int)'u');
		byteToChar.put(118,(int)'v');
		byteToChar.put(119,(int)'w');
		byteToChar.put(120,(int)'x');
		byteToChar.put(121,(int)'y');
		byteToChar.put(122,(int)'z');
		// Bytes 123–126 hold ä, ö, ü and ß where ASCII has '{', '|', '}' and '~', so encodeChar
		// has no direct byte for those four ASCII characters.
		byteToChar.put(123,(int)'ä');
		byteToChar.put(124,(int)'ö');
		byteToChar.put(125,(int)'ü');
		byteToChar.put(126,(int)'ß');
		// Byte 127 keeps its ASCII code and is the highest byte that gets an entry in charToByte.
		byteToChar.put(127,127);
		// Bytes 128–255 have no character of their own and decode to 63, which is '?'. The
		// inversion below skips '?', so none of them enters charToByte, and no byte above 127
		// comes out of encodeChar.
		byteToChar.put(128,63);
		byteToChar.put(129,63);
		byteToChar.put(130,63);
		byteToChar.put(131,63);
		byteToChar.put(132,63);
		byteToChar.put(133,63);
		byteToChar.put(134,63);
		byteToChar.put(135,63);
		byteToChar.put(136,63);
		byteToChar.put(137,63);
		byteToChar.put(138,63);
		byteToChar.put(139,63);
		byteToChar.put(140,63);
		byteToChar.put(141,63);
		byteToChar.put(142,63);
		byteToChar.put(143,63);
		byteToChar.put(144,63);
		byteToChar.put(145,63);
		byteToChar.put(146,63);
		byteToChar.put(147,63);
		byteToChar.put(148,63);
		byteToChar.put(149,63);
		byteToChar.put(150,63);
		byteToChar.put(151,63);
		byteToChar.put(152,63);
		byteToChar.put(153,63);
		byteToChar.put(154,63);
		byteToChar.put(155,63);
		byteToChar.put(156,63);
		byteToChar.put(157,63);
		byteToChar.put(158,63);
		byteToChar.put(159,63);
		byteToChar.put(160,63);
		byteToChar.put(161,63);
		byteToChar.put(162,63);
		byteToChar.put(163,63);
		byteToChar.put(164,63);
		byteToChar.put(165,63);
		byteToChar.put(166,63);
		byteToChar.put(167,63);
		byteToChar.put(168,63);
		byteToChar.put(169,63);
		byteToChar.put(170,63);
		byteToChar.put(171,63);
		byteToChar.put(172,63);
		byteToChar.put(173,63);
		byteToChar.put(174,63);
		byteToChar.put(175,63);
		byteToChar.put(176,63);
		byteToChar.put(177,63);
		byteToChar.put(178,63);
		byteToChar.put(179,63);
		byteToChar.put(180,63);
		byteToChar.put(181,63);
		byteToChar.put(182,63);
		byteToChar.put(183,63);
		byteToChar.put(184,63);
		byteToChar.put(185,63);
		byteToChar.put(186,63);
		byteToChar.put(187,63);
		byteToChar.put(188,63);
		byteToChar.put(189,63);
		byteToChar.put(190,63);
		byteToChar.put(191,63);
		byteToChar.put(192,63);
		byteToChar.put(193,63);
		byteToChar.put(194,63);
		byteToChar.put(195,63);
		byteToChar.put(196,63);
		byteToChar.put(197,63);
		byteToChar.put(198,63);
		byteToChar.put(199,63);
		byteToChar.put(200,63);
		byteToChar.put(201,63);
		byteToChar.put(202,63);
		byteToChar.put(203,63);
		byteToChar.put(204,63);
		byteToChar.put(205,63);
		byteToChar.put(206,63);
		byteToChar.put(207,63);
		byteToChar.put(208,63);
		byteToChar.put(209,63);
		byteToChar.put(210,63);
		byteToChar.put(211,63);
		byteToChar.put(212,63);
		byteToChar.put(213,63);
		byteToChar.put(214,63);
		byteToChar.put(215,63);
		byteToChar.put(216,63);
		byteToChar.put(217,63);
		byteToChar.put(218,63);
		byteToChar.put(219,63);
		byteToChar.put(220,63);
		byteToChar.put(221,63);
		byteToChar.put(222,63);
		byteToChar.put(223,63);
		byteToChar.put(224,63);
		byteToChar.put(225,63);
		byteToChar.put(226,63);
		byteToChar.put(227,63);
		byteToChar.put(228,63);
		byteToChar.put(229,63);
		byteToChar.put(230,63);
		byteToChar.put(231,63);
		byteToChar.put(232,63);
		byteToChar.put(233,63);
		byteToChar.put(234,63);
		byteToChar.put(235,63);
		byteToChar.put(236,63);
		byteToChar.put(237,63);
		byteToChar.put(238,63);
		byteToChar.put(239,63);
		byteToChar.put(240,63);
		byteToChar.put(241,63);
		byteToChar.put(242,63);
		byteToChar.put(243,63);
		byteToChar.put(244,63);
		byteToChar.put(245,63);
		byteToChar.put(246,63);
		byteToChar.put(247,63);
		byteToChar.put(248,63);
		byteToChar.put(249,63);
		byteToChar.put(250,63);
		byteToChar.put(251,63);
		byteToChar.put(252,63);
		byteToChar.put(253,63);
		byteToChar.put(254,63);
		byteToChar.put(255,63);

		// Inverts the decoding map. It must run after all the put calls above, or any character
		// added later would be missing from charToByte. Each character other than '?' sits at
		// exactly one byte in the table, so HashMap iteration order cannot change the result. If
		// two bytes ever shared a character, the byte that ends up in charToByte would depend on
		// that order.
		for(Map.Entry<Integer,Integer> e : byteToChar.entrySet()) {
			// The Integer is unboxed and compared numerically with the char code 63, not by
			// reference. Skipping '?' drops byte 63 and the 128 upper bytes at once. A '?' in the
			// input is then encoded through the fallback path, which also ends at 63.
			if(e.getValue() != '?')
				charToByte.put(e.getValue(),e.getKey());
		}
		
	}

	/**
	 * All instances share the static tables, so constructing one does no table work.
	 */
	public SingleByteCharset2() {
		super(20106);
	}

	@Override
	public byte encodeChar(char c) {
		// The default result is 63, the byte for '?'. It is returned for the refused ASCII
		// characters, for tilde-like marks, and for any character no case below recognises, such
		// as a CJK ideograph.
		int i = '?';
		
		switch(c) {
			// these ASCII positions hold national characters, so the ASCII characters themselves cannot be encoded
			case '@':
				break;
			// Like '@', these three have no byte because 91–93 decode to Ä, Ö and Ü. Breaking here
			// skips the lookup and returns '?'.
			case '[':
			case '\\':
			case ']':
				break;
			default:
				// '{', '|' and '}' are refused the same way, since positions 123–125 decode to ä,
				// ö and ü.
				switch(c) {
					case '{':
					case '|':
					case '}':
						break;
					default:
						// This is the direct hit. The stored value is a byte index in 0–127, so
						// the cast from Integer to int to byte never wraps. For example, 'ü'
						// (0xFC) finds 125 and 'A' finds 65.
						if(charToByte.containsKey((int)c))
							return (byte)(int)charToByte.get((int)c);
						
						// characters without a byte of their own are replaced by a similar ASCII character
						switch(c) {
							case '~':
							case 0x02DC:
							case 0x0303:
							case 0xFF5E:
								// byte 126 holds 'ß', so tilde-like characters have no byte
								i = '?';
								break;
							// Each group below collects accented or variant forms of one base
							// letter and yields that letter's byte. For example, 'é' (0x00E9)
							// misses charToByte, lands in the 'e' group and encodes as 101. Ä, Ö,
							// Ü, ä, ö, ü and ß are not listed because the lookup above has already
							// returned them.
							case 0x00C5:
							case 0x00C6:
							case 0x0100:
							case 0x0102:
							case 0x0104:
							case 0x01CD:
							case 0x01DE:
							case 0xFF21:
								i = 'A';
								break;
							case 0x00C7:
							case 0x0106:
							case 0x0108:
							case 0x010A:
							case 0x010C:
							case 0xFF23:
								i = 'C';
								break;
							case 0x00C8:
							case 0x00C9:
							case 0x00CA:
							case 0x00CB:
							case 0x0112:
							case 0x0114:
							case 0x0116:
							case 0x0118:
							case 0x011A:
							case 0xFF25:
								i = 'E';
								break;
							case 0x00CC:
							case 0x00CD:
							case 0x00CE:
							case 0x00CF:
							case 0x0128:
							case 0x012A:
							case 0x012C:
							case 0x012E:
							case 0x0130:
							case 0x0197:
							case 0x01CF:
							case 0xFF29:
								i = 'I';
								break;
							case 0x00D0:
							case 0x010E:
							case 0x0110:
							case 0x0189:
							case 0xFF24:
								i = 'D';
								break;
							case 0x00D1:
							case 0x0143:
							case 0x0145:
							case 0x0147:
							case 0xFF2E:
								i = 'N';
								break;
							case 0x00D2:
							case 0x00D3:
							case 0x00D4:
							case 0x00D5:
							case 0x014C:
							case 0x014E:
							case 0x0150:
							case 0x0152:
							case 0x019F:
							case 0x01A0:
							case 0x01D1:
							case 0x01EA:
							case 0x01EC:
							case 0xFF2F:
								i = 'O';
								break;
							case 0x00A5:
							case 0x00DD:
							case 0x0176:
							case 0x0178:
							case 0xFF39:
								i = 'Y';
								break;
							case 0x00E5:
							case 0x00E6:
							case 0x0101:
							case 0x0103:
							case 0x0105:
							case 0x01CE:
							case 0x01DF:
							case 0xFF41:
								i = 'a';
								break;
							case 0x00E7:
							case 0x0107:
							case 0x0109:
							case 0x010B:
							case 0x010D:
							case 0xFF43:
								i = 'c';
								break;
							case 0x00E8:
							case 0x00E9:
							case 0x00EA:
							case 0x00EB:
							case 0x0113:
							case 0x0115:
							case 0x0117:
							case 0x0119:
							case 0x011B:
							case 0xFF45:
								i = 'e';
								break;
							case 0x00EC:
							case 0x00ED:
							case 0x00EE:
							case 0x00EF:
							case 0x0129:
							case 0x012B:
							case 0x012D:
							case 0x012F:
							case 0x0131:
							case 0x01D0:
							case 0xFF49:
								i = 'i';
								break;
							case 0x00F1:
							case 0x0144:
							case 0x0146:
							case 0x0148:
							case 0xFF4E:
								i = 'n';
								break;
							case 0x00F2:
							case 0x00F3:
							case 0x00F4:
							case 0x00F5:
							case 0x00F8:
							case 0x014D:
							case 0x014F:
							case 0x0151:
							case 0x0153:
							case 0x01A1:
							case 0x01D2:
							case 0x01EB:
							case 0x01ED:
							case 0xFF4F:
								i = 'o';
								break;
							case 0x00F9:
							case 0x00FA:
							case 0x00FB:
							case 0x0169:
							case 0x016B:
							case 0x016D:
							case 0x016F:
							case 0x0171:
							case 0x0173:
							case 0x01B0:
							case 0x01D4:
							case 0x01D6:
							case 0x01D8:
							case 0x01DA:
							case 0x01DC:
							case 0xFF55:
								i = 'u';
								break;
							case 0x00FD:
							case 0x00FF:
							case 0x0177:
							case 0xFF59:
								i = 'y';
								break;
							case 0x010F:
							case 0x0111:
							case 0xFF44:
								i = 'd';
								break;
							case 0x011C:
							case 0x011E:
							case 0x0120:
							case 0x0122:
							case 0x01E4:
							case 0x01E6:
							case 0xFF27:
								i = 'G';
								break;
							case 0x011D:
							case 0x011F:
							case 0x0121:
							case 0x0123:
							case 0x01E5:
							case 0x01E7:
							case 0x0261:
							case 0xFF47:
								i = 'g';
								break;
							case 0x0124:
							case 0x0126:
							case 0xFF28:
								i = 'H';
								break;
							case 0x0125:
							case 0x0127:
							case 0xFF48:
								i = 'h';
								break;
							case 0x0134:
							case 0xFF2A:
								i = 'J';
								break;
							case 0x0135:
							case 0x01F0:
							case 0xFF4A:
								i = 'j';
								break;
							case 0x0136:
							case 0x01E8:
							case 0xFF2B:
								i = 'K';
								break;
							case 0x0137:
							case 0x01E9:
							case 0xFF4B:
								i = 'k';
								break;
							case 0x0139:
							case 0x013B:
							case 0x013D:
							case 0x0141:
							case 0xFF2C:
								i = 'L';
								break;
							case 0x013A:
							case 0x013C:
							case 0x013E:
							case 0x0142:
							case 0x019A:
							case 0xFF4C:
								i = 'l';
								break;
							case 0x00AE:
							case 0x0154:
							case 0x0156:
							case 0x0158:
							case 0xFF32:
								i = 'R';
								break;
							case 0x0155:
							case 0x0157:
							case 0x0159:
							case 0xFF52:
								i = 'r';
								break;
							case 0x015A:
							case 0x015C:
							case 0x015E:
							case 0x0160:
							case 0xFF33:
								i = 'S';
								break;
							case 0x015B:
							case 0x015D:
							case 0x015F:
							case 0x0161:
							case 0xFF53:
								i = 's';
								break;
							case 0x0162:
							case 0x0164:
							case 0x0166:
							case 0x01AE:
							case 0x2122:
							case 0xFF34:
								i = 'T';
								break;
							case 0x0163:
							case 0x0165:
							case 0x0167:
							case 0x01AB:
							case 0xFF54:
								i = 't';
								break;
							case 0x0168:
							case 0x016A:
							case 0x016C:
							case 0x016E:
							case 0x0170:
							case 0x0172:
							case 0x01AF:
							case 0x01D3:
							case 0x01D5:
							case 0x01D7:
							case 0x01D9:
							case 0x01DB:
							case 0xFF35:
								i = 'U';
								break;
							case 0x0174:
							case 0xFF37:
								i = 'W';
								break;
							case 0x0175:
							case 0xFF57:
								i = 'w';
								break;
							case 0x0179:
							case 0x017B:
							case 0x017D:
							case 0xFF3A:
								i = 'Z';
								break;
							case 0x017A:
							case 0x017C:
							case 0x017E:
							case 0x01B6:
							case 0xFF5A:
								i = 'z';
								break;
							case 0x0180:
							case 0xFF42:
								i = 'b';
								break;
							case 0x0191:
							case 0xFF26:
								i = 'F';
								break;
							case 0x0192:
							case 0xFF46:
								i = 'f';
								break;
							// Typographic quotes, primes and modifier marks fold onto the
							// apostrophe and the double quote, which keep their own bytes, 39 and
							// 34.
							case 0x02B9:
							case 0x02BC:
							case 0x02C8:
							case 0x2018:
							case 0x2019:
							case 0x2032:
							case 0xFF07:
								i = '\'';
								break;
							case 0x02BA:
							case 0x030E:
							case 0x201C:
							case 0x201D:
							case 0x201E:
							case 0xFF02:
								i = '"';
								break;
							// Circumflex, grave and low-line variants rely on bytes 94–96 still
							// holding '^', '`' and '_'.
							case 0x02C4:
							case 0x02C6:
							case 0x0302:
							case 0xFF3E:
								i = '^';
								break;
							case 0x02CB:
							case 0x0300:
							case 0x2035:
							case 0xFF40:
								i = '`';
								break;
							case 0x02CD:
							case 0x0331:
							case 0x0332:
							case 0xFF3F:
								i = '_';
								break;
							// The wider Unicode space characters all become byte 32.
							case 0x2000:
							case 0x2001:
							case 0x2002:
							case 0x2003:
							case 0x2004:
							case 0x2005:
							case 0x2006:
								i = ' ';
								break;
							// Soft hyphen and dash variants become '-', byte 45.
							case 0x00AD:
							case 0x2010:
							case 0x2011:
							case 0x2013:
							case 0x2014:
							case 0xFF0D:
								i = '-';
								break;
							case 0x201A:
							case 0xFF0C:
								i = ',';
								break;
							case 0x2022:
							case 0x2026:
							case 0xFF0E:
								i = '.';
								break;
							case 0x2039:
							case 0xFF1C:
								i = '<';
								break;
							case 0x203A:
							case 0xFF1E:
								i = '>';
								break;
							// Fullwidth forms from 0xFF01 to 0xFF5A, here and in the groups above,
							// each reduce to the ASCII character 0xFEE0 below them. For example,
							// 0xFF21 − 0xFEE0 = 0x41 = 'A'. Fullwidth tilde 0xFF5E is the
							// exception and goes to '?' with the tilde group.
							case 0xFF01:
								i = '!';
								break;
							case 0xFF03:
								i = '#';
								break;
							case 0x00A4:
							case 0xFF04:
								i = '$';
								break;
							case 0xFF05:
								i = '%';
								break;
							case 0xFF06:
								i = '&';
								break;
							case 0xFF08:
								i = '(';
								break;
							case 0xFF09:
								i = ')';
								break;
							case 0xFF0A:
								i = '*';
								break;
							case 0xFF0B:
								i = '+';
								break;
							case 0xFF0F:
								i = '/';
								break;
							case 0xFF10:
								i = '0';
								break;
							case 0xFF11:
								i = '1';
								break;
							case 0x00B2:
							case 0xFF12:
								i = '2';
								break;
							case 0x00B3:
							case 0xFF13:
								i = '3';
								break;
							case 0xFF14:
								i = '4';
								break;
							case 0xFF15:
								i = '5';
								break;
							case 0xFF16:
								i = '6';
								break;
							case 0xFF17:
								i = '7';
								break;
							case 0xFF18:
								i = '8';
								break;
							case 0xFF19:
								i = '9';
								break;
							case 0xFF1A:
								i = ':';
								break;
							case 0xFF1B:
								i = ';';
								break;
							case 0xFF1D:
								i = '=';
								break;
							case 0xFF22:
								i = 'B';
								break;
							case 0xFF2D:
								i = 'M';
								break;
							case 0xFF30:
								i = 'P';
								break;
							case 0xFF31:
								i = 'Q';
								break;
							case 0xFF36:
								i = 'V';
								break;
							case 0xFF38:
								i = 'X';
								break;
							case 0xFF4D:
								i = 'm';
								break;
							case 0xFF50:
								i = 'p';
								break;
							case 0xFF51:
								i = 'q';
								break;
							case 0xFF56:
								i = 'v';
								break;
							case 0xFF58:
								i = 'x';
								break;
							default:
								// Characters missed by every case above reach this cascade of
								// nested switches, which covers a few more Latin-1 codes written
								// in decimal. Each level either sets i and breaks, or passes the
								// character one level deeper.
								switch(c) {
									// Decimal 160 is 0xA0, the no-break space, so it becomes byte
									// 32 like the other space variants.
									case 160:
										i = ' ';
										break;
									case 161:
										i = '!';
										break;
									case 162:
										i = 'c';
										break;
									default:
										switch(c) {
											case 169:
												i = 'C';
												break;
											case 170:
												i = 'a';
												break;
											case 171:
												i = '<';
												break;
											default:
												switch(c) {
													case 183:
														i = '.';
														break;
													case 184:
														i = ',';
														break;
													case 185:
														i = '1';
														break;
													case 186:
														i = 'o';
														break;
													case 187:
														i = '>';
														break;
													default:
														switch(c) {
															// 192–195 are 0xC0–0xC3, the capital A forms missing
															// from the hex 'A' group, which starts at 0x00C5.
															// 196 is Ä and never gets here because the lookup
															// returned it.
															case 192:
															case 193:
															case 194:
															case 195:
																i = 'A';
																break;
															default:
																switch(c) {
																	// 216–219 are 0xD8–0xDB. 220, Ü, never reaches this
																	// switch because charToByte holds it.
																	case 216:
																		i = 'O';
																		break;
																	case 217:
																	case 218:
																	case 219:
																		i = 'U';
																		break;
																	default:
																		switch(c) {
																			// 224–227 are 0xE0–0xE3, the small a forms below ä
																			// (228), which the lookup already handles.
																			case 224:
																			case 225:
																			case 226:
																			case 227:
																				i = 'a';
																				break;
																			default:
																				// A character still unmatched returns 63 here. This
																				// is the same result as the final return, since i is
																				// still '?'.
																				return (byte)i;
																		}
																}
														}
												}
										}
								}
						}
				}
		}
		
		// Reached after a break. i then holds either 63 or an ASCII code from 32 to 122 outside
		// the displaced positions, so the byte decodes back to that same ASCII character.
		return (byte)i;
	}

	@Override
	public char decodeByte(byte c) {
		// c & 0xFF turns the signed byte into 0–255. For example, (byte)0xE9 is -23, becomes 233,
		// and decodes to '?'. Without the mask, a negative byte would miss every key, and unboxing
		// the null result would throw a NullPointerException.
		return (char)(int)byteToChar.get(c & 0xFF);
	}

}
