/*
 * Builds a preset shape geometry evaluator from fixed tables: one adjust value, nine guide
 * formulas, four span values, one layout spec, one path and two ranges.
 */
package com.aspose.slides;

public class PresetGeometryFactory4
{
	/**
	 * Each call builds a new evaluator and new tables, so nothing is shared between calls.
	 */
	public static app.chart2.GuideEvaluator create() {
		// The single adjust value is adj, defaulting to 50000. Each of the nine formulas holds a
		// name, an operator byte, three long operands and a flag, and only the last three set the
		// flag. The path carries six command bytes and ten long values.
		return new app.chart2.GuideEvaluator(
		new app.chart2.TimeValue[]{
		new app.chart2.TimeValue("adj", 50000L)},
		new app.chart2.GuideFormula[]{
		new app.chart2.GuideFormula("maxAdj", (byte)0, 100000L, -27273042329602L, -27273042329604L, false),
		new app.chart2.GuideFormula("a", (byte)11, 0L, 27273042316901L, -27273042329612L, false),
		new app.chart2.GuideFormula("dx1", (byte)0, -27273042329604L, -27273042329613L, 100000L, false),
		new app.chart2.GuideFormula("x1", (byte)1, -27273042329610L, 0L, -27273042329614L, false),
		new app.chart2.GuideFormula("ir", (byte)2, -27273042329615L, -27273042329610L, 2L, false),
		new app.chart2.GuideFormula("x2", (byte)0, -27273042329615L, 1L, 2L, false),
		new app.chart2.GuideFormula("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
		new app.chart2.GuideFormula("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
		new app.chart2.GuideFormula("cd4", (byte)0, -27273042329601L, 1L, 4L, true)},
		new app.chart2.SpanValue[]{
		new app.chart2.SpanValue(-27273042329617L, -27273042329609L, -27273042329618L),
		new app.chart2.SpanValue(-27273042329608L, -27273042329607L, -27273042329619L),
		new app.chart2.SpanValue(-27273042329615L, -27273042329611L, -27273042329620L),
		new app.chart2.SpanValue(-27273042329610L, -27273042329607L, 0L)},
		new app.chart2.LayoutSpec[]{
		new app.chart2.LayoutSpec(false, 27273042316901L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329615L, -27273042329609L)},
		new app.chart2.SvgPath[]{
		new app.chart2.SvgPath(
		new byte[]{(byte)1, (byte)2, (byte)2, (byte)2, (byte)2, (byte)0},
		new long[]{-27273042329608L, -27273042329609L, -27273042329615L, -27273042329609L, -27273042329610L, -27273042329607L, -27273042329615L, -27273042329611L, -27273042329608L, -27273042329611L},
		0L,
		0L,
		(byte)1,
		true,
		true)},
		new app.chart2.LongRange(-27273042329608L, -27273042329609L),
		new app.chart2.LongRange(-27273042329616L, -27273042329611L));
	}
}
