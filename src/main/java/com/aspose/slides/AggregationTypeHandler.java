/*
 * Series handler for the aggregation case: writing adds nothing to the series element, and reading
 * stops at once when the layout-properties choice holds no item.
 */
package com.aspose.slides;

import app.registry.ObjectConverter;
import com.aspose.slides.internal.timing.AggregationElement;
import com.aspose.slides.internal.timing.ChartSeriesElement;
import com.aspose.slides.internal.timing.SeriesLayoutProperties;

class AggregationTypeHandler extends BinningHandler
{
	@Override
	void write(ChartSeries series, ChartSeriesElement workbook)
	{
	}

	@Override
	void read(ChartSeries series, SeriesLayoutProperties chartSpace)
	{
		if (chartSpace.getChoice().getItem() == null)
		{
			return;
		}

		ObjectConverter.is(chartSpace.getChoice().getItem(), AggregationElement.class);
	}
}
