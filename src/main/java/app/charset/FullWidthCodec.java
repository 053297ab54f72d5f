/*
 * Converts between single bytes and chars through two static lookup tables, with an ASCII fallback
 * for chars the tables lack. A static block fills byteToChar with one entry for each byte value
 * 0x00 through 0xFF, then builds charToByte by inverting it, so both tables are ready before any
 * instance exists. encodeChar checks charToByte first and consults the fallback switch only on a
 * miss, while decodeByte masks the signed byte before its lookup. The array loops, argument checks
 * and size answers come from SingleByteCodec, which calls these two methods once per element.
 */
package app.charset;

import java.util.HashMap;
import java.util.Map;

public class FullWidthCodec extends SingleByteCodec {

	/**
	 * Keyed by unsigned byte value 0 to 255 and valued by char code point. decodeByte depends on
	 * all 256 keys being present: a missing key would make its get return null, and unboxing that
	 * null would throw NullPointerException.
	 */
	public static HashMap<Integer, Integer> byteToChar = new HashMap<Integer, Integer>();
	/**
	 * Inverse of byteToChar, filled only by the loop at the end of the static block. The stored
	 * byte values are Integers from 0 to 255, narrowed to signed bytes only when encodeChar reads
	 * them.
	 */
	public static HashMap<Integer, Integer> charToByte = new HashMap<Integer, Integer>();
	
	static {
		// One put per byte value, in ascending order. Editing an entry here changes both
		// directions, because charToByte is rebuilt from these pairs.
		byteToChar.put(0x00, 0x0000);
		byteToChar.put(0x01, 0x0001);
		byteToChar.put(0x02, 0x0002);
		byteToChar.put(0x03, 0x0003);
		byteToChar.put(0x04, 0x0004);
		byteToChar.put(0x05, 0x0005);
		byteToChar.put(0x06, 0x0006);
		byteToChar.put(0x07, 0x0007);
		byteToChar.put(0x08, 0x0008);
		byteToChar.put(0x09, 0x0009);
		byteToChar.put(0x0A, 0x000A);
		byteToChar.put(0x0B, 0x000B);
		byteToChar.put(0x0C, 0x000C);
		byteToChar.put(0x0D, 0x000D);
		byteToChar.put(0x0E, 0x000E);
		byteToChar.put(0x0F, 0x000F);
		byteToChar.put(0x10, 0x0010);
		byteToChar.put(0x11, 0x0011);
		byteToChar.put(0x12, 0x0012);
		byteToChar.put(0x13, 0x0013);
		byteToChar.put(0x14, 0x0014);
		byteToChar.put(0x15, 0x0015);
		byteToChar.put(0x16, 0x0016);
		byteToChar.put(0x17, 0x0017);
		byteToChar.put(0x18, 0x0018);
		byteToChar.put(0x19, 0x0019);
		byteToChar.put(0x1A, 0x001A);
		byteToChar.put(0x1B, 0x001B);
		byteToChar.put(0x1C, 0x001C);
		byteToChar.put(0x1D, 0x001D);
		byteToChar.put(0x1E, 0x001E);
		byteToChar.put(0x1F, 0x001F);
		byteToChar.put(0x20, 0x0020);
		byteToChar.put(0x21, 0x0021);
		byteToChar.put(0x22, 0x0022);
		byteToChar.put(0x23, 0x0023);
		byteToChar.put(0x24, 0x0024);
		byteToChar.put(0x25, 0x0025);
		byteToChar.put(0x26, 0x0026);
		byteToChar.put(0x27, 0x0027);
		byteToChar.put(0x28, 0x0028);
		byteToChar.put(0x29, 0x0029);
		byteToChar.put(0x2A, 0x002A);
		byteToChar.put(0x2B, 0x002B);
		byteToChar.put(0x2C, 0x002C);
		byteToChar.put(0x2D, 0x002D);
		byteToChar.put(0x2E, 0x002E);
		byteToChar.put(0x2F, 0x002F);
		byteToChar.put(0x30, 0x0030);
		byteToChar.put(0x31, 0x0031);
		byteToChar.put(0x32, 0x0032);
		byteToChar.put(0x33, 0x0033);
		byteToChar.put(0x34, 0x0034);
		byteToChar.put(0x35, 0x0035);
		byteToChar.put(0x36, 0x0036);
		byteToChar.put(0x37, 0x0037);
		byteToChar.put(0x38, 0x0038);
		byteToChar.put(0x39, 0x0039);
		byteToChar.put(0x3A, 0x003A);
		byteToChar.put(0x3B, 0x003B);
		byteToChar.put(0x3C, 0x003C);
		byteToChar.put(0x3D, 0x003D);
		byteToChar.put(0x3E, 0x003E);
		byteToChar.put(0x3F, 0x003F);
		byteToChar.put(0x40, 0x0040);
		byteToChar.put(0x41, 0x0041);
		byteToChar.put(0x42, 0x0042);
		byteToChar.put(0x43, 0x0043);
		byteToChar.put(0x44, 0x0044);
		byteToChar.put(0x45, 0x0045);
		byteToChar.put(0x46, 0x0046);
		byteToChar.put(0x47, 0x0047);
		byteToChar.put(0x48, 0x0048);
		byteToChar.put(0x49, 0x0049);
		byteToChar.put(0x4A, 0x004A);
		byteToChar.put(0x4B, 0x004B);
		byteToChar.put(0x4C, 0x004C);
		byteToChar.put(0x4D, 0x004D);
		byteToChar.put(0x4E, 0x004E);
		byteToChar.put(0x4F, 0x004F);
		byteToChar.put(0x50, 0x0050);
		byteToChar.put(0x51, 0x0051);
		byteToChar.put(0x52, 0x0052);
		byteToChar.put(0x53, 0x0053);
		byteToChar.put(0x54, 0x0054);
		byteToChar.put(0x55, 0x0055);
		byteToChar.put(0x56, 0x0056);
		byteToChar.put(0x57, 0x0057);
		byteToChar.put(0x58, 0x0058);
		byteToChar.put(0x59, 0x0059);
		byteToChar.put(0x5A, 0x005A);
		byteToChar.put(0x5B, 0x005B);
		byteToChar.put(0x5C, 0x005C);
		byteToChar.put(0x5D, 0x005D);
		byteToChar.put(0x5E, 0x005E);
		byteToChar.put(0x5F, 0x005F);
		byteToChar.put(0x60, 0x0060);
		byteToChar.put(0x61, 0x0061);
		byteToChar.put(0x62, 0x0062);
		byteToChar.put(0x63, 0x0063);
		byteToChar.put(0x64, 0x0064);
		byteToChar.put(0x65, 0x0065);
		byteToChar.put(0x66, 0x0066);
		byteToChar.put(0x67, 0x0067);
		byteToChar.put(0x68, 0x0068);
		byteToChar.put(0x69, 0x0069);
		byteToChar.put(0x6A, 0x006A);
		byteToChar.put(0x6B, 0x006B);
		byteToChar.put(0x6C, 0x006C);
		byteToChar.put(0x6D, 0x006D);
		byteToChar.put(0x6E, 0x006E);
		byteToChar.put(0x6F, 0x006F);
		byteToChar.put(0x70, 0x0070);
		byteToChar.put(0x71, 0x0071);
		byteToChar.put(0x72, 0x0072);
		byteToChar.put(0x73, 0x0073);
		byteToChar.put(0x74, 0x0074);
		byteToChar.put(0x75, 0x0075);
		byteToChar.put(0x76, 0x0076);
		byteToChar.put(0x77, 0x0077);
		byteToChar.put(0x78, 0x0078);
		byteToChar.put(0x79, 0x0079);
		byteToChar.put(0x7A, 0x007A);
		byteToChar.put(0x7B, 0x007B);
		byteToChar.put(0x7C, 0x007C);
		byteToChar.put(0x7D, 0x007D);
		byteToChar.put(0x7E, 0x007E);
		byteToChar.put(0x7F, 0x007F);
		byteToChar.put(0x80, 0x0080);
		byteToChar.put(0x81, 0x0081);
		byteToChar.put(0x82, 0x0082);
		byteToChar.put(0x83, 0x0083);
		byteToChar.put(0x84, 0x0084);
		byteToChar.put(0x85, 0x0085);
		byteToChar.put(0x86, 0x0086);
		byteToChar.put(0x87, 0x0087);
		byteToChar.put(0x88, 0x0088);
		byteToChar.put(0x89, 0x0089);
		byteToChar.put(0x8A, 0x008A);
		byteToChar.put(0x8B, 0x008B);
		byteToChar.put(0x8C, 0x008C);
		byteToChar.put(0x8D, 0x008D);
		byteToChar.put(0x8E, 0x008E);
		byteToChar.put(0x8F, 0x008F);
		byteToChar.put(0x90, 0x0090);
		byteToChar.put(0x91, 0x0091);
		byteToChar.put(0x92, 0x0092);
		byteToChar.put(0x93, 0x0093);
		byteToChar.put(0x94, 0x0094);
		byteToChar.put(0x95, 0x0095);
		byteToChar.put(0x96, 0x0096);
		byteToChar.put(0x97, 0x0097);
		byteToChar.put(0x98, 0x0098);
		byteToChar.put(0x99, 0x0099);
		byteToChar.put(0x9A, 0x009A);
		byteToChar.put(0x9B, 0x009B);
		byteToChar.put(0x9C, 0x009C);
		byteToChar.put(0x9D, 0x009D);
		byteToChar.put(0x9E, 0x009E);
		byteToChar.put(0x9F, 0x009F);
		byteToChar.put(0xA0, 0x00A0);
		byteToChar.put(0xA1, 0x0104);
		byteToChar.put(0xA2, 0x02D8);
		byteToChar.put(0xA3, 0x0141);
		byteToChar.put(0xA4, 0x00A4);
		byteToChar.put(0xA5, 0x013D);
		byteToChar.put(0xA6, 0x015A);
		byteToChar.put(0xA7, 0x00A7);
		byteToChar.put(0xA8, 0x00A8);
		byteToChar.put(0xA9, 0x0160);
		byteToChar.put(0xAA, 0x015E);
		byteToChar.put(0xAB, 0x0164);
		byteToChar.put(0xAC, 0x0179);
		byteToChar.put(0xAD, 0x00AD);
		byteToChar.put(0xAE, 0x017D);
		byteToChar.put(0xAF, 0x017B);
		byteToChar.put(0xB0, 0x00B0);
		byteToChar.put(0xB1, 0x0105);
		byteToChar.put(0xB2, 0x02DB);
		byteToChar.put(0xB3, 0x0142);
		byteToChar.put(0xB4, 0x00B4);
		byteToChar.put(0xB5, 0x013E);
		byteToChar.put(0xB6, 0x015B);
		byteToChar.put(0xB7, 0x02C7);
		byteToChar.put(0xB8, 0x00B8);
		byteToChar.put(0xB9, 0x0161);
		byteToChar.put(0xBA, 0x015F);
		byteToChar.put(0xBB, 0x0165);
		byteToChar.put(0xBC, 0x017A);
		byteToChar.put(0xBD, 0x02DD);
		byteToChar.put(0xBE, 0x017E);
		byteToChar.put(0xBF, 0x017C);
		byteToChar.put(0xC0, 0x0154);
		byteToChar.put(0xC1, 0x00C1);
		byteToChar.put(0xC2, 0x00C2);
		byteToChar.put(0xC3, 0x0102);
		byteToChar.put(0xC4, 0x00C4);
		byteToChar.put(0xC5, 0x0139);
		byteToChar.put(0xC6, 0x0106);
		byteToChar.put(0xC7, 0x00C7);
		byteToChar.put(0xC8, 0x010C);
		byteToChar.put(0xC9, 0x00C9);
		byteToChar.put(0xCA, 0x0118);
		byteToChar.put(0xCB, 0x00CB);
		byteToChar.put(0xCC, 0x011A);
		byteToChar.put(0xCD, 0x00CD);
		byteToChar.put(0xCE, 0x00CE);
		byteToChar.put(0xCF, 0x010E);
		byteToChar.put(0xD0, 0x0110);
		byteToChar.put(0xD1, 0x0143);
		byteToChar.put(0xD2, 0x0147);
		byteToChar.put(0xD3, 0x00D3);
		byteToChar.put(0xD4, 0x00D4);
		byteToChar.put(0xD5, 0x0150);
		byteToChar.put(0xD6, 0x00D6);
		byteToChar.put(0xD7, 0x00D7);
		byteToChar.put(0xD8, 0x0158);
		byteToChar.put(0xD9, 0x016E);
		byteToChar.put(0xDA, 0x00DA);
		byteToChar.put(0xDB, 0x0170);
		byteToChar.put(0xDC, 0x00DC);
		byteToChar.put(0xDD, 0x00DD);
		byteToChar.put(0xDE, 0x0162);
		byteToChar.put(0xDF, 0x00DF);
		byteToChar.put(0xE0, 0x0155);
		byteToChar.put(0xE1, 0x00E1);
		byteToChar.put(0xE2, 0x00E2);
		byteToChar.put(0xE3, 0x0103);
		byteToChar.put(0xE4, 0x00E4);
		byteToChar.put(0xE5, 0x013A);
		byteToChar.put(0xE6, 0x0107);
		byteToChar.put(0xE7, 0x00E7);
		byteToChar.put(0xE8, 0x010D);
		byteToChar.put(0xE9, 0x00E9);
		byteToChar.put(0xEA, 0x0119);
		byteToChar.put(0xEB, 0x00EB);
		byteToChar.put(0xEC, 0x011B);
		byteToChar.put(0xED, 0x00ED);
		byteToChar.put(0xEE, 0x00EE);
		byteToChar.put(0xEF, 0x010F);
		byteToChar.put(0xF0, 0x0111);
		byteToChar.put(0xF1, 0x0144);
		byteToChar.put(0xF2, 0x0148);
		byteToChar.put(0xF3, 0x00F3);
		byteToChar.put(0xF4, 0x00F4);
		byteToChar.put(0xF5, 0x0151);
		byteToChar.put(0xF6, 0x00F6);
		byteToChar.put(0xF7, 0x00F7);
		byteToChar.put(0xF8, 0x0159);
		byteToChar.put(0xF9, 0x016F);
		byteToChar.put(0xFA, 0x00FA);
		byteToChar.put(0xFB, 0x0171);
		byteToChar.put(0xFC, 0x00FC);
		byteToChar.put(0xFD, 0x00FD);
		byteToChar.put(0xFE, 0x0163);
		byteToChar.put(0xFF, 0x02D9);
		
		// Runs after every byteToChar put, so each pair gets inverted. If two bytes were ever
		// given the same char, the pair that HashMap iteration visits last would win, and that
		// order is not the insertion order.
		for (Map.Entry<Integer, Integer> entry : byteToChar.entrySet()) {
			charToByte.put(entry.getValue(), entry.getKey());
		}
	}
	
	/**
	 * Passes the fixed code page number to CodePageEncoding. No per-instance setup is needed,
	 * since the static block has already filled the shared tables.
	 */
	public FullWidthCodec () {
		super(28592);
	}

	/**
	 * Maps one char to one byte and never throws. Supplementary chars reach it from encodeChars as
	 * separate surrogate halves, and neither half appears in the table or the switch, so each half
	 * becomes 0x3F.
	 */
	@Override
	public byte encodeChar(char chr) {
		// The 0 start value is always overwritten: the table hit assigns it, and the switch
		// assigns it in every case, including default.
		byte result = 0;
		if (charToByte.containsKey((int) chr)) {
			// byteValue narrows to a signed byte, so table bytes from 0x80 up come out negative.
			// For example, char 0x0104 gives Integer 0xA1 (161), which becomes byte -95, and
			// decodeByte undoes this with its 0xFF mask.
			result = charToByte.get((int) chr).byteValue();
		}
		else {
			// characters outside the code page fall back to an ASCII look-alike, or '?'
			switch (chr ) {
			// Each case yields a byte below 0x80, and byteToChar maps those bytes to the char of
			// the same value. A fallback therefore decodes to that plain char, not the original:
			// U+FF01 encodes to 0x21 and decodes to U+0021.
			case '\u00a1':	case '\uff01':	result = 0x21;	break;
			case '\u00a2':	case '\u0109':
			case '\u010b':	case '\uff43':	result = 0x63;	break;
			case '\u00a5':	case '\u0176':
			case '\u0178':	case '\uff39':	result = 0x59;	break;
			case '\u00a6':	case '\uff5c':	result = 0x7c;	break;
			case '\u00a9':	case '\u0108':
			case '\u010a':	case '\uff23':	result = 0x43;	break;
			case '\u00aa':	case '\u00e0':
			case '\u00e3':	case '\u00e5':
			case '\u00e6':	case '\u0101':
			case '\u01ce':	case '\u01df':
			case '\uff41':			result = 0x61;	break;
			case '\u00ab':	case '\u2039':
			case '\uff1c':			result = 0x3c;	break;
			case '\u00ae':	case '\u0156':
			case '\uff32':			result = 0x52;	break;
			case '\u00b2':	case '\uff12':	result = 0x32;	break;
			case '\u00b3':	case '\uff13':	result = 0x33;	break;
			case '\u00b7':	case '\u2022':
			case '\u2026':	case '\uff0e':	result = 0x2e;	break;
			case '\u00b9':	case '\uff11':	result = 0x31;	break;
			case '\u00ba':	case '\u00f2':
			case '\u00f5':	case '\u00f8':
			case '\u014d':	case '\u014f':
			case '\u0153':	case '\u01a1':
			case '\u01d2':	case '\u01eb':
			case '\u01ed':	case '\uff4f':	result = 0x6f;	break;
			case '\u00bb':	case '\u203a':
			case '\uff1e':			result = 0x3e;	break;
			case '\u00c0':	case '\u00c3':
			case '\u00c5':	case '\u00c6':
			case '\u0100':	case '\u01cd':
			case '\u01de':	case '\uff21':	result = 0x41;	break;
			case '\u00c8':	case '\u00ca':
			case '\u0112':	case '\u0114':
			case '\u0116':	case '\uff25':	result = 0x45;	break;
			case '\u00cc':	case '\u00cf':
			case '\u0128':	case '\u012a':
			case '\u012c':	case '\u012e':
			case '\u0130':	case '\u0197':
			case '\u01cf':	case '\uff29':	result = 0x49;	break;
			case '\u00d0':	case '\u0189':
			case '\uff24':			result = 0x44;	break;
			case '\u00d1':	case '\u0145':
			case '\uff2e':			result = 0x4e;	break;
			case '\u00d2':	case '\u00d5':
			case '\u00d8':	case '\u014c':
			case '\u014e':	case '\u0152':
			case '\u019f':	case '\u01a0':
			case '\u01d1':	case '\u01ea':
			case '\u01ec':	case '\uff2f':	result = 0x4f;	break;
			case '\u00d9':	case '\u00db':
			case '\u0168':	case '\u016a':
			case '\u016c':	case '\u0172':
			case '\u01af':	case '\u01d3':
			case '\u01d5':	case '\u01d7':
			case '\u01d9':	case '\u01db':
			case '\uff35':			result = 0x55;	break;
			case '\u00e8':	case '\u00ea':
			case '\u0113':	case '\u0115':
			case '\u0117':	case '\uff45':	result = 0x65;	break;
			case '\u00ec':	case '\u00ef':
			case '\u0129':	case '\u012b':
			case '\u012d':	case '\u012f':
			case '\u0131':	case '\u01d0':
			case '\uff49':			result = 0x69;	break;
			case '\u00f1':	case '\u0146':
			case '\uff4e':			result = 0x6e;	break;
			case '\u00f9':	case '\u00fb':
			case '\u0169':	case '\u016b':
			case '\u016d':	case '\u0173':
			case '\u01b0':	case '\u01d4':
			case '\u01d6':	case '\u01d8':
			case '\u01da':	case '\u01dc':
			case '\uff55':			result = 0x75;	break;
			case '\u00ff':	case '\u0177':
			case '\uff59':			result = 0x79;	break;
			case '\u011c':	case '\u011e':
			case '\u0120':	case '\u0122':
			case '\u01e4':	case '\u01e6':
			case '\uff27':			result = 0x47;	break;
			case '\u011d':	case '\u011f':
			case '\u0121':	case '\u0123':
			case '\u01e5':	case '\u01e7':
			case '\u0261':	case '\uff47':	result = 0x67;	break;
			case '\u0124':	case '\u0126':
			case '\uff28':			result = 0x48;	break;
			case '\u0125':	case '\u0127':
			case '\uff48':			result = 0x68;	break;
			case '\u0134':	case '\uff2a':	result = 0x4a;	break;
			case '\u0135':	case '\u01f0':
			case '\uff4a':			result = 0x6a;	break;
			case '\u0136':	case '\u01e8':
			case '\uff2b':			result = 0x4b;	break;
			case '\u0137':	case '\u01e9':
			case '\uff4b':			result = 0x6b;	break;
			case '\u013b':	case '\uff2c':	result = 0x4c;	break;
			case '\u013c':	case '\u019a':
			case '\uff4c':			result = 0x6c;	break;
			case '\u0157':	case '\uff52':	result = 0x72;	break;
			case '\u015c':	case '\uff33':	result = 0x53;	break;
			case '\u015d':	case '\uff53':	result = 0x73;	break;
			case '\u0166':	case '\u01ae':
			case '\u2122':	case '\uff34':	result = 0x54;	break;
			case '\u0167':	case '\u01ab':
			case '\uff54':			result = 0x74;	break;
			case '\u0174':	case '\uff37':	result = 0x57;	break;
			case '\u0175':	case '\uff57':	result = 0x77;	break;
			case '\u0180':	case '\uff42':	result = 0x62;	break;
			case '\u0191':	case '\uff26':	result = 0x46;	break;
			case '\u0192':	case '\uff46':	result = 0x66;	break;
			case '\u01b6':	case '\uff5a':	result = 0x7a;	break;
			case '\u02b9':	case '\u02bc':
			case '\u02c8':	case '\u2018':
			case '\u2019':	case '\u2032':
			case '\uff07':			result = 0x27;	break;
			case '\u02ba':	case '\u030e':
			case '\u201c':	case '\u201d':
			case '\u201e':	case '\uff02':	result = 0x22;	break;
			case '\u02c4':	case '\u02c6':
			case '\u0302':	case '\uff3e':	result = 0x5e;	break;
			case '\u02cb':	case '\u0300':
			case '\u2035':	case '\uff40':	result = 0x60;	break;
			case '\u02cd':	case '\u0331':
			case '\u0332':	case '\uff3f':	result = 0x5f;	break;
			case '\u02dc':	case '\u0303':
			case '\uff5e':			result = 0x7e;	break;
			// Several distinct chars collapse to the single byte 0x20, so encoding them is lossy,
			// and decoding returns U+0020 for all of them.
			case '\u2000':	case '\u2001':
			case '\u2002':	case '\u2003':
			case '\u2004':	case '\u2005':
			case '\u2006':			result = 0x20;	break;
			case '\u2010':	case '\u2011':
			case '\u2013':	case '\u2014':
			case '\uff0d':			result = 0x2d;	break;
			case '\u201a':	case '\uff0c':	result = 0x2c;	break;
			case '\uff03':	result = 0x23;	break;
			case '\uff04':	result = 0x24;	break;
			case '\uff05':	result = 0x25;	break;
			case '\uff06':	result = 0x26;	break;
			case '\uff08':	result = 0x28;	break;
			case '\uff09':	result = 0x29;	break;
			case '\uff0a':	result = 0x2a;	break;
			case '\uff0b':	result = 0x2b;	break;
			case '\uff0f':	result = 0x2f;	break;
			case '\uff10':	result = 0x30;	break;
			case '\uff14':	result = 0x34;	break;
			case '\uff15':	result = 0x35;	break;
			case '\uff16':	result = 0x36;	break;
			case '\uff17':	result = 0x37;	break;
			case '\uff18':	result = 0x38;	break;
			case '\uff19':	result = 0x39;	break;
			case '\uff1a':	result = 0x3a;	break;
			case '\uff1b':	result = 0x3b;	break;
			case '\uff1d':	result = 0x3d;	break;
			case '\uff20':	result = 0x40;	break;
			case '\uff22':	result = 0x42;	break;
			case '\uff2d':	result = 0x4d;	break;
			case '\uff30':	result = 0x50;	break;
			case '\uff31':	result = 0x51;	break;
			case '\uff36':	result = 0x56;	break;
			case '\uff38':	result = 0x58;	break;
			case '\uff3a':	result = 0x5a;	break;
			case '\uff3b':	result = 0x5b;	break;
			case '\uff3c':	result = 0x5c;	break;
			case '\uff3d':	result = 0x5d;	break;
			case '\uff44':	result = 0x64;	break;
			case '\uff4d':	result = 0x6d;	break;
			case '\uff50':	result = 0x70;	break;
			case '\uff51':	result = 0x71;	break;
			case '\uff56':	result = 0x76;	break;
			case '\uff58':	result = 0x78;	break;
			case '\uff5b':	result = 0x7b;	break;
			case '\uff5d':	result = 0x7d;	break;
			// Any char missing from the tables and not listed above becomes 0x3F, so it is
			// replaced rather than raising an error. The output cannot show whether 0x3F came from
			// this default or from the table entry for U+003F.
			default:
			    result = 0x3f;
			}
		}
		
		return result;
	}

	/**
	 * Defined for all 256 byte values, so decoding never substitutes a char.
	 */
	@Override
	public char decodeByte(byte bite) {
		// The & 0xFF turns the signed byte into its unsigned key: byte -95 becomes 161 (0xA1),
		// whose entry is 0x0104. Without the mask, any byte from 0x80 up would look up a negative
		// key, find nothing and throw on unboxing. The cast to char holds because every table
		// value is below 0x10000.
		char result = (char) byteToChar.get(((int) bite) & 0xFF).intValue();
		return result;
	}
}
