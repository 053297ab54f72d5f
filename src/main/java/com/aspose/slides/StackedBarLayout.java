/*
 * Lays out a vertical category axis that may carry extra columns of multi-level category labels.
 * onLayout builds the categories and then calls computeLabelLayout. When labels overlap, that
 * method wraps their text or raises the label interval and measures again. Unless the first
 * series' chart type excludes category levels, layoutSeries then builds one label group per
 * category level and widens the axis for each. positionLabels places every labelInterval-th main
 * label and then calls positionStacks, which places the level groups in side-by-side columns with
 * separator lines.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import app.text.IDisposable;

import java.util.Iterator;

class StackedBarLayout extends AxisTickLayoutBase
{
	StackedBarLayout(AxisContext data)
	{
		super(data);
	}

	private void layoutSeries(FloatSize size)
	{
		// Groups are cleared first so repeated layouts do not accumulate. When there are no
		// category levels, no groups exist and positionStacks returns early.
		this.getPointGroups().clear();
		if (this.getAxis().getLayoutContext().getCategoryLevels() == null)
		{
			return;
		}

		for (int iSeries = 0; iSeries < this.getAxis().getLayoutContext().getCategoryLevels().length; iSeries++)
		{
			List<AxisLabelFormatter> seriesLabels = new List<AxisLabelFormatter>();
			this.getPointGroups().addItem(seriesLabels);
			float seriesHeight = 0;

			// Each level splits the full height evenly among its items to form the measuring box.
			FloatSize layout = new FloatSize(size.getWidth(), size.getHeight() / this.getAxis().getLayoutContext().getCategoryLevels()[iSeries].size());

			for (int categoryIndex = 0; categoryIndex < getAxis().getLayoutContext().getCategoryLevels()[iSeries].size(); categoryIndex++)
			{
				AxisLabelFormatter label = new AxisLabelFormatter(((CategoryItem)getAxis().getLayoutContext().getCategoryLevels()[iSeries].get_Item(categoryIndex)).getValue(), this);
				// Labels are capped at 90 units wide. Despite its name, seriesHeight tracks the
				// largest measured width of this level, which becomes the column width.
				label.setMaxWidth(90f);
				label.setCategoryIndex(AxisLabelUtilAlias.getCategoryIndex((CategoryItem)getAxis().getLayoutContext().getCategoryLevels()[iSeries].get_Item(categoryIndex)));
				addChild(label);
				seriesLabels.addItem(label);
				app.drawing3.FloatSize formatterSize = label.measureSize(layout).copy();
				if (label.measureSize(layout).getWidth() > seriesHeight)
				{
					seriesHeight = formatterSize.getWidth();
				}

				label.update(new FloatSize(formatterSize.getWidth(), formatterSize.getHeight()));
			}

			// Groups are reversed unless plot order is reversed, so their order matches the
			// direction in which positionStacks walks from the top.
			if (!this.getAxis().getChartAxis().isPlotOrderReversed())
			{
				seriesLabels.reverse();
			}
			// Each level widens the axis by its column width plus the label spacing.
			setWidth(getWidth() + this.getLabelSpacing() + seriesHeight);
		}
	}

	private void positionStacks()
	{
		if (this.getPointGroups().size() == 0)
		{
			return;
		}
		// Each level label takes span × categorySize of the height and is centred in that slot.
		// Example: height 300 and 6 elements give 50; a first label with span 2 is 100 high with
		// its centre at 50.
		float categorySize = getHeight() / this.elements.size();
		float startOffset;
		// With alignment 1, columns grow rightwards from 0; otherwise they grow leftwards from the
		// full width. Each column moves startOffset by its widest label plus the spacing.
		if (this.getAlignment() == 1)
		{
			startOffset = 0;
		}
		else
		{
			startOffset = getWidth();
		}

		// A handler one unit high across the full width at the top, plus one under each level
		// label, forms the separator lines between the stacked categories.
		AxisLayoutHandler layoutManager = new AxisLayoutHandler(this);
		addChild(layoutManager);
		layoutManager.update(new FloatSize(getWidth(), 1));
		layoutManager.setTop(0);
		layoutManager.setLeft(this.getAlignment() == 1 ? startOffset : 0);

		Iterator<List<AxisLabelFormatter>> row$iteratorIndex = this.getPointGroups().iterator();
		try
		{
			for (; row$iteratorIndex.hasNext();)
			{
				List<AxisLabelFormatter> seriesLabels = row$iteratorIndex.next();
				int categoryIndex;
				float stackHeight = 0;
				for (categoryIndex = 0; categoryIndex < seriesLabels.size(); categoryIndex++)
				{
					stackHeight = com.aspose.slides.ms.System.MathHelper.max(seriesLabels.get_Item(categoryIndex).getWidth(), stackHeight);
				}
				float labelTop = 0;
				for (categoryIndex = 0; categoryIndex < seriesLabels.size(); categoryIndex++)
				{
					AxisLabelFormatter label = seriesLabels.get_Item(categoryIndex);
					float labelHeight = label.getSpan() * categorySize;
					float labelCenter = labelHeight / 2f + labelTop;
					labelTop += labelHeight;
					// separator line below the label
					AxisLayoutHandler seriesLayoutManager = new AxisLayoutHandler(this);
					addChild(seriesLayoutManager);
					seriesLayoutManager.update(new FloatSize(this.getAlignment() == 1 ? getWidth() - startOffset : startOffset, 1));
					seriesLayoutManager.setTop(labelTop);
					seriesLayoutManager.setLeft(this.getAlignment() == 1 ? startOffset : 0);
					label.setTop(labelCenter - label.getHeight() / 2);
					// Alignment 1 right-aligns the label inside its column; otherwise the label's
					// right edge sits on startOffset.
					label.setLeft(this.getAlignment() == 1 ? startOffset + stackHeight - label.getWidth() : startOffset - label.getWidth());
				}
				if (this.getAlignment() == 1)
				{
					startOffset = startOffset + stackHeight + this.getLabelSpacing();
				}
				else
				{
					startOffset = startOffset - stackHeight - this.getLabelSpacing();
				}
			}
		}
		finally
		{
			// The iterator is disposed only if it implements IDisposable; the same pattern is used
			// in adjustOverlappingLabels.
			if (app.registry.ObjectConverter.isInstanceOf(row$iteratorIndex, IDisposable.class))
			{
				((IDisposable)row$iteratorIndex).dispose();
			}
		}
	}

	/**
	 * For each label, takes its text wrapped to size. When the comparison returns -1, the wrapped
	 * text replaces the label data and the label is marked linked. The method returns true if any
	 * label changed, which makes computeLabelLayout measure again.
	 */
	private boolean adjustOverlappingLabels(FloatSize size)
	{
		boolean isAdjusted = false;

		Iterator<AxisLabelFormatter> label$iterator = this.elements.iterator();
		try
		{
			while (label$iterator.hasNext())
			{
				AxisLabelFormatter label = label$iterator.next();
				String newLabel = label.getWrappedText(size);
				if (app.text.StringUtils.compare(newLabel, label.getDisplayText()) == -1)
				{
					label.setData(newLabel);
					label.setLinked(true);
					isAdjusted = true;
				}
			}
		}
		finally
		{
			if (app.registry.ObjectConverter.isInstanceOf(label$iterator, IDisposable.class))
			{
				((IDisposable)label$iterator).dispose();
			}
		}

		return isAdjusted;
	}

	@Override
	protected FloatSize computeLayout(FloatSize size)
	{
		// Counts the non-empty labels at the current label interval, then splits the height among
		// them, or keeps the full height if there are none. Width is 51% of the area minus
		// spacing, or the full width minus spacing when the plot area location is set manually.
		// Example: 400x300, interval 2 and 3 visible labels with spacing 5 give 199x100.
		int visibleLabelCount = 0;
		for (int i = 0; i < this.elements.size(); i += this.getAxis().getLabelInterval())
		{
			if (!app.text.StringUtils.isNullOrEmpty(this.elements.get_Item(i).getDisplayText()))
			{
				visibleLabelCount++;
			}
		}
		float height = size.getHeight();
		float width = size.getWidth() * .51f - this.getLabelSpacing();
		if (!app.registry.ObjectConverter.coerceToType(this.getAxis().getLayoutContext().getChart().getPlotArea(),
				ChartPlotArea.class).isLocationAutocalculated())
		{
			width = size.getWidth() - this.getLabelSpacing();
		}
		if (visibleLabelCount > 0)
		{
			height = size.getHeight() / visibleLabelCount;
		}

		return new FloatSize(width, height);
	}

	final float getCategoryStep()
	{
		// Between categories, each of n elements gets height / n; otherwise the first and last
		// labels sit on the ends, giving height / (n - 1). Example: height 300 and 4 elements give
		// 75 or 100.
		return getAxis().isBetweenCategories() ? getHeight() / this.elements.size() : getHeight() / (this.elements.size() - 1);
	}

	@Override
	float valueToPosition(double value)
	{
		// Values are 1-based. When not reversed, value 1 maps to the bottom (the full height) and
		// the span count maps to 0. Example: span count 5, height 200 and value 2 give 150, or 50
		// when reversed.
		if (!getAxis().getChartAxis().isPlotOrderReversed())
		{
			return (float)((getSpanCount() - value) / (getSpanCount() - 1) * getHeight());
		}

		return (float)((value - 1) / (getSpanCount() - 1) * getHeight());
	}

	@Override
	protected void onLayout(FloatSize size)
	{
		// An automatic interval is reset to 1 on each layout so that computeLabelLayout can raise
		// it again from scratch. A height of 1 or less stops after the elements are reset.
		if (this.getAxis().isAutoLabelInterval())
		{
			this.getAxis().setLabelInterval(1);
		}
		resetElements();
		if (size.getHeight() <= 1)
		{
			return;
		}

		setHeight(size.getHeight());

		buildCategories(size);

		updateAlignment();
		app.drawing3.FloatSize labelSize = computeLabelLayout(size).copy();

		hideOverlappingLabels();

		setWidth(labelSize.getWidth() + getLabelSpacing());

		layoutElements(labelSize.copy());

		resetExtents(size);

		// Reads the type from the first series group, so at least one group must exist here.
		if (!ChartTypeCharacterizer.excludesCategoryLevels(this.seriesGroups.get_Item(0).getSeries().getType()))
		{
			layoutSeries(size);
		}
	}

	/**
	 * A hidden axis, or tick label position 3, takes no space. A manual interval or any rotation
	 * measures the labels at full size without overlap handling. Otherwise, labels more than 2
	 * units taller than their cell are wrapped first. If wrapping changes nothing and there is
	 * more than one category, the interval rises by 1. Either way the method recurses, and each
	 * raise makes computeLayout count fewer visible labels, giving taller cells.
	 */
	protected final app.drawing3.FloatSize computeLabelLayout(FloatSize size)
	{
		app.drawing3.FloatSize labelSize;
		if (getAxis().getChartAxis().isVisible() && getAxis().getChartAxis().getTickLabelPosition() != 3)
		{
			FloatSize layout = computeLayout(size);
			labelSize = this.measureLabel(layout).copy();

			if (!getAxis().isAutoLabelInterval())
			{
				return measureLabel(size);
			}

			if (getAxis().getLabelRotation() != 0)
			{
				return measureLabel(size);
			}

			// labels overlap: shorten them, else show fewer of them
			if (labelSize.getHeight() - 2 > layout.getHeight())
			{
				if (adjustOverlappingLabels(layout))
				{
					return computeLabelLayout(size);
				}

				if (this.getCategoryCount() > 1)
				{
					this.getAxis().setLabelInterval(this.getAxis().getLabelInterval() + 1);

					return computeLabelLayout(size);
				}
			}
		}
		else
		{
			labelSize = new app.drawing3.FloatSize(0, 0);
		}

		return labelSize;
	}

	@Override
	protected void positionLabels(FloatSize size)
	{
		// Offsets are measured up from the bottom, and the top is height minus offset. Example:
		// step 50, between categories and i = 2 give 125; half of a 10-high label makes 130, so
		// the top is height - 130.
		float extraOffset = this.getAxis().getTextFormat().getFontHeight() / 2;
		for (int i = 0; i < this.elements.size(); i += getAxis().getLabelInterval())
		{
			AxisLabelFormatter label = this.elements.get_Item(i);
			float offset = 0;
			if (this.getAxis().isBetweenCategories())
			{
				offset = getCategoryStep() * i + getCategoryStep() / 2;
			}
			else
			{
				offset = getCategoryStep() * i;
			}

			if (getAxis().getLabelRotation() != 0 && getAxis().getLabelRotation() % 90 != 0)
			{
				if (getAxis().getLabelRotation() > 0)
				{
					offset += extraOffset;
				}
				else
				{
					offset = offset - extraOffset + label.getHeight();
				}
			}
			else
			{
				offset += label.getHeight() / 2;
			}

			label.setTop(getHeight() - offset);
			label.setLeft(this.getAlignment() == 1 ? getWidth() - this.getLabelSpacing() - label.getWidth() : this.getLabelSpacing());
		}

		// Level stacks are placed after the main labels, and then all children, separators
		// included, are marked valid.
		positionStacks();

		for (Object somtValidNode : this.getChildren())
		{
			((ChartNode)somtValidNode).markValid();
		}
	}

	@Override
	protected void resetExtents(FloatSize size)
	{
		// This layout reserves no overhang beyond the axis on either end.
		offsetY2 = offsetX2 = 0;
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
}
