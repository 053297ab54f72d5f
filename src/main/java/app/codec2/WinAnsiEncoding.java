package app.codec2;

/**
 * Maps Unicode code points to single-byte codes that are written inside PDF literal strings under
 * /WinAnsiEncoding. Characters without an entry produce no output.
 */
public final class WinAnsiEncoding extends NumberFormat2 {
	/**
	 * Shared static table filled once at class load. A missing key looks up as Integer.MIN_VALUE.
	 */
	public static CharCodeMap codeMap = new CharCodeMap();

	static {
		// Printable ASCII and the upper Latin-1 range map to themselves; the soft hyphen is left out
		for (int i = 32; i <= 126; i++) {
			// The cast binds before the mask, so negative bytes come back unsigned; for example,
			// 200 becomes (byte) -56, and -56 & 255 gives 200.
			codeMap.put(i, (byte) i & 255);
		}
		for (int i2 = 161; i2 <= 255; i2++) {
			if (i2 != 173) {
				codeMap.put(i2, (byte) i2 & 255);
			}
		}
		// Characters placed in the 128-159 range
		codeMap.put(8364, 128);
		codeMap.put(8218, 130);
		codeMap.put(402, 131);
		codeMap.put(8222, 132);
		codeMap.put(8230, 133);
		codeMap.put(8224, 134);
		codeMap.put(8225, 135);
		codeMap.put(710, 136);
		codeMap.put(8240, 137);
		codeMap.put(352, 138);
		codeMap.put(8249, 139);
		codeMap.put(338, 140);
		codeMap.put(381, 142);
		codeMap.put(8216, 145);
		codeMap.put(8217, 146);
		codeMap.put(8220, 147);
		codeMap.put(8221, 148);
		codeMap.put(8226, 149);
		codeMap.put(8211, 150);
		codeMap.put(8212, 151);
		codeMap.put(732, 152);
		codeMap.put(8482, 153);
		codeMap.put(353, 154);
		codeMap.put(8250, 155);
		codeMap.put(339, 156);
		codeMap.put(382, 158);
		codeMap.put(376, 159);
	}

	/** The character a code stands for (the reverse of codeMap), or Integer.MIN_VALUE. */
	public static int toUnicode(int code) {
		for (java.util.Map.Entry<Integer, Integer> entry : codeMap.entries.entrySet()) {
			if (entry.getValue() == code) {
				return entry.getKey();
			}
		}
		return Integer.MIN_VALUE;
	}

	public static int maxCode() {
		return 255;
	}

	public static int minCode() {
		return 32;
	}

	/**
	 * Code 0 and control codes below 32 have no entry, so they count as not encodable.
	 */
	public static boolean isEncodable(int i) {
		return CharCodeMap.lookup(codeMap.entries, i) != Integer.MIN_VALUE;
	}

	/**
	 * A null string is rejected, while an empty string passes.
	 */
	public static boolean canEncode(String str) {
		if (str == null) {
			return false;
		}
		CharSource charSource = new CharSource(str);
		while (charSource.hasNext()) {
			if (!isEncodable(charSource.nextChar())) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final void writeChar(int code, int unicode, PdfWriter pdfWriter) throws Exception {
		// The glyph code is ignored and only the character decides the byte. A character of 0
		// writes nothing.
		if (!isEncodable(unicode)) {
			return;
		}
		int lookup = CharCodeMap.lookup(codeMap.entries, unicode);
		if (lookup == Integer.MIN_VALUE) {
			pdfWriter.writeByte((byte) 63);
		} else {
			// A literal string needs its parentheses and backslash escaped.
			if (lookup == '(' || lookup == ')' || lookup == '\\') {
				pdfWriter.writeByte((byte) '\\');
			}
			pdfWriter.writeByte((byte) lookup);
		}
	}

	@Override
	public final void writeEncodingEntry(PdfWriter pdfWriter) throws Exception {
		pdfWriter.writeEntry("/Encoding", "/WinAnsiEncoding");
	}

	@Override
	public final void writeStringStart(PdfWriter pdfWriter) throws Exception {
		pdfWriter.write("(");
	}

	@Override
	public final void writeStringEnd(PdfWriter pdfWriter) throws Exception {
		pdfWriter.write(")");
	}
}
