package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import globalization.CultureInfo;
import app.text.StringUtils;

public class LabelFormatter2 extends SheetAwareBase
{
	public LabelFormatter2(TextPortionState state)
	{
		super(state);
	}

	/**
	 * Parts are collected in this order: category name, value, percent. They are joined by the
	 * culture's separator followed by a space.
	 */
	@Override
	public String computeText()
	{
		return formatLabel();
	}

	public String formatLabel()
	{
		ResizableArray<String> labels = new ResizableArray();
		DataLabelFormat labelFormat = this.sheet.textBox.owner.shape;
		String cultureName = CultureInfo.getCurrentCulture().getTextInfo().getListSeparator();
		if (labelFormat.isShowCategoryName())
		{
			labels.appendItem(this.getSheetName());
		}

		if (labelFormat.isShowValue())
		{
			SeriesBuilder builder = this.sheet.props;
			ChartSeriesImpl series = builder.series;
			ChartContext chart = builder.chart;
			// Stacked series read the alternate headers and the cross axis; other series read the
			// main headers and the lead axis.
			Object value = (series.isStacked() ? chart.seriesHeadersAlt : chart.seriesHeaders).getItem(this.sheet.getIndex()).value;
			String numberFormat = this.sheet.textBox.owner.shape.getNumberFormat();
			String text;
			// A non-empty format that is not a built-in name is applied directly; otherwise the
			// axis renderer formats the value.
			if (!FormatCodeFormatter.builtinNames.containsItem(numberFormat) && !StringUtils.isNullOrEmpty(numberFormat))
			{
				text = this.formatValue(value, numberFormat);
			}
			else
			{
				ElementRenderer renderer = series.isStacked() ? chart.crossAxis : chart.leadAxis;
				text = FormatCodeFormatter.formatValue(value, renderer.owner.label, false);
			}

			labels.appendItem(text);
		}

		if (labelFormat.isShowPercent())
		{
			DataLabelFormat currentFormat = this.sheet.textBox.owner.shape;
			boolean useSourceText;
			if (currentFormat.isCustomFormat() || currentFormat.isSourceLinked())
			{
				useSourceText = true;
			}
			else
			{
				useSourceText = false;
			}

			double numericValue = this.sheet.getNumericOrDefault();
			String format;
			// For custom or source-linked formats, an empty or built-in source format is replaced by the
			// value axis format.
			if (useSourceText)
			{
				format = this.getSourceFormat();
				if ("".equals(format) || FormatCodeFormatter.builtinNames.containsItem(format))
				{
					format = this.getValueAxisFormat();
				}
			}
			else
			{
				format = currentFormat.getNumberFormat();
			}

			String text = this.formatValue(numericValue, format);
			labels.appendItem(text);
		}

		String separator = StringUtils.concatStrings(this.resolveText(cultureName), " ");
		String result = StringUtils.join(separator, labels.toArray(new String[0]));
		return result;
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

	/**
	 * The value axis format code: the group's secondary axis for horizontal bars, its primary axis
	 * otherwise (as TextFieldFormatter picks it). The label sits in its box, which sits in the
	 * series layout.
	 */
	private String getValueAxisFormat() {
		ChartSeries3 chartSeries = ObjectConverter.castOrNull(this.parent != null ? this.parent.parent : null, ChartSeries3.class);
		ElementRenderer axis = (CssValues.isBarFamily(chartSeries.model.series.type)
				? chartSeries.chart.secondaryAxis : chartSeries.chart.primaryAxis).renderer;
		return axis.owner.label;
	}
}
