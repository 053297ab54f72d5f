package com.aspose.slides;

/**

 Represents Fly Through Transition

*/
public class FlyThroughTransition extends TransitionValueBase implements IFlyThroughTransition
{
	FlyThroughTransition(int type)
	{
		super(type);
	}

	private int direction;

	@Override
	public final int getDirection()
	{
		return direction;
	}

	@Override
	public final void setDirection(int value)
	{
		direction = value;
	}

	private boolean bounce;

	/**

	 True if the shape bounces into place; otherwise, false.

	*/
	@Override
	public final boolean hasBounce()
	{
		return bounce;
	}

	/**
	 True if the shape bounces into place; otherwise, false.
	*/
	@Override
	public final void setBounce(boolean value)
	{
		bounce = value;
	}

	@Override
	boolean equalsValue(ITransitionValueBase obj)
	{
		// A transition of another class compares unequal instead of throwing.
		return app.registry.ObjectConverter.isInstanceOf(obj, FlyThroughTransition.class) ? equalsTransition((IFlyThroughTransition)obj) : false;
	}

	final boolean equalsTransition(IFlyThroughTransition obj)
	{
		if (obj == null)
		{
			return false;
		}

		// The cast requires the concrete class. Any other IFlyThroughTransition implementation
		// throws ClassCastException.
		FlyThroughTransition other = (FlyThroughTransition)obj;
		return (this.transitionType == other.transitionType) &&
			direction == other.direction &&
			bounce == other.bounce;
	}
}
