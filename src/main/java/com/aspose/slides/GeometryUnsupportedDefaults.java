/*
 * Builds a fixed guide evaluator from constant tables alone, with no input: an empty time-value
 * array, a list of guide formulas, four span values, a null fourth argument, an empty path array
 * and two long ranges. The result depends only on the literals below.
 */
package com.aspose.slides;

public class GeometryUnsupportedDefaults
{

	/**
	 * Every call allocates a new evaluator and new arrays, so a caller that changes one result's
	 * arrays does not change the next call's arrays.
	 */
	public static app.chart2.GuideEvaluator createDefaults()
	{
		// The same large negative literals recur across the tables. The second range's
		// -27273042329610L and -27273042329611L also sit in the first two spans, and the first
		// range's -27273042329608L and -27273042329609L sit in the last two, so an edit to one
		// occurrence does not carry over to the others. Only the last three formulas pass true as
		// their final argument.
		return new app.chart2.GuideEvaluator(
				new app.chart2.TimeValue[] { }, 
			new app.chart2.GuideFormula[]
			{
				new app.chart2.GuideFormula("", (byte)0, -27273042329604L, 3L, 8L, false),
				new app.chart2.GuideFormula("", (byte)1, -27273042329607L, 0L, -27273042329612L, false),
				new app.chart2.GuideFormula("", (byte)1, -27273042329607L, -27273042329612L, 0L, false),
				new app.chart2.GuideFormula("", (byte)1, -27273042329606L, 0L, -27273042329612L, false),
				new app.chart2.GuideFormula("", (byte)1, -27273042329606L, -27273042329612L, 0L, false),
				new app.chart2.GuideFormula("", (byte)0, -27273042329604L, 3L, 4L, false),
				new app.chart2.GuideFormula("", (byte)0, -27273042329617L, 1L, 16L, false),
				new app.chart2.GuideFormula("", (byte)0, -27273042329617L, 1L, 8L, false),
				new app.chart2.GuideFormula("", (byte)0, -27273042329617L, 3L, 16L, false),
				new app.chart2.GuideFormula("", (byte)0, -27273042329617L, 5L, 16L, false),
				new app.chart2.GuideFormula("", (byte)0, -27273042329617L, 7L, 16L, false),
				new app.chart2.GuideFormula("", (byte)0, -27273042329617L, 9L, 16L, false),
				new app.chart2.GuideFormula("", (byte)0, -27273042329617L, 11L, 16L, false),
				new app.chart2.GuideFormula("", (byte)0, -27273042329617L, 3L, 4L, false),
				new app.chart2.GuideFormula("", (byte)0, -27273042329617L, 13L, 16L, false),
				new app.chart2.GuideFormula("", (byte)0, -27273042329617L, 7L, 8L, false),
				new app.chart2.GuideFormula("", (byte)1, -27273042329613L, -27273042329618L, 0L, false),
				new app.chart2.GuideFormula("", (byte)1, -27273042329613L, -27273042329620L, 0L, false),
				new app.chart2.GuideFormula("", (byte)1, -27273042329613L, -27273042329621L, 0L, false),
				new app.chart2.GuideFormula("", (byte)1, -27273042329613L, -27273042329625L, 0L, false),
				new app.chart2.GuideFormula("", (byte)1, -27273042329615L, -27273042329619L, 0L, false),
				new app.chart2.GuideFormula("", (byte)1, -27273042329615L, -27273042329622L, 0L, false),
				new app.chart2.GuideFormula("", (byte)1, -27273042329615L, -27273042329623L, 0L, false),
				new app.chart2.GuideFormula("", (byte)1, -27273042329615L, -27273042329624L, 0L, false),
				new app.chart2.GuideFormula("", (byte)1, -27273042329615L, -27273042329626L, 0L, false),
				new app.chart2.GuideFormula("", (byte)1, -27273042329615L, -27273042329627L, 0L, false),
				new app.chart2.GuideFormula("", (byte)0, -27273042329601L, 1L, 4L, true),
				new app.chart2.GuideFormula("", (byte)0, -27273042329601L, 1L, 2L, true),
				new app.chart2.GuideFormula("", (byte)0, -27273042329601L, 3L, 4L, true)
			}, 
			new app.chart2.SpanValue[]
			{ 
				new app.chart2.SpanValue(-27273042329610L, -27273042329607L, 0L),
				new app.chart2.SpanValue(-27273042329606L, -27273042329611L, -27273042329638L),
				new app.chart2.SpanValue(-27273042329608L, -27273042329607L, -27273042329639L),
				new app.chart2.SpanValue(-27273042329606L, -27273042329609L, -27273042329640L)
			}, 
			null,
			new app.chart2.SvgPath[] { }, 
			new app.chart2.LongRange(-27273042329608L, -27273042329609L), 
			new app.chart2.LongRange(-27273042329610L, -27273042329611L));
	}
}
