/*
 * Holds a minimum and maximum for a ko node and sets both symmetrically around a position, from
 * the range, current value and getRangeInfo that subclasses supply. attach links the parent and
 * registers three aru children that do__15 sizes together; if__4 runs refreshSeries inside a clip
 * region.
 */
package com.aspose.slides;

abstract class ScaleAxisBase extends ko
{
	private double __minimumValue;

	final double getMinimumValue()
	{
		return __minimumValue;
	}

	final void setMinimumValue(double value)
	{
		__minimumValue = value;
	}
	private double __maximumValue;

	final double getMaximumValue()
	{
		return __maximumValue;
	}

	final void setMaximumValue(double value)
	{
		__maximumValue = value;
	}

	protected abstract void refreshSeries();

	protected aru minRange = new aru();
	protected aru maxRange = new aru();
	protected aru currentRange = new aru();

	@Override
	protected void if__4()
	{
		// No refresh when the parent's ad_() is false or void__2().char__2() is true.
		if (!getParentNode().ad_() || getParentNode().void__2().char__2())
		{
			return;
		}

        e7 plotArea  = com.aspose.slides.internal.lo.for_.do__14((import__2()), aiz.class).long__2().char__2();

		com.aspose.slides.internal.e1.final_ seriesBounds = new com.aspose.slides.internal.e1.final_(import__2().static__2(), import__2().switch__2(), import__2().public__2(), import__2().return__2());
        db clipRegion = new db(plotArea);
        clipRegion.do__5(seriesBounds.long__2());
		// do__4 runs in finally, so the clip region gets it even if refreshSeries throws.
		try
		{
			refreshSeries();
		}
		finally
		{
			clipRegion.do__4();
		}
	}

	@Override
	protected void if__5(t newSize)
	{
		for (ko child : native__2())
		{
			child.abstract__2();
		}
	}

	protected final void shiftPerPoint(double lastBarPosition)
	{
		double count = com.aspose.slides.internal.lo.for_.do__14((getParentNode().import__2()), aiz.class).if__4.size();
		double range = getRange();
		setMinimumValue(lastBarPosition - (range / com.aspose.slides.ms.System.af.catch__2(count)));
		setMaximumValue(lastBarPosition + (range / com.aspose.slides.ms.System.af.catch__2(count)));
	}

	protected final void shiftRange(double lastBarPosition)
	{
		// E.g. position 50 and a rangeInfo value of 5 give minimum 45 and maximum 55.
		setMinimumValue(lastBarPosition - (getRangeInfo().do__4().getValue()));
		setMaximumValue(lastBarPosition + (getRangeInfo().do__4().getValue()));
	}

	protected final void shiftByPercent(double lastBarPosition)
	{
		// The offset is a percentage of the position: 200 with value 10 gives 180 and 220;
		// position 0 sets both to 0.
		setMinimumValue(lastBarPosition - ((getRangeInfo().do__4().getValue()) * lastBarPosition) / 100);
		setMaximumValue(lastBarPosition + ((getRangeInfo().do__4().getValue()) * lastBarPosition) / 100);
	}

	protected final void expandFromCurrent(double newLength)
	{
		double currentRange = getCurrentValue();
		// Offset is range times the rangeInfo value: current 30, range 10 and value 0.5 give 25
		// and 35.
		double n = (getRange()) * getRangeInfo().do__4().getValue();
		setMinimumValue(currentRange - n);
		setMaximumValue(currentRange + n);
	}

	protected abstract double getCurrentValue();

	protected abstract double getRange();

	@Override
	public int V_()
	{
		return 3;
	}

	private i0 parentNode;

	final i0 getParentNode()
	{
		return parentNode;
	}

	protected final void attach(i0 parent)
	{
		parentNode = parent;
		initializeRanges();
		// minRange gets a fresh aru before do__6, while maxRange and currentRange are registered
		// as they stand.
		do__6(minRange = new aru());
		do__6(maxRange);
		do__6(currentRange);
	}

	protected abstract void initializeRanges();

	protected abstract void attachTo(i0 parent);

	protected abstract l3 getRangeInfo();

	@Override
	protected void do__15(t size)
	{
		minRange.else__2(size);
		maxRange.else__2(size);
		currentRange.else__2(size);
	}
}
