/*
 * Registers one enumeration's name-to-value table with the EnumBase registry when the class is
 * first initialized, declaring Integer as its value type. The table maps 23 names to the
 * consecutive values 0 through 22, each name once.
 */
package ppt.records;

import app.text.EnumBase;

public final class EscapeTypeRegistry extends EnumBase
{
	static
	{
		// The anonymous subclass fills its map in an instance initializer, so the table is
		// complete before register receives the object.
		register( new PlainEnumInfo(EscapeTypeRegistry.class, Integer.class)
		{
			{
				
				nameValues.put("EscapeExtension", 0L);
				// names is set back to null after every put, so whatever it held is dropped each
				// time a pair is added.
				names = null;
				nameValues.put("EscapeAngleEllipseTo", 1L);
				names = null;
				nameValues.put("EscapeAngleEllipse", 2L);
				names = null;
				nameValues.put("EscapeArcTo", 3L);
				names = null;
				nameValues.put("EscapeArc", 4L);
				names = null;
				nameValues.put("EscapeClockwiseArcTo", 5L);
				names = null;
				nameValues.put("EscapeClockwiseArc", 6L);
				names = null;
				nameValues.put("EscapeEllipticalQuadrantX", 7L);
				names = null;
				nameValues.put("EscapeEllipticalQuadrantY", 8L);
				names = null;
				nameValues.put("EscapeQuadraticBezier", 9L);
				names = null;
				
				nameValues.put("EscapeNoFill", 10L);
				names = null;
				nameValues.put("EscapeNoLine", 11L);
				names = null;
				
				nameValues.put("EscapeAutoLine", 12L);
				names = null;
				nameValues.put("EscapeAutoCurve", 13L);
				names = null;
				nameValues.put("EscapeCornerLine", 14L);
				names = null;
				nameValues.put("EscapeCornerCurve", 15L);
				names = null;
				nameValues.put("EscapeSmoothLine", 16L);
				names = null;
				nameValues.put("EscapeSmoothCurve", 17L);
				names = null;
				nameValues.put("EscapeSymmetricLine", 18L);
				names = null;
				nameValues.put("EscapeSymmetricCurve", 19L);
				names = null;

				
				nameValues.put("EscapeFreeform", 20L);
				names = null;
				
				nameValues.put("EscapeFillColor", 21L);
				names = null;
				nameValues.put("EscapeLineColor", 22L);
				names = null;
				
			}
		});
	}
}
