package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Converts the string representation of the shape to its integer equivalent.
 */
public class ShapeTypeLookup {

	public static final NameTable2 SHAPE_TYPES = new NameTable2(1, new String[] {"path", "shape"});

	/**
	 * Determines the index of the <code>shape</code> string within the list of names.
	 * 
	 * @param shape
	 *        The shape name to look up.
	 * @return The index of the <code>shape</code> string within the list of names, or 0 if the shape is not
	 *         found within the list.
	 */
	public static int shapeOf(String shape) {
		// Names not in the table give 0 instead of whatever indexOf returns for a miss. The
		// returned integer is the name's position, so reordering the array changes it.
		return SHAPE_TYPES.containsName(shape) ? SHAPE_TYPES.indexOf(shape) : 0;
	}
}
