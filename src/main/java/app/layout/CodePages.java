package app.layout;

import app.codec2.CodePage;

public final class CodePages {
	public static CodePage defaultEncoding = CodePage.getUnicode();
	public static CodePage windows1252 = CodePage.forCodePage(1252);

	/**
	 * "abc" gives 4, counting one terminator.
	 */
	public static int charCountPlusOne(String text) {
		return text.length() + 1;
	}

	public static int byteCountPlusOne(String text) {
		// Two bytes per character plus a terminator, so "abc" gives 8.
		return (text.length() + 1) * 2;
	}

	public static CodePage encodingFor(boolean unicode) {
		return unicode ? defaultEncoding : windows1252;
	}
}
