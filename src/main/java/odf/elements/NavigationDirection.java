/*
 * Name table of the two navigation directions, previous and next.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class NavigationDirection
{
	public static final NameTable2 values = new NameTable2(1, new String[]{
		"previous",
		"next"});
}
