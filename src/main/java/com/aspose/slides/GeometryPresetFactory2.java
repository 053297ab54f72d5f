/*
 * Builds a fixed GuideEvaluator from constant tables each time createGeometryProps is called. The
 * adj, gdLst, gdRefs, ahLst and cnxLst arrays and the rect and ln ranges are built locally. They
 * are passed to the GuideEvaluator constructor in that order. Nothing is cached or shared, so each
 * call returns a new evaluator.
 */
package com.aspose.slides;

public class GeometryPresetFactory2 {
    public static app.chart2.GuideEvaluator createGeometryProps() {
        app.chart2.TimeValue[] adj = new app.chart2.TimeValue[] {
                new app.chart2.TimeValue("", 12500L)};

        // Fourteen GuideFormula entries, each with an empty first string; the last three pass true
        // as the final argument and the rest pass false.
        app.chart2.GuideFormula[] gdLst = new app.chart2.GuideFormula[] {
                new app.chart2.GuideFormula("", (byte)11, 0L, 27273042316901L, 25000L, false),
                new app.chart2.GuideFormula("", (byte)0, -27273042329604L, -27273042329612L, 100000L, false),
                new app.chart2.GuideFormula("", (byte)0, -27273042329613L, 1L, 2L, false),
                new app.chart2.GuideFormula("", (byte)0, -27273042329613L, 1L, 4L, false),
                new app.chart2.GuideFormula("", (byte)1, -27273042329613L, -27273042329614L, 0L, false),
                new app.chart2.GuideFormula("", (byte)1, -27273042329613L, -27273042329613L, 0L, false),
                new app.chart2.GuideFormula("", (byte)1, -27273042329611L, 0L, -27273042329613L, false),
                new app.chart2.GuideFormula("", (byte)1, -27273042329611L, 0L, -27273042329614L, false),
                new app.chart2.GuideFormula("", (byte)1, -27273042329618L, 0L, -27273042329614L, false),
                new app.chart2.GuideFormula("", (byte)1, -27273042329610L, 0L, -27273042329613L, false),
                new app.chart2.GuideFormula("", (byte)1, -27273042329610L, 0L, -27273042329614L, false),
                new app.chart2.GuideFormula("", (byte)0, -27273042329601L, 1L, 4L, true),
                new app.chart2.GuideFormula("", (byte)0, -27273042329601L, 1L, 2L, true),
                new app.chart2.GuideFormula("", (byte)0, -27273042329601L, 3L, 4L, true)};

        // Four SpanValue entries; the last one has 0 as its third value.
        app.chart2.SpanValue[] gdRefs = new app.chart2.SpanValue[] {
                new app.chart2.SpanValue(-27273042329606L, -27273042329613L, -27273042329623L), new app.chart2.SpanValue(-27273042329608L, -27273042329607L, -27273042329624L),
                new app.chart2.SpanValue(-27273042329606L, -27273042329618L, -27273042329625L), new app.chart2.SpanValue(-27273042329610L, -27273042329607L, 0L)};

        // A single LayoutSpec entry, with Long.MAX_VALUE in three of its slots.
        app.chart2.LayoutSpec[] ahLst = new app.chart2.LayoutSpec[] {
                new app.chart2.LayoutSpec(false, 27273042316901L, 0L, 25000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329609L)};

        // cnxLst is empty, so the evaluator gets a zero-length array rather than null.
        app.chart2.SvgPath[] cnxLst = new app.chart2.SvgPath[] {};

        app.chart2.LongRange rect = new app.chart2.LongRange(-27273042329613L, -27273042329613L);

        app.chart2.LongRange ln = new app.chart2.LongRange(-27273042329622L, -27273042329618L);

        // Argument order must match the GuideEvaluator constructor: adj, gdLst, gdRefs, ahLst,
        // cnxLst, rect, ln.
        return new app.chart2.GuideEvaluator(adj, gdLst, gdRefs, ahLst, cnxLst, rect, ln);
    }
}
