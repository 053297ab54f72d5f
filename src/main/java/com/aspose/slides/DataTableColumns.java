/*
 * Lays out and draws the category row of a chart data table. onLayout rebuilds one CategoryLabel
 * from each axis element's display text, measures each in an equal share of the width, and takes
 * the tallest padded label as the row height. onResize then centers each label in its column.
 * onFinish draws the top, left and right edges and the vertical separators with the table's line
 * format and border color.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import app.text.IDisposable;

import java.util.Iterator;

class DataTableColumns extends ChartNode {

	@Override
	protected void setBounds(FloatSize sz) {
	}

	private ChartLayoutContext chartContext;
      /**
       * The labels are kept in their own list so they can be indexed by column, and the list is
       * cleared and refilled together with the children in onLayout.
       */
      private List<CategoryLabel> labels = new List<>();
	private AxisElementBase axisElement;

	DataTableColumns(ChartLayoutContext chartContext, AxisElementBase axisElement) {
		this.chartContext = chartContext;
		this.axisElement = axisElement;
	}

	@Override
	protected void onResize(final FloatSize allocatedSize) {
		// Columns are equal: a width of 300 with 3 labels gives 100 per column, and a 40-wide
		// label at index 1 gets x = 100 + 50 − 20 = 130.
		float columnWidth = allocatedSize.getWidth() / labels.size();
		for (int mi = 0; mi < labels.size(); mi++) {
			CategoryLabel label = labels.get_Item(mi);
            label.setOffsetX(
                    mi * columnWidth + columnWidth / 2 - label.getWidth2() / 2);
            label.setOffsetY(
                    getHeight2() / 2 - label.getHeight2() / 2);
			label.markValid();
		}
	}

	@Override
	protected void onFinish() {
		super.onFinish();

		ChartContext owner = chartContext.getChartContext();
		DataTable table = (DataTable) chartContext.getChartContext().getChart().getChartDataTable();

        // The outline covers only the top, left and right edges.
        if (table.hasBorderOutline()) {
            HelperMethods.drawLine(new app.drawing3.FloatPoint(getAbsoluteX(), getAbsoluteY()), new app.drawing3.FloatPoint(getAbsoluteX() + getWidth2(), getAbsoluteY()),
                    chartContext.getBorderColor().copy(), (LineFormat) table.getFormat().getLine(),
                    owner);
            HelperMethods.drawLine(new app.drawing3.FloatPoint(getAbsoluteX(), getAbsoluteY()), new app.drawing3.FloatPoint(getAbsoluteX(), getAbsoluteY() + getHeight2()),
                    chartContext.getBorderColor().copy(), (LineFormat) table.getFormat().getLine(), owner);
            HelperMethods.drawLine(new app.drawing3.FloatPoint(getAbsoluteX() + getWidth2(), getAbsoluteY()), new app.drawing3.FloatPoint(getAbsoluteX() + getWidth2(), getAbsoluteY() + getHeight2()),
                    chartContext.getBorderColor().copy(), (LineFormat) table.getFormat().getLine(), owner);
        }

        if (table.hasBorderVertical()) {
            // Each column gets a separator at its left edge, so the first one coincides with the
            // left outline.
            float columnWidth = getWidth2() / labels.size();
            for (int i = 0; i < labels.size(); i++) {
                float posX = getAbsoluteX() + i * columnWidth;
                HelperMethods.drawLine(new app.drawing3.FloatPoint(posX, getAbsoluteY()), new app.drawing3.FloatPoint(posX, getAbsoluteY() + getHeight2()),
                        chartContext.getBorderColor().copy(), (LineFormat) table.getFormat().getLine(), owner);
            }
        }
	}

	@Override
	protected void onLayout(final FloatSize allocatedSize) {
		// Clearing both lists first stops repeated layouts from piling up labels.
		clearChildren();
		labels.clear();

		Iterator iterator = axisElement.elements.iterator();
		try {
			while (iterator.hasNext()) {
				// Each axis element is cast to AxisLabelFormatter, and its display text becomes
				// the category name.
				CategoryLabel cat = new CategoryLabel(((AxisLabelFormatter) iterator.next()).getDisplayText(),
						chartContext);
				labels.addItem(cat);
				addChild(cat);
			}
		} finally {
			// The iterator is disposed in finally, so this runs even if building a label throws.
			if (app.registry.ObjectConverter.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		float columnWidth = allocatedSize.getWidth() / labels.size();
		final float padding = getLabelPadding();
		float maxHeight = 0;

		Iterator labelIterator = labels.iterator();
		try {
			while (labelIterator.hasNext()) {
				CategoryLabel label = (CategoryLabel) labelIterator.next();
				// Each label is measured in its column width and the full height, then padded by
				// 15% of the font size; a 10-point font adds 1.5.
				app.drawing3.FloatSize layout = label.createLabelLayout(new FloatSize(columnWidth, allocatedSize.getHeight())).copy();
	            layout.setHeight(layout.getHeight() + padding);
				label.update(new FloatSize(layout.copy()));
				if (layout.getHeight() > maxHeight) {
	                maxHeight = layout.getHeight();
	            }
			}
		} finally {
			if (app.registry.ObjectConverter.is(labelIterator, IDisposable.class)) {
				((IDisposable) labelIterator).dispose();
			}
		}

		// The row takes the whole allocated width whatever the label sizes, and its height is the
		// tallest padded label.
		this.setWidth(allocatedSize.getWidth());
        this.setHeight(maxHeight);
	}

	final float getLabelPadding(){
		return  chartContext.getFont().getSize() * 0.15f;
	}
}
