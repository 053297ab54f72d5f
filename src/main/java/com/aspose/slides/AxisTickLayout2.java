/*
 * Lays out the labels of a category axis that runs vertically, so positions are measured along the
 * height and the axis width comes from the widest label. onLayout drives a fixed sequence: it
 * resets and computes the layout, sets alignment and ticks, then settles the label skip or unit
 * settings in adjustTickScale before computeScaleRange. After that it sizes the axis, lays out the
 * elements and computes the extents. valueToPosition and getUnitSize both divide the height by the
 * unit count of the base unit scale, and positionLabels turns those positions into label tops
 * measured from the top edge.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

class AxisTickLayout2 extends CategoryAxisModel
{
	AxisTickLayout2(AxisContext data)
	{
		super(data);
	}

	/**
	 * With both units automatic, labels taller than the cell width get a label skip of ceil(units
	 * / labels that fit), where the fit is the axis height divided by the label height. For
	 * example, 10 units with room for 3 gives remainder 1 and a skip of (10 - 1) / 3 + 1 = 4. If
	 * the labels fit, both units become 1 on the base scale. With a manual major unit and an
	 * automatic minor unit, the minor unit becomes half the major; every other case returns
	 * unchanged.
	 */
	private void adjustTickScale(FloatSize size)
	{
		FloatSize cell = computeCellSize(size, (int) getUnitCount(getAxis().getChartAxis().getBaseUnitScale()));
		FloatSize testSize = new FloatSize(getAxis().getLayoutContext().getAreaWidth(),
			getAxis().getLayoutContext().getAreaHeight());
		float maxHeight = 0;
		// Labels rotated by an angle that is not a multiple of 90 are measured by their full
		// bounding box; other labels use the wrapped height of the sample label.
		if ((getAxis().getLabelRotation() != 0) && (getAxis().getLabelRotation() % 90 != 0))
		{
			maxHeight = measureLabel(testSize).getHeight();
		}
		else
		{
			maxHeight = measureLabelHeight(testSize);
		}
		if ((getAxis().isAutoMajorUnit()) && (getAxis().isAutoMinorUnit()))
		{
			// labels do not fit: show only every n-th one
			if (maxHeight > cell.getWidth())
			{
				int int32 = (int)getUnitCount(getAxis().getChartAxis().getBaseUnitScale());
				int int321 = app.registry.ObjectConverter.toInt32(size.getHeight()/maxHeight, 13);
				int remainder = (int32%int321);
				int num = int32/int321;
				int int322 = num;
				if (remainder != 0)
					int322 = ((int32-remainder)/int321) + 1;

				this.setLabelSkip(int322);
			}
			else
			{
				getAxis().setMajorUnit(1);
				getAxis().setMinorUnit(1);
				getAxis().setMajorUnitScale(getAxis().getChartAxis().getBaseUnitScale());

				getAxis().setMinorUnitScale(getAxis().getChartAxis().getBaseUnitScale());
			}
		}
		else
		{
			if (getAxis().isAutoMajorUnit() || !getAxis().isAutoMinorUnit())
			{
				if (getAxis().isAutoMajorUnit())
				{
					getAxis().isAutoMinorUnit();
				}
				return;
			}

			// Example: a major unit of 4 gives a minor unit of 2; if the integer conversion of the
			// half yields 0, the minor unit stays 1.
			double roundValue = 1;
			if (0 != app.registry.ObjectConverter.toInt32(Double.valueOf(getAxis().getMajorUnit()/2.0), 14))
				roundValue = app.registry.ObjectConverter.toInt32(Double.valueOf(getAxis().getMajorUnit()/2.0), 14);

			getAxis().setMinorUnit(roundValue);
			getAxis().setMinorUnitScale(getAxis().getMajorUnitScale());
		}
	}

	/**
	 * Adds a temporary label for the axis sample value and measures its wrapped height within
	 * size, then removes it so the element list is left as it was.
	 */
	protected final float measureLabelHeight(FloatSize size)
	{
		AxisLabelFormatter label = addElement(getAxis().getSampleLabelValue());
		float height = label.measureWrapped(size).getHeight();
		removeElement(label);
		return height;
	}

	@Override
	float valueToPosition(double value)
	{
		// Converts the value's offset from the axis minimum, in base units, into a fraction of the
		// unit count scaled to the height. Example: height 200, 4 units, offset 1 gives 150 when
		// not reversed, measured up from the bottom, and 50 when reversed.
		int minValue = (int)(app.registry.ObjectConverter.toInt32(getAxis().getMinValue(), 14));
		int maxValue = (int)getUnitCount(getAxis().getChartAxis().getBaseUnitScale());
		float position = 0;
		if (!getAxis().getChartAxis().isPlotOrderReversed())
		{
			position = getHeight() - ((float)AxisLabelUtilAlias.getUnitOffset(getAxis().getChartAxis().getBaseUnitScale(),
				app.registry.ObjectConverter.toInt32(value, 14),minValue,false) / maxValue) * getHeight();
		}
		else
		{
			position = ((float)AxisLabelUtilAlias.getUnitOffset(getAxis().getChartAxis().getBaseUnitScale(),
				app.registry.ObjectConverter.toInt32(value, 14),minValue,false) / maxValue) * getHeight();
		}

		return position;
	}

	@Override
	protected FloatSize computeCellSize(FloatSize size, int ticks)
	{
		// Height is split evenly among the ticks; width is half the available width minus the
		// label spacing. Example: 300x200 with 4 ticks and spacing 5 gives 145x50.
		float height = size.getHeight() / ticks;
		float width = size.getWidth() * .5f - this.getLabelSpacing();

		return new FloatSize(width, height);
	}

	@Override
	protected void onLayout(FloatSize size)
	{
		resetElements();
		computeLayout(size);

		updateAlignment();
		initializeTicks();

		adjustTickScale(size);
		computeScaleRange(size);

		app.drawing3.FloatSize labelSize = this.measureLabel(size).copy();

		// The axis is as wide as the widest label plus the spacing, and as tall as the area it was
		// given.
		setWidth(labelSize.getWidth() + this.getLabelSpacing());

		setHeight(size.getHeight());

		layoutElements(labelSize.copy());

		this.resetExtents(size);
	}

	@Override
	protected void positionLabels(FloatSize size)
	{
		double unitSize = getUnitSize();

		// Half the font height is the shift applied to labels rotated by an angle that is not a
		// multiple of 90.
		float extraOffset = this.getAxis().getTextFormat().getFontHeight() / 2;

		for (int i = 0; i < this.elements.size(); i++)
		{
			AxisLabelFormatter label = this.elements.get_Item(i);
			// Each label's data holds its integer category value, which valueToPosition maps to a
			// position.
			double dblPosition = ((Integer) label.getData()).intValue();
			float position = valueToPosition(dblPosition);
			// Between-category axes, and charts with a data table, put labels at the middle of
			// their unit instead of on the tick.
			if ((getAxis().isBetweenCategories() || getAxis().getLayoutContext().getChart().hasDataTable()))
			{
				position += (float)(unitSize / 2);
			}

			if (getAxis().getChartAxis().isPlotOrderReversed())
			{
				position = getHeight() - position;
			}

			if ((getAxis().getLabelRotation() != 0) && (getAxis().getLabelRotation() % 90 != 0))
			{
				if (getAxis().getLabelRotation() > 0)
				{
					position += extraOffset;
				}
				else
				{
					position = position - extraOffset + label.getHeight();
				}
			}
			else
				position += label.getHeight() / 2;

			// Alignment 1 right-aligns labels against the far edge, leaving the spacing; otherwise
			// they start at the spacing from the left.
			label.setLeft(this.getAlignment() == 1 ? getWidth() - this.getLabelSpacing() -
				label.getWidth() : this.getLabelSpacing());
			label.setTop(getHeight() - position);
		}

		for (Object somtValidNode : this.getChildren())
		{
			((ChartNode)somtValidNode).markValid();
		}
	}

	@Override
	protected void resetExtents(FloatSize size)
	{
		// Only rotated labels on a between-category axis compute a real overhang. For positive
		// rotation, the distance past the height grows offsetX2; for negative rotation, the
		// distance above 0 grows offsetY2. Both keep the largest value seen, and invisible labels
		// are ignored. Every other axis uses half the font height for both offsets.
		float extraOffset = (float)(getAxis().getTextFormat().getFontHeight() / 2);

		if (getAxis().isBetweenCategories() && (getAxis().getLabelRotation() != 0))
		{
			float unitSize = getUnitSize();

			for (int i = 0; i < this.elements.size(); i++)
			{
				AxisLabelFormatter label = this.elements.get_Item(i);
				float labelWidth = label.getHeight();

				if (label.isVisible())
				{
					float position = size.getHeight() - (i * unitSize + unitSize / 2);
					if (getAxis().getLabelRotation() > 0)
					{
						float right = position - extraOffset + labelWidth;
						if (right > getHeight())
						{
							if (right - getHeight() > offsetX2)
							{ offsetX2 = right - getHeight(); }
						}
					}
					else
					{
						float top = position + extraOffset - labelWidth;
						if (top < 0)
						{
							top *= -1;
							if (top > offsetY2)
							{ offsetY2 = top; }
						}
					}
				}
			}
		}
		else
			offsetX2 = offsetY2 = extraOffset;
	}

	@Override
	public app.drawing3.FloatSize getLabelAnchor()
	{
		return getLabelLocation();
	}

	final float getUnitSize()
	{
		// Height per base unit, for example 200 / 4 = 50. valueToPosition and positionLabels rely
		// on the same unit count.
		int maxValue = (int)getUnitCount(getAxis().getChartAxis().getBaseUnitScale());

		return getHeight() / maxValue;
	}

	@Override
	protected void updateLabel()
	{
		updateLayout();
	}
}
