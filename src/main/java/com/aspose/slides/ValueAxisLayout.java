/*
 * Lays out the labels of a vertical value axis. onLayout builds the tick labels, reverses them for
 * reversed plot order, sizes the axis from the widest label, lays the labels out and computes
 * their overhang. Positions come from a linear map of a scaled value between two scaled ends onto
 * the height. computeScaleRange raises the automatic major unit while the stacked label heights
 * exceed the available height. It also records the first and last tick values used by
 * valueToPosition and resetExtents.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

class ValueAxisLayout extends ValueAxisScale
{
	ValueAxisLayout(AxisContext data)
	{
		super(data);
	}

	@Override
	float valueToPosition(double value)
	{
		// Maps linearly between the scaled first and last ticks. Example: ends 0 and 100, height
		// 200 and value 25 give 150 when not reversed (measured from the top) and 50 when
		// reversed.
		double max = getAxis().scaleValue(lastTickValue);
		double min = getAxis().scaleValue(firstTickValue);

		float position;
		if (getAxis().getChartAxis().isPlotOrderReversed())
		{
			position = (float)((value - min) / (max - min) * getHeight());
		}
		else
		{
			position = getHeight() - (float)((value - min) / (max - min) * getHeight());
		}

		return position;
	}

	@Override
	protected void onLayout(FloatSize size)
	{
		resetElements();

		buildLabels(size);

		if (this.getAxis().getChartAxis().isPlotOrderReversed())
		{
			this.elements.reverse();
		}

		app.drawing3.FloatSize labelSize = this.measureLabel(size).copy();

		setWidth(labelSize.getWidth() + getLabelSpacing());

		setHeight(size.getHeight());

		layoutElements(labelSize.copy());

		resetExtents(size);
	}

	@Override
	protected void positionLabels(FloatSize size)
	{
		// Uses the scale minimum and maximum rather than the tick values. Example: max 100, min 0,
		// height 200 and value 75 give 50, and a 10-high label gets its top at 45 so that it is
		// centred.
		double max = getAxis().scaleValue(getScaleMaximum());
		double min = getAxis().scaleValue(getScaleMinimum());

		for (int i = 0; i < this.elements.size(); i++)
		{
			AxisLabelFormatter label = this.elements.get_Item(i);
			double scaledValue = getAxis().scaleValue(app.registry.ObjectConverter.coerceToType(label.getData(),
				double.class).doubleValue());
			float position;
			if (getAxis().getChartAxis().isPlotOrderReversed())
			{
				position = getHeight() - (float)((max - scaledValue) / (max - min) * getHeight());
			}
			else
			{
				position = (float)((max - scaledValue) / (max - min) * getHeight());
			}

			position -= label.getHeight() / 2;

			label.setLeft(this.getAlignment() == 1 ? getWidth() - getLabelSpacing() -
				label.getWidth() : getLabelSpacing());
			label.setTop(position);
		}

		for (Object somtValidNode : this.getChildren())
		{
			((ChartNode)somtValidNode).markValid();
		}
	}

	@Override
	protected void resetExtents(FloatSize size)
	{
		double max = getAxis().scaleValue(lastTickValue);
		double min = getAxis().scaleValue(firstTickValue);

		for (int i = 0; i < this.elements.size(); i++)
		{
			if (this.elements.get_Item(i).isVisible())
			{
				double scaledValue =
				 getAxis().scaleValue(app.registry.ObjectConverter.coerceToType(this.elements.get_Item(i).
					getData(), double.class)
					.doubleValue());
				// The label's height is its extent along the axis. Overhang above the top grows
				// offsetY2, overhang below the bottom grows offsetX2, and each keeps its largest
				// value.
				double labelWidth = this.elements.get_Item(i).getHeight();

				double position;
				if (getAxis().getChartAxis().isPlotOrderReversed())
				{
					position = getHeight() - (float)((max - scaledValue) / (max - min) * getHeight());
				}
				else
				{
					position = (float)((max - scaledValue) / (max - min) * getHeight());
				}

				double left = position - labelWidth / (double)2;
				if (left < 0)
				{
					if (-1 * left > offsetY2)
					{ offsetY2 = (float)left * -1; }
				}

				double right = position + labelWidth / (double)2;
				if (right > getHeight())
				{
					if (right - getHeight() > offsetX2)
					{ offsetX2 = (float)(right - getHeight()); }
				}
			}
		}
	}

	@Override
	public app.drawing3.FloatSize getLabelAnchor()
	{
		return getLabelLocation();
	}

	@Override
	protected void updateLabel()
	{
		updateLayout();
	}

	@Override
	protected void computeScaleRange(FloatSize size)
	{
		// Example: 11 labels each 20 high stack to 200, which exceeds 180, so the automatic major
		// unit grows, the ticks are regenerated and the check repeats. It never shrinks below 3
		// labels by this route. With at least 2 labels, the first and last values are stored, and
		// an automatic minor unit becomes a tenth of the major, for example 20 gives 2.
		float availableWidth = size.getHeight();
		float stepWidth = measureLabel(size).getHeight() * (this.elements.size() - 1);
		// labels do not fit: enlarge the step and rebuild the ticks
		if (getAxis().isAutoMajorUnit() && this.elements.size() > 2 && stepWidth > availableWidth)
		{
			this.autoMajorUnit += 1;
			generateTicks();
			computeScaleRange(size);
		}

		if (this.elements.size() >= 2)
		{
			firstTickValue = app.registry.ObjectConverter.coerceToType(this.elements.get_Item(0).getData(),
				double.class).doubleValue();
			lastTickValue = app.registry.ObjectConverter.coerceToType(this.elements.get_Item(this.elements
				.size() - 1).getData(), double.class)
				.doubleValue();

			if (getAxis().isAutoMinorUnit())
			{
				double size2 = getAxis().isAutoMajorUnit() ? autoMajorUnit : getAxis().getMajorUnit();
				getAxis().setMinorUnit(size2 / 10);
			}
		}
	}
}
