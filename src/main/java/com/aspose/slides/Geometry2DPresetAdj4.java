/*
 * Supplies a fixed shape description as a GuideEvaluator built from constant tables: four adjust
 * values, twenty-two named guide formulas, four span values, four layout specs, one path and two
 * ranges.
 */
package com.aspose.slides;

/**
 * Holds no state; create is its only member.
 */
public class Geometry2DPresetAdj4 {
    /**
     * Each call returns a new evaluator, so no two callers share one.
     */
    public static app.chart2.GuideEvaluator create() {
        // The adjust defaults are 25000 for adj1 to adj3 and 64977 for adj4. The formulas come
        // mostly in maxAdjN and aN pairs, with the a2 pair listed before the a1 pair and maxAdj4
        // following q2; each aN formula uses byte code 11. Only 3cd4, cd2 and cd4 pass true as the
        // last flag. The first two layout specs fill their last three bound slots with
        // Long.MAX_VALUE, and the other two fill their first three. The path holds 22 values, two
        // for each of its eleven non-zero command bytes.
        return new app.chart2.GuideEvaluator(new app.chart2.TimeValue[]
        {
            new app.chart2.TimeValue("adj1", 25000),
            new app.chart2.TimeValue("adj2", 25000),
            new app.chart2.TimeValue("adj3", 25000),
            new app.chart2.TimeValue("adj4", 64977)
        },
        new app.chart2.GuideFormula[]
        {
            new app.chart2.GuideFormula("maxAdj2", (byte)0, 50000, -27273042329602L, -27273042329604L, false),
            new app.chart2.GuideFormula("a2", (byte)11, 0, 27273042316902L, -27273042329612L, false),
            new app.chart2.GuideFormula("maxAdj1", (byte)0, -27273042329613L, 2, 1, false),
            new app.chart2.GuideFormula("a1", (byte)11, 0, 27273042316901L, -27273042329614L, false),
            new app.chart2.GuideFormula("maxAdj3", (byte)0, 100000, -27273042329603L, -27273042329604L, false),
            new app.chart2.GuideFormula("a3", (byte)11, 0, 27273042316903L, -27273042329616L, false),
            new app.chart2.GuideFormula("q2", (byte)0, -27273042329617L, -27273042329604L, -27273042329603L, false),
            new app.chart2.GuideFormula("maxAdj4", (byte)1, 100000, 0, -27273042329618L, false),
            new app.chart2.GuideFormula("a4", (byte)11, 0, 27273042316904L, -27273042329619L, false),
            new app.chart2.GuideFormula("dx1", (byte)0, -27273042329604L, -27273042329613L, 100000, false),
            new app.chart2.GuideFormula("dx2", (byte)0, -27273042329604L, -27273042329615L, 200000, false),
            new app.chart2.GuideFormula("x1", (byte)1, -27273042329606L, 0, -27273042329621L, false),
            new app.chart2.GuideFormula("x2", (byte)1, -27273042329606L, 0, -27273042329622L, false),
            new app.chart2.GuideFormula("x3", (byte)1, -27273042329606L, -27273042329622L, 0, false),
            new app.chart2.GuideFormula("x4", (byte)1, -27273042329606L, -27273042329621L, 0, false),
            new app.chart2.GuideFormula("dy3", (byte)0, -27273042329604L, -27273042329617L, 100000, false),
            new app.chart2.GuideFormula("y3", (byte)1, -27273042329611L, 0, -27273042329627L, false),
            new app.chart2.GuideFormula("y2", (byte)0, -27273042329603L, -27273042329620L, 100000, false),
            new app.chart2.GuideFormula("y1", (byte)0, -27273042329629L, 1, 2, false),
            new app.chart2.GuideFormula("3cd4", (byte)0, -27273042329601L, 3, 4, true),
            new app.chart2.GuideFormula("cd2", (byte)0, -27273042329601L, 1, 2, true),
            new app.chart2.GuideFormula("cd4", (byte)0, -27273042329601L, 1, 4, true)
        },
        new app.chart2.SpanValue[]
        {
            new app.chart2.SpanValue(-27273042329606L, -27273042329609L, -27273042329631L),
            new app.chart2.SpanValue(-27273042329608L, -27273042329630L, -27273042329632L),
            new app.chart2.SpanValue(-27273042329606L, -27273042329611L, -27273042329633L),
            new app.chart2.SpanValue(-27273042329610L, -27273042329630L, 0),
        },
        new app.chart2.LayoutSpec[]
        {
            new app.chart2.LayoutSpec(false, 27273042316901L, 0, -27273042329614L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329624L, -27273042329628L),
            new app.chart2.LayoutSpec(false, 27273042316902L, 0, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329623L, -27273042329611L),
            new app.chart2.LayoutSpec(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316903L, 0, -27273042329616L, -27273042329610L, -27273042329628L),
            new app.chart2.LayoutSpec(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316904L, 0, -27273042329619L, -27273042329608L, -27273042329629L)
        },
        new app.chart2.SvgPath[]
        {
            new app.chart2.SvgPath(new byte[]{ 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0 }, new long[]{ -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329629L, -27273042329625L, -27273042329629L, -27273042329625L, -27273042329628L, -27273042329626L, -27273042329628L, -27273042329606L, -27273042329611L, -27273042329623L, -27273042329628L, -27273042329624L, -27273042329628L, -27273042329624L, -27273042329629L, -27273042329608L, -27273042329629L }, 0, 0, (byte)1, true, true),
        },
        new app.chart2.LongRange(-27273042329608L, -27273042329609L),
        new app.chart2.LongRange(-27273042329610L, -27273042329629L));
    }
}
