/*
 * Collects the settings for a linear layout from a parameter list. The constructor sets defaults
 * (primary mode 2, secondary mode 3, alignment and spacing 0, both alignment directions 2). It
 * then overwrites one setting for each recognised parameter type, so a later parameter of the same
 * type wins. The getters only read the result.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.StringSwitchMap;

class LayoutOptions extends AlgorithmContext
{
	private int primaryMode;
	private int secondaryMode;
	private int alignment;
	private int spacing;

	private static final StringSwitchMap sideLookup = new StringSwitchMap("t", "b", "r", "l");

	/**
	 * Maps side keys to codes: "t" gives 1, "b" 2, "l" 3 and "r" 4. The cases follow the lookup's
	 * index order, not the code order, and any other index gives 0.
	 */
	private int parseSide(String key)
	{
		switch (sideLookup.indexOf(key))
		{
			case 0:
			{
				return 1;
			}
			case 2:
			{
				return 4;
			}
			case 1:
			{
				return 2;
			}
			case 3:
			{
				return 3;
			}
			default:
			{
				return 0;
			}
		}
	}

	public LayoutOptions(com.aspose.slides.internal.timing.ParameterList props)
	{
		primaryMode = 2;
		secondaryMode = 3;
		alignment = 0;
		spacing = 0;

		setVerticalAlignment(2);
		setHorizontalAlignment(2);

		for (com.aspose.slides.internal.timing.Parameter current : props.getParameters())
		{
			if (current.getType() == 22)
			{
				primaryMode = parseAxis(current.getValue());
			}
			else if (current.getType() == 8)
			{
				secondaryMode = parseSide(current.getValue());
			}
			else if (current.getType() == 40)
			{
				alignment = parseAxis(current.getValue());
			}
			else if (current.getType() == 39)
			{
				spacing = parseSide(current.getValue());
			}
			else if (current.getType() == 21)
			{
				setHorizontalAlignment(parseHorizontalAlignment(current.getValue()));
			}
			else if (current.getType() == 54)
			{
				setVerticalAlignment(parseVerticalAlignment(current.getValue()));
			}
		}
	}

	public final int getPrimaryMode()
	{
		return primaryMode;
	}

	public final int getSecondaryMode()
	{
		return secondaryMode;
	}

	public final int getAlignment()
	{
		return alignment;
	}

	public final int getSpacing()
	{
		return spacing;
	}
}
