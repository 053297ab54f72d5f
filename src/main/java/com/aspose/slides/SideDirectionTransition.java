package com.aspose.slides;

/**
 * Side direction transition values.
 */
public class SideDirectionTransition extends TransitionValueBase implements ISideDirectionTransition
{
	SideDirectionTransition(int type)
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

	@Override
	boolean equalsValue(ITransitionValueBase obj)
	{
		// A transition of another class compares unequal instead of throwing.
		if (!app.registry.ObjectConverter.isInstanceOf(obj, SideDirectionTransition.class))
		{
			return false;
		}
		SideDirectionTransition other = (SideDirectionTransition)obj;
		return this.transitionType == other.transitionType && direction == other.direction;
	}
}
