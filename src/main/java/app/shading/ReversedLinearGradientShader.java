/*
 * Samples the same ramps as LinearGradientShader but passes flipDirection as false, so the
 * distance fraction from vertexA is used as the position unchanged.
 */
package app.shading;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.graphics.brush.GradientBrush;
import app.shape.wedge.Triangle;

public class ReversedLinearGradientShader extends LinearGradientShader {
	public ReversedLinearGradientShader(GradientBrush context) {
		super(context);
	}

	@Override
	public Color2 sampleColor(float x, float y, Triangle region) {
		FloatPoint pos = new FloatPoint(x, y);
		float[] positions = context.getInterpolationColors().values;
		return sampleGradient(region, pos, colorRamps, positions, false);
	}
}
