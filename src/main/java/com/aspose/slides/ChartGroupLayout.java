/*
 * Builds a chart group layout by adding and registering one label layout per series, in array
 * order, and then finishing the layout.
 */
package com.aspose.slides;

class ChartGroupLayout extends ChartAxisGroup
{
    ChartGroupLayout(ChartSeries[] series, AxisElementBase catAx, AxisElementBase valAx)
    {
        super(catAx, valAx);

        for (ChartSeries s : series)
        {
            SeriesLabelLayout pointLayout = new SeriesLabelLayout(this, s);
            seriesLayouts.addItem(pointLayout);
            registerLayout(pointLayout);
        }

        finishLayout();
    }
}
