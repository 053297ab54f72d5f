/*
 * Builds a guide evaluator for a shape with four adjust values. create passes seven pieces to the
 * GuideEvaluator constructor in a fixed order: the adjust defaults, the named guide formulas, four
 * SpanValue entries, four LayoutSpec entries, a single SvgPath and two LongRange values. The class
 * keeps no state, and the constants are handed over exactly as written, with no arithmetic done on
 * them here.
 */
package com.aspose.slides;

/**
 * Declares only a static factory method, so no instance is ever needed; FourAdjustGeometryFactoryB
 * follows the same layout with other values.
 */
public class FourAdjustGeometryFactory{
    /**
     * Each call builds a new evaluator from freshly created arrays; adj1 to adj3 default to 25000
     * and adj4 to 64977.
     */
    public static app.chart2.GuideEvaluator create(){
        // The guide array holds twenty-two formulas, each a name, a byte, three long operands and
        // a flag; the flag is true only for the last three, 3cd4, cd2 and cd4. In the layout
        // specs, the first two fill their second group of three slots with Long.MAX_VALUE and the
        // last two fill their first group that way. The path lists eleven coordinate pairs and
        // ends with the arguments 0, 0, 1, true and true. The first LongRange repeats the path's
        // first pair and the second repeats its tenth. Reordering or dropping entries changes what
        // the evaluator is given.
        return new app.chart2.GuideEvaluator(
                new app.chart2.TimeValue[]{
                        new app.chart2.TimeValue("adj1", 25000),
                        new app.chart2.TimeValue("adj2", 25000),
                        new app.chart2.TimeValue("adj3", 25000),
                        new app.chart2.TimeValue("adj4", 64977)
                },
                new app.chart2.GuideFormula[]{
                        new app.chart2.GuideFormula("maxAdj2",(byte) 0,50000L,-27273042329602L,-27273042329604L,false),
                        new app.chart2.GuideFormula("a2",(byte) 11,0L,27273042316902L,-27273042329612L,false),
                        new app.chart2.GuideFormula("maxAdj1",(byte) 0,-27273042329613L,2L,1L,false),
                        new app.chart2.GuideFormula("a1",(byte) 11,0L,27273042316901L,-27273042329614L,false),
                        new app.chart2.GuideFormula("maxAdj3",(byte) 0,100000L,-27273042329603L,-27273042329604L,false),
                        new app.chart2.GuideFormula("a3",(byte) 11,0L,27273042316903L,-27273042329616L,false),
                        new app.chart2.GuideFormula("q2",(byte) 0,-27273042329617L,-27273042329604L,-27273042329603L,false),
                        new app.chart2.GuideFormula("maxAdj4",(byte) 1,100000L,0L,-27273042329618L,false),
                        new app.chart2.GuideFormula("a4",(byte) 11,0L,27273042316904L,-27273042329619L,false),
                        new app.chart2.GuideFormula("dx1",(byte) 0,-27273042329604L,-27273042329613L,100000L,false),
                        new app.chart2.GuideFormula("dx2",(byte) 0,-27273042329604L,-27273042329615L,200000L,false),
                        new app.chart2.GuideFormula("x1",(byte) 1,-27273042329606L,0L,-27273042329621L,false),
                        new app.chart2.GuideFormula("x2",(byte) 1,-27273042329606L,0L,-27273042329622L,false),
                        new app.chart2.GuideFormula("x3",(byte) 1,-27273042329606L,-27273042329622L,0L,false),
                        new app.chart2.GuideFormula("x4",(byte) 1,-27273042329606L,-27273042329621L,0L,false),
                        new app.chart2.GuideFormula("y1",(byte) 0,-27273042329604L,-27273042329617L,100000L,false),
                        new app.chart2.GuideFormula("dy2",(byte) 0,-27273042329603L,-27273042329620L,100000L,false),
                        new app.chart2.GuideFormula("y2",(byte) 1,-27273042329611L,0L,-27273042329628L,false),
                        new app.chart2.GuideFormula("y3",(byte) 2,-27273042329629L,-27273042329611L,2L,false),
                        new app.chart2.GuideFormula("3cd4",(byte) 0,-27273042329601L,3L,4L,true),
                        new app.chart2.GuideFormula("cd2",(byte) 0,-27273042329601L,1L,2L,true),
                        new app.chart2.GuideFormula("cd4",(byte) 0,-27273042329601L,1L,4L,true)
                },
                new app.chart2.SpanValue[]{
                        new app.chart2.SpanValue(-27273042329606L, -27273042329609L, -27273042329631L),
                        new app.chart2.SpanValue(-27273042329608L, -27273042329629L, -27273042329632L),
                        new app.chart2.SpanValue(-27273042329606L, -27273042329611L, -27273042329633L),
                        new app.chart2.SpanValue(-27273042329610L, -27273042329629L, (long)0)
                },
                new app.chart2.LayoutSpec[]{
                        new app.chart2.LayoutSpec(false, 27273042316901L, 0L, -27273042329614L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                                -27273042329624L, -27273042329627L),
                        new app.chart2.LayoutSpec(false, 27273042316902L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                                -27273042329623L, -27273042329609L),
                        new app.chart2.LayoutSpec(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,27273042316903L, 0L, -27273042329616L,
                                -27273042329610L, -27273042329627L),
                        new app.chart2.LayoutSpec(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,27273042316904L, 0L, -27273042329619L,
                                -27273042329608L, -27273042329629L)
                },
                new app.chart2.SvgPath[]{
                        new app.chart2.SvgPath(
                                new byte[]{1,2,2,2,2,2,2,2,2,2,2,0},
                                new long[]{-27273042329608L,-27273042329629L,
                                        -27273042329624L,-27273042329629L,
                                        -27273042329624L,-27273042329627L,
                                        -27273042329623L,-27273042329627L,
                                        -27273042329606L,-27273042329609L,
                                        -27273042329626L,-27273042329627L,
                                        -27273042329625L,-27273042329627L,
                                        -27273042329625L,-27273042329629L,
                                        -27273042329610L,-27273042329629L,
                                        -27273042329610L,-27273042329611L,
                                        -27273042329608L,-27273042329611L
                                        },
                                0,
                                    (long)0,
                                    (byte)(1),
                                true,
                                true
                        )
                },
                new app.chart2.LongRange(-27273042329608L,-27273042329629L),
                new app.chart2.LongRange(-27273042329610L,-27273042329611L)
        );
    }

}
