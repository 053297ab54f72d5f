/*
 * Arranges a data table from a header, a category row and the values. onLayout sizes the header
 * first, then the category row (the axis element's width for a vertical axis, or the width the
 * header leaves), then the values to the category width and header height. onResize puts the
 * category row right of the header at the axis offset, with the header and values below it.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

class DataTableLayout extends ChartNode {

	@Override
	protected void setBounds(FloatSize sz) {
	}

	private DataTableValues valueLayout;
	private DataTableColumns categoryLayout;
	private DataTableHeader headerLayout;
	private AxisElementBase axisElement;

	DataTableLayout(ChartLayoutContext owner, AxisElementBase axisElement) {
		this.axisElement = axisElement;

		headerLayout = new DataTableHeader(owner);
		categoryLayout = new DataTableColumns(owner, axisElement);
		valueLayout = new DataTableValues(owner, this.headerLayout);

        addChild(valueLayout);
        addChild(headerLayout);
        addChild(categoryLayout);
	}

    public final boolean isVerticalAxis() {
        return app.registry.ObjectConverter.is(axisElement, AxisLabelLayout2.class);
    }

	public final float isEffectivelyVisible() {
		return headerLayout.getWidth2();
	}

    /**
     * A horizontal axis leaves an 8-unit gap above the table; a vertical one leaves none.
     */
    public final float getAxisOffset() {
        if (isVerticalAxis())
            return 0;
        else
            return 8;
    }

	@Override
	protected void onResize(final FloatSize allocatedSize) {
		categoryLayout.setOffsetY(this.getAxisOffset());
        headerLayout.setOffsetY(categoryLayout.getHeight2() + this.getAxisOffset());
        categoryLayout.setOffsetX(headerLayout.getWidth2());
        valueLayout.setOffsetX(headerLayout.getWidth2());
        valueLayout.setOffsetY(categoryLayout.getHeight2() + this.getAxisOffset());
		for (ChartNode node : getChildren()) {
			node.markValid();
		}
	}

    @Override
    protected void onLayout(final FloatSize allocatedSize) {
        headerLayout.update(allocatedSize);

        if (isVerticalAxis())
        {
            categoryLayout.update(new FloatSize(axisElement.getWidth2(), allocatedSize.getHeight()));
        } else {
            categoryLayout.update(new FloatSize(allocatedSize.getWidth() - headerLayout.getWidth2(),
                    allocatedSize.getHeight()));
        }

        valueLayout.update(new FloatSize(categoryLayout.getWidth2(), headerLayout.getHeight2()));

        setWidth(headerLayout.getWidth2() + categoryLayout.getWidth2());
        // For example, a 40-high header and a 20-high category row under a horizontal axis give 40
        // + 20 + 8 = 68.
        setHeight(headerLayout.getHeight2() + categoryLayout.getHeight2() + getAxisOffset());
    }
}
