package app.layout;

import app.codec2.FieldOps2;
import app.codec2.SortedParallelMap;
import app.codec2.StringUtils2;
import app.codec2.ChartXmlWriter;
import java.util.Comparator;

/** 
Compares two CSS properties names.
*/
public final class CssPropertyComparator implements Comparator
	{
	public CssPropertyComparator ()
		{
		// Nothing to do.
		}

	/**
	Compares two CSS properties names.
	
	@param x Name of the first property.
	@param y Name of the second property.
	@return Value greater than 0 if the first property name is greater than the second one.
	Value less than 0 if the first property name is less than the second one. 0 if property names are equal.
	*/
	@Override
	public final int compare (Object x, Object y)
		{
		String xProp = (String)x;
		String yProp = (String)y;

		// Unranked names get Integer.MAX_VALUE, so every ranked name sorts before them.
		int xIndex = CssPropertyComparator.propertyRanks.getOrDefault (xProp, Integer.MAX_VALUE);
		int yIndex = CssPropertyComparator.propertyRanks.getOrDefault (yProp, Integer.MAX_VALUE);

		// When neither name is ranked, names with the -aw- prefix sort first. For example, "-aw-x"
		// comes before "a".
		if ((xIndex == Integer.MAX_VALUE) && (yIndex == Integer.MAX_VALUE))
			{
			// Neither property is ranked.
			// Place the property with the -aw- prefix first. If both properties have the same prefix
			// do a simple alphabetical sorting.
			boolean xWithPrefix = xProp.startsWith ("-aw-");
			boolean yWithPrefix = yProp.startsWith ("-aw-");
			return xWithPrefix == yWithPrefix
					? StringUtils2.compareNullSafe (xProp, yProp)
					: xWithPrefix
						? -1
						: 1;
			}

		// We use this cmp method to compare integers.
		return Integer.compare (xIndex, yIndex);
		}

	/**
	 * Array order defines the sort rank. To move a property in the output, reorder it here.
	 */
	public static String[] propertyNames = new String[] {"size", "width", "height", "margin", "margin-top", "margin-right", "margin-left", "margin-bottom", "text-indent", "text-align", "page-break-before", "page-break-inside", "page-break-after", "line-height", "widows", "orphans", "writing-mode", "border", "border-style", "border-width", "border-color", "border-top", "border-top-style", "border-top-width", "border-top-color", "border-right", "border-right-style", "border-right-width", "border-right-color", "border-left", "border-left-style", "border-left-width", "border-left-color", "border-bottom", "border-bottom-style", "border-bottom-width", "border-bottom-color", "padding", "padding-top", "padding-right", "padding-left", "padding-bottom", "font", "font-family", "font-size", "font-weight", "font-style", "font-variant", "text-decoration", "text-transform", "letter-spacing", "vertical-align", "color", "background", "background-color", "display", "list-style", "list-style-type", "list-style-image", "list-style-position", "src"};
	public static app.codec2.StringKeyMap<Integer> propertyRanks = new app.codec2.StringKeyMap<Integer> ();

	// Populate the lookup table with the rank of each property.
	static
		{
		// Ranks start at 1, so "size" is 1 and "width" is 2.
		int i = 0;
		for (String prop : propertyNames)
			propertyRanks.addNew (prop, ++i);

		}
	}
