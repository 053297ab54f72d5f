/*
 * Name table of the line cap values rnd, sq and flat.
 */
package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Describes the LineCapType.
 */
public class LineCapType {

	public static final NameTable2 LINE_CAPS = new NameTable2(new String[] {
		"rnd", "sq", "flat" });
}
