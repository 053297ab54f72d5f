package com.aspose.slides;

import app.chart2.ParagraphFormat;

/**
 * A glow effect: the radius of the blur around the object's edge and the glow's colour.
 */
public interface IGlow
{
	double getRadius();

	void setRadius(double value);

	ParagraphFormat getColor();
}
