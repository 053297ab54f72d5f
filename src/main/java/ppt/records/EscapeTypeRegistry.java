package ppt.records;

import app.text.EnumBase;

public final class EscapeTypeRegistry extends EnumBase
{
	static
	{
		register( new PlainEnumInfo(EscapeTypeRegistry.class, Integer.class)
		{
			{
				
				namedValues.put("EscapeExtension", 0L);
				valueCache = null;
				namedValues.put("EscapeAngleEllipseTo", 1L);
				valueCache = null;
				namedValues.put("EscapeAngleEllipse", 2L);
				valueCache = null;
				namedValues.put("EscapeArcTo", 3L);
				valueCache = null;
				namedValues.put("EscapeArc", 4L);
				valueCache = null;
				namedValues.put("EscapeClockwiseArcTo", 5L);
				valueCache = null;
				namedValues.put("EscapeClockwiseArc", 6L);
				valueCache = null;
				namedValues.put("EscapeEllipticalQuadrantX", 7L);
				valueCache = null;
				namedValues.put("EscapeEllipticalQuadrantY", 8L);
				valueCache = null;
				namedValues.put("EscapeQuadraticBezier", 9L);
				valueCache = null;
				
				namedValues.put("EscapeNoFill", 10L);
				valueCache = null;
				namedValues.put("EscapeNoLine", 11L);
				valueCache = null;
				
				namedValues.put("EscapeAutoLine", 12L);
				valueCache = null;
				namedValues.put("EscapeAutoCurve", 13L);
				valueCache = null;
				namedValues.put("EscapeCornerLine", 14L);
				valueCache = null;
				namedValues.put("EscapeCornerCurve", 15L);
				valueCache = null;
				namedValues.put("EscapeSmoothLine", 16L);
				valueCache = null;
				namedValues.put("EscapeSmoothCurve", 17L);
				valueCache = null;
				namedValues.put("EscapeSymmetricLine", 18L);
				valueCache = null;
				namedValues.put("EscapeSymmetricCurve", 19L);
				valueCache = null;

				
				namedValues.put("EscapeFreeform", 20L);
				valueCache = null;
				
				namedValues.put("EscapeFillColor", 21L);
				valueCache = null;
				namedValues.put("EscapeLineColor", 22L);
				valueCache = null;
				
			}
		});
	}
}
