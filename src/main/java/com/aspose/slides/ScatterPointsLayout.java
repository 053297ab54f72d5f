/*
 * Builds logarithmic trendline points: the regression runs on log-transformed x values, and each
 * data point gets c0*log(x)+c1 as its maximum and its position x as its minimum.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.MathHelper;

class ScatterPointsLayout extends TrendlineCalculator {
    ScatterPointsLayout(SeriesLayoutContext layoutContext, ChartSeriesBase series) {
        super(layoutContext, series);

        // There is no empty-value check here, so every data point yields a point.
        for (int i = 0; i < getContext().dataPoints.size(); i++) {
            ScaleRange point = new ScaleRange();
            registerPoint(point);
            points.addItem(point);

            point.setMaximum(getCoefficients()[0] * MathHelper.log(getContext().dataPoints.get_Item(i).getPosition()) + getCoefficients()[1]);
            point.setMinimum(getContext().dataPoints.get_Item(i).getPosition());

            if (getContext().getOwner().errorBars.getSettings().isBetweenTicks())
                point.setMinimum(point.getMinimum() + 0.5);
        }
    }

    @Override
    protected void fitRegression(double[] xVal, double[] yVal) {
        // The caller's xVal array is overwritten in place with log values before the base fit.
        for (int i = 0; i < xVal.length; i++) {
            xVal[i] = MathHelper.log(xVal[i]);
        }
        super.fitRegression(xVal, yVal);
    }
}
