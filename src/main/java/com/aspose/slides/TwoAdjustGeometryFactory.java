/*
 * Builds a guide evaluator for a shape with two adjust values, both defaulting to 50000. In this
 * order, it passes the GuideEvaluator constructor its adjust defaults, named guide formulas, four
 * SpanValue entries, two LayoutSpec entries, one SvgPath and two LongRange values. Nothing is kept
 * between calls, and the constants go to the constructors unchanged.
 */
package com.aspose.slides;

/**
 * Declares only a static factory method, so no instance is needed.
 */
public class TwoAdjustGeometryFactory {
    /**
     * Each call returns a new evaluator built from freshly created arrays.
     */
    public static app.chart2.GuideEvaluator create() {
        // The guide array holds fourteen formulas, each a name, a byte, three long operands and a
        // flag that is true only for wd2, 3cd4, cd2 and cd4. The first layout spec fills its
        // second group of three slots with Long.MAX_VALUE and the second fills its first group
        // that way. The path lists seven coordinate pairs, and the second LongRange repeats the
        // path's fifth pair. Reordering entries changes what each constructor is given.
        return new app.chart2.GuideEvaluator(
                new app.chart2.TimeValue[] {
                    new app.chart2.TimeValue("adj1", 50000),
                    new app.chart2.TimeValue("adj2", 50000)
                },
                new app.chart2.GuideFormula[] {
                    new app.chart2.GuideFormula("maxAdj2", (byte)0,100000L,-27273042329603L,-27273042329604L,false),
                    new app.chart2.GuideFormula("a1", (byte)11,0L,27273042316901L,100000L,false),
                    new app.chart2.GuideFormula("a2", (byte)11,0L,27273042316902L,-27273042329612L,false),
                    new app.chart2.GuideFormula("dy2", (byte)0,-27273042329604L,-27273042329614L,100000L,false),
                    new app.chart2.GuideFormula("y2", (byte)1,-27273042329609L,-27273042329615L,0L,false),
                    new app.chart2.GuideFormula("dx1", (byte)0,-27273042329602L,-27273042329613L,200000L,false),
                    new app.chart2.GuideFormula("x1", (byte)1,-27273042329606L,0L,-27273042329617L,false),
                    new app.chart2.GuideFormula("x2", (byte)1,-27273042329606L,-27273042329617L,0L,false),
                    new app.chart2.GuideFormula("dy1", (byte)0,-27273042329618L,-27273042329615L,-27273042329622L,false),
                    new app.chart2.GuideFormula("y1", (byte)1,-27273042329616L,0L,-27273042329620L,false),
                    new app.chart2.GuideFormula("wd2", (byte)0,-27273042329602L,1L,2L,true),
                    new app.chart2.GuideFormula("3cd4", (byte)0,-27273042329601L,3L,4L,true),
                    new app.chart2.GuideFormula("cd2", (byte)0,-27273042329601L,1L,2L,true),
                    new app.chart2.GuideFormula("cd4", (byte)0,-27273042329601L,1L,4L,true)
                },
                new app.chart2.SpanValue[] {
                    new app.chart2.SpanValue(-27273042329606L, -27273042329609L, -27273042329623L),
                    new app.chart2.SpanValue(-27273042329608L, -27273042329616L, -27273042329624L),
                    new app.chart2.SpanValue(-27273042329606L, -27273042329611L, -27273042329625L),
                    new app.chart2.SpanValue(-27273042329610L, -27273042329616L, 0L)
                },
                new app.chart2.LayoutSpec[] {
                    new app.chart2.LayoutSpec(false,
                            27273042316901L,
                            0L,
                            100000L,
                            Long.MAX_VALUE,
                            Long.MAX_VALUE,
                            Long.MAX_VALUE,
                            -27273042329618L,
                            -27273042329611L),
                    new app.chart2.LayoutSpec(false,
                            Long.MAX_VALUE,
                            Long.MAX_VALUE,
                            Long.MAX_VALUE,
                            27273042316902L,
                            0L,
                            -27273042329612L,
                            -27273042329608L,
                            -27273042329616L)
                },
                new app.chart2.SvgPath[] {
                    new app.chart2.SvgPath(
                        new byte[] { 1, 2, 2, 2, 2, 2, 2, 0 },
                        new long[] {
                           -27273042329608L, -27273042329616L,
                           -27273042329606L, -27273042329609L,
                           -27273042329610L, -27273042329616L,
                           -27273042329619L, -27273042329616L,
                           -27273042329619L, -27273042329611L,
                           -27273042329618L, -27273042329611L,
                           -27273042329618L, -27273042329616L
                        },
                        0,
                        (long)0,
                        (byte)1,
                        true,
                        true
                    )
                },
                new app.chart2.LongRange(-27273042329618L, -27273042329621L),
                new app.chart2.LongRange(-27273042329619L, -27273042329611L)
           );
    }
}
