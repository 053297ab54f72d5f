package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

class TransitionDirectionMapper
{
	/**
	 * Maps the inverted/content pair of the prism element onto types 27 to 30 and then copies the
	 * direction. Null args leave the transition untouched. The value must be a
	 * SideDirectionTransition once the type is set.
	 */
	public static void applyToTransition(ISlideShowTransition transition, odf.elements.DirectionalElement args)
	{
		if (args == null)
		{
			return;
		}
		if (!args.inverted && !args.content)
		{
			transition.setType(27);
		}
		else if (!args.inverted && args.content)
		{
			transition.setType(28);
		}
		else if (args.inverted && !args.content)
		{
			transition.setType(29);
		}
		else if (args.inverted && args.content)
		{
			transition.setType(30);
		}
		((SideDirectionTransition)transition.getValue()).setDirection(args.dir);
	}

	/**
	 * This is the inverse of applyToTransition. Any type outside 27 to 30 throws
	 * ArgumentOutOfRangeException before args is changed.
	 */
	public static void readFromTransition(ISlideShowTransition transition, odf.elements.DirectionalElement args)
	{
		switch (transition.getType())
		{
			case 27:
				args.inverted = false;
				args.content = false;
				break;
			case 28:
				args.inverted = false;
				args.content = true;
				break;
			case 29:
				args.inverted = true;
				args.content = false;
				break;
			case 30:
				args.inverted = true;
				args.content = true;
				break;
			default:
				throw new ArgumentOutOfRangeException();
		}

		args.dir = ((SideDirectionTransition)transition.getValue()).getDirection();
	}
}
