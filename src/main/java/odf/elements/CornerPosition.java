/*
 * Converts between corner position names and integer indices through one shared name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CornerPosition {
	public static final NameTable2 positions = new NameTable2(1, new String[]{"bottomRight", "topRight", "bottomLeft", "topLeft"});

	public static String positionName(int index)
	{
		return positions.names[index - positions.baseIndex];
	}

	public static int positionIndex(String position)
	{
		// Names not in the table map to 0.
		return positions.containsName(position) ? positions.indexOf(position) : 0;
	}
}
