package com.aspose.slides;

/**
 * A key frame of an animated property: its relative time, the value the property takes then and
 * the formula that tells how the value is interpolated.
 */
public interface IPoint
{
	float getTime();

	void setTime(float value);

	Object getValue();

	void setValue(Object value);

	String getFormula();

	void setFormula(String value);
}
