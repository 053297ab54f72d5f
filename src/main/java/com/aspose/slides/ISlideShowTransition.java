package com.aspose.slides;

/**
 * The transition of a slide show slide: its type and the values that belong to that type.
 */
public interface ISlideShowTransition
{
	int getType();

	void setType(int value);

	ITransitionValueBase getValue();
}
