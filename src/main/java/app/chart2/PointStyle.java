package app.chart2;

import app.registry.Provider2;

/**
 * Read-only placement and appearance values for a point. No setters are declared.
 */
public interface PointStyle extends Provider2<PointStyle>
{
	float getRotation();

	byte getAlignment();

	float getPositionX();

	float getPositionY();

	float getHeight();

	float getWidth();

	byte getStyleIndex();

	float getOpacity();

	float getSpacing();

	// The frame's position and flips under the names the shape code uses; RotatedBox keeps x in
	// getOpacity, y in getSpacing, the horizontal flip in getStyleIndex and the vertical flip in
	// getAlignment.
	default float getX() { return getOpacity(); }
	default float getY() { return getSpacing(); }
	default byte getFlipH() { return getStyleIndex(); }
	default byte getFlipV() { return getAlignment(); }
	// The frame centre: RotatedBox answers x + width/2 in getPositionY and y + height/2 in getPositionX.
	default float getCenterX() { return getPositionY(); }
	default float getCenterY() { return getPositionX(); }
}
