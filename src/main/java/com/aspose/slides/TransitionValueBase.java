package com.aspose.slides;

/**
 * Base of the type-specific transition values; keeps the transition type they were made for.
 */
public abstract class TransitionValueBase implements ITransitionValueBase
{
	int transitionType;

	TransitionValueBase(int type)
	{
		transitionType = type;
	}

	abstract boolean equalsValue(ITransitionValueBase obj);
}
