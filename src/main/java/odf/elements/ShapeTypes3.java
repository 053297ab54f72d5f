/*
 * Defines one shared table holding the three shape type names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ShapeTypes3
{
	public static final NameTable2 shapeTypeValues;

	static
	{
		shapeTypeValues = new NameTable2(1, new String[] { "shape", "circle", "rect" });
	}
}
