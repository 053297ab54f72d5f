package app.chart2;

import globalization.CultureInfo;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.collections2.ResizableArray;

public class DataLabelText2 extends ElementBox
{
    public DataLabelText2(ChartSeries4 label) {
        super(label);
    }
	
	@Override
	public String computeText() {
		ResizableArray text = new ResizableArray();
		final ChartDataPoint point = this.source.dataLabel.point;
		DataLabelFormat fmt = point.labelFormat;
		String numFmt = CultureInfo.getCurrentCulture().getTextInfo().listSeparator;

		if (fmt.isShowSeriesName()) {
			String seriesName;
			// A linked series name is refreshed and read from nameSource; an unlinked one uses the
			// stored name.
			if (ObjectConverter.cast(((ChartSeriesImpl) point.getParentSeries()).nameReference, ChartSeries.class).linked) {
				point.refresh();
				seriesName = point.nameSource.getValue().toString();
			} else {
				seriesName = point.name;
			}
			text.add(seriesName);
		}

		if (fmt.isShowCategoryName()) {
			text.add(getCategoryText());
		}

		boolean percentFmt;
		AxisScale numberFormat;
		double value;
		String auto;

		if (fmt.isShowValue()) {
			DataLabelFormat df = this.source.dataLabel.point.labelFormat;
			// Custom or source-linked formats use the source's own X format. Otherwise a General
			// format falls back to category axis scale formatting.
			percentFmt = df.isCustomFormat() || df.isSourceLinked();
			numberFormat = ObjectConverter.cast(this.parent.parent, ChartData.class).axes.categoryAxis.scale;
			value = this.source.getXValue();
			String dataVal;
			if (percentFmt) {
				dataVal = formatNumber(value, this.source.getXFormat());
			} else {
				String dataNumFmt = df.getNumberFormat();
				dataVal = FormatCodes.shared.isGeneral(dataNumFmt) ? ChartRendering.formatValue(Double.valueOf(value), numberFormat) : formatNumber(Double.valueOf(value), dataNumFmt);
			}

			text.add(dataVal);
		}

		if (fmt.isShowPercent()) {
			DataLabelFormat df = this.source.dataLabel.point.labelFormat;
			// This part formats the Y value, with the value axis scale as the General fallback.
			percentFmt = df.isCustomFormat() || df.isSourceLinked();
			numberFormat = ObjectConverter.cast(this.parent.parent, ChartData.class).axes.valueAxis.scale;
			value = this.source.getYValue();
			if (percentFmt) {
				auto = formatNumber(value, this.source.getYFormat());
			} else {
				String dataNumFmt = df.getNumberFormat();
				auto = FormatCodes.shared.isGeneral(dataNumFmt) ? ChartRendering.formatValue(Double.valueOf(value), numberFormat) : formatNumber(Double.valueOf(value), dataNumFmt);
			}
			text.add(auto);
		}

		// Bubble size is added only for bubble groups, and only when isShowLeaderLines is true.
		if (ChartTypes.isBubble(this.source.series.group.type) && fmt.isShowLeaderLines()) {
			value = this.source.getBubbleSize();
			auto = formatNumber(value, this.source.getBubbleFormat());
			text.add(auto);
		}

		return StringUtils.join(StringUtils.concat(formatName(numFmt), " "), (String[])((String[])text.toArray(new String[0])));
	}
}
