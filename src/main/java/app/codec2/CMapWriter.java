/*
 * Writes a PostScript CMap resource as text through a PdfWriter: a fixed header declaring
 * Adobe/UCS system info and a single two-byte codespace range, then the body a subclass supplies
 * in writeBody, then the closing resource definition. This class holds only the vertical flag.
 */
package app.codec2;

public abstract class CMapWriter {
	public boolean vertical;

	public CMapWriter(boolean vertical) {
		this.vertical = vertical;
	}

	/**
	 * Turns the value into one or two chars and prints each with formatHex4, so the code is four
	 * or eight digits; charAt(0) needs the string to be non-empty.
	 */
	public static String formatCid(int value) {
		String str = StreamUtil.toCharString(value);

		return StringUtils2.format("{0}{1}",
				NumberFormats.formatHex4(str.charAt(0)),
				str.length() > 1 ? NumberFormats.formatHex4(str.charAt(1)) : "");
	}

	public final void writeCMap(PdfWriter writer, String fontName) throws Exception {
		writer.writeText("/CIDInit /ProcSet findresource begin");
		writer.writeText("\r\n");
		writer.writeText("11 dict begin");
		writer.writeText("\r\n");
		writer.writeText("begincmap");
		writer.writeText("\r\n");
		writer.writeText("/CIDSystemInfo");
		writer.writeText("\r\n");
		writer.writeText("<< /Registry (Adobe)");
		writer.writeText("\r\n");
		writer.writeText("/Ordering (UCS)");
		writer.writeText("\r\n");
		writer.writeText("/Supplement 0");
		writer.writeText("\r\n");
		writer.writeText(">> def");
		writer.writeText("\r\n");
		writer.writeFormatted("/CMapName /{0} def", fontName);
		// Vertical writing gives type 2, horizontal gives type 1.
		writer.writeFormatted("/CMapType {0} def", vertical ? "2" : "1");
		writer.writeText("1 begincodespacerange");
		writer.writeText("\r\n");
		writer.writeText("<0000><FFFF>");
		writer.writeText("\r\n");
		writer.writeText("endcodespacerange");
		writer.writeText("\r\n");

		this.writeBody(writer);

		writer.writeText("endcmap");
		writer.writeText("\r\n");
		writer.writeText("CMapName currentdict /CMap defineresource pop");
		writer.writeText("\r\n");
		writer.writeText("end");
		writer.writeText("\r\n");
		writer.writeText("end");
		writer.writeText("\r\n");
	}

	public abstract void writeBody(PdfWriter writer) throws Exception;
}
