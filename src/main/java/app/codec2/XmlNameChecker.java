/*
 * Checks XML names character by character. ASCII letters, digits, '.', '-', '_' and ':' are tested
 * inline, and every character above 'z' goes to the XML 1.0 or 1.1 tables in NameChars. The static
 * methods take the colon and version rules as arguments, the instance methods take the version
 * from isXml11, and describeChar formats a character for error messages. The checker also holds
 * buffer and position fields that copyFrom takes over from another checker.
 */
package app.codec2;

import app.helpers.Calculations;

public class XmlNameChecker {
	// 1 = may start a name, -1 = may only follow the first character
	public static final byte[] startFlags = new byte[256];
	public static final byte[] nameFlags = new byte[128];
	public boolean isXml11;
	public char[] buffer;
	public int bufferStart;
	public int bufferEnd;
	public long position;
	public int column;
	public int lineNumber;

	public XmlNameChecker() {
		this.isXml11 = false;
		this.bufferStart = 0;
		this.bufferEnd = 0;
		this.position = 0L;
		this.column = 1;
		this.lineNumber = 0;
	}

	/**
	 * Returns the index of the first character that may not stand at its place in a name, or -1 if
	 * all are valid; an empty name returns -1. With allowQualified false, "1ab" gives 0, "a b"
	 * gives 1 and "ns:a" gives -1; with allowQualified true, "ns:a" gives 2.
	 */
	public static final int indexOfInvalidName(String name, boolean allowQualified, boolean allowExtended) {
		int len = name.length();
		if (len <= 0) {
			return -1;
		}
		char ch = name.charAt(0);
		if (ch <= 'z') {
			if (ch < 'a') {
				if (ch < 'A') {
					// Below 'A', only a colon can start a name, and only while allowQualified is
					// false.
					if ((ch != ':') || (allowQualified)) {
						return 0;
					}
				} else if ((ch > 'Z') && (ch != '_')) {
					return 0;
				}
			}
		} else if (allowExtended) {
			if (!NameChars.isXml11NameStartChar(ch)) {
				return 0;
			}
		} else if (!NameChars.isNameStartChar(ch)) {
			return 0;
		}
		for (int i = 1; i < len; i++) {
			ch = name.charAt(i);
			if (ch <= 'z') {
				if (ch < 'a') {
					if (ch <= 'Z') {
						if ((ch < 'A') && ((ch < '0') || (ch > '9')) && (ch != '.') && (ch != '-')) {
							if ((ch != ':') || (allowQualified)) {
								return i;
							}
						}
					} else if (ch != '_') {
						return i;
					}
				}
			} else if (allowExtended) {
				if (!NameChars.isXml11NameChar(ch)) {
					return i;
				}
			} else if (!NameChars.isNameChar(ch)) {
				return i;
			}
		}
		return -1;
	}

	public static final int indexOfInvalidNameChar(String name, boolean allowQualified, boolean allowExtended) {
		int len = name.length();
		// The scan starts at index 1, so the first character is never checked and a name of zero
		// or one character returns -1.
		for (int i = 1; i < len; i++) {
			char ch = name.charAt(i);
			if (ch <= 'z') {
				if (ch < 'a') {
					if (ch <= 'Z') {
						if ((ch < 'A') && ((ch < '0') || (ch > '9')) && (ch != '.') && (ch != '-')) {
							if ((ch != ':') || (allowQualified)) {
								return i;
							}
						}
					} else if (ch != '_') {
						return i;
					}
				}
			} else if (allowExtended) {
				if (!NameChars.isXml11NameChar(ch)) {
					return i;
				}
			} else if (!NameChars.isNameChar(ch)) {
				return i;
			}
		}
		return -1;
	}

	public static String describeChar(char ch) {
		if (Character.isISOControl(ch)) {
			return Calculations.concatStringNumberString("(CTRL-CHAR, code ", ch, ")");
		}
		// Above 0xFF a hex form is added, so 'Ω' gives "'Ω' (code 937 / 0x3a9)".
		if (ch > '\u00ff') {
			return "'" + ch + "' (code " + (int) ch + " / 0x" + Integer.toHexString(ch) + ")";
		}
		return "'" + ch + "' (code " + (int) ch + ")";
	}

	public static final boolean isNameChar(char ch, boolean allowQualified, boolean allowExtended) {
		if (ch <= 'z') {
			if (ch >= 'a') {
				return true;
			}
			if (ch <= 'Z') {
				if (ch >= 'A') {
					return true;
				}
				if (((ch >= '0') && (ch <= '9')) || (ch == '.') || (ch == '-')) {
					return true;
				}
				// A colon is accepted only when allowQualified is false, the same rule
				// indexOfInvalidName applies.
				return (ch == ':') && (!allowQualified);
			}
			return ch == '_';
		}
		if (allowExtended) {
			return NameChars.isXml11NameChar(ch);
		}
		return NameChars.isNameChar(ch);
	}

	public static final boolean isNameStartChar(char ch, boolean allowQualified, boolean allowExtended) {
		if (ch <= 'z') {
			if (ch >= 'a') {
				return true;
			}
			if (ch < 'A') {
				return (ch == ':') && (!allowQualified);
			}
			return (ch <= 'Z') || (ch == '_');
		}
		if (allowExtended) {
			return NameChars.isXml11NameStartChar(ch);
		}
		return NameChars.isNameStartChar(ch);
	}

	public static final boolean isWhitespace(char ch) {
		// Every char at or below the space code counts, so tabs, line breaks, NUL and the other
		// control characters all return true.
		return ch <= ' ';
	}

	public final void copyFrom(XmlNameChecker srcReader) {
		// The buffer array reference is shared, not copied, and isXml11 is left unchanged.
		this.buffer = srcReader.buffer;
		this.bufferStart = srcReader.bufferStart;
		this.bufferEnd = srcReader.bufferEnd;
		this.position = srcReader.position;
		this.column = srcReader.column;
		this.lineNumber = srcReader.lineNumber;
	}

	public final boolean isNameCharInstance(char ch) {
		if (ch <= 'z') {
			if (ch >= 'a') {
				return true;
			}
			if (ch <= 'Z') {
				if (ch >= 'A') {
					return true;
				}
				// Unlike the static isNameChar, the instance checks accept no colon at all.
				return ((ch >= '0') && (ch <= '9')) || (ch == '.') || (ch == '-');
			} else {
				return ch == '_';
			}
		} else if (this.isXml11) {
			return NameChars.isXml11NameChar(ch);
		}
		return NameChars.isNameChar(ch);
	}

	public final boolean isNameStartCharInstance(char ch) {
		if (ch <= 'z') {
			if (ch >= 'a') {
				return true;
			}
			if (ch < 'A') {
				return false;
			}
			return (ch <= 'Z') || (ch == '_');
		}
		if (this.isXml11) {
			return NameChars.isXml11NameStartChar(ch);
		}
		return NameChars.isNameStartChar(ch);
	}

	static {
		startFlags[95] = 1;
		// Codes 65 to 90 and the same codes plus 32 are the ASCII upper- and lowercase letters,
		// and each of them gets the start flag 1.
		for (int c = 65; c <= 90; c++) {
			int f = 1;
			startFlags[c] |= (byte) f;
			startFlags[(c + 32)] |= (byte) f;
		}
		for (int c = 192; c < 256; c++) {
			int f = 1;
			startFlags[c] |= (byte) f;
		}
		int[] chars = {215, 247};
		for (int i : chars) {
			int f = 1;
			// ANDing with the complement of 1 clears only the start bit of these two codes, both
			// of which lie inside the 192–255 range marked just above.
			startFlags[i] = (byte) (startFlags[i] & (f ^ 0xFFFFFFFF));
		}
		// These entries are overwritten with -1 rather than ORed, so they hold only the may-follow
		// value, and the digits below get the same treatment.
		chars = new int[]{45, 46, 183};
		for (int i : chars) {
			startFlags[i] = -1;
		}
		for (int c = 48; c <= 57; c++) {
			startFlags[c] = -1;
		}
		for (int c = 65; c <= 90; c++) {
			int f = 1;
			nameFlags[c] |= (byte) f;
			nameFlags[(c + 32)] |= (byte) f;
		}
		for (int c = 48; c <= 57; c++) {
			int f = 1;
			nameFlags[c] |= (byte) f;
		}
		nameFlags[10] |= 1;
		nameFlags[13] |= 1;
		nameFlags[32] |= 1;
		nameFlags[45] |= 1;
		nameFlags[39] |= 1;
		nameFlags[40] |= 1;
		nameFlags[41] |= 1;
		nameFlags[43] |= 1;
		nameFlags[44] |= 1;
		nameFlags[46] |= 1;
		nameFlags[47] |= 1;
		nameFlags[58] |= 1;
		nameFlags[61] |= 1;
		nameFlags[63] |= 1;
		nameFlags[59] |= 1;
		nameFlags[33] |= 1;
		nameFlags[42] |= 1;
		nameFlags[35] |= 1;
		nameFlags[64] |= 1;
		nameFlags[36] |= 1;
		nameFlags[95] |= 1;
		nameFlags[37] |= 1;
	}
}
