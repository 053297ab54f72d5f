/*
 * Builds a fixed guide evaluator from constant tables: an empty TimeValue array, 24 guide
 * formulas, 4 span values, a null argument, an empty SvgPath array and two long ranges. Each call
 * constructs fresh arrays and a new evaluator, so callers get separate instances. The formulas use
 * kind values 0 and 1, each with three long operands and a flag, and only the last three set the
 * flag to true. The large negative longs recur across the formulas, span values and ranges and are
 * passed through unchanged.
 */
package com.aspose.slides;

public class PresetGeometryPropsFactory {
    /**
     * Takes no input and holds no state; the result depends only on the literals below.
     */
    public static app.chart2.GuideEvaluator create() {
        // All values are literals, so changing one changes every evaluator this factory returns;
        // the arguments are positional and must follow the GuideEvaluator constructor's order.
        return new app.chart2.GuideEvaluator(
                new app.chart2.TimeValue[0],
                new app.chart2.GuideFormula[]{
                        new app.chart2.GuideFormula("", (byte) 0, -27273042329604L, 3L, 8L, false),
                        new app.chart2.GuideFormula("", (byte) 1, -27273042329607L, 0L, -27273042329612L, false),
                        new app.chart2.GuideFormula("", (byte) 1, -27273042329606L, 0L, -27273042329612L, false),
                        new app.chart2.GuideFormula("", (byte) 0, -27273042329604L, 3L, 4L, false),
                        new app.chart2.GuideFormula("", (byte) 0, -27273042329615L, 1L, 7L, false),
                        new app.chart2.GuideFormula("", (byte) 0, -27273042329615L, 3L, 14L, false),
                        new app.chart2.GuideFormula("", (byte) 0, -27273042329615L, 2L, 7L, false),
                        new app.chart2.GuideFormula("", (byte) 0, -27273042329615L, 3L, 7L, false),
                        new app.chart2.GuideFormula("", (byte) 0, -27273042329615L, 4L, 7L, false),
                        new app.chart2.GuideFormula("", (byte) 0, -27273042329615L, 17L, 28L, false),
                        new app.chart2.GuideFormula("", (byte) 0, -27273042329615L, 21L, 28L, false),
                        new app.chart2.GuideFormula("", (byte) 0, -27273042329615L, 11L, 14L, false),
                        new app.chart2.GuideFormula("", (byte) 1, -27273042329613L, -27273042329618L, 0L, false),
                        new app.chart2.GuideFormula("", (byte) 1, -27273042329613L, -27273042329621L, 0L, false),
                        new app.chart2.GuideFormula("", (byte) 1, -27273042329613L, -27273042329622L, 0L, false),
                        new app.chart2.GuideFormula("", (byte) 1, -27273042329613L, -27273042329623L, 0L, false),
                        new app.chart2.GuideFormula("", (byte) 1, -27273042329614L, -27273042329617L, 0L, false),
                        new app.chart2.GuideFormula("", (byte) 1, -27273042329614L, -27273042329619L, 0L, false),
                        new app.chart2.GuideFormula("", (byte) 1, -27273042329614L, -27273042329620L, 0L, false),
                        new app.chart2.GuideFormula("", (byte) 0, -27273042329615L, 1L, 14L, false),
                        new app.chart2.GuideFormula("", (byte) 0, -27273042329615L, 3L, 28L, false),
                        new app.chart2.GuideFormula("", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new app.chart2.GuideFormula("", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new app.chart2.GuideFormula("", (byte) 0, -27273042329601L, 3L, 4L, true)
                },
                new app.chart2.SpanValue[]{
                        new app.chart2.SpanValue(-27273042329610L, -27273042329607L, 0L),
                        new app.chart2.SpanValue(-27273042329606L, -27273042329611L, -27273042329633L),
                        new app.chart2.SpanValue(-27273042329608L, -27273042329607L, -27273042329634L),
                        new app.chart2.SpanValue(-27273042329606L, -27273042329609L, -27273042329635L)
                },
                null,
                new app.chart2.SvgPath[0],
                new app.chart2.LongRange(-27273042329608L, -27273042329609L),
                new app.chart2.LongRange(-27273042329610L, -27273042329611L));
    }
}
