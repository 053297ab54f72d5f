package com.aspose.slides;

/**
 * Values of a glitter transition: the direction it starts from and the shape of its pieces.
 */
public interface IGlitterTransition extends ITransitionValueBase
{
	int getDirection();

	void setDirection(int value);

	int getPattern();

	void setPattern(int value);
}
