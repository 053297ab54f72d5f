package com.aspose.slides;

import app.chart2.ParagraphFormat;
import app.chart2.ValueComparator;

/**
 * Value comparer of colour formats for the effect comparers: hash and equality are those of the
 * colour format comparer of the presentation model.
 */
class ColorComparer extends ValueComparer<ParagraphFormat, ColorComparer>
{
	public static final ColorComparer INSTANCE = new ColorComparer();

	public static final ColorComparer instance = INSTANCE;

	@Override
	protected int getHashCode(ParagraphFormat color)
	{
		return ValueComparator.INSTANCE.hash(color);
	}

	@Override
	protected boolean isEqual(ParagraphFormat a, ParagraphFormat b)
	{
		return ValueComparator.INSTANCE.areEqual(a, b);
	}
}
