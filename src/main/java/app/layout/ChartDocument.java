/*
 * Holds a chart's plot models, its layout boxes keyed by position, a style dictionary and several
 * property blocks. addSeries and addElement set each member's back-reference to this document, and
 * deepCopy rebuilds those links in the copy. adjustPlotBounds shrinks plot bounds for bubble and
 * 3-D style models, using the rotation and depth percentage in the title block's legend.
 * applyAutoLabels rewrites a series' numeric labels as date strings snapped to a computed time
 * unit, and it turns the run list's value type from 2 to 1 so it runs only once per list.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.DateTime;
import app.codec2.DisposableList;
import app.codec2.FloatRect;
import app.codec2.StringDictionary;
import java.util.ArrayList;

public final class ChartDocument extends ItemHolder implements Cloneable {
	/**
	 * deepCopy matches boxes to models by their position in this list, so the order of models must
	 * stay stable.
	 */
	public ArrayList<PlotModel> series = new ArrayList<PlotModel>();
	public StringDictionary<StyleSet2> formats;
	public ValueFormat legend;
	public ChartProps axis;
	public Props plotArea;
	public ElementProperties layout;
	public ChartTitleBlock context;
	/**
	 * Keyed by each box's getPosition() at the time it was added, not by insertion order.
	 */
	public DisposableList<LayoutBox4> elements = new DisposableList<LayoutBox4>(0);
	public ChartDocument(ChartTitleBlock context) { this.context = context; }
	/**
	 * The index is the key that addElement used, the box's position.
	 */
	public final LayoutBox4 getElement(int index) {
		return this.elements.get(index);
	}
	public final void addElement(LayoutBox4 element) {
		element.context = this;
		this.elements.put(element.getPosition(), element, false);
	}
	public final void addSeries(PlotModel model) {
		model.owner = this;
		ByteUtil.append(this.series, model);
	}
	/**
	 * Returns the box at index if its parent matches. Otherwise it returns the first box in values
	 * order whose parent matches. If none matches, it still returns the box at index, so callers
	 * must check the parent themselves.
	 */
	public final LayoutBox4 findElement(int parentIndex, int index) {
		LayoutBox4 element = this.elements.get(index);
		if (element.getParentIndex() == parentIndex) {
			return element;
		}
		for (LayoutBox4 candidate : this.elements.values()) {
			if (candidate.getParentIndex() == parentIndex) {
				return candidate;
			}
		}
		return element;
	}
	/**
	 * A bubble model gets a square whose side is two-thirds of the shorter side, at the same
	 * origin: 300x120 gives 80x80. A special-type model loses height and width to the 3-D offsets
	 * computed below. Any other model keeps the bounds unchanged.
	 */
	public final FloatRect adjustPlotBounds(PlotModel model, FloatRect bounds, LayoutContext2 layoutContext, boolean horizontal) {
		FloatRect result = bounds;
		if (model.isBubble()) {
			float side = Math.min(bounds.width, bounds.height) * 2.0f / 3.0f;
			result = new FloatRect(bounds.x, bounds.y, side, side);
		}
		else if (model.isSpecialType()) {
			float extent = horizontal ? bounds.width : bounds.height;
			// This is float division, so a max depth of 0 yields Infinity rather than an
			// exception.
			float perDepth = extent / model.getMaxDepth();
			float padding = layoutContext.pathState.scaleFactor * 2.0f;
			float scaleInput = perDepth + padding;
			float scale = ChartUtil.computeScale(model, scaleInput, this.context.legend.depthPercent);
			// The constant converts degrees to radians. size is the horizontal offset taken from
			// the Y rotation, and depth is the vertical offset taken from the X rotation.
			float size = scale * (float)Math.sin(this.context.legend.rotY * 0.017453292519943295);
			float depth = scale * (float)Math.sin(this.context.legend.rotX * 0.017453292519943295);
			int propertyValue = (int)model.properties.get(12);
			// The offsets grow with the series count, except for stacked charts and for type 11
			// when property 12 is 0. Types 13 and 14 count one series fewer.
			if (!ChartUtil.isStackedChart(model) && (model.getChartType() != 11 || propertyValue != 0)) {
				int multiplier = (model.getChartType() == 13 || model.getChartType() == 14) ? (model.getSeries().size() - 1) : model.getSeries().size();
				size *= multiplier;
				depth *= multiplier;
			}
			// For example, a height of 200 and a depth of 50 give a ratio of 0.8 and a reduced
			// height of 160.
			float heightRatio = bounds.height / (bounds.height + Math.abs(depth));
			float seriesName = bounds.height * heightRatio;
			int maxLabelCount = 0;
			if (model.getSeries().size() > 0) {
				for (Series item : model.getSeries()) {
					// Only visible series count, and the largest shape value among them wins.
					if (item.isVisible() && maxLabelCount < item.shape) {
						maxLabelCount = item.shape;
					}
				}
			}
			float heightAdjust;
			if (maxLabelCount == 1) {
				// Height becomes bounds.height * r / (2r), which is always half of bounds.height;
				// with r = 0.8 the factor is 0.625 and 200 gives 100.
				heightAdjust = 1.0f / (heightRatio * 2.0f);
			}
			else if (((Providable)model).getProvider() != null && model.getChartType() != 14) {
				if (model.getChartType() == 1) {
					heightAdjust = ((model.getSeries().size() == 1) ? ((heightRatio < 0.85) ? 0.67f : 0.45f) : ((heightRatio < 0.83) ? 0.85f : 0.55f));
				}
				else {
					heightAdjust = ((this.context.legend.rotX == 0) ? 1.0f : ((model.getSeries().size() == 1) ? ((heightRatio < 0.85) ? 0.67f : 0.49f) : ((heightRatio < 0.84) ? 0.86f : 0.55f)));
				}
			}
			else {
				heightAdjust = 1.0f;
			}
			float height = seriesName * heightAdjust;
			// Width shrinks by the same ratio, for example 300 / (300 + 60) * 300 = 250.
			float width = bounds.width / (bounds.width + Math.abs(size)) * bounds.width;
			result = new FloatRect(bounds.x, bounds.y, width, height);
		}
		return result;
	}
	/** The 3-D view (c:view3D) turns the plot: a nonzero X or Y rotation. */
	public final boolean isRotated() {
		return this.context != null && this.context.legend != null && (this.context.legend.rotX != 0 || this.context.legend.rotY != 0);
	}
	public final boolean isType14Chart() {
		return this.getFirstSeries() != null && this.getFirstSeries().getChartType() == 14;
	}
	public final PlotModel getFirstSeries() {
		if (this.series.size() > 0) {
			return this.series.get(0);
		}
		return null;
	}
	/**
	 * The clone starts shallow, and then each mutable member is replaced by its own copy. context
	 * stays shared with the original.
	 */
	public final ChartDocument deepCopy() {
		ChartDocument chartDocument = null;
		try {
			chartDocument = (ChartDocument)this.clone();
		}
		catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
		if (this.plotArea != null) {
			chartDocument.plotArea = this.plotArea.copy();
		}
		if (this.legend != null) {
			chartDocument.legend = this.legend.copy();
		}
		if (this.layout != null) {
			chartDocument.layout = this.layout.deepCopy();
		}
		if (this.series != null) {
			ArrayList<PlotModel> series = new ArrayList<PlotModel>();
			for (PlotModel plotModel : this.series) {
				PlotModel executiveContext = plotModel.copyModel();
				// Copied models must point to the new document, not the source.
				executiveContext.owner = chartDocument;
				series.add(executiveContext);
			}
			chartDocument.series = series;
		}
		if (this.axis != null) {
			chartDocument.axis = this.axis.copy();
		}
		chartDocument.formats = ItemHolder.copy(this.formats);
		// The clone still shares the source's list, so a fresh one is needed. addElement then sets
		// each duplicate's context to the copy.
		chartDocument.elements = new DisposableList<LayoutBox4>(0);
		for (LayoutBox4 item : this.elements.values()) {
			LayoutBox4 duplicate = item.duplicate();
			chartDocument.addElement(duplicate);
			// Relinks each duplicate to the copied model at the same list position. A box whose
			// model is not in this.series gets null.
			int index = this.series.indexOf(item.plotArea);
			duplicate.plotArea = ((index < 0) ? null : chartDocument.series.get(index));
		}
		// items is assigned from getItems() here, not copied by this method.
		chartDocument.items = this.getItems();
		return chartDocument;
	}
	public final boolean hasZeroDisplayUnits() {
		return this.legend != null && this.legend.displayUnits == 0;
	}
	public final ElementProperties getOrCreateLayout() {
		// The layout is created lazily, so later calls return the same instance.
		if (this.layout == null) {
			this.layout = new ElementProperties();
		}
		return this.layout;
	}
	/**
	 * Rewrites date-axis or blank-format labels as dates snapped to a time unit. It runs only
	 * while the run list holds numbers (value type 2).
	 */
	public static void applyAutoLabels(SeriesData series, LayoutBox4 box) {
		// A hidden box is left as it is.
		if (!box.isShown()) {
			return;
		}
		// The data counts as dates when its number format is a date format; the axis mode is
		// getPlacement (0 automatic, 1 text, 2 date axis).
		boolean dateData = series.getRunList() != null && ChartUtil.isDateFormat(series.getRunList().normalizedName);
		boolean ownFormat = box.getLabelData() != null && !box.getLabelData().enabled;
		// Labels stay unchanged when the box has its own format over date data, or when a date
		// axis carries an empty series of type 2.
		if ((ownFormat && dateData) || (box.getPlacement() == 2 && series.isEmpty() && series.getTypeCode() == 2)) {
			return;
		}
		if (series.getRunList() == null || series.getRunList().capacity != 2) {
			return;
		}
		// An automatic axis over date data keeps its labels, unless the model is a bubble chart.
		if (box.getPlacement() == 0 && dateData && !box.plotArea.isBubble()) {
			return;
		}
		RunList text = series.getRunList();
		String specifier = box.getLabelData() != null ? box.getLabelData().displayName : null;
		boolean inheritFill = box.getLabelData() == null || box.getLabelData().enabled;
		boolean holeStyle = dateData;
		if (text.capacity != 2) {
			return;
		}
		// Value type 1 (text) marks the list as handled, so a later call returns at the type check.
		text.capacity = 1;
		// Converted labels collect here under their original keys, and the list replaces
		// text.children only after the walk completes.
		DisposableList<NumericValue> children = new DisposableList<NumericValue>(0);
		// walks the occupied slots; a changed version means the dictionary was modified meanwhile
		DisposableList entries = text.children;
		int version = entries.version;
		int index = -1;
		while (version == entries.version) {
			boolean found;
			while (true) {
				index++;
				if (index >= entries.count) {
					index = -1;
					found = false;
					break;
				}
				// A negative hash code marks a free slot, which is skipped.
				if (entries.hashCodes[index] >= 0) {
					found = true;
					break;
				}
			}
			if (found) {
				if (index == -1) {
					throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
				}
				Object value = entries.values.get(index);
				NumberValue4 obj = value instanceof NumberValue4 ? (NumberValue4)value : null;
				if (obj != null) {
					String fallback = obj.toText();
					String formatted = ChartUtil.applyLabelFormat(specifier, inheritFill, obj.normalizedFormat, text.normalizedName);
					// Conversion applies when the data is dates or the resolved format is blank.
					// Otherwise the label keeps its toText() value.
					if (holeStyle || app.codec2.StringUtil.isBlank(formatted)) {
						// General formats, zero-length values and NaN values are not converted.
						if (!LanguageTag.isGeneral(formatted) && obj.length != 0 && !Double.isNaN(obj.value)) {
							DisposableList items = text.children;
							int itemsVersion = items.version;
							// The names are swapped by the loop: max ends as the smallest non-NaN
							// value and min as the largest.
							double max = Double.MAX_VALUE;
							double min = -1.7976931348623157E308;
							int position = -1;
							while (itemsVersion == items.version) {
								boolean hasNext;
								while (true) {
									position++;
									if (position >= items.count) {
										hasNext = false;
										position = -1;
										break;
									}
									if (items.hashCodes[position] >= 0) {
										hasNext = true;
										break;
									}
								}
								if (!hasNext) {
									break;
								}
								if (position == -1) {
									throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
								}
								NumericValue current = (NumericValue)items.values.get(position);
								if (!Double.isNaN(current.toDouble())) {
									max = Math.min(max, current.toDouble());
									min = Math.max(min, current.toDouble());
								}
							}
							if (itemsVersion != items.version) {
								throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
							}
							// Tries each unit from largest to smallest (consecutive ratios 24, 60,
							// 60) and keeps the first whose rounded quotient is positive. If none
							// fits, ticks keeps the raw step, or the smallest unit when the step is zero.
							long reserve = 864000000000L;
							// step is the span between the largest and smallest values divided by
							// the entry count: values from 45000 to 45010 over 11 entries give
							// about 0.909.
							double step = (min - max) / text.children.size();
							DateTime zero = DateTime.fromOADate(0.0);
							long ticks = DateTime.subtract(DateTime.fromOADate(step), zero).ticks;
							if (RunList.divideRounded(ticks, reserve) <= 0L) {
								reserve = 36000000000L;
								if (RunList.divideRounded(ticks, reserve) <= 0L) {
									reserve = 600000000L;
									if (RunList.divideRounded(ticks, reserve) <= 0L) {
										reserve = 10000000L;
										if (RunList.divideRounded(ticks, reserve) > 0L || ticks == 0L) {
											ticks = reserve;
										}
									}
									else {
										ticks = reserve;
									}
								}
								else {
									ticks = reserve;
								}
							}
							else {
								ticks = reserve;
							}
							DateTime dateTime = DateTime.fromOADate(obj.value);
							long rawTicks = dateTime.getTicksOnly();
							// Divides the date's ticks by the chosen unit, rounds, and multiplies
							// back, which snaps the date onto a multiple of the unit.
							DateTime copy = new DateTime(RunList.divideRounded(rawTicks, ticks) * ticks);
							fallback = ChartUtil.formatDate(copy, formatted);
						}
					}
					if (index == -1) {
						throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
					}
					// Each converted entry keeps its source key and start, with the date text or
					// the unconverted fallback.
					children.put(entries.keys[index], new LabelledNumber(obj.start, fallback), false);
				}
				continue;
			}
			text.children = children;
			// The new list is swapped in and the run list is flagged as modified.
			text.markModified();
			return;
		}
		// This is reached only if the outer walk sees the version change.
		throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
	}

    public ElementProperties getLayout() {
        // Unlike getOrCreateLayout, this may return null.
        return layout;
    }

    /** True when the plot area was read with a manual layout (kept in legend by ChartReader.readLayout). */
    public boolean hasLayout() {
        return this.legend != null;
    }

    /** The plot area is placed automatically when it has no manual layout. */
    public boolean isAutoLayout() {
        // This is always the negation of hasLayout.
        return this.legend == null;
    }

	public final void addAxis(LayoutBox4 axis) {
		// Goes through addElement, so the axis gets its context and position key as well.
		addElement(axis);
	}
	public final void addChartGroup(PlotModel model) {
		// Goes through addSeries, so the model's owner is set.
		addSeries(model);
	}
}
