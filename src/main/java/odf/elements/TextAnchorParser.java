/*
 * Maps an alignment name to its index in a five-name table built with base 1, returning 0 for
 * unknown names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TextAnchorParser {
	public static final NameTable2 alignments = new NameTable2(1, new String[] { "top", "middle", "bottom", "from-top",
			"below" });

	public static int parseAlignment(String value) {
		if (alignments.containsName(value))
			return alignments.indexOf(value);
		return 0;
	}
}
