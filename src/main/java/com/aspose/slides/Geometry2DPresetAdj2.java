/*
 * Supplies a fixed shape description as a GuideEvaluator built from constant tables: two adjust
 * values, fourteen named guide formulas, four span values, two layout specs, one path and two
 * ranges.
 */
package com.aspose.slides;

/**
 * Holds no state; create is its only member.
 */
public class Geometry2DPresetAdj2 {
    /**
     * Each call builds a new evaluator, so callers never share one instance.
     */
    public static app.chart2.GuideEvaluator create() {
        // Arguments go in a fixed order: adjust defaults (adj1 and adj2, both 50000), then guide
        // formulas, span values, layout specs, paths, and the two ranges. Only wd2, 3cd4, cd2 and
        // cd4 pass true as the last formula flag. Each layout spec fills one group of three slots
        // with Long.MAX_VALUE and the other group with values. The path holds 14 values, two for
        // each of its seven non-zero command bytes.
        return new app.chart2.GuideEvaluator(new app.chart2.TimeValue[]
        {
            new app.chart2.TimeValue("adj1", 50000),
            new app.chart2.TimeValue("adj2", 50000)
        },
        new app.chart2.GuideFormula[]
        {
            new app.chart2.GuideFormula("maxAdj2", (byte)0, 100000, -27273042329603L, -27273042329604L, false),
            new app.chart2.GuideFormula("a1", (byte)11, 0, 27273042316901L, 100000, false),
            new app.chart2.GuideFormula("a2", (byte)11, 0, 27273042316902L, -27273042329612L, false),
            new app.chart2.GuideFormula("dy1", (byte)0, -27273042329604L, -27273042329614L, 100000, false),
            new app.chart2.GuideFormula("y1", (byte)1, -27273042329611L, 0, -27273042329615L, false),
            new app.chart2.GuideFormula("dx1", (byte)0, -27273042329602L, -27273042329613L, 200000, false),
            new app.chart2.GuideFormula("x1", (byte)1, -27273042329606L, 0, -27273042329617L, false),
            new app.chart2.GuideFormula("x2", (byte)1, -27273042329606L, -27273042329617L, 0, false),
            new app.chart2.GuideFormula("dy2", (byte)0, -27273042329618L, -27273042329615L, -27273042329622L, false),
            new app.chart2.GuideFormula("y2", (byte)1, -27273042329616L, -27273042329620L, 0, false),
            new app.chart2.GuideFormula("wd2", (byte)0, -27273042329602L, 1, 2, true),
            new app.chart2.GuideFormula("3cd4", (byte)0, -27273042329601L, 3, 4, true),
            new app.chart2.GuideFormula("cd2", (byte)0, -27273042329601L, 1, 2, true),
            new app.chart2.GuideFormula("cd4", (byte)0, -27273042329601L, 1, 4, true)
        },
        new app.chart2.SpanValue[]
        {
            new app.chart2.SpanValue(-27273042329606L, -27273042329609L, -27273042329623L),
            new app.chart2.SpanValue(-27273042329608L, -27273042329616L, -27273042329624L),
            new app.chart2.SpanValue(-27273042329606L, -27273042329611L, -27273042329625L),
            new app.chart2.SpanValue(-27273042329610L, -27273042329616L, 0),
        },
        new app.chart2.LayoutSpec[]
        {
            new app.chart2.LayoutSpec(false, 27273042316901L, 0, 100000, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329618L, -27273042329609L),
            new app.chart2.LayoutSpec(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0, -27273042329612L, -27273042329608L, -27273042329616L)
        },
        new app.chart2.SvgPath[]
        {
            new app.chart2.SvgPath(new byte[]{ 1, 2, 2, 2, 2, 2, 2, 0 }, new long[]{ -27273042329608L, -27273042329616L, -27273042329618L, -27273042329616L, -27273042329618L, -27273042329609L, -27273042329619L, -27273042329609L, -27273042329619L, -27273042329616L, -27273042329610L, -27273042329616L, -27273042329606L, -27273042329611L}, 0, 0, (byte)1, true, true),
        },
        new app.chart2.LongRange(-27273042329618L, -27273042329609L),
        new app.chart2.LongRange(-27273042329619L, -27273042329621L));
    }
}
