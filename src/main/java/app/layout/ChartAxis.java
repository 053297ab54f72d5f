/*
 * Holds an axis's display-unit settings and title. builtInUnit selects a scale factor, with code 1
 * meaning the user's customUnit. setBuiltInUnit checks the code against the parent chart's type
 * when a plot area exists. copy deep-copies the title and data list. The deprecated title members
 * build a unit label from the same code.
 */
package app.layout;

import app.codec2.NumberFormats;
import app.codec2.StringDictionary;
import app.codec2.StringUtils2;

public class ChartAxis implements TitledChartElement, Cloneable {
	public LayoutBox4 parentChart;
	public StringDictionary<StyleSet2> dataList;
	public CopyableNode axisTitle;
	public int builtInUnit = 0;
	public double customUnit = 1;

	public void setBuiltInUnit(int value) {
		// Without a parent chart or plot area, any code is accepted unchecked.
		if (this.parentChart != null) {
			PlotModel plotArea = this.parentChart.plotArea;
			if (plotArea != null) {
				int type = plotArea.getChartType();
				// unit 1 is the custom unit, unit 11 the percentage unit
				if (value == 1 && type == 16) {
					throw new IllegalArgumentException("The AxisBuiltInUnit.Custom value is not allowed in MS Office 2016 new charts.");
				}

				if (value == 11 && type != 16) {
					throw new IllegalArgumentException(StringUtils2.format("The AxisBuiltInUnit.Percentage value is not supported by the {0} chart type.", type));
				}
			}
		}

		this.builtInUnit = value;
	}

	public final double getUnitScale() {
		// Code 0 and any unlisted code give 1.0, meaning no scaling.
		switch (this.builtInUnit) {
			case 1:
				return this.customUnit;
			case 2:
				return 1.0E9;
			case 3:
				return 1.0E8;
			case 4:
				return 100.0;
			case 5:
				return 100000.0;
			case 6:
				return 1000000.0;
			case 7:
				return 1.0E7;
			case 8:
				return 10000.0;
			case 9:
				return 1000.0;
			case 10:
				return 1.0E12;
			default:
				return 1.0;
		}
	}

	public final ChartAxis copy() {
		final ChartAxis clone;
		try {
			// clone() is shallow, so the title and data list are replaced with copies below;
			// parentChart stays shared.
			clone = (ChartAxis) this.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}

		if (this.axisTitle != null) {
			clone.axisTitle = (CopyableNode) this.axisTitle.copy();
		}

		if (this.dataList != null) {
			clone.dataList = ItemHolder.copy(this.dataList);
		}

		return clone;
	}

	public final boolean hasContent() {
		// Any set unit, a title, or a non-empty data list counts as content.
		return this.builtInUnit != 0 || this.axisTitle != null || this.dataList != null && this.dataList.size() > 0;
	}

	@Deprecated
	@Override
	public int getZOrder() {
		// Alignments 0, 1 and 2 map to 5, 6 and 7; any other alignment maps to 4.
		switch (this.parentChart.getAlignment()) {
			case 0:
				return 5;
			case 1:
				return 6;
			case 2:
				return 7;
			default:
				return 4;
		}
	}

	@Deprecated
	@Override
	public CopyableNode getTitle() {
		return this.axisTitle;
	}

	@Deprecated
	@Override
	public boolean isVisible() {
		return this.axisTitle != null;
	}

	@Deprecated
	@Override
	public AxisTitleText createTitleView(LayoutContext2 context) {
		AxisTitleText title;
		if (this.axisTitle != null) {
			// A text already on the title wins; a label is built from the unit only when it is
			// null.
			title = this.axisTitle.tabStops;
			if (title == null) {
				switch (this.builtInUnit) {
					case 2:
						title = ChartUtil.createText("Billions");
						break;
					case 3:
					case 5:
					case 7:
					case 8:
					default:
						// Codes 0, 1, 3, 5, 7, 8 and unlisted ones show "x" and the scale. For
						// example, code 5 gives 100000.0, which is within range and so goes
						// through the nine-significant formatter. Scales below 1e-9 or above about
						// 1e11, reachable only through customUnit, use the default format instead.
						double scale = this.getUnitScale();
						String text;
						if (!(scale < 1.0E-9) && !(scale > 9.9999999999E10)) {
							text = NumberFormats.formatNineSignificant(scale);
						} else {
							text = NumberFormats.formatDefault(scale);
						}

						title = ChartUtil.createText(StringUtils2.format("x {0}", text));
						break;
					case 4:
						title = ChartUtil.createText("Hundreds");
						break;
					case 6:
						title = ChartUtil.createText("Millions");
						break;
					case 9:
						title = ChartUtil.createText("Thousands");
						break;
					case 10:
						title = ChartUtil.createText("Trillions");
				}
			}
		} else {
			title = null;
		}

		return title;
	}
}
