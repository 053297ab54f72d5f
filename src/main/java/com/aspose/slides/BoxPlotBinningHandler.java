/*
 * Copies box plot settings between a ChartSeries and stored series data. write encodes the four
 * show flags as bytes 1 or 0 in a new visibility record and the quartile method in a new quartile
 * record, wraps both in a new layout record and appends it to the series data's layout list. read
 * decodes a layout record back onto the series, treating only the stored value 1 as true.
 */
package com.aspose.slides;

import com.aspose.slides.internal.timing.BoxPlotLayoutData;
import com.aspose.slides.internal.timing.BoxPlotVisibilityData;
import com.aspose.slides.internal.timing.QuartileMethodData;
import com.aspose.slides.internal.timing.SeriesData;

class BoxPlotBinningHandler extends BinningHandler {
    @Override
    void write(ChartSeries series, SeriesData graphicsData) {
        BoxPlotLayoutData boxPlotData = new BoxPlotLayoutData();
        BoxPlotVisibilityData boxPlotSeriesOptions = new BoxPlotVisibilityData();
        // Each boolean becomes 1 when set and 0 otherwise, which read turns back into the same
        // boolean.
        boxPlotSeriesOptions.setMeanLine(series.getShowMeanLine() ? (byte) 1 : 0);
        boxPlotSeriesOptions.setInnerPoints(series.getShowInnerPoints() ? (byte) 1 : 0);
        boxPlotSeriesOptions.setOutlierPoints(series.getShowOutlierPoints() ? (byte) 1 : 0);
        boxPlotSeriesOptions.setMeanMarkers(series.getShowMeanMarkers() ? (byte) 1 : 0);
        boxPlotData.getVisibilityList().add(boxPlotSeriesOptions);
        QuartileMethodData quartileMethod = new QuartileMethodData();
        // quartile method 1 is stored as 1, any other method as 2
        if (series.getQuartileMethod() == 1) {
            quartileMethod.setValue(1);
        } else {
            quartileMethod.setValue(2);
        }
        boxPlotData.getQuartileMethodList().add(quartileMethod);
        graphicsData.getLayoutList().add(boxPlotData);
    }

    @Override
    void read(ChartSeries series, BoxPlotLayoutData boxPlotData) {
        // A missing visibility record leaves the series' show flags as they were; the same holds
        // for a missing quartile record below.
        if (boxPlotData.getVisibility() != null) {
            series.setShowInnerPoints((boxPlotData.getVisibility().getInnerPoints() == 1));
            series.setShowOutlierPoints((boxPlotData.getVisibility().getOutlierPoints() == 1));
            series.setShowMeanLine((boxPlotData.getVisibility().getMeanLine() == 1));
            series.setShowMeanMarkers((boxPlotData.getVisibility().getMeanMarkers() == 1));
        }

        if (boxPlotData.getQuartileMethod() != null)
            if (boxPlotData.getQuartileMethod().getValue() == 1) {
                // Stored 1 maps back to 1 and anything else to 0, so method 0 round-trips as 0
                // through stored 2, and any method other than 0 or 1 also comes back as 0.
                series.setQuartileMethod(1);
            } else {
                series.setQuartileMethod(0);
            }
    }
}
