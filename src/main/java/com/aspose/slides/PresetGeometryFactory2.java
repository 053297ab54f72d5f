/*
 * Builds the guide evaluator for one preset shape from fixed tables: a single adjust value named
 * "adj" with default 25000, named guide formulas, handle spans, one layout spec, one path and two
 * connection sites. All tables are recreated on each call and handed to the GuideEvaluator
 * constructor, which does the evaluation.
 */
package com.aspose.slides;

public class PresetGeometryFactory2 {
    public static app.chart2.GuideEvaluator createPresetGeometry() {
        final app.chart2.TimeValue[] adjustValues = new app.chart2.TimeValue[] { new app.chart2.TimeValue("adj", 25000L) };

        // Formula list
        final app.chart2.GuideFormula[] f = new app.chart2.GuideFormula[] { new app.chart2.GuideFormula("a", (byte) 11, 0L, 27273042316901L, 50000L, false),
                new app.chart2.GuideFormula("x1", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                new app.chart2.GuideFormula("x2", (byte) 1, -27273042329610L, 0L, -27273042329613L, false),
                new app.chart2.GuideFormula("y2", (byte) 1, -27273042329611L, 0L, -27273042329613L, false),
                new app.chart2.GuideFormula("d", (byte) 1, -27273042329602L, 0L, -27273042329603L, false),
                new app.chart2.GuideFormula("il", (byte) 3, -27273042329616L, -27273042329608L, -27273042329613L, false),
                new app.chart2.GuideFormula("ir", (byte) 3, -27273042329616L, -27273042329610L, -27273042329614L, false),
                new app.chart2.GuideFormula("it", (byte) 3, -27273042329616L, -27273042329613L, -27273042329609L, false),
                new app.chart2.GuideFormula("ib", (byte) 3, -27273042329616L, -27273042329615L, -27273042329611L, false),
                new app.chart2.GuideFormula("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                new app.chart2.GuideFormula("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                new app.chart2.GuideFormula("cd4", (byte) 0, -27273042329601L, 1L, 4L, true) };

        // Four span entries of three operands each, the last one with 0 as its third operand.
        final app.chart2.SpanValue[] h = new app.chart2.SpanValue[] { new app.chart2.SpanValue(-27273042329606L, -27273042329609L, -27273042329621L),
                new app.chart2.SpanValue(-27273042329608L, -27273042329607L, -27273042329622L),
                new app.chart2.SpanValue(-27273042329606L, -27273042329611L, -27273042329623L),
                new app.chart2.SpanValue(-27273042329610L, -27273042329607L, 0L) };

        // A single layout spec; three of its operands are Long.MAX_VALUE.
        final app.chart2.LayoutSpec[] cl = new app.chart2.LayoutSpec[] { new app.chart2.LayoutSpec(false, 27273042316901L, 0L, 50000L,
                Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329609L) };

        // Path list
        final app.chart2.SvgPath[] p = new app.chart2.SvgPath[] { new app.chart2.SvgPath(new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0 },
                new long[] { -27273042329608L, -27273042329613L, -27273042329613L, -27273042329613L, -27273042329613L,
                        -27273042329609L, -27273042329614L, -27273042329609L, -27273042329614L, -27273042329613L,
                        -27273042329610L, -27273042329613L, -27273042329610L, -27273042329615L, -27273042329614L,
                        -27273042329615L, -27273042329614L, -27273042329611L, -27273042329613L, -27273042329611L,
                        -27273042329613L, -27273042329615L, -27273042329608L, -27273042329615L, },
                0L, 0L, (byte) 1, true, true)

        };

        // Two ranges, passed to the evaluator as separate arguments in this order.
        final app.chart2.LongRange[] connectionSite = new app.chart2.LongRange[] {
                new app.chart2.LongRange(-27273042329617L, -27273042329619L), new app.chart2.LongRange(-27273042329618L, -27273042329620L) };

        return new app.chart2.GuideEvaluator(adjustValues, f, h, cl, p, connectionSite[0], connectionSite[1]);
    }
}
