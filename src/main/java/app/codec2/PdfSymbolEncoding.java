package app.codec2;

/**
 * The built-in encoding of the standard Symbol font: no /Encoding entry is written, and a
 * character is written as its low byte, so U+F041 (a symbol-font private-use code) and U+0041
 * both give byte 0x41.
 */
public final class PdfSymbolEncoding extends NumberFormat2 {
	@Override
	public final void writeChar(int code, int unicode, PdfWriter writer) throws Exception {
		int b = unicode & 255;
		if (b == '(' || b == ')' || b == '\\') {
			writer.writeByte((byte) '\\');
		}
		writer.writeByte((byte) b);
	}

	@Override
	public final void writeEncodingEntry(PdfWriter writer) throws Exception {
	}

	@Override
	public final void writeStringStart(PdfWriter writer) throws Exception {
		writer.write("(");
	}

	@Override
	public final void writeStringEnd(PdfWriter writer) throws Exception {
		writer.write(")");
	}
}
