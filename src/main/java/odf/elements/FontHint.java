/*
 * Name table holding the three font hint values: default, eastAsia and cs.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FontHint {
	public static final NameTable2 FONT_HINTS = new NameTable2(1, new String[] {
			"default", "eastAsia", "cs" });
}
