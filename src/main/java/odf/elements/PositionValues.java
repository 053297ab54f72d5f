/*
 * Shared name table holding the two vertical position names, above and below.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PositionValues {

	public static final NameTable2 verticalPositions = new NameTable2(1, new String[]{"above", "below"});

}
