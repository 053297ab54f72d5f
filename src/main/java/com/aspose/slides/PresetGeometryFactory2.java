package com.aspose.slides;

/**
 * Builds a fixed preset geometry. Every call creates new arrays, so no two results share them.
 */
class PresetGeometryFactory2 {
    public static Geometry2DPPTXUnsupportedProps createPresetGeometry() {
        // The only adjust value is named "adj" and defaults to 25000.
        final AdjustValue[] adjustValues = new AdjustValue[] { new AdjustValue("adj", 25000L) };

        // Formula list
        final GeometryFormula[] f = new GeometryFormula[] { new GeometryFormula("a", (byte) 11, 0L, 27273042316901L, 50000L, false),
                new GeometryFormula("x1", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                new GeometryFormula("x2", (byte) 1, -27273042329610L, 0L, -27273042329613L, false),
                new GeometryFormula("y2", (byte) 1, -27273042329611L, 0L, -27273042329613L, false),
                new GeometryFormula("d", (byte) 1, -27273042329602L, 0L, -27273042329603L, false),
                new GeometryFormula("il", (byte) 3, -27273042329616L, -27273042329608L, -27273042329613L, false),
                new GeometryFormula("ir", (byte) 3, -27273042329616L, -27273042329610L, -27273042329614L, false),
                new GeometryFormula("it", (byte) 3, -27273042329616L, -27273042329613L, -27273042329609L, false),
                new GeometryFormula("ib", (byte) 3, -27273042329616L, -27273042329615L, -27273042329611L, false),
                new GeometryFormula("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                new GeometryFormula("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                new GeometryFormula("cd4", (byte) 0, -27273042329601L, 1L, 4L, true) };

        final ShapeGeometry[] h = new ShapeGeometry[] { new ShapeGeometry(-27273042329606L, -27273042329609L, -27273042329621L),
                new ShapeGeometry(-27273042329608L, -27273042329607L, -27273042329622L),
                new ShapeGeometry(-27273042329606L, -27273042329611L, -27273042329623L),
                new ShapeGeometry(-27273042329610L, -27273042329607L, 0L) };

        final GeometryConnection[] cl = new GeometryConnection[] { new GeometryConnection(false, 27273042316901L, 0L, 50000L,
                Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329609L) };

        // Path list
        final PathGeometry[] p = new PathGeometry[] { new PathGeometry(new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0 },
                new long[] { -27273042329608L, -27273042329613L, -27273042329613L, -27273042329613L, -27273042329613L,
                        -27273042329609L, -27273042329614L, -27273042329609L, -27273042329614L, -27273042329613L,
                        -27273042329610L, -27273042329613L, -27273042329610L, -27273042329615L, -27273042329614L,
                        -27273042329615L, -27273042329614L, -27273042329611L, -27273042329613L, -27273042329611L,
                        -27273042329613L, -27273042329615L, -27273042329608L, -27273042329615L, },
                0L, 0L, (byte) 1, true, true)

        };

        final ConnectionSite2[] connectionSite = new ConnectionSite2[] {
                new ConnectionSite2(-27273042329617L, -27273042329619L), new ConnectionSite2(-27273042329618L, -27273042329620L) };

        // The two connection sites are passed as separate arguments, so the array needs at least
        // two entries.
        return new Geometry2DPPTXUnsupportedProps(adjustValues, f, h, cl, p, connectionSite[0], connectionSite[1]);
    }
}
