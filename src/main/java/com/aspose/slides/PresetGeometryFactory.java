package com.aspose.slides;

/**
 * Builds one fixed preset geometry: adjust values, formulas, shape geometries, a connection, one
 * path and two connection sites.
 */
class PresetGeometryFactory 
{
	/**
	 * Every call allocates new arrays and objects, so callers never share an instance.
	 */
	public static Geometry2DPPTXUnsupportedProps createPresetGeometry() 
	{
		// The path's segment types {1, 2, 2, 2, 0} are a move-to and three line-to segments, using
		// 2+2+2+2 = 8 point values, which matches the eight longs given. The trailing 0 uses none.
		// The sole adjust value "adj" defaults to 25000.
		return new Geometry2DPPTXUnsupportedProps(

			new GeometryAdjustValue[] {	
				new GeometryAdjustValue("adj", 25000L)
			}, 

			new GeometryFormula[] {	
				new GeometryFormula("maxAdj", (byte) 0, 100000L, -27273042329602L, -27273042329604L, false),
				new GeometryFormula("a", (byte) 11, 0L, 27273042316901L, -27273042329612L, false),
				new GeometryFormula("x1", (byte) 0, -27273042329604L, -27273042329613L, 200000L, false),
				new GeometryFormula("x2", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
				new GeometryFormula("x6", (byte) 1, -27273042329610L, 0L, -27273042329614L, false),
				new GeometryFormula("x5", (byte) 1, -27273042329610L, 0L, -27273042329615L, false),
				new GeometryFormula("x3", (byte) 0, -27273042329617L, 1L, 2L, false),
				new GeometryFormula("x4", (byte) 1, -27273042329610L, 0L, -27273042329618L, false),
				new GeometryFormula("il", (byte) 0, -27273042329630L, -27273042329613L, -27273042329612L, false),
				new GeometryFormula("q1", (byte) 0, 5L, -27273042329613L, -27273042329612L, false),
				new GeometryFormula("q2", (byte) 2, 1L, -27273042329621L, 12L, false),
				new GeometryFormula("ildup0", (byte) 0, -27273042329622L, -27273042329602L, 1L, false),
				new GeometryFormula("it", (byte) 0, -27273042329622L, -27273042329603L, 1L, false),
				new GeometryFormula("ir", (byte) 1, -27273042329610L, 0L, -27273042329623L, false),
				new GeometryFormula("ib", (byte) 1, -27273042329611L, 0L, -27273042329624L, false),
				new GeometryFormula("q3", (byte) 0, -27273042329603L, -27273042329606L, -27273042329615L, false),
				new GeometryFormula("y1", (byte) 11, 0L, -27273042329627L, -27273042329603L, false),
				new GeometryFormula("y2", (byte) 1, -27273042329611L, 0L, -27273042329628L, false),
				new GeometryFormula("wd2", (byte) 0, -27273042329602L, 1L, 2L, true),
				new GeometryFormula("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
				new GeometryFormula("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
				new GeometryFormula("cd2", (byte) 0, -27273042329601L, 1L, 2L, true)
			}, 

			new ShapeGeometry[] {
				new ShapeGeometry(-27273042329606L, -27273042329629L, -27273042329631L),
				new ShapeGeometry(-27273042329619L, -27273042329609L, -27273042329631L),
				new ShapeGeometry(-27273042329616L, -27273042329607L, 0L),
				new ShapeGeometry(-27273042329618L, -27273042329611L, -27273042329632L),
				new ShapeGeometry(-27273042329606L, -27273042329628L, -27273042329632L),
				new ShapeGeometry(-27273042329614L, -27273042329607L, -27273042329633L)
			},
  
			new GeometryConnection[] {	
				new GeometryConnection(false, 27273042316901L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE,
					Long.MAX_VALUE, -27273042329615L, -27273042329609L)
			},

			new PathGeometry[] {
				new PathGeometry(
					new byte[]{1, 2, 2, 2, 0}, 
					new long[]{-27273042329608L, 
						-27273042329611L, 
						-27273042329615L, 
						-27273042329609L, 
						-27273042329610L, 
						-27273042329609L, 
						-27273042329617L, 
						-27273042329611L}, 
					0L, 
					0L, 
					(byte) 1, 
					true, 
					true
				)
			}, 

			new ConnectionSite2(
				-27273042329623L, 
				-27273042329624L
			), 

			new ConnectionSite2(
				-27273042329625L, 
				-27273042329626L
			) 
		);
	}
}
