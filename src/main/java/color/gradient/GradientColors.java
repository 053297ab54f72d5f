package color.gradient;

import app.drawing3.Color2;
import app.helpers.Calculations;
import app.util.refs.ArrayUtil;
import color.icc.IccTransform;

public class GradientColors
{
	// Two transforms that chain the same pair of profiles in opposite orders.
	static
	{
		// Built when the class loads. The order of the readProfile calls sets the direction of
		// each transform.
		GradientColors.forwardRamp = new IccTransform();
		GradientColors.forwardRamp.readProfile(ArrayUtil.getSourceProfile().target);
		GradientColors.forwardRamp.readProfile(ArrayUtil.getTargetProfile().target);

		GradientColors.reverseRamp = new IccTransform();
		GradientColors.reverseRamp.readProfile(ArrayUtil.getTargetProfile().target);
		GradientColors.reverseRamp.readProfile(ArrayUtil.getSourceProfile().target);
	}

	/**
	 * Blends two ARGB colours. The alpha values are weighted by the given factors and summed; the colour channels are
	 * weighted by each colour's share of the resulting alpha.
	 * 
	 * @param prevColor
	 *            The weight of the first colour
	 * @param newColor
	 *            The weight of the second colour
	 */
	public static Color2 mixColors(int alpha0, int red0, int green0, int blue0, int alpha1, int red1, int green1, int blue1, double prevColor, double newColor)
	{
		// Example: with both alphas 255 and weights 0.5 and 0.5, nalpha is 255 and each ratio is
		// 0.5.
		double nalpha0 = alpha0 * prevColor;
		double nalpha1 = alpha1 * newColor;
		// Truncating nalpha makes the ratios sum to at least 1. If it truncates to 0, the ratios
		// become NaN or infinite, since double division by zero does not throw.
		int nalpha = (int)(nalpha0 + nalpha1);
		double fnalpha = nalpha;
		double prevColorRatio = nalpha0 / fnalpha;
		double colorRatio = nalpha1 / fnalpha;

		int nred, ngreen, nblue;
		nred = (int)Calculations.productSumThree(red1, colorRatio, red0 * prevColorRatio, 0.5);
		ngreen = (int)Calculations.productSumThree(green1, colorRatio, green0 * prevColorRatio, 0.5);
		nblue = (int)Calculations.productSumThree(colorRatio, blue1, prevColorRatio * blue0, 0.5);

		// Clamping keeps every channel in 0..255 when the ratios overshoot.
		return Color2.fromArgb(clamp255(nalpha), clamp255(nred), clamp255(ngreen), clamp255(nblue));
	}

	public static int clamp255(int value)
	{
		return Math.min(255, Math.max(0, value));
	}

	public static Color2 blendColors(Color2 originalColor, Color2 newColor, double prevColor, double currentColor)
	{
		int nalpha0 = originalColor.getAlpha() & 0xff;
		int nred0 = originalColor.getRed() & 0xff;
		int ngreen0 = originalColor.getGreen() & 0xff;
		int nblue0 = originalColor.getBlue() & 0xff;

		int nalpha1 = newColor.getAlpha() & 0xff;
		int nred1 = newColor.getRed() & 0xff;
		int ngreen1 = newColor.getGreen() & 0xff;
		int nblue1 = newColor.getBlue() & 0xff;

		return mixColors(nalpha0, nred0, ngreen0, nblue0, nalpha1, nred1, ngreen1, nblue1, prevColor, currentColor);
	}

	public static IccTransform forwardRamp, reverseRamp;
}
