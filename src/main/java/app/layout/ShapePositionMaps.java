/*
 * Resolves RTF anchoring keywords for shapes and drawing objects to position codes, with one table
 * per axis and keyword family. The four tables are filled once at class load.
 * lookupHorizontalPosition and lookupVerticalPosition accept either family's keywords for their
 * axis.
 */
package app.layout;

import app.codec2.PropertyBag;
import app.codec2.StringDictionary2;

/** Keyword lookups for shape and drawing-object anchoring. */
public final class ShapePositionMaps {
	/** Horizontal anchors for the \shpbx keywords. */
	public static PropertyBag shpHorizontal = new PropertyBag(true);
	/** Vertical anchors for the \shpby keywords. */
	public static PropertyBag shpVertical = new PropertyBag(true);
	/** Horizontal anchors for the \dobx keywords. */
	public static PropertyBag dobHorizontal = new PropertyBag(true);
	/** Vertical anchors for the \doby keywords. */
	public static PropertyBag dobVertical = new PropertyBag(true);

	static {
		// Each keyword is registered both ways, keyword to code in settings and code to keyword in
		// strings. In every table, margin is 0, page is 1, and column or paragraph is 2.
		var where = ShapePositionMaps.shpHorizontal;
		where.settings.insert("\\shpbxcolumn", 2, true);
		where.strings.putString(2, "\\shpbxcolumn", true);
		where.settings.insert("\\shpbxmargin", 0, true);
		where.strings.putString(0, "\\shpbxmargin", true);
		where.settings.insert("\\shpbxpage", 1, true);
		where.strings.putString(1, "\\shpbxpage", true);
		where = ShapePositionMaps.shpVertical;
		where.settings.insert("\\shpbymargin", 0, true);
		where.strings.putString(0, "\\shpbymargin", true);
		where.settings.insert("\\shpbypara", 2, true);
		where.strings.putString(2, "\\shpbypara", true);
		where.settings.insert("\\shpbypage", 1, true);
		where.strings.putString(1, "\\shpbypage", true);
		where = ShapePositionMaps.dobHorizontal;
		where.settings.insert("\\dobxcolumn", 2, true);
		where.strings.putString(2, "\\dobxcolumn", true);
		where.settings.insert("\\dobxmargin", 0, true);
		where.strings.putString(0, "\\dobxmargin", true);
		where.settings.insert("\\dobxpage", 1, true);
		where.strings.putString(1, "\\dobxpage", true);
		where = ShapePositionMaps.dobVertical;
		where.settings.insert("\\dobymargin", 0, true);
		where.strings.putString(0, "\\dobymargin", true);
		where.settings.insert("\\dobypara", 2, true);
		where.strings.putString(2, "\\dobypara", true);
		where.settings.insert("\\dobypage", 1, true);
		where.strings.putString(1, "\\dobypage", true);
	}

	/**
	 * The \shp table is tried first. On a miss, reported as the minimum int value, the \dob table
	 * is asked and its answer is returned as is, a miss included; \dobxpage thus gives 1.
	 */
	public static int lookupHorizontalPosition(String name) {
		int value = ShapePositionMaps.shpHorizontal.findKey(name);
		if (StringDictionary2.isMinValue(value)) {
			value = ShapePositionMaps.dobHorizontal.findKey(name);
		}
		return value;
	}

	/**
	 * Same two-step lookup for the vertical axis: \shpbypara gives 2 directly, and \dobypage gives
	 * 1 from the second table.
	 */
	public static int lookupVerticalPosition(String name) {
		int value = ShapePositionMaps.shpVertical.findKey(name);
		if (StringDictionary2.isMinValue(value)) {
			value = ShapePositionMaps.dobVertical.findKey(name);
		}
		return value;
	}
}
