/*
 * Keeps the four padding sides read from style properties, each a MeasuredParagraph built with its
 * own side code and property name. applyPadding copies each side into the matching side of a
 * BorderSet4.
 */
package app.layout;

public final class Padding {

	public MeasuredParagraph paddingTop, paddingRight, paddingBottom, paddingLeft;

	public Padding(StyleProperties properties) {
 		// The side codes do not follow declaration order: top is 3, right 2, bottom 0 and left 1.
 		this.paddingTop = new MeasuredParagraph(properties, 0x3, "padding-top");
		this.paddingRight = new MeasuredParagraph(properties, 0x2, "padding-right");
 		this.paddingBottom = new MeasuredParagraph(properties, 0x0, "padding-bottom");
 		this.paddingLeft = new MeasuredParagraph(properties, 0x1, "padding-left");
	}

	public final boolean hasPadding() {
 		return this.paddingTop.hasContent() || this.paddingRight.hasContent() ||
				this.paddingBottom.hasContent() || this.paddingLeft.hasContent();
	}

	public final void applyPadding(BorderSet4 thickness) throws Exception {
 		this.paddingTop.copyTo(thickness.top());
 		this.paddingRight.copyTo(thickness.right());
 		this.paddingBottom.copyTo(thickness.bottom());
 		this.paddingLeft.copyTo(thickness.left());
	}

	/**
	 * Also true when a side has been measured but has no content.
	 */
	public final boolean needsUpdate() {
		return this.hasPadding() || this.paddingTop.isMeasured() || this.paddingRight.isMeasured() ||
			this.paddingBottom.isMeasured() || this.paddingLeft.isMeasured();
	}
}
