/*
 * Name table holding the two font alignment values none and ideograph-alpha.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FontAlignmentValues {
	public static final NameTable2 ALIGNMENT_VALUES = new NameTable2(1, new String[]{"none", "ideograph-alpha"});
}
