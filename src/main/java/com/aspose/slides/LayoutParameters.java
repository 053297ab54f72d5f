/*
 * Reads the cycle layout's settings from a parameter set by entry kind, keeping the defaults for
 * kinds that are absent. A later entry of the same kind overwrites an earlier one.
 */
package com.aspose.slides;

class LayoutParameters extends AlgorithmContext
{
	/**
	 * Spacing and siblingSpacing default to 4 when no entry of their kind exists; siblingSpacing
	 * is parsed but has no getter.
	 */
	private int spacing = 4;

	private int siblingSpacing = 4;

	private int directionMode = 0;

	private int pivotMode = 0;

	/**
	 * The three keys stay null when their entries are absent.
	 */
	private String firstKey;

	private String thirdKey;

	private String secondKey;

	public LayoutParameters(com.aspose.slides.internal.timing.ParameterSet parameters)
	{
		for (com.aspose.slides.internal.timing.ParameterEntry entry : parameters.getParameters())
		{
			if (entry.getKind() == 22)
			{
				spacing = parseIntValue(entry.getValue());
			}
			else if (entry.getKind() == 53)
			{
				siblingSpacing = parseIntValue(entry.getValue());
			}
			else if (entry.getKind() == 33)
			{
				// Only the value "aft" gives direction mode 1; any other value, null included,
				// gives 0.
				directionMode = "aft".equals(entry.getValue()) ? 1 : 0;
			}
			else if (entry.getKind() == 34)
			{
				// Pivot mode is 0 only for the value "step"; anything else, null included, gives
				// 1.
				pivotMode = !"step".equals(entry.getValue()) ? 1 : 0;
			}
			else if (entry.getKind() == 36)
			{
				firstKey = entry.getValue();
			}
			else if (entry.getKind() == 32)
			{
				secondKey = entry.getValue();
			}
			else if (entry.getKind() == 35)
			{
				thirdKey = entry.getValue();
			}
		}
	}

	public final int getDirectionMode()
	{
		return directionMode;
	}

	public final int getPivotMode()
	{
		return pivotMode;
	}

	public final String getFirstKey()
	{
		return firstKey;
	}

	public final String getThirdKey()
	{
		return thirdKey;
	}

	public final String getSecondKey()
	{
		return secondKey;
	}

	public final int getSpacing()
	{
		return spacing;
	}
}
