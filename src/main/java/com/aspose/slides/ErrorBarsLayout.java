/*
 * Positions and draws the Y error bars for one chart point node. The error-bar options from the
 * node's point formatter drive every step: the value type picks how the min and max range is
 * computed, and the bar type picks which of horizontalCap and verticalCap are positioned in
 * layoutErrorBars and emitted in drawErrorBars. Average and sample standard deviation are taken
 * over all points of the parent series. drawErrorBars reads the absolute positions of barLine and
 * the caps that layoutErrorBars sets.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import app.drawing3.FloatPoint;
import app.registry.ObjectConverter;
import app.text.IDisposable;
import com.aspose.slides.ms.System.MathHelper;

import java.util.Iterator;

class ErrorBarsLayout extends ErrorBarsLayoutBase {

    ErrorBarsLayout(ChildNode node) {
        setNode(node);
    }

    @Override
    protected ErrorBarsInfo isEffectivelyVisible() {
        return getNode().getPointFormatter().getErrorBarsY();
    }

    @Override
    protected void applyValueType() {
        // Value types 0 to 4 go, in that order, to fillErrorBarRange and to the fixed,
        // standard-error, percent and custom handlers; any other value computes nothing here.
        switch (isEffectivelyVisible().getOptions().getValueType()) {
            case 0:
                fillErrorBarRange(getNode());
                break;
            case 1:
                applyFixedValue(getNode().getValue());
                break;
            case 2:
                applyStandardError(getNode().getValue());
                break;
            case 3:
                applyPercentValue(getNode().getValue());
                break;
            case 4:
                applyCustomValue(getNode().getValue());
                break;
        }
    }

    @Override
    protected void drawErrorBars() {
        // Type 0 draws both parts, type 1 only the horizontalCap part and type 2 only the
        // verticalCap part; each line starts from barLine's absolute point and takes the dash
        // style of its cap.
        if (isEffectivelyVisible().getOptions().getType() == 1 || isEffectivelyVisible().getOptions().getType() == 0) {
            isEffectivelyVisible().addLine(horizontalCap.getStyle().getDashStyle(), new FloatPoint(barLine.getAbsoluteX(), barLine.getAbsoluteY()));
            if (isEffectivelyVisible().getOptions().hasEndCap()) {
                // An end cap is a 6-unit horizontal segment centred on the cap, e.g. a cap at
                // (100, 50) spans x 97 to 103 at y 50.
                isEffectivelyVisible().addEndCap(horizontalCap.getAbsoluteX() - 3, horizontalCap.getAbsoluteY(), horizontalCap.getAbsoluteX() + 3, horizontalCap.getAbsoluteY());
            }
        }
        if (isEffectivelyVisible().getOptions().getType() == 2 || isEffectivelyVisible().getOptions().getType() == 0) {
            isEffectivelyVisible().addLine(verticalCap.getStyle().getDashStyle(), new FloatPoint(barLine.getAbsoluteX(), barLine.getAbsoluteY()));
            if (isEffectivelyVisible().getOptions().hasEndCap()) {
                isEffectivelyVisible().addEndCap(verticalCap.getAbsoluteX() - 3, verticalCap.getAbsoluteY(), verticalCap.getAbsoluteX() + 3, verticalCap.getAbsoluteY());
            }
        }
    }

    @Override
    protected void fillErrorBarRange(ChildNode node) {
        double val = getNode().getValue();
        double minusValue = 0.0;
        double plusvalue = 0.0;
        ChartData ctc = (ChartData) node.getPointFormatter().getSeriesFormatter().getSeries().getChart().getChartData();
        boolean categoryType = ctc.isNumericCategories();
        ChartDataPoint point = node.getPointFormatter().getDataPoint();
        // Numeric categories read minus and plus from the custom values of the point's Y and plus
        // error bars, each left at 0 when absent; other charts read YMinus and YPlus from the
        // point's custom error-bar values.
        if (categoryType) {
            if (point.getYErrorBars().getCustomValue() != null)
                minusValue = ObjectConverter.coerceToType(node.getPointFormatter().getDataPoint().getYErrorBars().getCustomValue(), double.class).doubleValue();

        } else {
            minusValue = com.aspose.slides.DoubleChartValue.toDouble(point.getErrorBarsCustomValues().getYMinus());
        }
        if (categoryType) {
            if (node.getPointFormatter().getDataPoint().getPlusErrorBars().getCustomValue() != null)
                plusvalue = ObjectConverter.coerceToType(node.getPointFormatter().getDataPoint().getPlusErrorBars().getCustomValue(), double.class).doubleValue();
        } else {
            plusvalue = com.aspose.slides.DoubleChartValue.toDouble(node.getPointFormatter().getDataPoint().getErrorBarsCustomValues().getYPlus());
        }
        // Example: value 10, minus 2 and plus 3 give a range of 8 to 13.
        this.setMinValue(val - minusValue);
        this.setMaxValue(val + plusvalue);
    }

    @Override
    protected double getAverageValue() {
        // Sums every point value in the parent series and divides by the full count, so an empty
        // series yields NaN.
        ChartSeriesBase parent = ObjectConverter.as(getNode().getParent(), ChartSeriesBase.class);
        List<ChildNode> range = parent.points;
        Iterator iterator = range.iterator();
        double average = 0;
        try {
            while (iterator.hasNext()) {
                average += ((ChildNode) iterator.next()).getValue();
            }
        } finally {
            if (ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return average / range.size();
    }

    final void layoutErrorBars() {

        ChartSeriesBase parent = ObjectConverter.as(getParent(), ChartSeriesBase.class);
        ValueAxisBase vlaxis = ObjectConverter.as(parent.getChartGroup().valueAxis, ValueAxisBase.class);
        FloatPoint range = getNode().getLayoutInfo().getSettings();
        // For value type 3 the bar line's y is the series average mapped through the value axis
        // instead of the y from the node's layout settings; x always comes from those settings.
        if (isEffectivelyVisible().getOptions().getValueType() == 3) {
            barLine.setOffsetY(vlaxis.valueToPosition(getAverageValue()));
            barLine.setOffsetX(range.getX());
        } else {
            barLine.setOffsetX(range.getX());
            barLine.setOffsetY(range.getY());
        }
        if (isEffectivelyVisible().getOptions().getType() == 1 || isEffectivelyVisible().getOptions().getType() == 0) {

            // Caps share barLine's x and take their y from the horizontal or vertical value
            // converted to a value-axis position.
            horizontalCap.setOffsetY(vlaxis.valueToPosition(getHorizontalValue()));
            horizontalCap.setOffsetX(barLine.getOffsetX());
        }
        if (isEffectivelyVisible().getOptions().getType() == 2 || isEffectivelyVisible().getOptions().getType() == 0) {
            verticalCap.setOffsetY(vlaxis.valueToPosition(getVerticalValue()));
            verticalCap.setOffsetX(barLine.getOffsetX());
        }
        // All three parts are marked valid, including a cap this type leaves unpositioned.
        barLine.markValid();
        verticalCap.markValid();
        horizontalCap.markValid();
    }

    @Override
    protected double getStandardDeviation() {
        ChartSeriesBase parent = ObjectConverter.as(getNode().getParent(), ChartSeriesBase.class);
        List<ChildNode> series = parent.points;
        double avg = getAverageValue();
        double total = 0;
        // Squares each point's deviation from the series average and divides by n - 1: values 2, 4
        // and 6 have mean 4 and squared sum 8, so the result is sqrt(8 / 2) = 2. A single point
        // divides 0 by 0.
        for (int j = 0; j < series.size(); j++) {
            total += MathHelper.pow((series.get_Item(j).getValue() - avg), 2.0);
        }
        // sample standard deviation
        return MathHelper.sqrt(total / (series.size() - 1));
    }
}
