package app.layout;

import app.codec2.FloatRect;
import app.codec2.FontUtils;

public final class ColorLerpShader extends ContentTransformer
{	public float blockX, blockY,
		scaleX, scaleY;

	/**
	 * mapOffset reads these fields, so it sees zeros until process runs.
	 */
	@Override public final void process ()
	{	FloatRect region = this.mode;
		blockX = region.x;
		blockY = region.y;
		scaleX = region.width;
		scaleY = region.height;
	}

	//	maps the point into the block, then moves from the first anchor
	//	towards the second by the relative vertical offset
	@Override public final long mapOffset (long pointValue) throws Exception
	{	float x = Float.intBitsToFloat ((int) pointValue) - blockX,
			y = FontUtils.floatY (pointValue) - blockY;
		// Region x 10 and width 100 put point x 60 at 0.5; values clamp at 1 but not at 0, so
		// points before the block stay negative.
		x /= scaleX; y /= scaleY;
		if (x > 1) x = 1;
		if (y > 1) y = 1;
		long startPoint = state.measure (inputs [0], x),
			endPoint = state.measure (inputs [1], x);
		return FontUtils.pointToward (startPoint, endPoint,
			FontUtils.distance (startPoint, endPoint) * y);
	}
}
