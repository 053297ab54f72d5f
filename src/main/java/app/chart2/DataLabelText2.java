package app.chart2;

import globalization.CultureInfo;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.collections2.ResizableArray;

public class DataLabelText2 extends SheetAwareBase
{
    public DataLabelText2(TextPortionState label) {
        super(label);
    }
	
	@Override
	public String computeText() {
		ResizableArray text = new ResizableArray();
		final ShapeTextFrame point = sheet.textBox.owner;
		DataLabelFormat fmt = point.shape;
		String numFmt = CultureInfo.getCurrentCulture().getTextInfo().listSeparator;

		if (fmt.isShowSeriesName()) {
			String seriesName;
			// With a loaded external source the label is updated first and the name read from it;
			// otherwise the stored name is used.
			if (ObjectConverter.castOrNull(((Chart) point.getFormat2()).seriesCollection, ExternalDataSource.class).loaded) {
				point.ensureUpdated();
				seriesName = point.fillStyle.getValue().toString();
			} else {
				seriesName = point.text;
			}
			text.add(seriesName);
		}

		if (fmt.isShowCategoryName()) {
			text.add(getSheetName());
		}

		boolean percentFmt;
		ElementRenderer numberFormat;
		double value;
		String auto;

		if (fmt.isShowValue()) {
			DataLabelFormat df = sheet.textBox.owner.shape;
			// Custom or source-linked formats use the source's own X format. Otherwise a General
			// format falls back to category axis scale formatting.
			percentFmt = df.isCustomFormat() || df.isSourceLinked();
			numberFormat = axisOf(true);
			value = ((TextBox) this.parent).owner.altValue;
			String dataVal;
			if (percentFmt) {
				dataVal = formatValue(value, getSourceFormat());
			} else {
				String dataNumFmt = df.getNumberFormat();
				dataVal = isGeneral(dataNumFmt) ? FormatCodeFormatter.formatValue(Double.valueOf(value), numberFormat.owner.label, false) : formatValue(Double.valueOf(value), dataNumFmt);
			}

			text.add(dataVal);
		}

		if (fmt.isShowPercent()) {
			DataLabelFormat df = sheet.textBox.owner.shape;
			// This part formats the Y value, with the value axis scale as the General fallback.
			percentFmt = df.isCustomFormat() || df.isSourceLinked();
			numberFormat = axisOf(false);
			value = ((TextBox) this.parent).owner.baseValue;
			if (percentFmt) {
				auto = formatValue(value, getSourceFormat());
			} else {
				String dataNumFmt = df.getNumberFormat();
				auto = isGeneral(dataNumFmt) ? FormatCodeFormatter.formatValue(Double.valueOf(value), numberFormat.owner.label, false) : formatValue(Double.valueOf(value), dataNumFmt);
			}
			text.add(auto);
		}

		// Bubble size is added only for bubble groups, and only when isShowLeaderLines is true.
		if (ChartTypes.isBubble(sheet.props.series.type) && fmt.isShowLeaderLines()) {
			value = sheet.getNumericFromA();
			auto = formatValue(value, getSourceFormat());
			text.add(auto);
		}

		return StringUtils.join(StringUtils.concat(resolveText(numFmt), " "), ((String[])text.toArray(new String[0])));
	}

	/**
	 * The axis whose format a General label value takes: the group's horizontal (secondary) axis
	 * for the x value, its primary axis for the y value. The label sits in its box, which sits in
	 * the series layout.
	 */
	private ElementRenderer axisOf(boolean x) {
		ChartSeries3 chartSeries = ObjectConverter.castOrNull(this.parent != null ? this.parent.parent : null, ChartSeries3.class);
		return (x ? chartSeries.chart.secondaryAxis : chartSeries.chart.primaryAxis).renderer;
	}

	/** A built-in or empty number format, which leaves the value to the axis format. */
	private static boolean isGeneral(String format) {
		return StringUtils.isNullOrEmpty(format) || FormatCodeFormatter.builtinNames.containsItem(format);
	}

	/**
	 * The number format of the worksheet cell the point's value comes from (as TextFieldFormatter
	 * reads it); empty for a literal value.
	 */
	private String getSourceFormat() {
		Scalable value = CssValues.isCode22Or23Or52Alt(sheet.props.series.type)
				? sheet.owner.getReflectionFormat() : sheet.owner.getValue();
		ChartDataValue data = ObjectConverter.castOrNull(value, ChartDataValue.class);
		StyledCell cell = data == null ? null : ObjectConverter.castOrNull(data.getHandler(), StyledCell.class);
		return cell == null ? "" : cell.getFormatCode(false);
	}
}
