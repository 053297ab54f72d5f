package color.gradient;

import app.drawing3.Color2;

/**
 * It handles color interpolations between two Color classes. It creates a specific number of interpolated colors between
 * the given two colors in the RGB color space.
 * 
 */
public class ColorSteps
{
	/**
	 * Creates a color interpolation class for 2 colors: a inputColor and linearColor.
	 * 
	 * @param numberOfColor
	 *            The number of colors produced.
	 */
	public ColorSteps(int numberOfColor)
	{
		// steps must be at least 1: with 0, the branches with exactly one transparent end index -1
		// and throw.
		this.steps = numberOfColor;
	}

	/**
	 * Returns an array of interpolated colors between a inputColor and linearColor.
	 */
	public Color2[] interpolate(Color2 inputColor, Color2 linearColor)
	{
		// If both colors are fully opaque
		if ((inputColor.getAlpha() & 0xff) == 255 && (linearColor.getAlpha() & 0xff) == 255)
		{
			// Entry i is start plus i/steps of the difference, so the last entry stops short of
			// linearColor: with 256 steps from 0 to 255, the last entry is 254.
			Color2[] colorArray = new Color2[steps];

			// Calculate step values
			float stepValue = (float)1 / steps;
			int startA = inputColor.getAlpha() & 0xff;
			int startR = inputColor.getRed() & 0xff;
			int startG = inputColor.getGreen() & 0xff;
			int startB = inputColor.getBlue() & 0xff;

			int stepSizeA = (linearColor.getAlpha() & 0xff) - startA;
			int stepSizeR = (linearColor.getRed() & 0xff) - startR;
			int stepSizeG = (linearColor.getGreen() & 0xff) - startG;
			int stepSizeB = (linearColor.getBlue() & 0xff) - startB;

			// Iterate the steps for the colors between Color1 and Color2
			for (int i = 0; i < steps; i++)
			{
				// Round to the nearest value
				colorArray[i] = Color2.fromArgb(
								(int)(i * stepSizeA * stepValue + startA + 0.5D),
								(int)(i * stepSizeR * stepValue + startR + 0.5D),
								(int)(i * stepSizeG * stepValue + startG + 0.5D),
								(int)(i * stepSizeB * stepValue + startB + 0.5D));
			}

			// Return steps
			return colorArray;
		}
		// If any color has transparency
		else
		{
			// If neither color is fully transparent
			if ((inputColor.getAlpha() & 0xff) != 0 && (linearColor.getAlpha() & 0xff) != 0)
			{

				// Weights go from (1, 0) at i = 0 toward (1/steps, 1 - 1/steps), because i never
				// reaches steps.
				Color2[] colorArray = new Color2[steps];

				// Read the color components
				int inputA = inputColor.getAlpha() & 0xff;
				int inputR = inputColor.getRed() & 0xff;
				int inputG = inputColor.getGreen() & 0xff;
				int inputB = inputColor.getBlue() & 0xff;
				int linearA = linearColor.getAlpha() & 0xff;
				int linearR = linearColor.getRed() & 0xff;
				int linearG = linearColor.getGreen() & 0xff;
				int linearB = linearColor.getBlue() & 0xff;

				// Iterate the steps for the colors between Color1 and Color2
				for (int i = 0; i < steps; i++)
				{
					colorArray[i] = GradientColors.mixColors(inputA, inputR, inputG, inputB, linearA, linearR, linearG, linearB, 1 - (float)i / steps, (float)i / steps);
				}

				return colorArray;
			}
			// If at least one of the colors is fully transparent
			else
			{
				// Array size includes the colors itself
				int arraySize = steps;
				// Only alpha is ramped here, so the middle entries keep the RGB of the
				// non-transparent end.
				Color2[] colorArray = new Color2[arraySize];

				// Alpha difference between the two colors
				float difR = (linearColor.getAlpha() & 0xff) - (inputColor.getAlpha() & 0xff);

				// If both are transparent
				if ((inputColor.getAlpha() & 0xff) == 0 && (linearColor.getAlpha() & 0xff) == 0)
				{
					// Two transparent ends give all-zero colours, whatever RGB they carried.
					for (int i = 0; i < arraySize; i++)
					{
						colorArray[i] = Color2.fromInt(0);
					}
				}
				// If only Color1 transparent
				else if ((inputColor.getAlpha() & 0xff) == 0)
				{
					// The ends are the inputs themselves. With arraySize 1 the second write
					// replaces the first.
					colorArray[0] = inputColor;
					colorArray[arraySize - 1] = linearColor;

					// Iterate the steps and mix the transparent color with the non-transparent one
					for (int i = 1; i < arraySize - 1; i++)
					{
						// Example: with alphas 0 and 200 and arraySize 5, i = 1 gives 0.25 * 200 =
						// 50 and i = 3 gives 150.
						int transparency = (int)((float)i / (arraySize - 1) * difR + (inputColor.getAlpha() & 0xff)) & 0xff;

						// Change alpha values for non-transparent color:
						colorArray[i] = Color2.fromArgb(transparency, linearColor);
					}
				}
				// If only Color2 transparent
				else if ((linearColor.getAlpha() & 0xff) == 0)
				{
					colorArray[0] = inputColor;
					colorArray[arraySize - 1] = linearColor;

					// Iterate the steps and mix the transparent color with the non-transparent one
					for (int i = 1; i < arraySize - 1; i++)
					{
						// Here difR is negative: with alphas 200 and 0 and arraySize 5, i = 1
						// gives 200 - 50 = 150.
						int transparency = (int)((float)i / (arraySize - 1) * difR + (inputColor.getAlpha() & 0xff)) & 0xff;
						colorArray[i] = Color2.fromArgb(transparency, inputColor);
					}
				}

				return colorArray;
			}
		}
	}

	public final int steps;
}
