/*
 * Maps a shape type name to its NameTable2 index, or to 0 when the name is absent.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ShapeTypeMapper
{
	public static final NameTable2 shapeTypeNames = new NameTable2(1, new String[]{ "full", "section", "cut", "arc" });
	
	public static int parseShapeType(String value)
	{
		return shapeTypeNames.containsName(value) ? shapeTypeNames.indexOf(value) : 0;
	}
}
