/*
 * A column data point whose layout takes exactly the width and height it is given.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

class SizedColumnDataPoint extends ColumnDataPoint {
	public SizedColumnDataPoint(
			ChartPointFormatter chartPointFormatter) {
		super(chartPointFormatter);
	}

	@Override
	protected void layoutElement(final FloatSize size) {
		setWidth(size.getWidth());
		setHeight(size.getHeight());
	}
}
