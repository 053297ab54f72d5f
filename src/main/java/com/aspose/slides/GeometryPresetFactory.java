/*
 * Builds the description of a shape preset: six named guide formulas (g1, g2, x1, y1, cd4, cd2),
 * two span values, one path and two long ranges. The large negative longs recur across these
 * arguments. For example, -27273042329610L appears in the x1 formula, the first span, the path and
 * the second range, so a change must be made consistently in every place it occurs.
 */
package com.aspose.slides;

class GeometryPresetFactory {
   /**
    * Each call builds a new evaluator; nothing is cached between calls.
    */
   public static app.chart2.GuideEvaluator create() {
      // The array arguments are in order: time values (empty), guide formulas, span values, a null
      // argument, paths, then the two ranges.
      return new app.chart2.GuideEvaluator(
         new app.chart2.TimeValue[0],
         new app.chart2.GuideFormula[]{
            new app.chart2.GuideFormula("g1", (byte)7, -27273042329602L, 13500000L, 0L, false),
            new app.chart2.GuideFormula("g2", (byte)13, -27273042329603L, 13500000L, 0L, false),
            new app.chart2.GuideFormula("x1", (byte)1, -27273042329610L, -27273042329612L, 0L, false),
            new app.chart2.GuideFormula("y1", (byte)1, -27273042329611L, -27273042329613L, 0L, false),
            new app.chart2.GuideFormula("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
            new app.chart2.GuideFormula("cd2", (byte)0, -27273042329601L, 1L, 2L, true)
         },
         new app.chart2.SpanValue[]{
            new app.chart2.SpanValue(-27273042329610L, -27273042329607L, 0L),
            new app.chart2.SpanValue(-27273042329606L, -27273042329611L, -27273042329616L)
         },
         null,
         new app.chart2.SvgPath[]{
            new app.chart2.SvgPath(
               new byte[]{1, 3, 2, 0},
               new long[]{
                  -27273042329608L,
                  -27273042329611L,
                  -27273042329602L,
                  -27273042329603L,
                  -27273042329617L,
                  -27273042329616L,
                  -27273042329610L,
                  -27273042329611L
               },
               0L,
               0L,
               (byte)1,
               true,
               true
            )
         },
         new app.chart2.LongRange(-27273042329614L, -27273042329615L),
         new app.chart2.LongRange(-27273042329610L, -27273042329611L)
      );
   }
}
