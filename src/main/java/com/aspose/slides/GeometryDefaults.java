package com.aspose.slides;

class GeometryDefaults {
	public static Geometry2DPPTXUnsupportedProps createDefault() {
		return new Geometry2DPPTXUnsupportedProps(
			new AdjustValue[] {
			},
			new GeometryFormula[] {
				new GeometryFormula("", (byte) 0, -27273042329604L, 3L, 8L, false),
				new GeometryFormula("", (byte) 1, -27273042329607L, 0L, -27273042329612L, false),
				new GeometryFormula("", (byte) 1, -27273042329607L, -27273042329612L, 0L, false),
				new GeometryFormula("", (byte) 1, -27273042329606L, 0L, -27273042329612L, false),
				new GeometryFormula("", (byte) 1, -27273042329606L, -27273042329612L, 0L, false),
				new GeometryFormula("", (byte) 0, -27273042329601L, 1L, 4L, true),
				new GeometryFormula("", (byte) 0, -27273042329601L, 1L, 2L, true),
				new GeometryFormula("", (byte) 0, -27273042329601L, 3L, 4L, true)
			},
			new ShapeGeometry[]
			{
				new ShapeGeometry(-27273042329610L, -27273042329607L, 0L),
				new ShapeGeometry(-27273042329606L, -27273042329611L, -27273042329617L),
				new ShapeGeometry(-27273042329608L, -27273042329607L, -27273042329618L),
				new ShapeGeometry(-27273042329606L, -27273042329609L, -27273042329619L),
				},
			null,
			new PathGeometry[] {
			},
			new ConnectionSite2(-27273042329608L, -27273042329609L),
			new ConnectionSite2(-27273042329610L, -27273042329611L)
			);
	}
}
