/*
 * Converts the single embed name to and from an index; parsing returns 0 for unknown names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class EmbedTypes {
	public static final NameTable2 EMBED_TYPES = new NameTable2(1, new String[]{
			"embed"
	});
	/**
	 * Expects an index from the table; LinkedFrame calls it only when show is nonzero.
	 */
	public static String formatEmbedType(int value) {
		return EMBED_TYPES.names[value - EMBED_TYPES.baseIndex];
	}
	public static int parseEmbedType(String value) {
		return EMBED_TYPES.containsName(value) ? EMBED_TYPES.indexOf(value) : 0;
	}
}
