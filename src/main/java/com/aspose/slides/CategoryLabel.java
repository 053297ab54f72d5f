/*
 * Holds one category name as a chart element and measures it as text, using the font and text
 * color of the shared layout context; its resize, layout and shape hooks do nothing.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

/*package*/ class CategoryLabel extends ChartElement {

	@Override
	protected void onResize(FloatSize sz) {
	}

	@Override
	protected void onLayout(FloatSize allocatedSize) {

	}

	private String categoryName;

	private ChartLayoutContext owner;

	@Override
	protected app.drawing3.Color2 getTextColor() {
		return owner.getTextColor();
	}

	@Override
	protected float getTextOffset() {
		return 0;
	}

	@Override
	protected app.drawing3.Font getFont() {
		return owner.getFont();
	}

	/*package*/ CategoryLabel(Object value, ChartLayoutContext chartContext) {
		owner = chartContext;
		// The value is cast to String, so a non-String argument throws ClassCastException, while
		// null is stored as is.
		this.setCategoryName((String) value);
	}

	final void setCategoryName(String value) {
		this.categoryName = value;
	}

	final String getCategoryName() {
		return categoryName;
	}


	@Override
	protected void applyShape(AutoShape defaultFrame) {

	}

	/**
	 * The measured size is the label's preferred size within the given width and height, and
	 * callers use it to size the label.
	 */
	final app.drawing3.FloatSize createLabelLayout(FloatSize allocatedSize) { return measureText(getCategoryName(), allocatedSize.getWidth(), allocatedSize.getHeight()); }
}
