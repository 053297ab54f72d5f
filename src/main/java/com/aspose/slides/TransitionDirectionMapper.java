package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

class TransitionDirectionMapper
{
	/**
	 * Maps the vertical/inverted pair onto types 27 to 30 and then copies the direction. Null args
	 * leave the transition untouched. The value must be a SideDirectionTransition once the type is
	 * set.
	 */
	public static void applyToTransition(ISlideShowTransition transition, com.aspose.slides.internal.timing.TransitionArgs args)
	{
		if (args == null)
		{
			return;
		}
		if (!args.isVertical() && !args.isInverted())
		{
			transition.setType(27);
		}
		else if (!args.isVertical() && args.isInverted())
		{
			transition.setType(28);
		}
		else if (args.isVertical() && !args.isInverted())
		{
			transition.setType(29);
		}
		else if (args.isVertical() && args.isInverted())
		{
			transition.setType(30);
		}
		((SideDirectionTransition)transition.getValue()).setDirection(args.getDirection());
	}

	/**
	 * This is the inverse of applyToTransition. Any type outside 27 to 30 throws
	 * ArgumentOutOfRangeException before args is changed.
	 */
	public static void readFromTransition(ISlideShowTransition transition, com.aspose.slides.internal.timing.TransitionArgs args)
	{
		switch (transition.getType())
		{
			case 27:
				args.setVertical(false);
				args.setInverted(false);
				break;
			case 28:
				args.setVertical(false);
				args.setInverted(true);
				break;
			case 29:
				args.setVertical(true);
				args.setInverted(false);
				break;
			case 30:
				args.setVertical(true);
				args.setInverted(true);
				break;
			default:
				throw new ArgumentOutOfRangeException();
		}

		args.setDirection(((SideDirectionTransition)transition.getValue()).getDirection());
	}
}
