package app.chart2;

import app.registry.AttributeNames;
import app.text.StringUtils;

/**
 * Contains helpers for length units and for finding named entries.
 */
public class LengthUnits {
	/**
	 * toPoints switches on positions in this list, so inserting or reordering entries changes
	 * which conversion each unit gets.
	 */
	public static final AttributeNames units = new AttributeNames("m", "cm", "mm", "in",
			"pc", "1/cm", "1/in");

	/**
	 * Retrieves the trace format of the context with the specified name, or null if
	 * such is not found.
	 * 
	 * @param context
	 *                       The context in which to search.
	 * @param name
	 *                       The name to find.
	 * @return The trace format associated with the specified name, or null.
	 */
	public static ItemGroup findFace(InkReadContext context, String name) {
		// Nothing to search or no name.
		if ((StringUtils.isNullOrEmpty(name) || context.definitions == null))
			return null;

		// Strip a leading '#'.
		if ((name.charAt(0) == '#'))
			name = StringUtils.substringFrom(name, 1);

		// The first name match across all collections wins; its own trace format is preferred,
		// otherwise its ink source's trace format is returned.
		for (ChartCollections r : context.definitions) {
			for (InkElement stylesheet : r.texts)
				if (StringUtils.equalsNullSafe(name, stylesheet.name)) {
					if (stylesheet.traceFormat != null)
						return stylesheet.traceFormat;
					else
						return stylesheet.inkSource.border;
				}
		}

		return null;
	}

	/**
	 * Retrieves the fill entry with the specified name, or null if such is not
	 * found.
	 * 
	 * @param context
	 *                       The context in which to search.
	 * @param name
	 *                       The name to find.
	 * @return The entry associated with the specified name, or null.
	 */
	public static FillInfo findFontEntry(InkReadContext context, String name) {
		// Nothing to search or no name.
		if ((StringUtils.isNullOrEmpty(name) || context.definitions == null))
			return null;

		// Strip a leading '#'.
		if ((name.charAt(0) == '#'))
			name = StringUtils.substringFrom(name, 1);

		for (ChartCollections r : context.definitions)
			for (FillInfo d : r.fills)
				if (StringUtils.equalsNullSafe(name, d.name))
					return d;

		return null;
	}

	/**
	 * Converts the specified length in the specified units to points. Unknown
	 * units leave the value unchanged.
	 * 
	 * @param value
	 *                               The length to convert.
	 * @param units
	 *                               A units string.
	 * @return The specified length converted to points.
	 */
	public static double toPoints(double value, String units) {
		// Lengths are converted to inches and then multiplied by 72. Example: 2.54 cm gives 1 in,
		// which is 72 pt; 1 m gives 100 cm, 39.37 in and about 2834.6 pt. "pc" (index 4) is
		// multiplied by 12 and returned directly.
		switch (LengthUnits.units.indexOf(units)) {
		case 0:
			value *= 100.0;

			// Fall through.
		case 1:
			value /= 2.54;
			break;

		case 2:
			value = value / 10.0 / 2.54;
			break;

		case 3:
			break;

		case 4:
			return value * 12.0;

		case 5:
			value *= 2.54;

			// Fall through.
		case 6:
			// Per-length units divide by 72 and return early, skipping the final multiplication.
			// Example: 72 per inch is 1 per point, and 1 per cm is 2.54 per inch, which is about
			// 0.035 per point.
			value /= 72.0;
			return value;

		default:
			return value;
		}

		value *= 72.0;
		return value;
	}
}
