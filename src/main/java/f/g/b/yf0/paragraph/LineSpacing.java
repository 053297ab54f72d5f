/*
 * Parses a CSS-like value into a Dimension that can also mean auto or none. parse checks keyword
 * values first: auto and none yield a zero value with the matching flag set, and infinite yields
 * positive infinity with unit 0. Anything else is read as a Block whose scale picks which measure
 * to take and which unit code to store. toString prints the flag word, or defers to Dimension when
 * neither flag is set.
 */
package f.g.b.yf0.paragraph;

import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.value.Keyword;
import css.value.Block;
import dimension.Dimension;

public class LineSpacing extends Dimension
{
	public boolean autoSpacing;
	public boolean noSpacing;

	@Override
    public String toString()
	{
		if (autoSpacing)
			return "auto";
		if (noSpacing)
			return "none";
		return super.toString();
	}

	public LineSpacing(float _a, int _b)
	{
		super(_a, _b);
	}


	public static LineSpacing parse(BaseElement val)
	{
		Keyword keyword = val instanceof Keyword ? (Keyword) val : null;
		// kind 21 marks a keyword value
		if (keyword != null && keyword.scale == 21)
		{
			// Keywords are compared by identity with the shared constants, so an equal but
			// separate Keyword object does not match.
			if (CssConstants.autoKeyword == keyword)
			{
				LineSpacing spacing = new LineSpacing(0f, 0);
				spacing.autoSpacing = true;
				return spacing;
			}
			if (CssConstants.infiniteKeyword == keyword)
				return new LineSpacing(Float.POSITIVE_INFINITY, 0);
			if (CssConstants.noneKeyword == keyword)
			{
				LineSpacing spacing = new LineSpacing(0f, 0);
				spacing.noSpacing = true;
				return spacing;
			}
		}
		// A kind-21 keyword that matches none of the three constants, and any non-keyword value,
		// reach this cast; a value that is not a Block throws ClassCastException.
		Block func = (Block) val;
		short kind = func.scale;
		// Scales 2 to 10 measure in their own scale with unit code scale minus 1. Scales 11 to 17
		// and 26 to 28 all measure in scale 10 and store units 10 to 19, so scale 26 gives
		// measure(10) with unit 17. Any other scale measures in scale 1 with unit 0.
		switch (kind)
		{
			case 2:
				return new LineSpacing(func.measure((short) 2), 1);
			case 3:
				return new LineSpacing(func.measure((short) 3), 2);
			case 4:
				return new LineSpacing(func.measure((short) 4), 3);
			case 5:
				return new LineSpacing(func.measure((short) 5), 4);
			case 6:
				return new LineSpacing(func.measure((short) 6), 5);
			case 7:
				return new LineSpacing(func.measure((short) 7), 6);
			case 8:
				return new LineSpacing(func.measure((short) 8), 7);
			case 9:
				return new LineSpacing(func.measure((short) 9), 8);
			case 10:
				return new LineSpacing(func.measure((short) 10), 9);
			case 11:
				return new LineSpacing(func.measure((short) 10), 10);
			case 12:
				return new LineSpacing(func.measure((short) 10), 11);
			case 13:
				return new LineSpacing(func.measure((short) 10), 12);
			case 14:
				return new LineSpacing(func.measure((short) 10), 13);
			case 15:
				return new LineSpacing(func.measure((short) 10), 14);
			case 16:
				return new LineSpacing(func.measure((short) 10), 15);
			case 17:
				return new LineSpacing(func.measure((short) 10), 16);
			case 26:
				return new LineSpacing(func.measure((short) 10), 17);
			case 27:
				return new LineSpacing(func.measure((short) 10), 18);
			case 28:
				return new LineSpacing(func.measure((short) 10), 19);
			default:
				return new LineSpacing(func.measure((short) 1), 0);
		}
	}
}
