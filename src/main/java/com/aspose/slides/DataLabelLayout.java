/*
 * Measures and draws a single chart data label. Both static methods resolve the point, choose the
 * primary or secondary categories and axis from the series' second-axis option, and build the
 * label text from series name, category, value and percentage in that order.
 * calculateLabelPosition returns the padded size of that text without drawing. drawDataLabel
 * adjusts the given bounds through the chart context, optionally draws a legend key, and draws the
 * text inside an inset rectangle. The struct methods at the end hold no state.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

class DataLabelLayout extends com.aspose.slides.internal.runtime.Struct {
    /**
     * Returns the space the label needs: the laid-out text size within maxWidth by maxHeight, plus
     * padding, and plus the legend key width when the key is shown. Empty text yields 0 by 0. When
     * pointIdx is -1 the value shown is totalSum and the category text is "Other".
     */
    static app.drawing3.FloatSize calculateLabelPosition(List<ChartSeries> seriesList, int seriesIdx, int pointIdx, double percent, float maxWidth, float maxHeight, double totalSum, ChartContext context) {
        ChartSeries current = seriesList.get_Item(seriesIdx);
        ChartPointFormatter currentPoint = (ChartPointFormatter) current.getPoints().get_Item(pointIdx);

        // A missing point formatter is replaced by one created from the series, so the rest of the
        // method always has label settings to read.
        if (currentPoint == null) {
            currentPoint = current.createPointFormatter();
        }

        List<CategoryGroup> poiContext;
        AxisContext poiAxisContext;
        // Category labels and axis values come from the axis the series is plotted on, so each
        // point is paired with that axis's categories.
        if (!current.getSeriesOptions().getPlotOnSecondAxis()) {
            poiContext = context.getPrimaryCategories();
            poiAxisContext = context.getPrimaryAxis();
        } else {
            poiContext = context.getSecondaryCategories();
            poiAxisContext = context.getSecondaryAxis();
        }

        DataLabel chartDataLabel = currentPoint.getDataLabel().getLabel();

        String seriesName = current.getName();
        boolean linkedToSource = chartDataLabel.getDataLabelFormat().isNumberFormatLinkedToSource();
        // When percentages are shown, the category text always comes from the category group's
        // label and selection state. Otherwise this follows whether the number format is linked to
        // source.
        boolean percentFormat = chartDataLabel.getDataLabelFormat().getShowPercentage() ? true : linkedToSource;
        // Showing percentages blanks this format, so the label's number format is not applied to
        // the category text.
        String categoryFormat = chartDataLabel.getDataLabelFormat().getShowPercentage() ? "" : chartDataLabel.getDataLabelFormat().getNumberFormat();
        String otherCategory = "Other";
        String categoryName;

        if (percentFormat) {
            // An index outside the category list gives an empty label and an unselected state. An
            // index outside the axis values falls back to "Other".
            String category = pointIdx >= 0 && pointIdx < poiContext.size() ? poiContext.get_Item(pointIdx).getLabel() : "";
            boolean selected = pointIdx >= 0 && pointIdx < poiContext.size() && poiContext.get_Item(pointIdx).isSelected();
            categoryName = pointIdx >= 0 && pointIdx < poiAxisContext.axisValues.size() ? NumberFormatHelper.format(poiAxisContext.axisValues.get_Item(pointIdx), category, selected) : otherCategory;
        } else {
            categoryName = pointIdx != -1 ? NumberFormatHelper.format(poiAxisContext.axisValues.get_Item(pointIdx), categoryFormat, chartDataLabel.getDataLabelFormat().getShowCategoryName()) : otherCategory;
        }

        boolean valueLinkedToSource = chartDataLabel.getDataLabelFormat().isNumberFormatLinkedToSource();
        // Source formatting is used whenever percentages are shown, and otherwise only when the
        // number format is linked. With source formatting a real point uses its own number format,
        // while the total entry (pointIdx -1) still uses the label's format.
        boolean useSourceFormat = !chartDataLabel.getDataLabelFormat().getShowPercentage() ? valueLinkedToSource : true;
        String labelValueFormat = chartDataLabel.getDataLabelFormat().getShowPercentage() ? "" : chartDataLabel.getDataLabelFormat().getNumberFormat();
        Double yVal;
        String format;

        if (useSourceFormat) {
            if (pointIdx != -1) {
                yVal = currentPoint.getYValueNumber();
                format = currentPoint.getNumberFormat();
            } else {
                yVal = totalSum;
                format = labelValueFormat;
            }
        } else {
            if (pointIdx != -1) {
                yVal = currentPoint.getYValueNumber();
            } else {
                yVal = totalSum;
            }

            format = labelValueFormat;
        }

        String value = NumberFormatHelper.format(yVal, format, false);

        String percentageFormat;
        // The percentage uses the label's number format only when it is not linked to source and
        // is neither empty nor "General". A linked format, an empty one or "General" all give
        // "0%".
        if (!chartDataLabel.getDataLabelFormat().isNumberFormatLinkedToSource() && !"".equals(chartDataLabel.getDataLabelFormat().getNumberFormat()) && !"General".equals(chartDataLabel.getDataLabelFormat().getNumberFormat())) {
            percentageFormat = chartDataLabel.getDataLabelFormat().getNumberFormat();
        } else {
            percentageFormat = "0%";
        }

        String valuePercentage = NumberFormatHelper.format(percent, percentageFormat, false);
        String labelSeparator = NumberFormatHelper.getSeparator(chartDataLabel);
        app.drawing3.Font labelFont = currentPoint.getDataLabel().getFont();
        int fontSize = app.registry.ObjectConverter.castToInt(currentPoint.getDataLabel().getTextSize(), 13);
        // The legend key size comes from a renderer for the whole series. It only affects the
        // result when the key is shown.
        app.drawing3.FloatSize keySize = DataLabelRenderer.forSeries(current, context).getSize();
        String valueString;

        // Custom text in the label's text frame replaces every composed part. Otherwise the parts
        // are appended as series name, category, value, percentage, and the separator goes before
        // a part only when text has already been collected. For example, category "Q1", value "40"
        // and percentage "25%" with separator "; " give "Q1; 40; 25%".
        if (app.text.StringUtils.isNullOrEmpty(currentPoint.getDataLabel().getTextFrame().getText())) {
            valueString = "";
            if (chartDataLabel.getDataLabelFormat().getShowSeriesName()) {
                valueString = app.text.StringUtils.concat(valueString, seriesName);
            }

            if (chartDataLabel.getDataLabelFormat().getShowCategoryName()) {
                if (!"".equals(valueString)) {
                    valueString = app.text.StringUtils.concat(valueString, labelSeparator);
                }

                valueString = app.text.StringUtils.concat(valueString, categoryName);
            }

            if (chartDataLabel.getDataLabelFormat().getShowValue()) {
                if (!"".equals(valueString)) {
                    valueString = app.text.StringUtils.concat(valueString, labelSeparator);
                }

                valueString = app.text.StringUtils.concat(valueString, value);
            }

            if (chartDataLabel.getDataLabelFormat().getShowPercentage()) {
                if (!"".equals(valueString)) {
                    valueString = app.text.StringUtils.concat(valueString, labelSeparator);
                }

                valueString = app.text.StringUtils.concat(valueString, valuePercentage);
            }
        } else {
            valueString = currentPoint.getDataLabel().getTextFrame().getText();
        }

        // The text is laid out inside a maxWidth by maxHeight box. The result is only used when
        // the text is non-empty.
        com.aspose.slides.internal.drawing.MeasuredSize labelLayout = TextLayoutEngine.layoutText(valueString, fontSize, labelFont, (new app.drawing3.FloatSize(maxWidth, maxHeight)).copy(), 1, 1).copy();
        app.drawing3.FloatSize labelSize = new app.drawing3.FloatSize();
        if ("".equals(valueString)) {
            return new app.drawing3.FloatSize(0.0F, 0.0F);
        } else {
            // Example with spacing 2: text 50 by 12 and a key 8 wide give 50 + 8 + 4 = 62 by 12 +
            // 4 = 16. Without the key the result is 50 by 16.
            if (chartDataLabel.getDataLabelFormat().getShowLegendKey()) {
                labelSize = new app.drawing3.FloatSize(labelLayout.getWidth() + keySize.getWidth(), labelLayout.getHeight());
            } else {
                labelSize = new app.drawing3.FloatSize(labelLayout.getWidth(), labelLayout.getHeight());
            }

            if (chartDataLabel.getDataLabelFormat().getShowLegendKey()) {
                labelSize.setWidth(labelSize.getWidth() + (float) (NumberFormatHelper.spacing * 2));
            }

            // Vertical padding is added in every non-empty case, matching the inset that
            // drawDataLabel applies to its text rectangle.
            labelSize.setHeight(labelSize.getHeight() + (float) (NumberFormatHelper.spacing * 2));
            return labelSize;
        }
    }

    /**
     * Draws the label for one point. bounds is overwritten with the context's adjusted rectangle,
     * so the caller sees the final position. The text is then drawn inset by the same padding that
     * calculateLabelPosition adds, and a shown key takes space from the left edge.
     */
    static void drawDataLabel(final int seriesIdx, final int pointIdx, double percent, app.drawing3.RectangleF bounds, final double totalSum, ChartContext context) {
        app.drawing3.RectangleF[] boundsArr = {
                bounds
        };
        // The rectangle travels in a one-element array, which lets adjustBounds put a different
        // rectangle in its place.
        context.adjustBounds(boundsArr);
        // copy the adjusted rectangle back into the caller's instance
        boundsArr[0].copyTo(bounds);
        ChartSeries series = (ChartSeries) context.getSeries().get_Item(seriesIdx);
        ChartPointFormatter point = (ChartPointFormatter) series.getPoints().get_Item(pointIdx);

        if (point == null) {
            point = series.createPointFormatter();
        }

        List<CategoryGroup> categories;
        AxisContext axisInfo;
        if (!series.getSeriesOptions().getPlotOnSecondAxis()) {
            categories = context.getPrimaryCategories();
            axisInfo = context.getPrimaryAxis();
        } else {
            categories = context.getSecondaryCategories();
            axisInfo = context.getSecondaryAxis();
        }

        DataLabel chartDataLabel = point.getDataLabel().getLabel();
        IDataLabelFormat dataFormat = chartDataLabel.getDataLabelFormat();
        // a label that shows only a zero percentage is not drawn
        if (dataFormat.getShowBubbleSize()) {
            ;
        } else if (dataFormat.getShowCategoryName()) {
            ;
        } else if (dataFormat.getShowLegendKey()) {
            ;
        } else if (dataFormat.getShowSeriesName()) {
            ;
        } else if (dataFormat.getShowValue()) {
            ;
        } else if (dataFormat.getShowPercentage()) {
            if (percent == 0.0D) {
                return;
            }
        }
        String seriesName = series.getName();
        boolean percentFormat = dataFormat.isNumberFormatLinkedToSource();
        percentFormat = dataFormat.getShowPercentage() ? true : percentFormat;
        String labelValueAsPercentageFormat = dataFormat.getShowPercentage() ? "" : dataFormat.getNumberFormat();
        String otherCategory = "Other";
        String labelValueFormat;
        boolean labelNeedReset;

        // Category text is built as in calculateLabelPosition. In addition, labelNeedReset records
        // whether the axis value and category label require a reset, which later switches the text
        // to the highlight colour.
        if (percentFormat) {
            String category = pointIdx >= 0 && pointIdx < categories.size() ? categories.get_Item(pointIdx).getLabel() : "";
            boolean selected = pointIdx >= 0 && pointIdx < categories.size() && categories.get_Item(pointIdx).isSelected();
            labelValueFormat = pointIdx >= 0 && pointIdx < axisInfo.axisValues.size() ? NumberFormatHelper.format(axisInfo.axisValues.get_Item(pointIdx), category, selected) : otherCategory;
            labelNeedReset = pointIdx >= 0 && pointIdx < axisInfo.axisValues.size() ? NumberFormatHelper.requiresReset(axisInfo.axisValues.get_Item(pointIdx), category) : false;
        } else {
            labelValueFormat = pointIdx != -1 ? NumberFormatHelper.format(axisInfo.axisValues.get_Item(pointIdx), labelValueAsPercentageFormat, dataFormat.getShowCategoryName()) : otherCategory;
            labelNeedReset = false;
        }

        percentFormat = dataFormat.isNumberFormatLinkedToSource();
        percentFormat = dataFormat.getShowPercentage() ? true : percentFormat;
        labelValueAsPercentageFormat = dataFormat.getShowPercentage() ? "" : dataFormat.getNumberFormat();

        Double number;
        String format;
        String yLabel;
        boolean valNeedReset;
        // The value uses the point's own format whenever percentages are shown or the format is
        // linked. valNeedReset checks that same value and format, and it is false for the total
        // entry and in the custom-format branch.
        if (percentFormat) {
            if (pointIdx != -1) {
                number = point.getYValueNumber();
                format = point.getNumberFormat();
            } else {
                number = totalSum;
                format = labelValueAsPercentageFormat;
            }

            yLabel = NumberFormatHelper.format(number, format, false);
            valNeedReset = pointIdx != -1 ? NumberFormatHelper.requiresReset(point.getYValueNumber(), point.getNumberFormat()) : false;
        } else {
            yLabel = NumberFormatHelper.format(pointIdx == -1 ? Double.valueOf(totalSum) : Double.valueOf(point.getYValueNumber()), labelValueAsPercentageFormat, false);
            valNeedReset = false;
        }

        // When the format is linked to source, the percentage is rounded to two decimals and
        // always formatted with "0%", so 0.1234 becomes 0.12. Otherwise the unrounded share uses
        // the label's format, unless that format is empty or "General".
        percentFormat = dataFormat.isNumberFormatLinkedToSource();
        String percentNumberFormatString = "0%";
        if (percentFormat) {
            number = com.aspose.slides.ms.System.MathHelper.round(percent, 2);
        } else {
            if (!"".equals(dataFormat.getNumberFormat()) && !"General".equals(dataFormat.getNumberFormat())) {
                percentNumberFormatString = dataFormat.getNumberFormat();
            }

            number = percent;
        }

        String labelPercentage = NumberFormatHelper.format(number, percentNumberFormatString, false);
        String separator = NumberFormatHelper.getSeparator(chartDataLabel);
        app.drawing3.Font font = point.getDataLabel().getTextFont();
        // The text colour starts from the label's background value. It is overwritten with the
        // highlight colour below when either reset flag is set.
        app.drawing3.Color2 textColor = point.getDataLabel().getBackground().copy();
        int fontSize = app.registry.ObjectConverter.castToInt(point.getDataLabel().getTextSize(), 13);
        app.drawing3.FloatSize keySize = DataLabelRenderer.forSeries(series, context).getSize();
        // The label's own layout gets the adjusted bounds as integers and is applied before
        // anything is drawn.
        point.getDataLabel().layout.bounds = new app.drawing3.IntRectangle(app.registry.ObjectConverter.castToInt(Float.valueOf(bounds.getX()), 13), app.registry.ObjectConverter.castToInt(Float.valueOf(bounds.getY()), 13), app.registry.ObjectConverter.castToInt(Float.valueOf(bounds.getWidth()), 13), app.registry.ObjectConverter.castToInt(Float.valueOf(bounds.getHeight()), 13));
        point.getDataLabel().layout.apply();
        // In the text rectangle, y moves down by spacing and height loses twice spacing in every
        // case. With a legend key, x also moves right by spacing and width loses twice spacing.
        // Example with spacing 2 and bounds at 100,50 sized 80 by 20: x 102, y 52, width 76,
        // height 16.
        int xi = app.registry.ObjectConverter.castToInt(dataFormat.getShowLegendKey() ? Float.valueOf(bounds.getX() + (float) NumberFormatHelper.spacing) : Float.valueOf(bounds.getX()), 13);
        int yi = app.registry.ObjectConverter.castToInt(bounds.getY(), 13) + NumberFormatHelper.spacing;
        int wi = app.registry.ObjectConverter.castToInt(dataFormat.getShowLegendKey() ? bounds.getWidth() - (float) (NumberFormatHelper.spacing * 2) : bounds.getWidth(), 13);
        int hi = app.registry.ObjectConverter.castToInt(bounds.getHeight(), 13) - 2 * NumberFormatHelper.spacing;

        // The key sits at the left edge, spacing below the top. The text rectangle is then shifted
        // right and narrowed by the key width, so in the example above an 8-wide key gives x 110
        // and width 68.
        if (dataFormat.getShowLegendKey()) {
            DataLabelRenderer.drawLegendKey((new app.drawing3.RectangleF(bounds.getX(), bounds.getY() + (float) NumberFormatHelper.spacing, keySize.getWidth(), keySize.getHeight())).copy(), series, pointIdx, context);
            xi += app.registry.ObjectConverter.castToInt(keySize.getWidth(), 13);
            wi -= app.registry.ObjectConverter.castToInt(keySize.getWidth(), 13);
        }

        String text;
        // Parts are joined in the same order and with the same separator rule as in
        // calculateLabelPosition.
        if (app.text.StringUtils.isNullOrEmpty(point.getDataLabel().getTextFrame().getText())) {
            text = "";
            if (dataFormat.getShowSeriesName()) {
                text = app.text.StringUtils.concat(text, seriesName);
            }

            if (dataFormat.getShowCategoryName()) {
                if (!"".equals(text)) {
                    text = app.text.StringUtils.concat(text, separator);
                }

                text = app.text.StringUtils.concat(text, labelValueFormat);
            }

            if (dataFormat.getShowValue()) {
                if (!"".equals(text)) {
                    text = app.text.StringUtils.concat(text, separator);
                }

                text = app.text.StringUtils.concat(text, yLabel);
            }

            if (dataFormat.getShowPercentage()) {
                if (!"".equals(text)) {
                    text = app.text.StringUtils.concat(text, separator);
                }

                text = app.text.StringUtils.concat(text, labelPercentage);
            }
        } else {
            text = point.getDataLabel().getTextFrame().getText();
        }

        // An empty label draws no text, although the legend key above may already have been drawn.
        if (!"".equals(text)) {
            app.drawing3.IntRectangle textBounds = new app.drawing3.IntRectangle(xi, yi, wi, hi);
            if (labelNeedReset || valNeedReset) {
                app.drawing3.Color2.getHighlightColor().copyTo(textColor);
            }

            TextLayoutEngine.drawText(app.drawing3.RectangleF.fromRectangle(textBounds).copy(), text, fontSize, font, textColor.copy(), 1, 2, context);
        }

    }

    /**
     * Clone, CloneTo, clone and copy all go through copyTo, which copies nothing because this
     * struct has no fields.
     */
    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((DataLabelLayout) target);
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    public DataLabelLayout copy() {
        DataLabelLayout clone = new DataLabelLayout();
        this.copyTo(clone);
        return clone;
    }

    public void copyTo(DataLabelLayout el) {
    }

    /**
     * Returns false for null and true for the same instance. Any other DataLabelLayout also
     * compares equal, since matches has nothing to compare.
     */
    @Override
    public boolean equals(Object obj) {
        if (com.aspose.slides.ms.System.ObjectUtils.referenceEquals((Object) null, obj)) {
            return false;
        } else if (com.aspose.slides.ms.System.ObjectUtils.referenceEquals(this, obj)) {
            return true;
        } else {
            return !(obj instanceof DataLabelLayout) ? false : this.matches((DataLabelLayout) obj);
        }
    }

    private boolean matches(DataLabelLayout element) {
        return true;
    }

    public DataLabelLayout() {
    }
}
