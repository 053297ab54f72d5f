/*
 * Maps curve type names to indices and returns 0 for any name not in the table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CurveTypes {
	public static final NameTable2 CURVE_TYPES = new NameTable2(1, new String[]{
			"none",
			"cubic-spline",
			"b-spline"
	});
	public static int parseCurveType(String value) {
		return CURVE_TYPES.containsName(value) ? CURVE_TYPES.indexOf(value) : 0;
	}
}
