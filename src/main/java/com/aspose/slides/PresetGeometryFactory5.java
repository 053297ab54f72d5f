/*
 * Builds a new guide evaluator for one preset shape on each call, from fixed tables. The tables
 * are an empty TimeValue array, fourteen named guide formulas, four SpanValue entries, a null
 * argument, one SvgPath and two LongRange values. Nothing is cached, so each caller receives its
 * own evaluator.
 */
package com.aspose.slides;

/**
 * Builds the geometry description of a preset shape.
 */
public class PresetGeometryFactory5
{
    /**
     * The path's command array holds 29 bytes: a 1, twenty-seven 2s and a closing 0. Its
     * coordinate array holds 56 values, so each of the 28 non-zero commands lines up with one
     * coordinate pair. Editing either array needs the other kept in step.
     */
    public static app.chart2.GuideEvaluator createPresetGeometry()
    {
        // The eleven x and y formulas share one long operand per axis and reuse numbers that also
        // appear as path coordinates. For example, x2 uses 9722 and y2 uses 1887, which form the
        // path's final pair. The last three formulas use a different operand and have their flag
        // set to true.
        return new app.chart2.GuideEvaluator(new app.chart2.TimeValue[0],
                new app.chart2.GuideFormula[] {
                        new app.chart2.GuideFormula("x2", (byte) 0, -27273042329602L, 9722L, 21600L, false),
                        new app.chart2.GuideFormula("x5", (byte) 0, -27273042329602L, 5372L, 21600L, false),
                        new app.chart2.GuideFormula("x16", (byte) 0, -27273042329602L, 11612L, 21600L, false),
                        new app.chart2.GuideFormula("x19", (byte) 0, -27273042329602L, 14640L, 21600L, false),
                        new app.chart2.GuideFormula("y2", (byte) 0, -27273042329603L, 1887L, 21600L, false),
                        new app.chart2.GuideFormula("y3", (byte) 0, -27273042329603L, 6382L, 21600L, false),
                        new app.chart2.GuideFormula("y8", (byte) 0, -27273042329603L, 12877L, 21600L, false),
                        new app.chart2.GuideFormula("y14", (byte) 0, -27273042329603L, 19712L, 21600L, false),
                        new app.chart2.GuideFormula("y16", (byte) 0, -27273042329603L, 18842L, 21600L, false),
                        new app.chart2.GuideFormula("y17", (byte) 0, -27273042329603L, 15935L, 21600L, false),
                        new app.chart2.GuideFormula("y24", (byte) 0, -27273042329603L, 6645L, 21600L, false),
                        new app.chart2.GuideFormula("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new app.chart2.GuideFormula("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new app.chart2.GuideFormula("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
                },
                new app.chart2.SpanValue[] {
                        new app.chart2.SpanValue(-27273042329612L, -27273042329616L, -27273042329623L),
                        new app.chart2.SpanValue(-27273042329608L, -27273042329618L, -27273042329624L),
                        new app.chart2.SpanValue(-27273042329614L, -27273042329620L, -27273042329625L),
                        new app.chart2.SpanValue(-27273042329610L, -27273042329622L, 0L)
                }, null,
                new app.chart2.SvgPath[] {
                        new app.chart2.SvgPath(new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
                                2, 2, 2, 0 },
                                new long[] { 11462L, 4342L, 14790L, 0L, 14525L, 5777L, 18007L, 3172L, 16380L, 6532L, 21600L, 6645L,
                                        16985L, 9402L, 18270L, 11290L, 16380L, 12310L, 18877L, 15632L, 14640L, 14350L, 14942L, 17370L, 12180L,
                                        15935L, 11612L, 18842L, 9872L, 17370L, 8700L, 19712L, 7527L, 18125L, 4917L, 21600L, 4805L, 18240L,
                                        1285L, 17825L, 3330L, 15370L, 0L, 12877L, 3935L, 11592L, 1172L, 8270L, 5372L, 7817L, 4502L, 3625L,
                                        8550L, 6382L, 9722L, 1887L }, 21600L, 21600L, (byte) 1, true, true)
                },
                new app.chart2.LongRange(-27273042329613L, -27273042329617L), new app.chart2.LongRange(-27273042329615L, -27273042329621L));
    }
}
