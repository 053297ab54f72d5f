/*
 * Builds a new GuideEvaluator from fixed tables on every call: no time values, eight guide
 * formulas, four span values, a null argument, no SVG paths and two long ranges. The constants are
 * passed exactly as written.
 */
package com.aspose.slides;

class GeometryDefaults {
	/**
	 * Each call creates a fresh evaluator from newly built arrays, so callers do not share one
	 * instance.
	 */
	public static app.chart2.GuideEvaluator createDefault() {
		return new app.chart2.GuideEvaluator(
			new app.chart2.TimeValue[] {
			},
			new app.chart2.GuideFormula[] {
				new app.chart2.GuideFormula("", (byte) 0, -27273042329604L, 3L, 8L, false),
				new app.chart2.GuideFormula("", (byte) 1, -27273042329607L, 0L, -27273042329612L, false),
				new app.chart2.GuideFormula("", (byte) 1, -27273042329607L, -27273042329612L, 0L, false),
				new app.chart2.GuideFormula("", (byte) 1, -27273042329606L, 0L, -27273042329612L, false),
				new app.chart2.GuideFormula("", (byte) 1, -27273042329606L, -27273042329612L, 0L, false),
				new app.chart2.GuideFormula("", (byte) 0, -27273042329601L, 1L, 4L, true),
				new app.chart2.GuideFormula("", (byte) 0, -27273042329601L, 1L, 2L, true),
				new app.chart2.GuideFormula("", (byte) 0, -27273042329601L, 3L, 4L, true)
			},
			new app.chart2.SpanValue[]
			{
				new app.chart2.SpanValue(-27273042329610L, -27273042329607L, 0L),
				new app.chart2.SpanValue(-27273042329606L, -27273042329611L, -27273042329617L),
				new app.chart2.SpanValue(-27273042329608L, -27273042329607L, -27273042329618L),
				new app.chart2.SpanValue(-27273042329606L, -27273042329609L, -27273042329619L),
				},
			null,
			new app.chart2.SvgPath[] {
			},
			new app.chart2.LongRange(-27273042329608L, -27273042329609L),
			new app.chart2.LongRange(-27273042329610L, -27273042329611L)
			);
	}
}
