package app.layout;

import app.codec2.ByteSource;
import app.codec2.FloatRect;
import app.codec2.StringDictionary;
import app.codec2.TextMeasurer;
import app.helpers.Calculations;
import java.util.Iterator;

/**
 * Axis box whose settings live in properties under integer keys; getters that unbox need the key
 * to hold a value of the cast type. Text metrics, scale, maximum, label, layout and parent are
 * cached on first use, and only duplicate clears any of them (layout and parent).
 */
public class LayoutBox4 implements TitledChartElement, Cloneable {

	public LayoutBox4(int kind, PlotModel plotArea) {
		this.kind = kind;
		this.plotArea = plotArea;
	}

	public void setTickLength(int tickLength) {
		this.properties.setDefault(16, tickLength);
	}

	public void setTickCount(int tickCount) {
		this.properties.setDefault(17, tickCount);
	}

	public void setAxisType(int index) {
		this.properties.setDefault(24, index);
	}

	public final void setAlignment(int index) {
		this.properties.setDefault(3, index);
	}

	public final void setPosition(int index) {
		this.properties.setDefault(0, index);
	}

	public final void setLeadingLabel(CopyableState labels) {
		this.properties.setDefault(19, labels);
	}

	public final void setTrailingLabel(CopyableState labels) {
		this.properties.setDefault(18, labels);
	}

	/**
	 * Built once from the element properties and the chart's maximum path depth, so chart must be
	 * set before the first call.
	 */
	public final ByteSource getTextMetrics() throws Exception {

		if (this.textMetrics == null)
			// The axis line: the axis spPr over the axis chart style element, the ChartStyle the
			// axis labels are measured with too (DateAxis, LinearAxisScale).
			this.textMetrics = ChartUtil.plot(getElementProperties(), this.chart.pathState.getChartStyle(), this.chart.getMaxDepth());

		return this.textMetrics;
	}

	public final TextMeasurer getScale() throws Exception {

		if (this.scale == null)
			this.scale = ChartUtil.createTextMeasurer(getChart(), this.chart);

		return this.scale;
	}

	public final boolean isHorizontal() {
		return getStyle().mode == 1;
	}

	/**
	 * Example: a duration of 90000 ms gives 1.5 minutes.
	 */
	public final double getMinutes() {
		return getChart().getBodyProperties().getRotation().millis / 60000.0;
	}

	/**
	 * The step is added only when the box is anchored, the plot area is of the special type, or
	 * the label is not outside; otherwise the offset is 0.
	 */
	public final float getLayoutWidth() throws Exception {

		boolean borderPresent = false;

		if (!isAnchored()) {

			if (this.plotArea == null || !this.plotArea.isSpecialType()) {
				if (!isLabelOutside())
					borderPresent = true;
			} else
				borderPresent = true;
		} else
			borderPresent = true;

		float borderWidth = 0;
		if (borderPresent)
			borderWidth = getStep();

		float maximum = getMaximum();

		return Calculations.scaledQuotientOffset(getAvailableSize(), 200, maximum, borderWidth);
	}

	/**
	 * Example: leading 15 and descent 3 give a step of 4.
	 */
	public final float getStep() throws Exception {
		return (getScale().getLeading() - getScale().getDescent()) / 3.0f;
	}

	/**
	 * NaN marks "not yet measured"; after the first call the stored leading is returned without
	 * asking the scale again.
	 */
	public final float getMaximum() throws Exception {

		if (Float.isNaN(this.cachedMaximum))
			this.cachedMaximum = getScale().getLeading();

		return this.cachedMaximum;
	}

	/**
	 * Unlike getAxisTypeValue, this accepts a missing value at key 24 and reports false.
	 */
	public final boolean isCategoryAxis() {

		Object axisTypeObj = this.properties.getProperty(24);

		return axisTypeObj != null && ((Integer) axisTypeObj).intValue() == 2;
	}

	/**
	 * Alignment is mirrored for two direction and parent priority pairings. With direction 1 and
	 * priority 1 (or 2 and 0), 1 becomes 2 and 0 becomes 3. With direction 2 and priority 1 (or 1
	 * and 0), 2 becomes 1 and 3 becomes 0. Direction 0 only maps 2 to 1 under priority 1.
	 * Everything else passes through.
	 */
	public final int getNormalizedPosition() {

		if (getDirection() == 1 && getParent().getStyle().priority == 1 || getDirection() == 2 && getParent().getStyle().priority == 0) {

			if (getAlignment() == 1) {
				return 2;
			}

			if (getAlignment() == 0) {
				return 3;
			}
		}

		if (getDirection() == 2 && getParent().getStyle().priority == 1 || getDirection() == 1 && getParent().getStyle().priority == 0) {

			if (getAlignment() == 2) {
				return 1;
			}

			if (getAlignment() == 3) {
				return 0;
			}
		}

		if (getDirection() == 0 && getAlignment() == 2 && getParent().getStyle().priority == 1)
			return 1;

		return getAlignment();
	}

	/**
	 * The meanings of axis type values 0 and 1 swap with the parent's direction. Example: under a
	 * parent with no direction, type 0 puts the label outside whatever the position.
	 */
	public final boolean isLabelOutside() {

		boolean borderPresent = getNormalizedPosition() == 1 || getNormalizedPosition() == 0;

		boolean widthPresent = false;
		boolean boundsPresent = false;

		if (getParent().isNoDirection()) {
			widthPresent = getAxisTypeValue() == 1;
			boundsPresent = getAxisTypeValue() == 0;
		} else {
			boundsPresent = getAxisTypeValue() == 1;
			widthPresent = getAxisTypeValue() == 0;
		}

		return borderPresent && !widthPresent || boundsPresent;
	}

	public final boolean isSpecialAxisType() {
		return getAxisTypeValue() == 3;
	}

	public final boolean isAtOrigin() {
		return getParent().getIndex() == 0 && isRoot();
	}

	/**
	 * The chart space the axis belongs to (its plot's chart document's chartSpace, kept in
	 * ChartTitleBlock.dataTable), which holds the workbook settings such as date1904.
	 */
	public final Label2 getWorkbook() {
		return this.plotArea.owner.context.dataTable;
	}

	public final LayoutBox4 getParent() {

		if (this.parent == null)
			this.parent = this.context.getElement(getParentIndex());

		return this.parent;
	}

	public int getLevel() {
		return ((Integer) this.properties.getValue(4)).intValue();
	}

	public final boolean isRoot() {
		return this.kind == 0;
	}

	/**
	 * Key 1 wins over key 2; with neither set the placement is 1.
	 */
	public int getPlacement() {

		if (((Boolean) this.properties.getValue(1)).booleanValue())
			return 0;
		else if (((Boolean) this.properties.getValue(2)).booleanValue())
			return 2;
		else
			return 1;
	}

	public final boolean isAnchored() {
		return getAlignment() == 1 || getAlignment() == 2;
	}

	public int getDirection() {
		return ((Integer) this.properties.getValue(5)).intValue();
	}

	/**
	 * The scale class is picked from kind, style mode and key 2 on the first call; later changes
	 * to those do not replace it.
	 */
	public final AxisScale getLayout() {

		if (this.layout == null) {

			switch (this.kind) {
				case 2: {
					this.layout = isHorizontal() ? new LogScaleAxis(this) : new LinearAxisScale(this);
				}
					break;
				case 0:
					this.layout = isRootAndLocked() ? new DateAxis(this) : new Processor(this);
					break;
				default:
					this.layout = new Processor(this);
			}
		}

		return this.layout;
	}

	public double getWeight() {
		return ((Double) this.properties.getValue(6)).doubleValue();
	}

	/**
	 * Object.clone copies fields shallowly, so the clone shares textMetrics, scale, label and
	 * cachedMaximum with this box. Layout and parent are cleared so the clone rebuilds its own.
	 */
	public final LayoutBox4 duplicate() {

		LayoutBox4 clone = null;
		try {
			clone = (LayoutBox4) clone();
		} catch (CloneNotSupportedException cnse) {
			throw new IllegalStateException(cnse);
		}

		clone.layout = null;

		AxisScale origLayout = getLayout();
		// Built while the clone still shares this box's properties, so it gets the same scale
		// class.
		AxisScale clonLayout = clone.getLayout();

		// the clone gets its own layout holding the same points
		Iterator<NumericValue> pointIter = origLayout.points.values().iterator();

		while (pointIter.hasNext()) {
			clonLayout.addPoint(pointIter.next());
		}

		if (this.properties != null) {

			clone.properties = this.properties.copy();

			// The copied data extension must point back at the clone, not at this box.
			ChartAxis dataExtension = (ChartAxis) clone.properties.getProperty(9);
			if (dataExtension != null)
				dataExtension.parentChart = clone;
		}

		if (this.title != null) {

			clone.title = this.title.copy();

			if (clone.title == null)
				throw null;
		}

		clone.parent = null;

		if (this.attachments != null)
			clone.attachments = ItemHolder.copy(this.attachments);

		return clone;
	}

	/**
	 * Created on first access and stored under key 9, so later calls return the same instance.
	 */
	public ChartAxis getDataExtension() {

		ChartAxis result = (ChartAxis) this.properties.getValue(9);

		if (result == null) {

			result = new ChartAxis();
			result.parentChart = this;

			this.properties.setDefault(9, result);
		}

		return result;
	}

	public final StringDictionary getAttachmentList() {
		return (StringDictionary) this.properties.getValue(27);
	}

	/**
	 * Cached: a missing label gives "" and a later change to key 21 is not seen.
	 */
	public final String getLabel() {

		if (this.label == null)
			this.label = getLabelData() != null ? getLabelData().code : "";

		return this.label;
	}

	@Override
	@Deprecated
	public int getZOrder() {

		// Positions 2, 1 and 0 map to 3, 2 and 1; any other position maps to 0.
		switch (getNormalizedPosition()) {
			case 2:
				return 3;
			case 1:
				return 2;
			case 0:
				return 1;
		}

		return 0;
	}

	public final boolean isNotAxisType() {
		return getAxisTypeValue() != 3;
	}

	@Override
	@Deprecated
	public CloneableState getTitle() {
		return this.title;
	}

	public boolean isEnabled() {
		return ((Boolean) this.properties.getValue(32)).booleanValue();
	}

	public int getTickLength() {
		return ((Integer) this.properties.getValue(16)).intValue();
	}

	public final DocumentMeta getChart() {
		return (DocumentMeta) this.properties.getValue(31);
	}

	public final DocumentMeta getTextProperties() {
		return this.getChart();
	}

	@Override
	@Deprecated
	public boolean isVisible() {
		return this.title != null;
	}

	public double getMin() {
		return getMinRange().value;
	}

	public boolean isMinFixed() {
		return getMinRange().isSet();
	}

	public int getLabelCount() {
		return ((Integer) this.properties.getValue(13)).intValue();
	}

	public final LanguageTag getLabelData() {

		Object data = this.properties.getValue(21);

		return data != null ? (LanguageTag) data : null;
	}

	public int getTickCount() {
		return ((Integer) this.properties.getValue(17)).intValue();
	}

	public final boolean isUnset() {

		Object value = this.properties.getProperty(28);

		return value == null;
	}

	public double getMax() {
		return getMaxRange().value;
	}

	public final DimensionValue getMaxRange() {
		return (DimensionValue) this.properties.getValue(14);
	}

	@Override
	@Deprecated
	public AxisTitleText createTitleView(LayoutContext2 context) {

		AxisTitleText result = null;

		// Gives null without a title; a title without tab stops gets the default text.
		if (this.title != null) {

			result = this.title.tabStops;

			if (result == null)
				result = ChartUtil.createTitleText("Axis Title");
		}

		return result;
	}

	public final DimensionValue getMinRange() {
		return (DimensionValue) this.properties.getValue(12);
	}

	public boolean isMaxFixed() {
		return getMaxRange().isSet();
	}

	public final ElementProperties getElementProperties() {
		return (ElementProperties) this.properties.getValue(23);
	}

	public final ElementProperties getShapeProperties() {
		return this.getElementProperties();
	}

	public boolean isNoDirection() {
		return getStyle().priority == 0;
	}

	public final CopyableState getLeadingLabel() {

		Object labels = this.properties.getValue(19);

		return labels != null ? (CopyableState) labels : null;
	}

	public final CopyableState getTrailingLabel() {

		Object labels = this.properties.getValue(18);

		return labels != null ? (CopyableState) labels : null;
	}

	public BorderSet getStyle() {
		return (BorderSet) this.properties.getValue(22);
	}

	public final int getIndex() {
		return ((Integer) this.properties.getValue(8)).intValue();
	}

	public int getAvailableSize() {
		return ((Integer) this.properties.getValue(11)).intValue();
	}

	public int getAxisTypeValue() {
		return ((Integer) this.properties.getValue(24)).intValue();
	}

	public final int getParentIndex() {
		return ((Integer) this.properties.getValue(7)).intValue();
	}

	public int getRotationAngle() {
		return ((Integer) this.properties.getValue(25)).intValue();
	}

	public final int getAlignment() {
		return ((Integer) this.properties.getValue(3)).intValue();
	}

	public boolean isPinned() {
		return ((Boolean) this.properties.getValue(26)).booleanValue();
	}

	public final int getPosition() {
		return ((Integer) this.properties.getValue(0)).intValue();
	}

	public int getOffset() {
		return ((Integer) this.properties.getValue(28)).intValue();
	}

	/**
	 * The order matters: the layout is only built for a locked root, and the first tick list is
	 * read only after hasPoints.
	 */
	public final boolean hasSingleLayoutChild() throws Exception {
		return isRootAndLocked() && getLayout().hasPoints() && getLayout().getAllTicks()[0].isEmpty();
	}

	public void setDirection(int index) {
		this.properties.setDefault(5, index);
	}

	public final boolean isRootAndLocked() {
		return isRoot() && ((Boolean) this.properties.getValue(2)).booleanValue();
	}

	public void setEnabled(boolean flag) {
		this.properties.setDefault(32, flag);
	}

	public LayoutBox4 parent;
	public int kind;
	public float cachedMaximum = Float.NaN;
	public ValueCodes2 properties = new ValueCodes2();
	public String label;
	public StringDictionary attachments;
	/** Set by the chart layout: a kind-13 plot uses this value axis. */
	public boolean dirty;
	public CloneableState title;
	/** Set by the chart layout: some plot on this value axis is 3-D. */
	public boolean autoRange;
	public boolean reversed;
	public boolean stacked;
	/** Set by the chart layout: a percent-stacked plot (grouping 1) uses this value axis. */
	public boolean percentStacked;
	/** The automatic title text, taken from the first data point or the series name. */
	public String titleText;
	public FloatRect geometry;
	public LayoutContext2 chart;
	public ChartDocument context;
	public AxisScale layout;
	public PlotModel plotArea;
	public ByteSource textMetrics;
	public TextMeasurer scale;

    public boolean isReversed() {
        return reversed;
    }

	/** The forms the chart layout and writers use for the axis settings above. */
	public final int getCrosses() {
		return getDirection();
	}

	public final void setCrosses(int value) {
		setDirection(value);
	}

	public final int getTickMarkType() {
		return getTickLength();
	}

	public final int getLabelOffset() {
		return getAvailableSize();
	}

	public final int getId() {
		return getPosition();
	}

	/** The axis this one crosses (c:crossAx). */
	public final LayoutBox4 getCrossAxis() {
		return this.context.getElement(getParentIndex());
	}

	public final boolean isDateAxis() {
		return ((Boolean) this.properties.getValue(2)).booleanValue();
	}

	/** Major gridlines are drawn when c:majorGridlines was read (key 18). */
	public final boolean isMajorGrid() {
		return getTrailingLabel() != null;
	}

	/** The axis number format code, as getLabel; "" when the axis has none. */
	public final String getNumberFormat() {
		return getLabel();
	}

	public final String getFormatCode() {
		return getLabel();
	}

	/** The base time unit of a date axis (c:baseTimeUnit, key 4; 0 = automatic). */
	public final int getDigits() {
		return getLevel();
	}

	/** The major time unit of a date axis (c:majorTimeUnit, key 13; 0 = automatic). */
	public final int getDisplayMode() {
		return getLabelCount();
	}

	/** The major unit (c:majorUnit, key 12). */
	public final double getBaseValue() {
		return getMin();
	}

	public final double getMajorUnit() {
		return getMin();
	}

	/** The major unit is automatic while key 12 still holds its default (see isMinFixed). */
	public final boolean isAutoUnit() {
		return isMinFixed();
	}

	/**
	 * A category axis whose cross axis puts it between categories (c:crossBetween "between")
	 * gets one tick more than it has categories.
	 */
	public final boolean hasExtraTick() {
		return isAtOrigin();
	}

	/** A category or series axis that is not a date axis. */
	public final boolean isTextAxis() {
		return this.kind != 2 && !isDateAxis();
	}

	/** The category axis chooses its type automatically (c:auto, key 1). */
	public final boolean isAutomatic() {
		return ((Boolean) this.properties.getValue(1)).booleanValue();
	}

	/**
	 * An axis of the secondary group: any axis other than the two of the chart's first plot that
	 * has axes.
	 */
	public final boolean isSecondary() {
		if (this.context == null)
			return false;
		for (PlotModel plot : this.context.series) {
			if (!plot.hasAxes())
				continue;
			TwinProvider pair = (TwinProvider) plot;
			return pair.getPrimary() != this && pair.getSecondary() != this;
		}
		return false;
	}

	/** The value range is unknown while c:scaling leaves the minimum or the maximum automatic. */
	public final boolean isValueRangeUnknown() {
		return getStyle().getMinimum().auto || getStyle().getMaximum().auto;
	}

	/** The fixed maximum less the fixed minimum (see isValueRangeUnknown). */
	public final double getValueRange() {
		return getStyle().getMaximum().value - getStyle().getMinimum().value;
	}

	/** A minimum or maximum set in c:scaling pins the value range. */
	public final boolean hasFixedRange() {
		return !getStyle().getMinimum().auto || !getStyle().getMaximum().auto;
	}

	/** An axis is shown unless c:delete is set (key 32). */
	public final boolean isShown() {
		return !isEnabled();
	}

	/** The automatic label/mark skips, made by the chart layout for category axes that have them. */
	public AutoScale autoScale;

	/** A category text axis whose label and tick-mark skips are both automatic (keys 26 and 28). */
	public final boolean supportsAutoScale() {
		return this.kind == 0 && !isDateAxis() && isPinned() && isUnset();
	}

	/** The label skip: the automatic one once computed, else c:tickLblSkip (key 25). */
	public final double getLabelSpacing() {
		return this.autoScale != null ? this.autoScale.getLabelSpacing() : getRotationAngle();
	}

	/** The tick-mark skip: the automatic one once computed, else c:tickMarkSkip (key 28), 1 unset. */
	public final double getMarkSpacing() {
		if (this.autoScale != null)
			return this.autoScale.getMarkSpacing();
		return isUnset() ? 1 : getOffset();
	}

	/** The room a (rotated, side) axis title takes across the axis: one line of the axis text. */
	public final float getTitleWidth() {
		if (getTitle() == null || this.chart == null)
			return 0.0F;
		return ChartUtil.getLabelHeight(getTextProperties(), this.chart);
	}

	/** Category text labels along a horizontal axis wrap into the category slot. */
	public final boolean hasWrappedLabels() {
		return isTextAxis() && !isAnchored();
	}

	/** The axis has been bound to the plot whose series it draws. */
	public final boolean isBound() {
		return this.plotArea != null;
	}

	/** The bound plot's first series has a non-empty category cache. */
	public final boolean hasCategoryCache() {
		if (this.plotArea == null || this.plotArea.getFirstSeries() == null)
			return false;
		RunList cache = this.plotArea.getFirstSeries().getCategories().getCache();
		return cache != null && cache.getCount() > 0;
	}
}
