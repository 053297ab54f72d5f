/*
 * Builds the label text for one chart data point from the series name, the category and the value,
 * each added only when the label format asks for it. The parts are joined in that order.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

class PointLabelTextBuilder extends DataLabelText {
	public PointLabelTextBuilder(ChartPointFormatter chartPointFormatter) {
		super(chartPointFormatter);
	}

	/**
	 * Takes the category group at the point's index from the secondary or primary categories,
	 * matching the axis the series is plotted on.
	 */
	private String getCategoryText() {
		ChartSeries series = getDataPoint().getSeries().getChartSeries();
		ChartContext context = getDataPoint().getSeries().getContext();
		CategoryGroup cgroup = (CategoryGroup) (series.getPlotOnSecondAxis()
				? context.getSecondaryCategories()
				: context.getPrimaryCategories())
				.get_Item(getDataPoint().getPointIndex());
		final String format = getDataPoint().getDataLabel().getLabel().getDataLabelFormat().getNumberFormat();
		// A general or empty number format formats the category as an axis value of that same
		// axis; any other format is applied directly.
		if (NumberFormats.generalFormats.containsItem(format) || app.text.StringUtils.isNullOrEmpty(format)) {
			AxisContext aContext = series.getPlotOnSecondAxis() ? context.getSecondaryAxis() : context.getPrimaryAxis();
			return ChartValueFormatter.formatAxisValue(cgroup.getValue(), aContext);
		}

		return formatValue(cgroup.getValue(), format);
	}

	private String getValueText() {
		String format;
		IDataLabelFormat df = getDataPoint().getDataLabel().getLabel().getDataLabelFormat();
		// When the format is linked to source or the percentage is shown, the point's own number
		// format is used, falling back to its display text if that format is empty or general;
		// otherwise the label's format is used.
		boolean customFormat = df.isNumberFormatLinkedToSource() || df.getShowPercentage();
		double value = getDataPoint().getYValueNumber();
		if (customFormat) {
			format = getDataPoint().getNumberFormat();
			if ("".equals(format) || NumberFormats.generalFormats.containsItem(format))
				format = getDataPoint().getDisplayText();
		} else {
			format = df.getNumberFormat();
		}

		return formatValue(value, format);
	}

	@Override
	protected String buildText() {
		List<String> labels = new List<String>();
		IDataLabelFormat df = getDataPoint().getDataLabel().getLabel().getDataLabelFormat();
		String nlSpace = com.aspose.slides.internal.culture.CultureSettings.getCurrent().getTextSettings().getSeparator();
		if (df.getShowSeriesName()) labels.addItem(getSeriesName());
		if (df.getShowCategoryName()) labels.addItem(getCategoryText());
		if (df.getShowValue()) labels.addItem(getValueText());

		return com.aspose.slides.ms.System.Strings
			.join(com.aspose.slides.ms.System.Strings
				.concat(getSeparatorText(nlSpace), " "), (String[])labels.toArray(new String[0]));
	}
}
