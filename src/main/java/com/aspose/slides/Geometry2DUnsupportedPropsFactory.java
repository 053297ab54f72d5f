/*
 * Builds a fresh GuideEvaluator on each call, entirely from fixed constants, without reading any
 * input. It passes one TimeValue, fourteen GuideFormula entries, four SpanValue entries, one
 * LayoutSpec, an empty SvgPath array and two LongRange values. The constants go to the
 * constructors exactly as written.
 */
package com.aspose.slides;

public class Geometry2DUnsupportedPropsFactory
{
	public static app.chart2.GuideEvaluator createUnsupportedProps()
	{
		// The argument order is fixed by the constructor: time values, formulas, spans, layout
		// specs, paths, then the two ranges. The formulas use the byte codes 0, 1 and 11, and only
		// the last three pass true as their final flag. Changing any constant or its position
		// changes the evaluator that callers receive.
		return new app.chart2.GuideEvaluator(
			new app.chart2.TimeValue[] { new app.chart2.TimeValue("", (long)(12500)) },
			new app.chart2.GuideFormula[]
			{
				new app.chart2.GuideFormula("", (byte)11, (long)(0), (long)(27273042316901L), (long)(25000), false),
				new app.chart2.GuideFormula("", (byte)0, (long)(-27273042329604L), (long)(-27273042329612L), (long)(100000), false),
				new app.chart2.GuideFormula("", (byte)0, (long)(-27273042329613L), (long)(1), (long)(2), false),
				new app.chart2.GuideFormula("", (byte)0, (long)(-27273042329613L), (long)(1), (long)(4), false),

				new app.chart2.GuideFormula("", (byte)1, (long)(-27273042329613L), (long)(-27273042329614L), (long)(0), false),
				new app.chart2.GuideFormula("", (byte)1, (long)(-27273042329613L), (long)(-27273042329613L), (long)(0), false),
				new app.chart2.GuideFormula("", (byte)1, (long)(-27273042329610L), (long)(0), (long)(-27273042329613L), false),
				new app.chart2.GuideFormula("", (byte)1, (long)(-27273042329610L), (long)(0), (long)(-27273042329614L), false),

				new app.chart2.GuideFormula("", (byte)1, (long)(-27273042329618L), (long)(0), (long)(-27273042329614L), false),
				new app.chart2.GuideFormula("", (byte)1, (long)(-27273042329611L), (long)(0), (long)(-27273042329613L), false),
				new app.chart2.GuideFormula("", (byte)1, (long)(-27273042329611L), (long)(0), (long)(-27273042329614L), false),

				new app.chart2.GuideFormula("", (byte)0, (long)(-27273042329601L), (long)(3), (long)(4), true),
				new app.chart2.GuideFormula("", (byte)0, (long)(-27273042329601L), (long)(1), (long)(4), true),
				new app.chart2.GuideFormula("", (byte)0, (long)(-27273042329601L), (long)(1), (long)(2), true)
			},

			new app.chart2.SpanValue[]
			{
				new app.chart2.SpanValue((-27273042329606L), (-27273042329609L), (-27273042329623L)),
				new app.chart2.SpanValue((long)(-27273042329613L), (long)(-27273042329607L), (long)(0)),
				new app.chart2.SpanValue((-27273042329606L), (-27273042329611L), (-27273042329624L)),
				new app.chart2.SpanValue((-27273042329618L), (-27273042329607L), (-27273042329625L))
			},
			new app.chart2.LayoutSpec[] {
					new app.chart2.LayoutSpec(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 25000L, -27273042329608L, -27273042329613L)
			},
			new app.chart2.SvgPath[] {},

			new app.chart2.LongRange((-27273042329613L), (-27273042329613L)),

			new app.chart2.LongRange((-27273042329618L), (-27273042329622L)));
	}
}
