package com.aspose.slides;

/**
 * Variant of FourAdjustGeometryFactory. adj4 defaults to 48123 instead of 64977, maxAdj3 uses
 * 50000 instead of 100000, and dy2 uses 200000 instead of 100000. The formula list adds y4 and
 * hd2, for 24 entries against 22.
 */
class FourAdjustGeometryFactoryB {
    /**
     * Each call constructs new objects, so results share no state.
     */
    public static Geometry2DPPTXUnsupportedProps create(){
        // Only hd2, 3cd4, cd2 and cd4 pass true as their final flag. Each connection fills one
        // three-value group with the constants of formula a1, a2, a3 or a4 and sets the other
        // group to Long.MAX_VALUE. The path has 19 command bytes, 18 of them nonzero, and 36
        // coordinates, one pair for each nonzero command. The last shape geometry passes 0 where
        // the others pass a constant.
        return new Geometry2DPPTXUnsupportedProps(
                new AdjustValue[]{
                        new AdjustValue("adj1", 25000),
                        new AdjustValue("adj2", 25000),
                        new AdjustValue("adj3", 25000),
                        new AdjustValue("adj4", 48123)
                },
                new GeometryFormula[]{
                        new GeometryFormula("maxAdj2",(byte) 0,50000L,-27273042329602L,-27273042329604L,false),
                        new GeometryFormula("a2",(byte) 11,0L,27273042316902L,-27273042329612L,false),
                        new GeometryFormula("maxAdj1",(byte) 0,-27273042329613L,2L,1L,false),
                        new GeometryFormula("a1",(byte) 11,0L,27273042316901L,-27273042329614L,false),
                        new GeometryFormula("maxAdj3",(byte) 0,50000L,-27273042329603L,-27273042329604L,false),
                        new GeometryFormula("a3",(byte) 11,0L,27273042316903L,-27273042329616L,false),
                        new GeometryFormula("q2",(byte) 0,-27273042329617L,-27273042329604L,-27273042329632L,false),
                        new GeometryFormula("maxAdj4",(byte) 1,100000L,0L,-27273042329618L,false),
                        new GeometryFormula("a4",(byte) 11,0L,27273042316904L,-27273042329619L,false),
                        new GeometryFormula("dx1",(byte) 0,-27273042329604L,-27273042329613L,100000L,false),
                        new GeometryFormula("dx2",(byte) 0,-27273042329604L,-27273042329615L,200000L,false),
                        new GeometryFormula("x1",(byte) 1,-27273042329606L,0L,-27273042329621L,false),
                        new GeometryFormula("x2",(byte) 1,-27273042329606L,0L,-27273042329622L,false),
                        new GeometryFormula("x3",(byte) 1,-27273042329606L,-27273042329622L,0L,false),
                        new GeometryFormula("x4",(byte) 1,-27273042329606L,-27273042329621L,0L,false),
                        new GeometryFormula("y1",(byte) 0,-27273042329604L,-27273042329617L,100000L,false),
                        new GeometryFormula("y4",(byte) 1,-27273042329611L,0L,-27273042329627L,false),
                        new GeometryFormula("dy2",(byte) 0,-27273042329603L,-27273042329620L,200000L,false),
                        new GeometryFormula("y2",(byte) 1,-27273042329607L,0L,-27273042329629L,false),
                        new GeometryFormula("y3",(byte) 1,-27273042329607L,-27273042329629L,0L,false),
                        new GeometryFormula("hd2",(byte) 0,-27273042329603L,1L,2L,true),
                        new GeometryFormula("3cd4",(byte) 0,-27273042329601L,3L,4L,true),
                        new GeometryFormula("cd2",(byte) 0,-27273042329601L,1L,2L,true),
                        new GeometryFormula("cd4",(byte) 0,-27273042329601L,1L,4L,true)
                },
                new ShapeGeometry[]{
                        new ShapeGeometry(-27273042329606L, -27273042329609L, -27273042329633L),
                        new ShapeGeometry(-27273042329608L, -27273042329607L, -27273042329634L),
                        new ShapeGeometry(-27273042329606L, -27273042329611L, -27273042329635L),
                        new ShapeGeometry(-27273042329610L, -27273042329607L, 0L)
                },
                new GeometryConnection[]{
                        new GeometryConnection(false, 27273042316901L, 0L, -27273042329614L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                                -27273042329624L, -27273042329627L),
                        new GeometryConnection(false, 27273042316902L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                                -27273042329623L, -27273042329609L),
                        new GeometryConnection(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,27273042316903L, 0L, -27273042329616L,
                                -27273042329610L, -27273042329627L),
                        new GeometryConnection(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,27273042316904L, 0L, -27273042329619L,
                                -27273042329608L, -27273042329630L)
                },
                new PathGeometry[]{
                        new PathGeometry(
                                new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0},
                                new long[]{-27273042329608L,-27273042329630L,
                                        -27273042329624L,-27273042329630L,
                                        -27273042329624L,-27273042329627L,
                                        -27273042329623L,-27273042329627L,
                                        -27273042329606L,-27273042329609L,
                                        -27273042329626L,-27273042329627L,
                                        -27273042329625L,-27273042329627L,
                                        -27273042329625L,-27273042329630L,
                                        -27273042329610L,-27273042329630L,
                                        -27273042329610L,-27273042329631L,
                                        -27273042329625L,-27273042329631L,
                                        -27273042329625L,-27273042329628L,
                                        -27273042329626L,-27273042329628L,
                                        -27273042329606L,-27273042329611L,
                                        -27273042329623L,-27273042329628L,
                                        -27273042329624L,-27273042329628L,
                                        -27273042329624L,-27273042329631L,
                                        -27273042329608L,-27273042329631L
                                },
                                0,
                                (long)0,
                                (byte)1,
                                true,
                                true
                        )
                },
                new ConnectionSite2(-27273042329608L, -27273042329630L),
                new ConnectionSite2(-27273042329610L, -27273042329631L)
        );
    }

}
