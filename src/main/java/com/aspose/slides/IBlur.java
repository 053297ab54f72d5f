package com.aspose.slides;

/**
 * A blur effect: its radius and whether the object grows to take in the blurred edge.
 */
public interface IBlur
{
	double getRadius();

	boolean getGrow();
}
