package com.aspose.slides;

import app.chart2.ParagraphFormat;

/**
 * A preset shadow: its direction, distance, colour and preset number.
 */
public interface IPresetShadow
{
	float getDirection();

	double getDistance();

	ParagraphFormat getShadowColor();

	int getPreset();
}
