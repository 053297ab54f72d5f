/*
 * Maps a part-type name to its index in PART_TYPES and returns 0 for any name the table does not
 * contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PartTypeTable {
	public static final NameTable2 PART_TYPES = new NameTable2(1, new String[] {
		"slides", "handouts1", "handouts2", "handouts3", "handouts4",
		"handouts6", "handouts9", "notes", "outline" });

	public static int partIndex(String objectType) {
		return PART_TYPES.containsName(objectType) ? PART_TYPES.indexOf(objectType)
				: 0;
	}
}
