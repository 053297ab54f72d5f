/*
 * Builds the label text for one chart data point: it reads the label's format, collects the series
 * name and then the category name for each flag that is set, and joins them with a separator made
 * from the current culture's list separator.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import globalization.CultureInfo;
import app.registry.ObjectConverter;
import app.text.StringUtils;

class DataLabelText extends DataLabelTextBase {
    private ChartDataPointLevel pointLevel;


    DataLabelText(ChartDataPointLevel point, ChartContext chartContext) {
        super(new DataLabelHelper((DataLabel) point.getLabel(), chartContext));
        pointLevel = point;
    }

    private String getCategoryName() {
        return pointLevel.getCategoryName();
    }

    protected final String getSeriesName() {
        ChartSeries chartSeries = pointLevel.getSeriesLevel().getParentLevel().getSeries();
        ChartData ctc = (ChartData) ObjectConverter.as(chartSeries.getChart().getChartData(), ChartData.class);
        // With numeric categories the series' category text is used in place of its name.
        return ctc.isNumericCategories() ? chartSeries.getCategoryText() : chartSeries.getName().toString();
    }

    @Override
    protected String getText() {
        List<String> separator = new List<String>();
        IDataLabelFormat format = ((DataLabel) pointLevel.getLabel()).getDataLabelFormat();
        String key = CultureInfo.getCurrentCulture().getTextInfo().getListSeparator();
        if (format.getShowSeriesName())
            separator.addItem(getSeriesName());
        if (format.getShowCategoryName())
            separator.addItem(getCategoryName());
        // The separator is formatText of the list separator plus one space; with neither flag set
        // the joined array is empty.
        return StringUtils.join(StringUtils.concat(formatText(key), " "), (String[]) separator.toArray(new String[0]));
    }
}
