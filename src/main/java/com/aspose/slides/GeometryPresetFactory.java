package com.aspose.slides;

/**
 * Builds a fixed preset geometry with no adjust values, returning a new instance on every call.
 */
class GeometryPresetFactory {
   public static Geometry2DPPTXUnsupportedProps create() {
      // The same identifiers appear in the formulas, the shape geometry, the path and the
      // connection sites, so changing one value changes every place that uses it.
      return new Geometry2DPPTXUnsupportedProps(
         new AdjustValue[0],
         new GeometryFormula[]{
            new GeometryFormula("g1", (byte)7, -27273042329602L, 13500000L, 0L, false),
            new GeometryFormula("g2", (byte)13, -27273042329603L, 13500000L, 0L, false),
            new GeometryFormula("x1", (byte)1, -27273042329610L, -27273042329612L, 0L, false),
            new GeometryFormula("y1", (byte)1, -27273042329611L, -27273042329613L, 0L, false),
            new GeometryFormula("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
            new GeometryFormula("cd2", (byte)0, -27273042329601L, 1L, 2L, true)
         },
         new ShapeGeometry[]{
            new ShapeGeometry(-27273042329610L, -27273042329607L, 0L),
            new ShapeGeometry(-27273042329606L, -27273042329611L, -27273042329616L)
         },
         null,
         new PathGeometry[]{
            new PathGeometry(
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
         new ConnectionSite2(-27273042329614L, -27273042329615L),
         new ConnectionSite2(-27273042329610L, -27273042329611L)
      );
   }
}
