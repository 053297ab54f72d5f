package com.aspose.slides;

class GeometryPresetFactory2 {
    public static Geometry2DPPTXUnsupportedProps createGeometryProps() {
        AdjustValue[] adj = new AdjustValue[] {
                new AdjustValue("", 12500L)};

        GeometryFormula[] gdLst = new GeometryFormula[] {
                new GeometryFormula("", (byte)11, 0L, 27273042316901L, 25000L, false),
                new GeometryFormula("", (byte)0, -27273042329604L, -27273042329612L, 100000L, false),
                new GeometryFormula("", (byte)0, -27273042329613L, 1L, 2L, false),
                new GeometryFormula("", (byte)0, -27273042329613L, 1L, 4L, false),
                new GeometryFormula("", (byte)1, -27273042329613L, -27273042329614L, 0L, false),
                new GeometryFormula("", (byte)1, -27273042329613L, -27273042329613L, 0L, false),
                new GeometryFormula("", (byte)1, -27273042329611L, 0L, -27273042329613L, false),
                new GeometryFormula("", (byte)1, -27273042329611L, 0L, -27273042329614L, false),
                new GeometryFormula("", (byte)1, -27273042329618L, 0L, -27273042329614L, false),
                new GeometryFormula("", (byte)1, -27273042329610L, 0L, -27273042329613L, false),
                new GeometryFormula("", (byte)1, -27273042329610L, 0L, -27273042329614L, false),
                new GeometryFormula("", (byte)0, -27273042329601L, 1L, 4L, true),
                new GeometryFormula("", (byte)0, -27273042329601L, 1L, 2L, true),
                new GeometryFormula("", (byte)0, -27273042329601L, 3L, 4L, true)};

        ShapeGeometry[] gdRefs = new ShapeGeometry[] {
                new ShapeGeometry(-27273042329606L, -27273042329613L, -27273042329623L), new ShapeGeometry(-27273042329608L, -27273042329607L, -27273042329624L),
                new ShapeGeometry(-27273042329606L, -27273042329618L, -27273042329625L), new ShapeGeometry(-27273042329610L, -27273042329607L, 0L)};

        GeometryConnection[] ahLst = new GeometryConnection[] {
                new GeometryConnection(false, 27273042316901L, 0L, 25000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329609L)};

        PathGeometry[] cnxLst = new PathGeometry[] {};

        ConnectionSite2 rect = new ConnectionSite2(-27273042329613L, -27273042329613L);

        ConnectionSite2 ln = new ConnectionSite2(-27273042329622L, -27273042329618L);

        return new Geometry2DPPTXUnsupportedProps(adj, gdLst, gdRefs, ahLst, cnxLst, rect, ln);
    }
}
