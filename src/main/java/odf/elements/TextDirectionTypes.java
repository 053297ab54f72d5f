/*
 * Name table of text direction values, with a parser that narrows the table index to a byte.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TextDirectionTypes {
	/**
	 * There is no containsName check, so an unknown name yields whatever indexOf returns, cast to
	 * byte.
	 */
	public static byte parseTextDirection(String value) {
		return (byte)TEXT_DIRECTIONS.indexOf(value);
	}
	public static final NameTable2 TEXT_DIRECTIONS;
	static {
		TEXT_DIRECTIONS = new NameTable2(new String[]{
				"horz", "vert", "vert270", "wordArtVert", "eaVert", "mongolianVert", "wordArtVertRtl"
		});
	}
}
