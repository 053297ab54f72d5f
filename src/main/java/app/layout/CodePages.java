/*
 * Picks the Unicode codec or code page 1252 by a flag and sizes strings with one terminator.
 */
package app.layout;

import app.codec2.TextCodec;

public final class CodePages {
	public static TextCodec defaultEncoding = TextCodec.getUnicode();
	public static TextCodec windows1252 = TextCodec.forCodePage(1252);

	public static int charCountPlusOne(String text) {
		return text.length() + 1;
	}

	/**
	 * Two bytes per unit, e.g. "ab" gives (2 + 1) * 2 = 6.
	 */
	public static int byteCountPlusOne(String text) {
		return (text.length() + 1) * 2;
	}

	public static TextCodec encodingFor(boolean unicode) {
		return unicode ? defaultEncoding : windows1252;
	}
}
