package com.aspose.slides;

class GeometryUnsupportedDefaults
{

	public static Geometry2DPPTXUnsupportedProps createDefaults()
	{
		return new Geometry2DPPTXUnsupportedProps(
				new AdjustValue[] { }, 
			new GeometryFormula[]
			{
				new GeometryFormula("", (byte)0, -27273042329604L, 3L, 8L, false),
				new GeometryFormula("", (byte)1, -27273042329607L, 0L, -27273042329612L, false),
				new GeometryFormula("", (byte)1, -27273042329607L, -27273042329612L, 0L, false),
				new GeometryFormula("", (byte)1, -27273042329606L, 0L, -27273042329612L, false),
				new GeometryFormula("", (byte)1, -27273042329606L, -27273042329612L, 0L, false),
				new GeometryFormula("", (byte)0, -27273042329604L, 3L, 4L, false),
				new GeometryFormula("", (byte)0, -27273042329617L, 1L, 16L, false),
				new GeometryFormula("", (byte)0, -27273042329617L, 1L, 8L, false),
				new GeometryFormula("", (byte)0, -27273042329617L, 3L, 16L, false),
				new GeometryFormula("", (byte)0, -27273042329617L, 5L, 16L, false),
				new GeometryFormula("", (byte)0, -27273042329617L, 7L, 16L, false),
				new GeometryFormula("", (byte)0, -27273042329617L, 9L, 16L, false),
				new GeometryFormula("", (byte)0, -27273042329617L, 11L, 16L, false),
				new GeometryFormula("", (byte)0, -27273042329617L, 3L, 4L, false),
				new GeometryFormula("", (byte)0, -27273042329617L, 13L, 16L, false),
				new GeometryFormula("", (byte)0, -27273042329617L, 7L, 8L, false),
				new GeometryFormula("", (byte)1, -27273042329613L, -27273042329618L, 0L, false),
				new GeometryFormula("", (byte)1, -27273042329613L, -27273042329620L, 0L, false),
				new GeometryFormula("", (byte)1, -27273042329613L, -27273042329621L, 0L, false),
				new GeometryFormula("", (byte)1, -27273042329613L, -27273042329625L, 0L, false),
				new GeometryFormula("", (byte)1, -27273042329615L, -27273042329619L, 0L, false),
				new GeometryFormula("", (byte)1, -27273042329615L, -27273042329622L, 0L, false),
				new GeometryFormula("", (byte)1, -27273042329615L, -27273042329623L, 0L, false),
				new GeometryFormula("", (byte)1, -27273042329615L, -27273042329624L, 0L, false),
				new GeometryFormula("", (byte)1, -27273042329615L, -27273042329626L, 0L, false),
				new GeometryFormula("", (byte)1, -27273042329615L, -27273042329627L, 0L, false),
				new GeometryFormula("", (byte)0, -27273042329601L, 1L, 4L, true),
				new GeometryFormula("", (byte)0, -27273042329601L, 1L, 2L, true),
				new GeometryFormula("", (byte)0, -27273042329601L, 3L, 4L, true)
			}, 
			new ShapeGeometry[]
			{ 
				new ShapeGeometry(-27273042329610L, -27273042329607L, 0L),
				new ShapeGeometry(-27273042329606L, -27273042329611L, -27273042329638L),
				new ShapeGeometry(-27273042329608L, -27273042329607L, -27273042329639L),
				new ShapeGeometry(-27273042329606L, -27273042329609L, -27273042329640L)
			}, 
			null,
			new PathGeometry[] { }, 
			new ConnectionSite2(-27273042329608L, -27273042329609L), 
			new ConnectionSite2(-27273042329610L, -27273042329611L));
	}
}
