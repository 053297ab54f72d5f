package com.aspose.slides;

import com.aspose.slides.internal.timing.FormatContext;
import com.aspose.slides.internal.timing.LabelFormatContext;

/**
 * Empty formatter.
 * Does not format any of the elements.
 */
class NoOpSeriesFormatter extends BinningHandler {
    /**
     * Does not format the series.
     * @param series the series.
     * @param formatting formatting context.
     */
    @Override
    void formatSeries(ChartSeries series, FormatContext formatting) {

    }

    /**
     * Does not format labels of the series.
     * @param series the series.
     * @param formatting formatting context.
     */
    @Override
    void formatSeriesLabels(ChartSeries series, LabelFormatContext formatting) {

    }
}
