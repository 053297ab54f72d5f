package color.gradient;

import app.drawing3.Color2;
import app.graphics.brush.PathBuffer;

// / A class that represents various colour ramps for use when drawing
// / smooth colour gradients.
public class ColorRamp
{
	/**
	 * Constructs a colour ramp based on the specified drawing data.
	 * 
	 * @param drawingSize
	 *            The size of the drawing. It determines the number of pre-computed colours.
	 * @param pathBuffer
	 *            The colours and positions of the control points.
	 * @param isLinear
	 *            Stored in {@link #smooth}.
	 */
	public ColorRamp(double drawingSize, PathBuffer pathBuffer, boolean isLinear)
	{
		// Needs at least two control points, because index 1 is read on every path.
		int usedControlPointCount = pathBuffer.paths.length - 1;

		int numberOfSteps;

		if (usedControlPointCount == 1)
		{
			numberOfSteps = 256;

			// A colour ramp with only two control points is interpolated directly into 256 colours.
			ColorSteps numberOfStepsCalculator = new ColorSteps(numberOfSteps);
			// The two-point case ignores the positions in values.
			colors = numberOfStepsCalculator.interpolate(pathBuffer.paths[0], pathBuffer.paths[1]);

			smooth = isLinear;

			return;
		}
		else if (usedControlPointCount == 2)
		{
			numberOfSteps = 16;
		}
		else if (usedControlPointCount == 3)
		{
			if (drawingSize < 128)
			{
				numberOfSteps = 16;
			}
			else
			{
				numberOfSteps = 64;
			}
		}
		else
		{
			if (drawingSize < 128)
			{
				numberOfSteps = 48;
			}
			else if (drawingSize < 512)
			{
				numberOfSteps = 64;
			}
			else
			{
				numberOfSteps = 256;
			}
		}

		{
			Color2[] controlPointColors = pathBuffer.paths;
			float[] controlPointPositions = pathBuffer.values;

			// Make the control point positions non-decreasing
			for (int i = 0; i < controlPointPositions.length - 1; ++i)
			{
				// Writes into pathBuffer.values itself, so the caller sees the clamped positions.
				// The forward-only scan in step A relies on this order.
				if (controlPointPositions[i + 1] < controlPointPositions[i])
				{
					controlPointPositions[i + 1] = controlPointPositions[i];
				}
			}

			// Step A: Pre-compute a few colours
			int prepareSize = Math.min(4096, numberOfSteps * 256);
			int prepareCount = numberOfSteps + 1;
			double prepareSizeInDouble = prepareSize;
			// prepareSize is 4096 for every step count here, so stepSize is 256, 64, about 85.3 or
			// 16.
			double stepSize = prepareSizeInDouble / numberOfSteps;

			Color2[] outerRampColors = new Color2[prepareCount];
			int leftControlPoint = 0, rightControlPoint = 1;

			for (int i = 0; i < prepareCount; ++i)
			{
				double phase = i / (double)(prepareCount - 1);

				// The last position must be at least 1.0, or this scan runs past the end of the
				// arrays.
				while (controlPointPositions[rightControlPoint] < phase)
				{
					++leftControlPoint;
					++rightControlPoint;
				}

				Color2 leftColor = controlPointColors[leftControlPoint];
				Color2 rightColor = controlPointColors[rightControlPoint];
				double controlPointDistance = controlPointPositions[rightControlPoint] - (double)controlPointPositions[leftControlPoint];
				double phaseBetweenControlPoints = (phase - controlPointPositions[leftControlPoint]) / controlPointDistance;
				double phaseComplement = (1.0 - phaseBetweenControlPoints);
				Color2 outerRampColor = GradientColors.blendColors(leftColor, rightColor, phaseComplement, phaseBetweenControlPoints);
				outerRampColors[i] = outerRampColor;
			}

			// Step B: Create the final colour ramp
			Color2[] colorRamp = new Color2[prepareSize];
			leftControlPoint = 0;
			rightControlPoint = 1;
			Color2 leftControlColor = outerRampColors[leftControlPoint];
			Color2 rightControlColor = outerRampColors[rightControlPoint];
			double leftControlPosition = 0;

			for (int i = 0; i < prepareSize; ++i)
			{
				// Advancing once per i is enough because stepSize is at least 16. At a boundary,
				// such as i = 256 with stepSize 256, phase is 1 in the left segment.
				if (rightControlPoint * stepSize < i)
				{
					++leftControlPoint;
					++rightControlPoint;
					leftControlColor = outerRampColors[leftControlPoint];
					rightControlColor = outerRampColors[rightControlPoint];
					leftControlPosition = leftControlPoint * stepSize;
				}

				double phase = (i - leftControlPosition) / stepSize; // value in [0,1]
				double phaseComplement = (1.0 - phase);

				Color2 rampColor = GradientColors.blendColors(leftControlColor, rightControlColor, phaseComplement, phase);
				colorRamp[i] = rampColor;
			}

			colors = colorRamp;
		}

		smooth = isLinear;
	}

	// / Returns the array of colours that make up this colour ramp.
	public final Color2[] colors;
	// / The flag passed to the constructor.
	public final boolean smooth;
}
