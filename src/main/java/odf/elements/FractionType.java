/*
 * Maps fraction names to small numeric codes by their position in a name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FractionType {
	public static final NameTable2 fractions = new NameTable2(new String[] {
			/* 0 */"full",
			/* 1 */"half",
			/* 2 */"quarter" });

	/**
	 * "quarter" sits at index 2, so parse returns 2 as a byte.
	 */
	public static byte parse(String value) {
		return (byte) fractions.indexOf(value);
	}
}
