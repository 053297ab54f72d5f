/*
 * Builds a preset geometry evaluator from fixed tables: adj1 and adj2 each default to 50000,
 * followed by named guide formulas from maxAdj2 to cd4, eight span entries, two layout entries,
 * one path and two ranges. All of these are passed by position to the GuideEvaluator constructor.
 * Each call allocates fresh arrays and a new evaluator, so no two callers share one instance.
 */
package com.aspose.slides;

public class ShapeGeometryFactory {
    /**
     * Takes no input, so every evaluator it returns starts from identical tables, and changing any
     * value here changes all of them.
     */
    public static app.chart2.GuideEvaluator createGeometry() {
        // The constructor takes, in order, the adjust values, guide formulas, span entries, layout
        // entries, paths and two LongRange values; each GuideFormula passes a name, a byte code,
        // three operands and a flag that is true only for wd2, 3cd4, cd2 and cd4.
        return new app.chart2.GuideEvaluator(
                new app.chart2.TimeValue[]{
                        new app.chart2.TimeValue("adj1", 50000),
                        new app.chart2.TimeValue("adj2", 50000)},
                new app.chart2.GuideFormula[]{
                        new app.chart2.GuideFormula("maxAdj2", (byte) 0, 50000, -27273042329603L, -27273042329604L, false),
                        new app.chart2.GuideFormula("a1", (byte) 11, 0, 27273042316901L, 100000, false),
                        new app.chart2.GuideFormula("a2", (byte) 11, 0, 27273042316902L, -27273042329612L, false),
                        new app.chart2.GuideFormula("y2", (byte) 0, -27273042329604L, -27273042329614L, 100000, false),
                        new app.chart2.GuideFormula("y3", (byte) 1, -27273042329611L, 0, -27273042329615L, false),
                        new app.chart2.GuideFormula("dx1", (byte) 0, -27273042329602L, -27273042329613L, 200000, false),
                        new app.chart2.GuideFormula("x1", (byte) 1, -27273042329606L, 0, -27273042329617L, false),
                        new app.chart2.GuideFormula("x2", (byte) 1, -27273042329606L, -27273042329617L, 0, false),
                        new app.chart2.GuideFormula("dy1", (byte) 0, -27273042329618L, -27273042329615L, -27273042329623L, false),
                        new app.chart2.GuideFormula("y1", (byte) 1, -27273042329615L, 0, -27273042329620L, false),
                        new app.chart2.GuideFormula("y4", (byte) 1, -27273042329616L, -27273042329620L, 0, false),
                        new app.chart2.GuideFormula("wd2", (byte) 0, -27273042329602L, 1, 2, true),
                        new app.chart2.GuideFormula("3cd4", (byte) 0, -27273042329601L, 3, 4, true),
                        new app.chart2.GuideFormula("cd2", (byte) 0, -27273042329601L, 1, 2, true),
                        new app.chart2.GuideFormula("cd4", (byte) 0, -27273042329601L, 1, 4, true)

                },
                new app.chart2.SpanValue[]{
                        new app.chart2.SpanValue(-27273042329606L, -27273042329609L, -27273042329624L),
                        new app.chart2.SpanValue(-27273042329608L, -27273042329615L, -27273042329625L),
                        new app.chart2.SpanValue(-27273042329618L, -27273042329607L, -27273042329625L),
                        new app.chart2.SpanValue(-27273042329608L, -27273042329616L, -27273042329625L),
                        new app.chart2.SpanValue(-27273042329606L, -27273042329611L, -27273042329626L),
                        new app.chart2.SpanValue(-27273042329610L, -27273042329616L, 0),
                        new app.chart2.SpanValue(-27273042329619L, -27273042329607L, 0),
                        new app.chart2.SpanValue(-27273042329610L, -27273042329615L, 0)

                },
                new app.chart2.LayoutSpec[]{
                        new app.chart2.LayoutSpec(false, 27273042316901L, 0, 100000, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329618L, -27273042329616L),
                        new app.chart2.LayoutSpec(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0, -27273042329612L, -27273042329608L, -27273042329615L)

                },
                new app.chart2.SvgPath[]{
                        new app.chart2.SvgPath(new byte[]
                                {(byte) 1, (byte) 2, (byte) 2, (byte) 2, (byte) 2,
                                        (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 0},
                                new long[]{-27273042329608L, -27273042329615L,
                                        -27273042329606L, -27273042329609L, -27273042329610L,
                                        -27273042329615L, -27273042329619L, -27273042329615L,
                                        -27273042329619L, -27273042329616L, -27273042329610L,
                                        -27273042329616L, -27273042329606L, -27273042329611L,
                                        -27273042329608L, -27273042329616L, -27273042329618L,
                                        -27273042329616L, -27273042329618L, -27273042329615L},
                                0L,
                                0L,
                                (byte) 1,
                                true,
                                true)

                },
                new app.chart2.LongRange(-27273042329618L, -27273042329621L),
                new app.chart2.LongRange(-27273042329619L, -27273042329622L));
    }
}
