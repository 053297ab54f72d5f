/*
 * Converts a histogram horizontal axis's aggregation and binning settings to and from a series
 * layout-properties element. Writing picks aggregation or binning from the aggregation type, fills
 * in bin size or count and the overflow and underflow bins, then appends the element to the
 * series. Reading reverses this, mapping the element back to aggregation types 0 to 3.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.timing.AggregationElement;
import com.aspose.slides.internal.timing.BinningElement;
import com.aspose.slides.internal.timing.ChartSeriesElement;
import com.aspose.slides.internal.timing.SeriesLayoutProperties;
import xml.namespace.writer.XmlValues;

class HistogramBinningHandler extends BinningHandler
{
	/**
	 * Index 0 is read as a bin width and type 2, index 1 as a bin count and type 3.
	 */
	private final static StringSwitchMap binPropertyKeys = new StringSwitchMap("binSize", "binCount");

	@Override
	void write(ChartSeries series, ChartSeriesElement workbook)
	{
		IAxis axis = series.getChart().getAxes().getHorizontalAxis();

		SeriesLayoutProperties chartSpace = new SeriesLayoutProperties();

		// The aggregation type selects either an aggregation or a binning element
		BinningElement binning = null;
		switch (axis.getAggregationType())
		{
			case 0:
				chartSpace.getChoiceGroup().select("aggregation");
				break;
			// Type 1 selects binning with no bin choice, which read maps back to type 1.
			case 1:
				binning = ObjectConverter.as(chartSpace.getChoiceGroup().select("binning").getItem(), BinningElement.class);
				break;
			case 2:
				binning = ObjectConverter.as(chartSpace.getChoiceGroup().select("binning").getItem(), BinningElement.class);
				binning.getChoiceGroup().select("binSize").setValue(axis.getBinWidth());
				break;
			case 3:
				binning = ObjectConverter.as(chartSpace.getChoiceGroup().select("binning").getItem(), BinningElement.class);
				binning.getChoiceGroup().select("binCount").setValue(axis.getNumberOfBins());
				break;
			// Any other type leaves the choice unselected, and the element is still appended
			// below.
			default:
				break;
		}

		if (binning != null)
		{
			// Interval-closed is set to 2 on every binning element written.
			binning.setIntervalClosed(2);

			// Overflow and underflow are written as the literal auto or as a formatted number;
			// read treats any other text as a number.
			if (axis.isOverflowBin())
				binning.setOverflow
				(
					axis.isAutomaticOverflowBin()
						? "auto"
						: XmlValues.formatDouble(axis.getOverflowBin())
				);

			if (axis.isUnderflowBin())
				binning.setUnderflow
				(
					axis.isAutomaticUnderflowBin()
						? "auto"
						: XmlValues.formatDouble(axis.getUnderflowBin())
				);
		}
		workbook.getLayoutProperties().add(chartSpace);
	}


	@Override
	void read(ChartSeries series, SeriesLayoutProperties chartSpace)
	{
		// Charts with more than one series are left unchanged.
		if (series.getChart().getChartData().getSeries().size() > 1)
		{
			return;
		}

		IAxis axis = series.getChart().getAxes().getHorizontalAxis();
		if (ObjectConverter.is(chartSpace.getChoice().getItem(), BinningElement.class))
		{
			BinningElement binning = (BinningElement)chartSpace.getChoice().getItem();
			if (binning.getBinChoice() == null)
			{
				axis.setAggregationType(1);
			}
			else
			{
				int aggregationType;
				// A bin choice name outside the map throws.
				switch (binPropertyKeys.indexOf(binning.getBinChoice().getName()))
				{
					case 0:
						axis.setBinWidth(ObjectConverter.coerceToType(binning.getBinChoice().getValue(), double.class).doubleValue());
						aggregationType = 2;
						break;
					case 1:
						axis.setNumberOfBins(ObjectConverter.coerceToType(binning.getBinChoice().getValue(), long.class).longValue());
						aggregationType = 3;
						break;
					default:
						throw new NotImplementedException();
				}

				axis.setAggregationType(aggregationType);
			}

			if (binning.getOverflow() != null)
			{
				axis.setOverflowBin(true);
				if ("auto".equals(binning.getOverflow()))
				{
					axis.setAutomaticOverflowBin(true);
				}
				else
				{
					axis.setAutomaticOverflowBin(false);
					// Non-auto text is parsed back to the bin value, round-tripping what write
					// formatted.
					axis.setOverflowBin(XmlValues.parseDouble(binning.getOverflow()));
				}
			}

			if (binning.getUnderflow() != null)
			{
				axis.setUnderflowBin(true);
				if ("auto".equals(binning.getUnderflow()))
				{
					axis.setAutomaticUnderflowBin(true);
				}
				else
				{
					axis.setAutomaticUnderflowBin(false);
					axis.setUnderflowBin(XmlValues.parseDouble(binning.getUnderflow()));
				}
			}
		}

		// An aggregation element maps to type 0, matching write's case 0.
		if (ObjectConverter.is(chartSpace.getChoice().getItem(), AggregationElement.class))
		{
			axis.setAggregationType(0);
		}
	}
}
