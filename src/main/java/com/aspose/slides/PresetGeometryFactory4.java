package com.aspose.slides;

class PresetGeometryFactory4
{
	/**
	 * Returns a new geometry on each call. It holds one adjust value, nine formulas, four shape
	 * geometries, one connection, one path and two connection sites.
	 */
	public static Geometry2DPPTXUnsupportedProps create() {
		return new Geometry2DPPTXUnsupportedProps(
		new AdjustValue[]{
		new AdjustValue("adj", 50000L)},
		new GeometryFormula[]{
		new GeometryFormula("maxAdj", (byte)0, 100000L, -27273042329602L, -27273042329604L, false),
		new GeometryFormula("a", (byte)11, 0L, 27273042316901L, -27273042329612L, false),
		new GeometryFormula("dx1", (byte)0, -27273042329604L, -27273042329613L, 100000L, false),
		new GeometryFormula("x1", (byte)1, -27273042329610L, 0L, -27273042329614L, false),
		new GeometryFormula("ir", (byte)2, -27273042329615L, -27273042329610L, 2L, false),
		new GeometryFormula("x2", (byte)0, -27273042329615L, 1L, 2L, false),
		new GeometryFormula("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
		new GeometryFormula("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
		new GeometryFormula("cd4", (byte)0, -27273042329601L, 1L, 4L, true)},
		new ShapeGeometry[]{
		new ShapeGeometry(-27273042329617L, -27273042329609L, -27273042329618L),
		new ShapeGeometry(-27273042329608L, -27273042329607L, -27273042329619L),
		new ShapeGeometry(-27273042329615L, -27273042329611L, -27273042329620L),
		new ShapeGeometry(-27273042329610L, -27273042329607L, 0L)},
		new GeometryConnection[]{
		new GeometryConnection(false, 27273042316901L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329615L, -27273042329609L)},
		new PathGeometry[]{
		new PathGeometry(
		new byte[]{(byte)1, (byte)2, (byte)2, (byte)2, (byte)2, (byte)0},
		new long[]{-27273042329608L, -27273042329609L, -27273042329615L, -27273042329609L, -27273042329610L, -27273042329607L, -27273042329615L, -27273042329611L, -27273042329608L, -27273042329611L},
		0L,
		0L,
		(byte)1,
		true,
		true)},
		new ConnectionSite2(-27273042329608L, -27273042329609L),
		new ConnectionSite2(-27273042329616L, -27273042329611L));
	}
}
