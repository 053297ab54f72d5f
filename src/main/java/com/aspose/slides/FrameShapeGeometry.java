package com.aspose.slides;

/**
 * Builds the preset frame geometry: one adjust value, guide formulas, handles, one connection, one
 * path and two connection sites.
 */
class FrameShapeGeometry
{
    // fixed adjust value, guide formulas and path data of the preset shape
    public static Geometry2DPPTXUnsupportedProps buildGeometry()
    {
        // Each call returns a new object. The path has two runs of commands 1,2,2,2,0, which
        // together use 8 points, the 16 coordinate values. The formulas keep their order because
        // later entries may refer to earlier ones.
        return new Geometry2DPPTXUnsupportedProps(
            new AdjustValue[] { new AdjustValue("adj1", 12500L) },
            new GeometryFormula[] {
                new GeometryFormula("a1", (byte) 11, 0L, 27273042316901L, 50000L, false),
                new GeometryFormula("x1", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                new GeometryFormula("x4", (byte) 1, -27273042329610L, 0L, -27273042329613L, false),
                new GeometryFormula("y4", (byte) 1, -27273042329611L, 0L, -27273042329613L, false),
                new GeometryFormula("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                new GeometryFormula("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                new GeometryFormula("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
            },
            new ShapeGeometry[] {
                new ShapeGeometry(-27273042329606L, -27273042329609L, -27273042329616L),
                new ShapeGeometry(-27273042329608L, -27273042329607L, -27273042329617L),
                new ShapeGeometry(-27273042329606L, -27273042329611L, -27273042329618L),
                new ShapeGeometry(-27273042329610L, -27273042329607L, 0L),
            },
            new GeometryConnection[] {
                new GeometryConnection(false, 27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329609L)
            }, 
            new PathGeometry[] {
                new PathGeometry(
                    new byte[] { 1, 2, 2, 2, 0, 1, 2, 2, 2, 0 }, 
                    new long[] {
                            -27273042329608L,  -27273042329609L, -27273042329610L,  -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L, -27273042329613L,  -27273042329613L, -27273042329613L,  -27273042329615L, -27273042329614L, -27273042329615L, -27273042329614L, -27273042329613L,
                                        },
                    0L, 0L, (byte) 1, true, true
                )
            },
            new ConnectionSite2(-27273042329613L, -27273042329613L),
            new ConnectionSite2(-27273042329614L, -27273042329615L)
        );
    }

}
