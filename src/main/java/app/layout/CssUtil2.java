/*
 * Static helpers that read CSS values from style property sets and turn them into plain numbers or
 * small int codes for layout. Absolute lengths come out in points through fontSizeOf, and relative
 * units go through scaleLength against a parent size, with 12 as the fallback font size. Methods
 * that find no usable value return -Double.MAX_VALUE, and callers test for it with
 * MathUtil2.isUndefined before choosing a fallback. The direction, bidi and line-style lookups
 * return 0 as their default code.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ItemList;
import app.codec2.MathUtil2;
import app.codec2.NameTable;

public final class CssUtil2
{
	/**
	 * Returns 1 for a direction property of exactly ltr and 2 for exactly rtl; a null node, a
	 * missing property or any other value gives 0.
	 */
	public static int directionOf(StyleProperties node)
	{
		if (node != null)
		{
			PositionedElement dr = node.properties.getProperty("direction");
			if (dr != null)
			{
				if (dr.origin.matchesSingle(CssValue.LTR))
				{
					return 1;
				}
				if (dr.origin.matchesSingle(CssValue.RTL))
				{
					return 2;
				}
			}
		}
		return 0;
	}

	/** The text alignment of a direction, under the name the alignment resolver calls. */
	public static ObjectSequence makeStyle(int direction)
	{
		return textAlignFor(direction);
	}

	public static ObjectSequence textAlignFor(int direction)
	{
		// Only direction code 2 (rtl from directionOf) gives right alignment; 0, 1 and any other
		// code give left.
		CssValue[] values = {direction == 2 ? CssValue.TextAlignRight : CssValue.TextAlignLeft};
		ElementList2 list = new ElementList2();
		ByteUtil.addAllToList(list.items, values);
		return new ObjectSequence(list);
	}

	public static double lengthOf(ObjectSequence input)
	{
		// Only a single-value sequence is resolved; empty or multi-value input returns the
		// -Double.MAX_VALUE marker.
		return input.size() == 1? resolveLength(input.first()):-Double.MAX_VALUE;
	}

	public static double resolveLength(CssValue input)
	{
		// Absolute lengths and bare numbers win; anything else is scaled against a 12 point parent
		// with no node, so a unit-7 length of 2 gives 24 and a unit-8 length of 2 gives 12.
		double fontSize = fontSizeOf(input);
		if (!MathUtil2.isUndefined(fontSize))
		{
			return fontSize;
		}
		return scaleLength(input, null, 12.0d);
	}


	public static app.codec2.NameMatcher WORD_PATTERN = new app.codec2.NameMatcher("[^ \\t\\r\\n\\f]+", 0);
	public static String[] splitWords(String value)
	{
		// Each run of characters other than space, tab, CR, LF and form feed becomes one word, so
		// "a", two spaces, "b" and a newline give two words, and a blank string gives an empty
		// array.
		ItemList collection = WORD_PATTERN.findAll(value);
		String[] words = new String[collection.getCount()];
		for (int i = 0; i < collection.getCount(); i++)
		{
			words[i] = collection.getEntry(i).getValue();
		}
		return words;
	}

	public static double defaultFontSize(StyleProperties values)
	{
		PositionedElement rule;
		double size;
		// The font-size rule counts only when it holds exactly one value that fontSizeOf can turn
		// into points; a null set, a missing rule, several values or an unconvertible value all
		// fall back to 12.
		if (values != null && (rule = values.properties.getProperty("font-size")) != null && rule.origin.size() == 1)
		{
			size = fontSizeOf(rule.origin.first());
		}
		else
		{
			size = -Double.MAX_VALUE;
		}
		return MathUtil2.isUndefined(size) ? 12.0d : size;
	}

	public static double scaleLength(CssValue input, StyleProperties node, double parentSize)
	{
		// Only type 4 values in units 7, 8 or 9 scale. Unit 9 ignores parentSize and multiplies by
		// the node's font size, which is 12 for a null node. All other input gives
		// -Double.MAX_VALUE.
		if (input.valueType == 4)
		{
			CssLength length = (CssLength)input;
			switch (length.unit)
			{
				case 8:
					return parentSize * length.value * 0.5d;
				case 7:
					return parentSize * length.value;
				case 9:
					return defaultFontSize(node) * length.value;
			}
		}
		return -Double.MAX_VALUE;
	}

	/** The value in points, as fontSizeOf reads it; NaN when it is no absolute length or number. */
	public static double toPoints(CssValue input)
	{
		double points = fontSizeOf(input);
		return MathUtil2.isUndefined(points) ? Double.NaN : points;
	}

	public static double fontSizeOf(CssValue input)
	{
		// Type 4 lengths in units 0 to 6 convert directly, and a type 3 number is read as a unit-6
		// length first; other units break out of the switch and share the -Double.MAX_VALUE
		// result.
		switch (input.valueType)
		{
			case 4:
			{
				CssLength length = (CssLength)input;
				switch (length.unit)
				{
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
						return length.toPoints();
				}
				break;
			}
			case 3:
			{
				NumberValue2 number = (NumberValue2)input;
				return CssValueFactory.newLength(number.value_, 6).toPoints();
			}
		}
		return -Double.MAX_VALUE;
	}

	public static double borderWidthOf(ObjectSequence input)
	{
		// The three width keywords map to 1.5, 3 and 4.5; otherwise a single resolvable length is
		// used as it is, and anything else, including an unresolvable length, gives 0.
		if (input.matchesSingle(CssValue.BorderWidthThin))
		{
			return 1.5d;
		}
		else if (input.matchesSingle(CssValue.BorderWidthMedium))
		{
			return 3.0d;
		}
		else if (input.matchesSingle(CssValue.BorderWidthThick))
		{
			return 4.5d;
		}
		else
		{
			double value = lengthOf(input);
			if (!MathUtil2.isUndefined(value))
			{
				return value;
			}
		}
		return 0.0d;
	}

	public static int bidiOf(StyleProperties values, boolean forLayout)
	{
		PositionedElement rule;
		if (values != null && ((rule = values.properties.getProperty("unicode-bidi")) != null))
		{
			// Only an exact isolate value, and only when forLayout is false, yields 1; every other
			// case yields 0.
			if (rule.origin.matchesSingle(CssValue.IsolateBidi) && !forLayout)
			{
				return 1;
			}
		}
		return 0;
	}

	public static int isVerticalMode(int value)
	{
		// Codes 1 and 2 sit at the positions of the two vertical names in WRITING_MODES; they give
		// 1, and every other code gives 0.
		switch (value)
		{
			case 1:
			case 2:
				return 1;
		}
		return 0;
	}

	public static int isRtlFlag(int value)
	{
		switch (value)
		{
			// Only codes 1 and 5 count as right-to-left.
			case 1:
			case 5:
				return 1;
		}
		return 0;
	}

	public static int directionOfNode(Paragraph paragraph)
	{
		// A paragraph without section properties reads as 0; otherwise its page setup's text
		// direction decides through isRtlFlag.
		return paragraph.getSectionProperties() != null? isRtlFlag(paragraph.getSectionProperties().getPageSetup().getTextDirection()): 0;
	}

	public static int lineStyleIndex(int lineStyle)
	{
		// Codes 1 and 2 pass through unchanged; every other code, negative ones included,
		// collapses to 0.
		switch (lineStyle)
		{
			case 1:
				return 1;
			case 2:
				return 2;
			default:
				return 0;
		}
	}

	public static final NameTable WRITING_MODES = new NameTable("horizontal-tb", "vertical-rl", "vertical-lr");
}
