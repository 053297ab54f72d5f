/*
 * Provides channel arithmetic shared by the shaders: clamping to 0..255, scaling, blending and
 * picking an entry from a color ramp. sampleColor is left to subclasses.
 */
package app.shading;

import app.drawing3.Color2;
import app.graphics.brush.GradientBrush;
import app.helpers.Calculations;
import app.shape.wedge.Region2;

public abstract class GradientShaderBase<T extends Region2> {
	public GradientBrush context;

	public GradientShaderBase(GradientBrush context) {
		this.context = context;
	}

	public int clampByte(int value) {
		return Math.min(255, Math.max(0, value));
	}

	public int scaleChannel(int channel, double amount) {
		// The product is truncated toward zero before clamping, so 200 scaled by 1.3 gives 260 and
		// then 255, and 3 scaled by 0.5 gives 1.
		return clampByte((int) (((channel & 255) * amount)));
	}

	public int blendChannel(int source, int target, double amount) {
		// amount is clamped to 0..1 before mixing.
		if (amount < 0.0D) {
			amount = 0.0D;
		}
		if (amount > 1.0D) {
			amount = 1.0D;
		}
		// mixes the target and source channels by amount
		return clampByte((int) Calculations.diffProductPlus(1.0D, amount, target & 255, (source & 255) * amount));
	}

	public abstract Color2 sampleColor(float x, float y, T region);

	public Color2 colorAt(double x, double y, T region) {
		return sampleColor((float) x, (float) y, region);
	}

	public Color2 argbColor(int alpha, int red, int green, int blue) {
		return Color2.fromArgb(clampByte(alpha),
				clampByte(red),
				clampByte(green),
				clampByte(blue));
	}

	public Color2 scaleColor(Color2 color, double amount) {
		return Color2.fromArgb(scaleChannel(color.getAlpha(), amount), scaleChannel(color.getRed(), amount), scaleChannel(color.getGreen(), amount), scaleChannel(color.getBlue(), amount));
	}

	public Color2 pickStop(Color2[] stops, double t) {
		// Clamps t to 0..1 and rounds to the nearest index; with 256 stops, a t of 0.5 maps to
		// round(127.5), which is index 128. An empty array leaves no valid index.
		int position = (int) Math.round(Math.max(0.0D, Math.min(1.0D, t)) * (stops.length - 1));
		Color2 color3 = stops[position];
		return color3;
	}
}
