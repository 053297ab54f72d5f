package com.aspose.slides;

class Geometry2DUnsupportedPropsFactory
{
	public static Geometry2DPPTXUnsupportedProps createUnsupportedProps()
	{
		return new Geometry2DPPTXUnsupportedProps(
			new AdjustValue[] { new AdjustValue("", (long)(12500)) },
			new GeometryFormula[]
			{
				new GeometryFormula("", (byte)11, (long)(0), (long)(27273042316901L), (long)(25000), false),
				new GeometryFormula("", (byte)0, (long)(-27273042329604L), (long)(-27273042329612L), (long)(100000), false),
				new GeometryFormula("", (byte)0, (long)(-27273042329613L), (long)(1), (long)(2), false),
				new GeometryFormula("", (byte)0, (long)(-27273042329613L), (long)(1), (long)(4), false),

				new GeometryFormula("", (byte)1, (long)(-27273042329613L), (long)(-27273042329614L), (long)(0), false),
				new GeometryFormula("", (byte)1, (long)(-27273042329613L), (long)(-27273042329613L), (long)(0), false),
				new GeometryFormula("", (byte)1, (long)(-27273042329610L), (long)(0), (long)(-27273042329613L), false),
				new GeometryFormula("", (byte)1, (long)(-27273042329610L), (long)(0), (long)(-27273042329614L), false),

				new GeometryFormula("", (byte)1, (long)(-27273042329618L), (long)(0), (long)(-27273042329614L), false),
				new GeometryFormula("", (byte)1, (long)(-27273042329611L), (long)(0), (long)(-27273042329613L), false),
				new GeometryFormula("", (byte)1, (long)(-27273042329611L), (long)(0), (long)(-27273042329614L), false),

				new GeometryFormula("", (byte)0, (long)(-27273042329601L), (long)(3), (long)(4), true),
				new GeometryFormula("", (byte)0, (long)(-27273042329601L), (long)(1), (long)(4), true),
				new GeometryFormula("", (byte)0, (long)(-27273042329601L), (long)(1), (long)(2), true)
			},

			new ShapeGeometry[]
			{
				new ShapeGeometry((long)(-27273042329606L), (long)(-27273042329609L), (long)(-27273042329623L)),
				new ShapeGeometry((long)(-27273042329613L), (long)(-27273042329607L), (long)(0)),
				new ShapeGeometry((long)(-27273042329606L), (long)(-27273042329611L), (long)(-27273042329624L)),
				new ShapeGeometry((long)(-27273042329618L), (long)(-27273042329607L), (long)(-27273042329625L))
			},
			new GeometryConnection[] {
					new GeometryConnection(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 25000L, -27273042329608L, -27273042329613L)
			},
			new PathGeometry[] {},

			new ConnectionSite2((long)(-27273042329613L), (long)(-27273042329613L)),

			new ConnectionSite2((long)(-27273042329618L), (long)(-27273042329622L)));
	}
}
