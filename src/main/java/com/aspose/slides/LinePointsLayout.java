/*
 * Builds linear trendline points from a series' data: each point gets the fitted value c0*x+c1 as
 * its maximum and its position x as its minimum.
 */
package com.aspose.slides;

import app.registry.ObjectConverter;

class LinePointsLayout extends TrendlineCalculator {
    LinePointsLayout(SeriesLayoutContext layoutContext, ChartSeriesBase series) {
        super(layoutContext, series);

        // Empty values are skipped, so points can end up shorter than dataPoints.
        for (int i = 0; i < getContext().dataPoints.size(); i++) {
            if (getContext().dataPoints.get_Item(i).getValue().isEmpty())
                continue;

            ScaleRange point = new ScaleRange();
            registerPoint(point);
            points.addItem(point);

            point.setMaximum(getCoefficients()[0] * getContext().dataPoints.get_Item(i).getPosition() + getCoefficients()[1]);
            point.setMinimum(getContext().dataPoints.get_Item(i).getPosition());

            // Between-tick placement shifts x by half a category, e.g. 3 to 3.5, unless the error
            // bars object is a CategoryAxisModel.
            if (getContext().getOwner().errorBars.getSettings().isBetweenTicks() && !ObjectConverter.isOfType(getContext().getOwner().errorBars, CategoryAxisModel.class))
                point.setMinimum(point.getMinimum() + 0.5);
        }
    }
}
