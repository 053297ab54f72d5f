/*
 * Holds the four map projection names in one shared name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class MapProjectionTypes
{
	public static final NameTable2 PROJECTIONS	= new NameTable2(1, new String[]{
		"mercator",
		"miller",
		"robinson",
		"albers"
	});
}
