/*
 * Name table of two orientation names, indexed from base 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class Orientation
{


	public static final NameTable2 orientations = new NameTable2(1, new String[]{"horizontal", "vertical"});
	

}
