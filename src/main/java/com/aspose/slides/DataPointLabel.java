/*
 * Builds the text, size and rotation of one level of a chart data point's label. The text joins
 * the series name, category name and formatted value that the label format asks for, with the
 * value only on the first level. measure then fits that text to the available height by cutting it
 * back. The angle set through updateAngle is what getRotationAngle hands to the renderer.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;

class DataPointLabel extends DataLabelTextBase {
    /**
     * Stays NaN until updateAngle or setAngle runs, and getRotationAngle returns it unchanged.
     */
    private float angle = Float.NaN;
    private ChartDataPointLevel level;

    public DataPointLabel(ChartDataPointLevel invoker, ChartContext context) {
        // The level's label must be a DataLabel, and its helper, built with the chart context,
        // goes to the base class.
        super(new DataLabelHelper((DataLabel) invoker.getLabel(), context));
        level = invoker;
    }

    private String getSeriesName() {
        ChartSeries series = level.getDataPoint().getParentCollection().getSeries();
        // Extended chart data uses the series display name, and other charts use the series name
        // converted to text.
        return app.registry.ObjectConverter.as(series.getChart().getChartData(),
                ChartData.class).isExtendedChart() ? series.getDisplayName() : series.getName().toString();
    }


    private String getCategoryName() {
        return level.getCategoryText();
    }

    private String getValueText() {
        double value;
        boolean extendedChartData =
                ((ChartData) level.getDataPoint().getParentCollection().getSeries().getChart().getChartData())
                        .isExtendedChart();

        IDataLabelFormat labelFormat = ((DataLabel) level.getLabel()).getDataLabelFormat();
        // Extended chart data takes the value from the value data, coerced to double, and other
        // charts read the size value.
        if (extendedChartData) {
            value = app.registry.ObjectConverter.coerceToType(level.getDataPoint().getValueData().getValue(), double.class);
        } else {
            value = level.getDataPoint().getSizeValue().toDouble();
        }
        String numberFormat = labelFormat.getNumberFormat();
        // An empty label number format, or one found in the default format table, falls back to
        // the series number format text.
        String formatCode =
                app.text.StringUtils.isNullOrEmpty(numberFormat) || NumberFormatTable
                        .defaultFormats
                        .containsItem(numberFormat) ?
                        level.getDataPoint().getParentCollection().getSeries().getNumberFormatText() : numberFormat;
        return formatValue(value, formatCode);
    }

    final float getAngle() {
        return angle;
    }

    public final void updateAngle(double cursorAngle) {
        // The angle is negated, then turned a quarter: a cursor angle of 30 gives -30 + 90 = 60,
        // and 200 gives -200 - 90 = -290.
        float floatAngle = -(float) cursorAngle;
        setAngle(cursorAngle < 180 ? floatAngle + 90 : floatAngle - 90);
    }

    final void setAngle(float value) {
        angle = value;
    }

    @Override
    protected String getLabelText() {
        List<String> text = new List<String>();
        IDataLabelFormat labelFormat = ((DataLabel) level.getLabel()).getDataLabelFormat();
        String separator = globalization.CultureInfo.getCurrentCulture().getTextInfo().getListSeparator();

        if (labelFormat.getShowSeriesName()) {
            text.addItem(getSeriesName());
        }

        if (labelFormat.getShowCategoryName()) {
            text.addItem(getCategoryName());
        }

        // the value is shown only once, on the first level of the data point
        if (labelFormat.getShowValue() && level.getDataPoint().getDataPointLevels().get_Item(0) == level) {
            text.addItem(getValueText());
        }

        // Parts are joined by the current culture's list separator, passed through
        // getSeparatorText and followed by a space.
        return app.text.StringUtils.join(app.text.StringUtils.concat(getSeparatorText(separator), " "), text.toArray(new String[0]));
    }

    @Override
    protected void measure(FloatSize constraint) {
        // Empty or null text measures as zero by zero, and the result is copied so the loop below
        // can overwrite it.
        app.drawing3.FloatSize textSize = (app.text.StringUtils.isNullOrEmpty(getText()) ?
                new app.drawing3.FloatSize(0, 0) :
                measureText(getText(), constraint.getWidth(), constraint.getHeight())).copy();

        String str = getText();

        // shorten the text at the last space or hyphen until it fits the available height
        while (textSize.getHeight() > constraint.getHeight() && str.length() > 1) {
            int lastSymbol;
            char[] par = new char[2];
            par[0] = ' ';
            par[1] = '-';
            // If splitting on space and hyphen gives more than one piece, the cut goes at
            // whichever of the two comes last, and otherwise one character is dropped. For
            // "North-East region" the cuts give "North-East", then "North", then "Nort", each
            // measured with "..." appended.
            lastSymbol = app.text.StringUtils.split(str, par).length > 1 ? (app.text.StringUtils.lastIndexOf(str, ' ') > app.text.StringUtils.lastIndexOf(str, '-') ? app.text.StringUtils.lastIndexOf(str, ' ') : app.text.StringUtils.lastIndexOf(str, '-')) : str.length() - 1;
            str = app.text.StringUtils.substring(str, 0, lastSymbol);
            measureText(app.text.StringUtils.concat(str, "..."), constraint.getWidth(), constraint.getHeight()).copyTo(textSize);
        }

        // Only the measured size is kept, and the shortened string serves for measuring alone.
        setWidth(textSize.getWidth());
        setHeight(textSize.getHeight());
    }

    @Override
    protected float getRotationAngle() {
        return getAngle();
    }
}
