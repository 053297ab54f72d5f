/*
 * Converts between width names and table indices: parseWidth gives 0 for unknown names, and
 * widthName subtracts baseIndex to find the name's array slot.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class WidthTypes {
	public static final NameTable2 widths = new NameTable2(1, new String[] { "narrow", "medium", "wide" });
	
	public static String widthName(int index) { return widths.names[index - widths.baseIndex]; }
	public static int parseWidth(String name) { return (!widths.containsName(name)) ? 0 : widths.indexOf(name); }
}
