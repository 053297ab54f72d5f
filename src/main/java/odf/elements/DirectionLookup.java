package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Converts the string representation of the direction to its integer equivalent.
 */
public class DirectionLookup {

	/**
	 * Each direction's integer is its position in this array, so the order is fixed. An unknown
	 * name gets whatever indexOf returns for a miss.
	 */
	public static final NameTable2 DIRECTIONS = new NameTable2(new String[] {"ld", "lu", "rd", "ru", "l", "u", "d", "r"});

	/**
	 * Determines the index of the <code>direction</code> string within the list of names.
	 * 
	 * @param direction
	 *        The direction name to look up.
	 * @return The index of the <code>direction</code> string within the list of names.
	 */
	public static int directionOf(String direction) { return DIRECTIONS.indexOf(direction); }
}
