/*
 * A name table of the five vertical alignment values, built with a leading 1 passed to NameTable2
 * ahead of the names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class VerticalAlignTypes {

	public static final NameTable2 verticalAlignValues;

	static {
		verticalAlignValues = new NameTable2( 1,
				new String[] { "top", "middle", "bottom", "auto", "baseline" } );
	}
}
