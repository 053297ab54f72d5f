/*
 * Holds a chart data label's state: show flags, deletion, explicit start and end values with their
 * auto flags, and a cached text style. A label made with a Chart2 parent gets special type 4 and
 * keeps that parent. One made from a Chart gets type 3 and no parent. canBuild keeps the style
 * shared by every text run, or else refills the cached style from the chart's axis settings
 * through applyStyle.
 */
package app.chart;

public class DataLabel extends ImageProperties {
    public boolean deleted;
	public int level = 1;
	public int depth = 2;
	public boolean showValue = false;
	public boolean showName = false;
	public boolean showLegend = true;
	public Chart2 parent;
	/**
	 * The label's explicit start and end position (x and y): each setter turns its automatic
	 * flag off, enables its value, clears dirty and marks the label modified.
	 */
	public int startValue, endValue;
	public boolean startEnabled, endEnabled, startAuto = true, endAuto = true, dirty, modified;

	/** Shows the label (clears deleted) or deletes it. */
	public void setShown(boolean shown) {
		this.deleted = !shown;
	}

	public void setStartEnabled(boolean enabled) {
		this.startEnabled = enabled;
	}

	public void setEndEnabled(boolean enabled) {
		this.endEnabled = enabled;
	}

	public DataLabel(Chart2 parent) {
		super(parent.chart);
		this.parent = parent;
		specialType = 4;
	}

	/**
	 * Copies the axis settings' style into style and clears its fill. With flag set, the weight
	 * becomes 700 unless flag 17 is set. The size is 1.2 times the axis font size when flag 12 is
	 * set (10 gives 12), otherwise 18. Indices 41 to 48 also get white text unless flag 16 is set.
	 * Without flag, the size changes only under flag 12, and indices 41 to 48 always get white
	 * text.
	 */
	public static void applyStyle(Chart chart, Style style, boolean flag) {
		style.copyFrom(chart.axisSettings.buildStyle(), null);
		style.fillType = 0;

		if (flag) {
			if (!chart.axisSettings.buildStyle().hasFlag(17))
				style.setWeight(700);
			if (chart.axisSettings.buildStyle().hasFlag(12)) {

				style.setFontSize(chart.axisSettings.buildStyle().getFontSize() * 1.2D);
			} else {

				int i = chart.selectedIndex;
				if (i == -1)
					style.setFontSize(18.0D);
				else
					switch (i) {
					case 41:
					case 42:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
						style.setFontSize(18.0D);
						if (!chart.axisSettings.buildStyle().hasFlag(16))
							style.setColor(new Attribute(true, 2, Color2.white().argb));

						break;
					case 2:
					default:
						style.setFontSize(18.0D);
					}
			}
		} else {
			if (!chart.axisSettings.buildStyle().hasFlag(17))
				style.setWeight(700);
			if (chart.axisSettings.buildStyle().hasFlag(12))
				style.setFontSize(chart.axisSettings.buildStyle().getFontSize());
			switch (chart.selectedIndex) {
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
				style.setColor(new Attribute(true, 2, Color2.white().argb));
			}
		}
	}

	/**
	 * Returns false whenever hasName is set; otherwise true for an automatic name or a non-null,
	 * non-empty name.
	 */
	public boolean hasText() {
		if (this.hasName) {
			return false;
		}
		String text = getName();
		return (this.autoName) || ((text != null) && (!"".equals(text)));
	}

	public void setStartValue(int value) {
		this.startValue = value;
		setStartEnabled(true);
		this.dirty = false;
		this.startAuto = false;
		this.modified = true;
	}

	public void setEndValue(int value) {
		this.endValue = value;
		setEndEnabled(true);
		this.dirty = false;
		this.endAuto = false;
		this.modified = true;
	}

	/**
	 * With several runs, the first run's style is kept only if every run's style matches it. That
	 * Style reference, not a copy, becomes cachedStyle. With no runs or a mismatch, applyStyle
	 * writes into the existing cachedStyle, which must then be non-null. Always returns true.
	 */
	@Override
	public boolean canBuild() {
		Style style = null;
		if ((shapes != null) && (shapes.size() != 0)) {
			int i;

			if (shapes.size() == 1) {
				style = ((Node) this.shapes.get(0)).getStyle();
			} else {
				style = ((Node) this.shapes.get(0)).getStyle();
				for (i = 0; i < shapes.size(); i++) {

					if (!style.matches(((Node) this.shapes.get(i)).getStyle())) {
						style = null;
						break;
					}
				}
			}
		}
		if (style != null) {
			this.cachedStyle = style;
		} else {
			applyStyle(this.owner, this.cachedStyle, !(this.parent instanceof Chart2));
		}

		return true;
	}

	/**
	 * Leaves parent null, so canBuild passes flag true to applyStyle.
	 */
	public DataLabel(Chart chart) {
		super(chart);
		specialType = 3;
	}

	/** A label linked to cells, or whose text is not one single run, is compound. */
	public boolean isCompound() {
		if (this.thumbnail != null && this.thumbnail.hasReference()) {
			return true;
		}
		// Zero runs (no run list) also count as compound.
		return this.shapes == null || this.shapes.size() != 1;
	}

	/**
	 * Only the three show flags are copied here; level, depth, deleted and the start and end state
	 * stay as they were.
	 */
	public void copyFrom(DataLabel v, SheetMapper context) {
		super.copyFrom(v, context);

		showLegend = v.showLegend;
		showValue = v.showValue;
		showName = v.showName;
	}
}
