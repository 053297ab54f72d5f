package com.aspose.slides;

/**
 * Values of a fly-through transition.
 */
public interface IFlyThroughTransition extends ITransitionValueBase
{
	int getDirection();

	void setDirection(int value);

	boolean hasBounce();

	void setBounce(boolean value);
}
