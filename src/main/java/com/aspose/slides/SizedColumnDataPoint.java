package com.aspose.slides;

class SizedColumnDataPoint extends ColumnDataPoint {
	public SizedColumnDataPoint(
			ChartPointFormatter chartPointFormatter) {
		super(chartPointFormatter);
	}

	/**
	 * The point takes the whole given size as its own width and height.
	 */
	@Override
	protected void layoutElement(final LayoutSize size) {
		setWidth(size.getWidth());
		setHeight(size.getHeight());
	}
}
