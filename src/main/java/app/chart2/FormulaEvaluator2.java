/*
 * Turns a text formula into chart points, using a data table looked up by sourceName.
 * computePoints puts spaces before signs and quote marks and splits the formula into comma groups
 * and whitespace tokens. It tags each token with a rule code taken from its prefix, then walks the
 * groups in order, updating running values per column whose kind comes from the table's item
 * flags. Each group's results land in resultRows, and its first two values, rescaled by a unit
 * factor, become one FloatPoint. Because state carries from group to group, the order of the
 * groups decides the values.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.encoding.TextBuilder;
import app.text.Callback;
import app.text.EnumFormatter;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.text.ValueConverter;

public class FormulaEvaluator2
{
	public String label;

	public String unitLabel;

	public String sourceName;

	public String targetName;

	public String formula;

	/**
	 * Filled by computePoints with one list per comma group and one value per token; entries 0 and
	 * 1 of each list are later overwritten with their rescaled values.
	 */
	public ResizableArray<ResizableArray<Float>> resultRows;

	public double minValue = 0.0;

	public double maxValue = 0.0;

	public InkReadContext context;

	public int state;

	public int mode;

	public FormulaEvaluator2(InkReadContext context2)
	{
		context = context2;
		state = 0;
		mode = 1;
	}

	/**
	 * Needs context, sourceName and formula set. Each comma group needs at least two tokens and no
	 * more tokens than the table has primary items, since both the per-column state and the point
	 * step index by position.
	 */
	public final ResizableArray computePoints()
	{
		ItemGroup table = loadDataTable();
		int i;
		int a;
		String[] strs;
		ResizableArray<Double> deltas = new ResizableArray<Double>();
		ResizableArray<Double> previousDeltas = new ResizableArray<Double>();
		ResizableArray<Double> values = new ResizableArray<Double>();
		ResizableArray<Integer> modes = new ResizableArray<Integer>();
		// Per-column state, one slot per table item: the running value is seeded with the column
		// index, both deltas start at 0, and the last rule used starts at 2 (absolute).
		for (i = 0; i < table.primaryItems.size; i++)
		{
			previousDeltas.appendItem(new Double(0.0));
			deltas.appendItem(new Double(0.0));
			values.appendItem(new Double(i));
			modes.appendItem(new Integer(2));
		}
		TextBuilder sbuilder = new TextBuilder(null);
		char c = ' ';
		// Spaces go before every '+' and quote mark, and before '-' only when it follows a space
		// or letter. For example, "a+b-c" becomes "a +b -c", while "1-2" stays whole.
		for (i = 0; i < formula.length(); i++)
		{
			if (formula.charAt(i) == '+')
			{
				sbuilder.append(' ');
			}
			if ((formula.charAt(i) == '\'') || (formula.charAt(i) == '"'))
			{
				sbuilder.append(' ');
			}
			if (formula.charAt(i) == '-')
			{
				if ((ShapeRenderUtil.isSpaceCategory(c)) || (ShapeRenderUtil.isLetterCategory(c)))
				{
					sbuilder.append(' ');
				}
			}
			sbuilder.append(formula.charAt(i));
			c = formula.charAt(i);
		}
		String text = sbuilder.toString();
		String[] groups = StringUtils.splitByChar(text, ',');
		ResizableArray<ResizableArray<ColumnFormat>> tokenRows = new ResizableArray<ResizableArray<ColumnFormat>>();
		for (i = 0; i <= groups.length-1; ++i)
		{
			strs = new String[] { " ", "\r\n", "\t", "\r", "\n" };
			String[] tokens = StringUtils.splitByStrings(groups[i], strs, 1);
			ResizableArray<ColumnFormat> tokenRow = new ResizableArray<ColumnFormat>();
			for (a = 0; a < tokens.length; a++)
			{
				ColumnFormat ColumnFormat1 = new ColumnFormat();
				// Unless the token is "T" or "F", anything up to and including its last '#' is
				// dropped; the '.' test yields the token either way.
				ColumnFormat1.name = ((!StringUtils.equalsWithComparison(tokens[a], "T", (short) 5)) && (!StringUtils.equalsWithComparison(tokens[a], "F", (short) 5)) ? ((StringUtils.contains(tokens[a], "#")) ? StringUtils.substringFrom(tokens[a], StringUtils.lastIndexOf2(tokens[a], "#") + 1) : ((StringUtils.contains(tokens[a], "."))
					? tokens[a] : tokens[a])) : tokens[a]);
				// A prefix character sets the rule code and is stripped from the raw token (not
				// from the '#'-trimmed name): ' gives 0, " gives 1, ! gives 2, while a bare *
				// gives 4 and a bare ? gives 3.
				if (StringUtils.startsWith(tokens[a], "'"))
				{
					ColumnFormat1.name = StringUtils.substringFrom(tokens[a], 1);
					ColumnFormat1.width = 0;
				}
				else if (StringUtils.startsWith(tokens[a], "\""))
				{
					ColumnFormat1.name = StringUtils.substringFrom(tokens[a], 1);
					ColumnFormat1.width = 1;
				}
				else if (StringUtils.startsWith(tokens[a], "!"))
				{
					ColumnFormat1.name = StringUtils.substringFrom(tokens[a], 1);
					ColumnFormat1.width = 2;
				}
				else if (StringUtils.equalsNullSafe(tokens[a], "*"))
				{
					ColumnFormat1.name = tokens[a];
					ColumnFormat1.width = 4;
				}
				else if (StringUtils.equalsNullSafe(tokens[a], "?"))
				{
					ColumnFormat1.name = tokens[a];
					ColumnFormat1.width = 3;
				}
				tokenRow.appendItem(ColumnFormat1);
			}
			tokenRows.appendItem(tokenRow);
		}
		resultRows = new ResizableArray<ResizableArray<Float>>();
		ResizableArray.ListEnumerator rowEnumerator = tokenRows.iterator();
		try
		{
			for (; rowEnumerator.hasNext(); )
			{
				ResizableArray<ColumnFormat> row =(ResizableArray<ColumnFormat>) (rowEnumerator.next());
				ResizableArray<Float> c1 = new ResizableArray<Float>();
				for (int col = 0; col < row.size; col++)
				{
					double cheese = 0.0;
					// Flags 1 to 3 mark numeric columns. A width-5 token repeats whichever rule
					// the column last used, as recorded in modes.
					if ((table.primaryItems.getAt(col).flags == 1) || (table.primaryItems.getAt(col).flags == 2) || (table.primaryItems.getAt(col).flags == 3))
					{
						// Rule 0 adds the number to the running value and remembers it as the last
						// delta. For example, value 2 and token "'3" give 5, with last delta 3.
						if ((row.getAt(col).width == 0) || ((row.getAt(col).width == 5) && (modes.getAt(col).intValue() == 0)))
						{
							cheese = values.getAt(col).doubleValue();
							cheese += ValueConverter.parseDoubleInvariant(row.getAt(col).name);
							values.setItem(col, new Double(cheese));
							previousDeltas.setItem(col, new Double(ValueConverter.parseDoubleInvariant(row.getAt(col).name)));
							modes.setItem(col, new Integer(0));
						}
						else if ((row.getAt(col).width == 1) || ((row.getAt(col).width == 5) && (modes.getAt(col).intValue() == 1)))
						{
							// Rule 1 grows the step by the number before adding it. Continuing the
							// example, last delta 3 and token "\"2" give delta 5 and value 5 + 5 =
							// 10.
							deltas.setItem(col, previousDeltas.getAt(col) + ValueConverter.parseDoubleInvariant(row.getAt(col).name));
							previousDeltas.setItem(col, deltas.getAt(col));
							cheese = values.getAt(col).doubleValue();
							cheese += deltas.getAt(col).doubleValue();
							values.setItem(col, new Double(cheese));
							modes.setItem(col, new Integer(1));
						}
						else if ((row.getAt(col).width == 2) || ((row.getAt(col).width == 5) && (modes.getAt(col).intValue() == 2)))
						{
							// Rule 2 replaces the running value outright and does not touch the
							// deltas.
							modes.setItem(col, new Integer(2));
							cheese = ValueConverter.parseDoubleInvariant(row.getAt(col).name);
							values.setItem(col, new Double(cheese));
						}
						else if (EnumFormatter.isSameEnumValue(AnimationCalcMode.class, row.getAt(col).width, AnimationCalcMode.class, 4L))
						{
							// The * token keeps the column's current value without changing any
							// state.
							cheese = values.getAt(col).doubleValue();
						}
					}
					else if (table.primaryItems.getAt(col).flags == 4)
					{
						// Flag 4 marks a boolean column: a null or false-parsing name gives 0.0,
						// otherwise 1.0.
						String intObj = row.getAt(col).name;
						cheese = ((intObj == null) ? false : app.wmf.math.ValueConverter.parseBooleanText(intObj)) ? 1.0 : 0.0;
					}
					// Columns with other flags, and rule codes that match no branch, contribute
					// 0.0.
					c1.appendItem(new Float(cheese));
				}
				resultRows.appendItem(c1);
			}
		}
		finally
		{
			Callback.class.isInstance(rowEnumerator);
		}
		ResizableArray<FloatPoint> points = new ResizableArray<FloatPoint>();
		double c4 = 0.0;
		double c5 = 0.0;
		// Both axes use the same factor, taken from LengthUnits for 2540 in "1/in" units.
		c4 = LengthUnits.toPoints(2540.0, "1/in");
		c5 = LengthUnits.toPoints(2540.0, "1/in");
		ResizableArray.ListEnumerator<ResizableArray<Float>> s = resultRows.iterator();
		try
		{
			for (; s.hasNext(); )
			{
				ResizableArray<Float> pointRow = s.next();
				// The scaled values are written back into resultRows before the point is built, so
				// the field ends up holding the scaled coordinates.
				pointRow.setItem(0, new Float(pointRow.getAt(0)
					.floatValue() / (float) c4));
				pointRow.setItem(1, new Float(pointRow.getAt(1)
					.floatValue() / (float) c5));
				points.appendItem(new FloatPoint(pointRow.getAt(0).floatValue(), pointRow.getAt(1).floatValue()));
			}
		}
		finally
		{
			Callback.class.isInstance(s);
		}
		return points;
	}

	public final ItemGroup loadDataTable()
	{
		// Resolves sourceName against the context; computePoints calls it first.
		return LengthUnits.findFace(context, sourceName);
	}

	public final FillInfo loadColumnData()
	{
		// Resolves targetName the same way; computePoints does not use it.
		return LengthUnits.findFontEntry(context, targetName);
	}

}
