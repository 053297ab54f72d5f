/*
 * Builds a new GuideEvaluator from fixed literal tables on each call, through one static method.
 * The tables are passed in constructor order: two named adjust values, sixteen named guide
 * formulas, four SpanValue entries, two LayoutSpec entries, one SvgPath with a byte array and a
 * long array, and two LongRange values. No state is kept between calls.
 */
package com.aspose.slides;

/**
 * Has no fields, so concurrent calls to createPresetGeometry share nothing.
 */
class PresetGeometryFactory3 {

    /**
     Creates the preset geometry definition.
     <returns>The geometry</returns>
     */
    public static app.chart2.GuideEvaluator createPresetGeometry() {
        // Some literals are repeated across tables. The long fourth arguments of a1 and a2
        // reappear as the second arguments of the two LayoutSpec entries. The last two values of
        // each LayoutSpec match the first and second pairs of the path's long array. Each copy is
        // an independent literal, so editing one place leaves the others unchanged. Only cd4, cd2
        // and 3cd4 pass true as the last GuideFormula argument; the rest pass false.
        app.chart2.GuideEvaluator geom = new app.chart2.GuideEvaluator(
        new app.chart2.TimeValue[] { new app.chart2.TimeValue("adj1", 0x411B), new app.chart2.TimeValue("adj2", 0x0) },

        new app.chart2.GuideFormula[] { new app.chart2.GuideFormula("a1", (byte)0x0B, 0x0, 27273042316901L, 0xC350, false),
                new app.chart2.GuideFormula("a2", (byte)0x0B, 0x0, 27273042316902L, 0xC350, false),
                new app.chart2.GuideFormula("x1", (byte)0x00, -27273042329604L, -27273042329612L, 0x186A0, false),
                new app.chart2.GuideFormula("y1", (byte)0x01, -27273042329611L, 0x0, -27273042329614L, false),
                new app.chart2.GuideFormula("a", (byte)0x00, -27273042329604L, -27273042329613L, 0x186A0, false),
                new app.chart2.GuideFormula("x2", (byte)0x01, -27273042329610L, 0x0, -27273042329616L, false),
                new app.chart2.GuideFormula("y2", (byte)0x01, -27273042329611L, 0x0, -27273042329616L, false),
                new app.chart2.GuideFormula("dx1", (byte)0x00, -27273042329614L, 0x7269, 0x186A0, false),
                new app.chart2.GuideFormula("dx2", (byte)0x00, -27273042329616L, 0x7269, 0x186A0, false),
                new app.chart2.GuideFormula("d", (byte)0x01, -27273042329619L, 0x0, -27273042329620L, false),
                new app.chart2.GuideFormula("dx", (byte)0x03, -27273042329621L, -27273042329619L, -27273042329620L, false),
                new app.chart2.GuideFormula("ir", (byte)0x01, -27273042329610L, 0x0, -27273042329622L, false),
                new app.chart2.GuideFormula("ib", (byte)0x01, -27273042329611L, 0x0, -27273042329622L, false),
                new app.chart2.GuideFormula("cd4", (byte)0x00, -27273042329601L, 0x1, 0x4, true),
                new app.chart2.GuideFormula("cd2", (byte)0x00, -27273042329601L, 0x1, 0x2, true),
                new app.chart2.GuideFormula("3cd4", (byte)0x00, -27273042329601L, 0x3, 0x4, true) },

        new app.chart2.SpanValue[] { new app.chart2.SpanValue(-27273042329610L, -27273042329607L, 0x0),
                new app.chart2.SpanValue(-27273042329606L, -27273042329611L, -27273042329625L),
                new app.chart2.SpanValue(-27273042329608L, -27273042329607L, -27273042329626L),
                new app.chart2.SpanValue(-27273042329606L, -27273042329609L, -27273042329627L), },

        new app.chart2.LayoutSpec[] {
                new app.chart2.LayoutSpec(false, 27273042316901L, 0x0, 0xc350, 0x7FFFFFFFFFFFFFFFL,
                        0x7FFFFFFFFFFFFFFFL, 0x7FFFFFFFFFFFFFFFL, -27273042329614L, -27273042329609L),
                new app.chart2.LayoutSpec(false, 27273042316902L, 0x0, 0xc350, 0x7FFFFFFFFFFFFFFFL,
                        0x7FFFFFFFFFFFFFFFL, 0x7FFFFFFFFFFFFFFFL, -27273042329617L, -27273042329609L), },
        new app.chart2.SvgPath[] { new app.chart2.SvgPath(
        new byte[] { 0x01, 0x02, 0x03, 0x02, 0x03, 0x02, 0x03, 0x02, 0x03, 0x00 },
        new long[] {
                -27273042329614L, -27273042329609L,
                -27273042329617L, -27273042329609L,

                -27273042329616L, -27273042329616L,
                -27273042329627L, -27273042329625L,
                -27273042329610L, -27273042329615L,

                -27273042329614L, -27273042329614L,

                0L, -27273042329625L,

                -27273042329616L, -27273042329611L,

                -27273042329616L, -27273042329616L,
                -27273042329625L, -27273042329625L,
                -27273042329608L, -27273042329614L,
                -27273042329614L, -27273042329614L,
                -27273042329626L, -27273042329625L
        }, 0L, 0L, (byte)0x01, true, true), },

        new app.chart2.LongRange(-27273042329622L, -27273042329622L),
        new app.chart2.LongRange(-27273042329623L, -27273042329624L));
        // Returns the instance just built; nothing is cached, so each caller can change its own
        // result without affecting later calls.
        return geom;
    }
}
