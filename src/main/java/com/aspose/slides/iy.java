/*
 * Holds the display settings of a chart data label: number format, position, separator and show
 * flags, plus a Format and a ChartTextFormat. The static instance do__4 carries the defaults, and
 * the package constructor copies every plain field from it while taking parent, format and text
 * format from its caller. do__4(IDataLabelFormat) copies settings from another iy or
 * DataLabelFormat. Each setter bumps a counter that getVersion adds to the format and text format
 * versions.
 */
package com.aspose.slides;

import com.aspose.slides.internal.lo.for_;

class iy implements IDataLabelFormat, sm {
	static final iy do__4 = new iy();
	private final Format format;
	private boolean changed;

	private String numberFormat;
	private boolean numberFormatLinkedToSource;
	private int position;
	private boolean showLegendKey;
	private boolean showValue;
	private boolean showCategoryName;
	private boolean showSeriesName;
	private boolean showPercentage;
	private boolean showBubbleSize;
	private boolean showLeaderLines;
	private String separator;
	private boolean showLabelAsDataCallout;
	private boolean showLabelValueFromCell;
	private long version;
	private sb parent;
	private IPresentationComponent cachedParent;
	private final ChartTextFormat textFormat;
	/**
	 * Defaults for every instance made by the package constructor: position -1, number format
	 * linked to source, empty strings and all flags false; its Format and ChartTextFormat take
	 * this object as owner.
	 */
	private iy() {
		changed = false;
		numberFormat = "";
		numberFormatLinkedToSource = true;
		position = (int) -1;
		showLegendKey = false;
		showValue = false;
		showCategoryName = false;
		showSeriesName = false;
		showPercentage = false;
		showBubbleSize = false;
		showLeaderLines = false;
		separator = "";
		showLabelAsDataCallout = false;
		showLabelValueFromCell = false;
		format = new Format(this);
		textFormat = new ChartTextFormat(this);
	}

	/**
	 * Setters call this; do__4 reaches it only through setNumberFormatLinkedToSource, as its other
	 * fields are assigned directly.
	 */
	private void incrementVersion() {
		version++;
	}

	iy(sb parent, Format format,
			ChartTextFormat textFormat) {
		this.parent = parent;

		// format and textFormat are the caller's objects, not those of the default instance.
		this.format = format;

		this.textFormat = textFormat;

		// changed starts from the default and is then only changed by do__5, never by the setters.
		changed = do__4.do__6();
		numberFormat = do__4.getNumberFormat();
		numberFormatLinkedToSource = do__4.isNumberFormatLinkedToSource();
		position = do__4.getPosition();
		showLegendKey = do__4.getShowLegendKey();
		showValue = do__4.getShowValue();
		showCategoryName = do__4.getShowCategoryName();
		showSeriesName = do__4.getShowSeriesName();
		showPercentage = do__4.getShowPercentage();
		showBubbleSize = do__4.getShowBubbleSize();
		showLeaderLines = do__4.getShowLeaderLines();
		separator = do__4.getSeparator();
		showLabelAsDataCallout = do__4.getShowLabelAsDataCallout();
		showLabelValueFromCell = do__4.showLabelValueFromCell;
	}

	/**
	 * The source must be an iy or a DataLabelFormat, or the cast fails; leader lines, data callout
	 * and value-from-cell flags are not copied and keep their values.
	 */
	final void do__4(IDataLabelFormat dataLabelFormat) {
		format.do__5(for_.if__7(dataLabelFormat, iy.class) ? ((iy) dataLabelFormat).getFormat()
				: ((DataLabelFormat) dataLabelFormat).getFormat());
		this
				.setNumberFormatLinkedToSource(for_
						.if__7(dataLabelFormat, iy.class) ? ((iy) dataLabelFormat)
						.isNumberFormatLinkedToSource()
						: ((DataLabelFormat) dataLabelFormat)
								.isNumberFormatLinkedToSource());
		numberFormat = for_
				.if__7(dataLabelFormat, iy.class) ? ((iy) dataLabelFormat)
				.getNumberFormat()
				: ((DataLabelFormat) dataLabelFormat).getNumberFormat();
		position = for_
				.if__7(dataLabelFormat, iy.class) ? ((iy) dataLabelFormat)
				.getPosition()
				: ((DataLabelFormat) dataLabelFormat).getPosition();
		separator = for_
				.if__7(dataLabelFormat, iy.class) ? ((iy) dataLabelFormat)
				.getSeparator()
				: ((DataLabelFormat) dataLabelFormat).getSeparator();
		showBubbleSize = for_
				.if__7(dataLabelFormat, iy.class) ? ((iy) dataLabelFormat)
				.getShowBubbleSize()
				: ((DataLabelFormat) dataLabelFormat).getShowBubbleSize();
		showCategoryName = for_
				.if__7(dataLabelFormat, iy.class) ? ((iy) dataLabelFormat)
				.getShowCategoryName()
				: ((DataLabelFormat) dataLabelFormat).getShowCategoryName();
		showLegendKey = for_
				.if__7(dataLabelFormat, iy.class) ? ((iy) dataLabelFormat)
				.getShowLegendKey()
				: ((DataLabelFormat) dataLabelFormat).getShowLegendKey();
		showPercentage = for_
				.if__7(dataLabelFormat, iy.class) ? ((iy) dataLabelFormat)
				.getShowPercentage()
				: ((DataLabelFormat) dataLabelFormat).getShowPercentage();
		showSeriesName = for_
				.if__7(dataLabelFormat, iy.class) ? ((iy) dataLabelFormat)
				.getShowSeriesName()
				: ((DataLabelFormat) dataLabelFormat).getShowSeriesName();
		showValue = for_.if__7(dataLabelFormat, iy.class) ? ((iy) dataLabelFormat)
				.getShowValue()
				: ((DataLabelFormat) dataLabelFormat).getShowValue();
		// The text format is copied through a temporary TextFrame built on the parent, so the
		// parent has to be a DataLabel here.
		TextFrame textFrame = new TextFrame((DataLabel) parent);
		(for_
				.if__7(dataLabelFormat, iy.class) ? ((iy) dataLabelFormat)
				.getTextFormat()
				: ((DataLabelFormat) dataLabelFormat).getTextFormat())
				.copyTo(textFrame);
		textFormat.copyFrom(textFrame);
	}

	final void do__5(boolean value) {
		changed = value;
	}

	final boolean do__6() {
		return changed;
	}

	public final IChart getChart() {
		// Requires the parent to implement IChartComponent; getPresentation and getSlide go
		// through this and return null when there is no chart.
		return ((IChartComponent) parent).getChart();
	}

	public final IFormat getFormat() {
		return this.format;
	}

	public final String getNumberFormat() {
		return this.numberFormat;
	}

	public final IPresentationComponent getParent_IPresentationComponent() {
		// ab3.do__6 fills the one-element array and the result is cached; a null result is looked
		// up again on the next call.
		if (cachedParent == null) {
			IPresentationComponent[] pRef = new IPresentationComponent[] { cachedParent };
			ab3.do__6(IPresentationComponent.class, this.parent, pRef);
			cachedParent = pRef[0];
		}
		
		return cachedParent; 
	}

	public final sb getParent_Immediate() {
		return this.parent;
	}

	public final int getPosition() {
		return this.position;
	}

	public final IPresentation getPresentation() {
		return this.getChart() != null ? this.getChart().getPresentation()
				: null;
	}

	public final String getSeparator() {
		return this.separator;
	}

	public final boolean getShowBubbleSize() {
		return this.showBubbleSize;
	}

	public final boolean getShowCategoryName() {
		return this.showCategoryName;
	}

	public final boolean getShowLabelAsDataCallout() {
		return this.showLabelAsDataCallout;
	}

	public final boolean getShowLabelValueFromCell() {
		return this.showLabelValueFromCell;
	}

	public final boolean getShowLeaderLines() {
		return this.showLeaderLines;
	}

	public final boolean getShowLegendKey() {
		return this.showLegendKey;
	}

	public final boolean getShowPercentage() {
		return this.showPercentage;
	}

	public final boolean getShowSeriesName() {
		return this.showSeriesName;
	}

	public final boolean getShowValue() {
		return this.showValue;
	}

	public final IBaseSlide getSlide() {
		return this.getChart() != null ? this.getChart().getSlide() : null;
	}

	public final IChartTextFormat getTextFormat() {
		return this.textFormat;
	}

	/**
	 * The three counters are added as unsigned 32-bit values and the sum is cut back to 32 bits,
	 * so 2^32 - 1 plus 2 gives 1.
	 */
	public final long getVersion() {
		return (long) ((((long) ((version & 0xFFFFFFFFL) + (long) (format
				.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL) + (long) (textFormat
				.do__4() & 0xFFFFFFFFL)) & 0xFFFFFFFFL);
	}

	public final boolean isNumberFormatLinkedToSource() {
		return this.numberFormatLinkedToSource;
	}

	public final void setNumberFormat(String value) {
		this.numberFormat = value;
		incrementVersion();
	}

	public final void setNumberFormatLinkedToSource(boolean value) {
		this.numberFormatLinkedToSource = value;
		incrementVersion();
	}

	public final void setPosition(int value) {
		this.position = value;
		incrementVersion();
	}

	public final void setSeparator(String value) {
		this.separator = value;
		incrementVersion();
	}

	public final void setShowBubbleSize(boolean value) {
		this.showBubbleSize = value;
		incrementVersion();
	}

	public final void setShowCategoryName(boolean value) {
		this.showCategoryName = value;
		incrementVersion();
	}

	public final void setShowLabelAsDataCallout(boolean value) {
		this.showLabelAsDataCallout = value;
		incrementVersion();
	}

	public final void setShowLabelValueFromCell(boolean value) {
		this.showLabelValueFromCell = value;
		incrementVersion();
	}

	public final void setShowLeaderLines(boolean value) {
		this.showLeaderLines = value;
		incrementVersion();
	}

	public final void setShowLegendKey(boolean value) {
		this.showLegendKey = value;
		incrementVersion();
	}

	public final void setShowPercentage(boolean value) {
		this.showPercentage = value;
		incrementVersion();
	}

	public final void setShowSeriesName(boolean value) {
		this.showSeriesName = value;
		incrementVersion();
	}

	public final void setShowValue(boolean value) {
		this.showValue = value;
		incrementVersion();
	}
}
