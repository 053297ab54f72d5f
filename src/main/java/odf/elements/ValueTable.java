/*
 * Shares one NameTable2 holding the two names x and y.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ValueTable {
	public static final NameTable2 XY_VALUES = new NameTable2(1, new String[]{"x",
            "y"});
}
