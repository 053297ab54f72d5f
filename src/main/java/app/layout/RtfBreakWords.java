/*
 * Holds a shared table of RTF control words, such as \par and \cell, together with the reader
 * state it was built for.
 */
package app.layout;

import app.codec2.NameTable;

public final class RtfBreakWords {
	public static final NameTable breakKeywords;
	public RtfReaderState owner;

	static {
		breakKeywords = new NameTable("\\sect", "\\par", "\\\r", "\\\n", "\\nestcell", "\\cell", "\\row",
				"\\nestrow", "\\subdocument", "\\chpgn", "\\chdate", "\\chdpl", "\\chdpa", "\\chtime");
	}

	public RtfBreakWords(RtfReaderState state) {
		this.owner = state;
	}
}
