/*
 * Builds the geometry definition for a preset frame shape and returns it as a GuideEvaluator. It
 * has one adjust value, adj1, with default 12500, and seven named guide formulas (a1, x1, x4, y4,
 * 3cd4, cd2, cd4). These come with four span values, one layout spec, one path with a ten-entry
 * command array and sixteen coordinates, and two long ranges. The large negative and positive
 * constants are passed through as they stand and are read by the evaluator, not here.
 */
package com.aspose.slides;

/**
 * Holds no state; the only member is the static factory.
 */
public class FrameShapeGeometry
{
    // fixed adjust value, guide formulas and path data of the preset shape
    public static app.chart2.GuideEvaluator buildGeometry()
    {
        // Every call allocates a new evaluator and new arrays, so nothing is shared or cached
        // between calls.
        return new app.chart2.GuideEvaluator(
            new app.chart2.TimeValue[] { new app.chart2.TimeValue("adj1", 12500L) },
            new app.chart2.GuideFormula[] {
                new app.chart2.GuideFormula("a1", (byte) 11, 0L, 27273042316901L, 50000L, false),
                new app.chart2.GuideFormula("x1", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                new app.chart2.GuideFormula("x4", (byte) 1, -27273042329610L, 0L, -27273042329613L, false),
                new app.chart2.GuideFormula("y4", (byte) 1, -27273042329611L, 0L, -27273042329613L, false),
                new app.chart2.GuideFormula("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                new app.chart2.GuideFormula("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                new app.chart2.GuideFormula("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
            },
            new app.chart2.SpanValue[] {
                new app.chart2.SpanValue(-27273042329606L, -27273042329609L, -27273042329616L),
                new app.chart2.SpanValue(-27273042329608L, -27273042329607L, -27273042329617L),
                new app.chart2.SpanValue(-27273042329606L, -27273042329611L, -27273042329618L),
                new app.chart2.SpanValue(-27273042329610L, -27273042329607L, 0L),
            },
            new app.chart2.LayoutSpec[] {
                new app.chart2.LayoutSpec(false, 27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329609L)
            }, 
            new app.chart2.SvgPath[] {
                new app.chart2.SvgPath(
                    new byte[] { 1, 2, 2, 2, 0, 1, 2, 2, 2, 0 }, 
                    new long[] {
                            -27273042329608L,  -27273042329609L, -27273042329610L,  -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L, -27273042329613L,  -27273042329613L, -27273042329613L,  -27273042329615L, -27273042329614L, -27273042329615L, -27273042329614L, -27273042329613L,
                                        },
                    0L, 0L, (byte) 1, true, true
                )
            },
            new app.chart2.LongRange(-27273042329613L, -27273042329613L),
            new app.chart2.LongRange(-27273042329614L, -27273042329615L)
        );
    }

}
