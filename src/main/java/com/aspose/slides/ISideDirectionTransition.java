package com.aspose.slides;

/**
 * Values of a transition that runs from one side of the slide.
 */
public interface ISideDirectionTransition extends ITransitionValueBase
{
	int getDirection();

	void setDirection(int value);
}
