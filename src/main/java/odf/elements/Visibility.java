/*
 * Maps visibility names to indices through a shared name table built with 1 as its first argument,
 * giving 0 for any name the table does not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class Visibility {
	public static final NameTable2 visibilityTable = new NameTable2(1, new String[] {
		"visible", "hidden", "veryHidden"});

	public static int parseVisibility(String content) {
		int result = 0;
		// containsName is checked first, so an unknown name stays at 0 instead of depending on
		// what indexOf returns for a miss.
		if (visibilityTable.containsName(content)) {
			result = visibilityTable.indexOf(content);
		}
		return result;
	}

	public Visibility() {
	}
}
