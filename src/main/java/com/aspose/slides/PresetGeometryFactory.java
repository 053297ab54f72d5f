/*
 * Builds a GuideEvaluator from fixed literal tables. The tables are: one adjust value "adj"
 * defaulting to 25000, 22 guide formulas, six SpanValue entries and one LayoutSpec. They are
 * followed by one SvgPath and two LongRange values. Nothing is computed here; the tables are
 * passed straight to the constructor. The evaluator's class decides how the tables combine,
 * including how the large negative operands are resolved.
 */
package com.aspose.slides;

public class PresetGeometryFactory 
{
	/**
	 * Takes no input and allocates a new evaluator and new arrays on every call, so two results
	 * share no arrays.
	 */
	public static app.chart2.GuideEvaluator createPresetGeometry() 
	{
		// Arguments go in order: adjust values, guide formulas, spans, layout specs, paths, then
		// the two ranges. Each formula has a name, a byte code, three long operands and a flag;
		// the flag is true only for the last four ("wd2", "3cd4", "cd4", "cd2"). The single path
		// pairs the segment bytes {1, 2, 2, 2, 0} with eight operand values. It then takes two
		// zero longs, the byte 1 and two true flags.
		return new app.chart2.GuideEvaluator(

			new app.chart2.TimeValue[] {	
				new app.chart2.TimeValue("adj", 25000L)
			}, 

			new app.chart2.GuideFormula[] {	
				new app.chart2.GuideFormula("maxAdj", (byte) 0, 100000L, -27273042329602L, -27273042329604L, false),
				new app.chart2.GuideFormula("a", (byte) 11, 0L, 27273042316901L, -27273042329612L, false),
				new app.chart2.GuideFormula("x1", (byte) 0, -27273042329604L, -27273042329613L, 200000L, false),
				new app.chart2.GuideFormula("x2", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
				new app.chart2.GuideFormula("x6", (byte) 1, -27273042329610L, 0L, -27273042329614L, false),
				new app.chart2.GuideFormula("x5", (byte) 1, -27273042329610L, 0L, -27273042329615L, false),
				new app.chart2.GuideFormula("x3", (byte) 0, -27273042329617L, 1L, 2L, false),
				new app.chart2.GuideFormula("x4", (byte) 1, -27273042329610L, 0L, -27273042329618L, false),
				new app.chart2.GuideFormula("il", (byte) 0, -27273042329630L, -27273042329613L, -27273042329612L, false),
				new app.chart2.GuideFormula("q1", (byte) 0, 5L, -27273042329613L, -27273042329612L, false),
				new app.chart2.GuideFormula("q2", (byte) 2, 1L, -27273042329621L, 12L, false),
				new app.chart2.GuideFormula("ildup0", (byte) 0, -27273042329622L, -27273042329602L, 1L, false),
				new app.chart2.GuideFormula("it", (byte) 0, -27273042329622L, -27273042329603L, 1L, false),
				new app.chart2.GuideFormula("ir", (byte) 1, -27273042329610L, 0L, -27273042329623L, false),
				new app.chart2.GuideFormula("ib", (byte) 1, -27273042329611L, 0L, -27273042329624L, false),
				new app.chart2.GuideFormula("q3", (byte) 0, -27273042329603L, -27273042329606L, -27273042329615L, false),
				new app.chart2.GuideFormula("y1", (byte) 11, 0L, -27273042329627L, -27273042329603L, false),
				new app.chart2.GuideFormula("y2", (byte) 1, -27273042329611L, 0L, -27273042329628L, false),
				new app.chart2.GuideFormula("wd2", (byte) 0, -27273042329602L, 1L, 2L, true),
				new app.chart2.GuideFormula("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
				new app.chart2.GuideFormula("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
				new app.chart2.GuideFormula("cd2", (byte) 0, -27273042329601L, 1L, 2L, true)
			}, 

			new app.chart2.SpanValue[] {
				new app.chart2.SpanValue(-27273042329606L, -27273042329629L, -27273042329631L),
				new app.chart2.SpanValue(-27273042329619L, -27273042329609L, -27273042329631L),
				new app.chart2.SpanValue(-27273042329616L, -27273042329607L, 0L),
				new app.chart2.SpanValue(-27273042329618L, -27273042329611L, -27273042329632L),
				new app.chart2.SpanValue(-27273042329606L, -27273042329628L, -27273042329632L),
				new app.chart2.SpanValue(-27273042329614L, -27273042329607L, -27273042329633L)
			},
  
			new app.chart2.LayoutSpec[] {	
				new app.chart2.LayoutSpec(false, 27273042316901L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE,
					Long.MAX_VALUE, -27273042329615L, -27273042329609L)
			},

			new app.chart2.SvgPath[] {
				new app.chart2.SvgPath(
					new byte[]{1, 2, 2, 2, 0}, 
					new long[]{-27273042329608L, 
						-27273042329611L, 
						-27273042329615L, 
						-27273042329609L, 
						-27273042329610L, 
						-27273042329609L, 
						-27273042329617L, 
						-27273042329611L}, 
					0L, 
					0L, 
					(byte) 1, 
					true, 
					true
				)
			}, 

			new app.chart2.LongRange(
				-27273042329623L, 
				-27273042329624L
			), 

			new app.chart2.LongRange(
				-27273042329625L, 
				-27273042329626L
			) 
		);
	}
}
