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
}
