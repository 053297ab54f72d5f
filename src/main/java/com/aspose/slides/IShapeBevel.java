package com.aspose.slides;

/**
 * A bevel of a 3-D shape: its width, height and preset bevel type.
 */
public interface IShapeBevel
{
	double getWidth();

	void setWidth(double value);

	double getHeight();

	void setHeight(double value);

	int getBevelType();

	void setBevelType(int value);
}
