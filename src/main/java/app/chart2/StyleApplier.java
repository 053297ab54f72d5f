/*
 * Copies a shape style reference into a ShapeSet. The optional run, body and shape property groups
 * are applied first. Then the line, fill and effect references, and the font reference when it has
 * a color, each write a color, an index and a parsed level into the set's ruler tool and paints.
 * parseLevel turns a reference's color value into that level.
 */
package app.chart2;

import app.contenttype.ContentPart;
import app.wmf.math.ValueConverter;
import odf.elements.ColorTransform;
import odf.elements.ShapeStyleRef;

public class StyleApplier extends SlideShapeBase {
	public StyleApplier(ContentPart categories, MediaCache mediaCache) {
		super(categories, mediaCache);
	}
	
	public StyleApplier(ContentPart categories, MediaCache2 mediaCache) {
		super(categories, mediaCache);
	}
	
	// -2 when there is no transform, -1 for "auto" or a value that does not parse
	public static int parseLevel(ColorTransform colorTransform) {
		int level;
		
		if (colorTransform == null) {
			return -2;
		}
		
		if ("auto".equals(colorTransform.value)) {
			return -1;
		}
		
		int[] param = { 0 };
		
		// The parsed number comes back through param[0], so "3" yields 3.
		if (ValueConverter.tryParseIntInvariant(colorTransform.value, param)) {
			level = param[0];
		} else {
			level = -1;
		}
		
		return level;
	}
	
	/**
	 * lineRef, effectRef, fillRef and fontRef are read without checks and must be non-null. The
	 * three property groups and fontRef.colorChild may be null.
	 */
	public static void applyStyle(ShapeSet textData, ShapeStyleRef shapeStyleRef, MediaCache mediaCache) {
		if (shapeStyleRef.defaultRunProps != null) {
			TextStyleUtil.applyShapeProperties(textData.textTool.shapeProps, shapeStyleRef.defaultRunProps, null);
		}
		
		if (shapeStyleRef.bodyProps != null) {
			TextStyleUtil.applyTextDefaults(textData.textTool.textBody, shapeStyleRef.bodyProps);
		}
		
		if (shapeStyleRef.shapeProps != null) {
			MathUtils.applyShapeProps(textData.pathTool, shapeStyleRef.shapeProps, mediaCache);
		}
		
		ColorWriter.readColorFrom(textData.rulerTool.solidFill, shapeStyleRef.lineRef.color);
		// Only the low 16 bits of the index reach setFlags, so 65537 becomes 1.
		textData.rulerTool.setFlags((int) (shapeStyleRef.lineRef.index & 65535));
		textData.fillPaint.state = parseLevel(shapeStyleRef.lineRef.styleClr);
		
		ColorWriter.readColorFrom(textData.rulerTool.gradientFill, shapeStyleRef.fillRef.color);
		// The fill index is narrowed to a short, so values outside the short range wrap around.
		textData.rulerTool.setAngle((short) shapeStyleRef.fillRef.index);
		textData.strokePaint.state = parseLevel(shapeStyleRef.fillRef.styleClr);
		
		ColorWriter.readColorFrom(textData.rulerTool.patternFill, shapeStyleRef.effectRef.color);
		textData.rulerTool.offset = shapeStyleRef.effectRef.index;
		// The version is bumped after offset changes, and again after mode changes in the font
		// branch.
		textData.rulerTool.incrementVersion();
		textData.shadowPaint.state = parseLevel(shapeStyleRef.effectRef.styleClr);
		
		// The font text fill is switched to type 1 before its color is read into it, and the font
		// index and glow level are written only in this branch.
		if (shapeStyleRef.fontRef.colorChild != null) {
			((FillFormat) textData.textTool.shapeProps.getFill()).setType((byte) 1);
			ColorWriter.readColorFrom(((FillFormat) textData.textTool.shapeProps.getFill()).getFillBase(), shapeStyleRef.fontRef.colorChild);
			textData.rulerTool.mode = shapeStyleRef.fontRef.index;
			textData.rulerTool.incrementVersion();
			textData.glowPaint.state = parseLevel(shapeStyleRef.fontRef.styleChild);
		}
	}
}
