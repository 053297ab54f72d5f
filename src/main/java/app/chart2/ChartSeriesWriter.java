/*
 * Writes a series' name and data into chart XML elements, each as a formula reference plus a cache
 * of point values. writeStringCache fills a strRef for the series name from its worksheet items.
 * writeSeriesData gathers the resolved handler of each label into one collection. It writes a
 * category holder as a strRef when any non-blank value fails to parse as a number. Otherwise, as
 * with a plain data source holder, it writes a numRef through writeNumberCache, which also chooses
 * the number format codes. writeSeriesExtension is not implemented and throws.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;

import odf.elements.ParsedElementBase;
import odf.elements.SheetBase;

public class ChartSeriesWriter extends SeriesDataSourceUpdater
{

	@Override
	public void writeStringCache(SeriesSettings series, SheetBase format)
	{
		// Returns before creating any element when the name has no worksheet items.
		if (((ChartDataSourceValue) series.getName()).getWorksheet().items.size == 0)
		{
			return;
		}
		// The strRef is created under the number format builder's child list and takes the
		// worksheet name as its formula.
		odf.elements.StringReference refNode = (odf.elements.StringReference) (odf.elements.XmlElementBase) format.getNumberFormatBuilder().getChildBuilder().children.create("strRef").value;
		refNode.formula = ((ChartDataSourceValue) series.getName()).getWorksheetName();
		odf.elements.StrDataElement cacheBuilder = refNode.strCacheBuilder.ensure();
		app.chart2.LabelCollection data = ((ChartDataSourceValue) series.getName()).getWorksheet();
		// ptCount is the full item count, null items included; masking with 0xffffffffL keeps the
		// unsigned 32-bit value, which for a non-negative int is unchanged.
		cacheBuilder.ptCountAdder.ensure().value = (long) data.items.size & 0xffffffffL;

		for (int i = 0; i < data.items.size; ++i)
		{
			// Null values get no pt element, so indexes can have gaps: items [a, null, c] give pts
			// 0 and 2 under a ptCount of 3.
			if (( data.getItem(i)).getValue() != null)
			{
				odf.elements.SequenceValue pointBuilder = cacheBuilder.ptAdder.ensure();
				pointBuilder.index = (long) i & 0xffffffffL;
				pointBuilder.value = app.text.ValueConverter.toStringValue(data.getItem(i).getValue(), globalization.CultureInfo.INVARIANT);
			}
		}
	}

	@Override
	public void writeSeriesData(SeriesSettings series, odf.elements.ParsedElementBase settingsHolder, int seriesType)
	{
		app.chart2.WorkbookLoader dataSource = (app.chart2.WorkbookLoader) ((app.chart2.ExternalDataSource) series.getFormat2().getPortionFormat()).getWorkbookModel();
		app.chart2.LabelCollection rangeInfo;
		// The handlers gathered below go into this collection, whose buildLabel later becomes the
		// reference formula.
		rangeInfo = dataSource.groupCellsBySheet("", true);
		app.collections2.ObjectIterator list = series.getLabelStyle().iterator();
		try
		{
			while (list.hasNext())
			{
				// Labels that resolve to no handler are left out of the collection, so the cache
				// indexes below count only resolved labels.
				app.chart2.ResolvedSeries data = app.chart2.SeriesDataSourceUpdater.resolveSeries((DataPoint) list.next(), seriesType);
				if (data.getHandler() != null)
				{
					rangeInfo.addItem(data.getHandler());
				}

			}
		}
		finally
		{
			// The finally block disposes the iterator only when it is Disposable, and does so even
			// if resolving a label throws.
			if (app.text.Disposable.class.isInstance(list))
			{
				list.dispose();
			}
		}

		odf.elements.ChildElements.Factory settings = null;
		if (app.registry.ObjectConverter.isInstanceOfType(settingsHolder, odf.elements.AxisDataSource.class))
		{
			// Starts true, so a category whose points are all blank is written as numbers.
			boolean isNumeric = true;
			for (int j = 0; j < series.getLabelStyle().size(); j++)
			{
				app.chart2.ResolvedSeries data = app.chart2.SeriesDataSourceUpdater.resolveSeries(((app.chart2.ShapeList) series.getLabelStyle()).getItem(j), seriesType);
				// Blank points are skipped and cannot make the category non-numeric.
				if (app.chart2.ChartDataValue.isBlank(data) || app.chart2.ChartDataSource.isBlank(data, true))
				{
					continue;
				}
				else
				{
					double[] dblValues = new double[1];
					// One unparsable value clears the flag for good through &=, whatever the later
					// values are.
					isNumeric &= ChartDataBase.parseSpecialDouble(app.text.ValueConverter.toStringValue(((data.getHandler()).getValue()), globalization.CultureInfo.INVARIANT), dblValues);
					double value = dblValues[0];
				}
			}

			odf.elements.AxisDataSource categoryRangeInfo = (odf.elements.AxisDataSource) settingsHolder;
			// Not all labels are numbers: write them as a string reference
			if (!isNumeric)
			{
				odf.elements.StringReference strings = (odf.elements.StringReference) (odf.elements.XmlElementBase) categoryRangeInfo.dataSourceFactory.create("strRef").value;

				strings.formula = rangeInfo.buildLabel();
				// Create cache
				odf.elements.StrDataElement cacheBuilder = strings.strCacheBuilder.ensure();
				// Unlike writeStringCache, ptCount here is the highest non-null index plus one:
				// items [x, y, null] give pts 0 and 1 and a ptCount of 2.
				long pointCount = 0;
				for (int i = 0; i < rangeInfo.items.size; ++i)
				{
					if (( rangeInfo.getItem(i)).getValue() != null)
					{
						odf.elements.SequenceValue pointBuilder = cacheBuilder.ptAdder.ensure();
						pointBuilder.index = (long) i & 0xffffffffL;
						pointBuilder.value = app.text.ValueConverter.toStringValue(rangeInfo.getItem(i).getValue(), globalization.CultureInfo.INVARIANT);
						long effectiveLength = (pointBuilder.index & 0xffffffffL) + 1L & 0xffffffffL;
						// Looking for longest cache
						if (effectiveLength > pointCount)
						{
							pointCount = effectiveLength;
						}
					}
				}

				cacheBuilder.ptCountAdder.ensure().value = pointCount;

				// Returning here skips the numRef that numeric categories get below.
				return;
			}

			settings = categoryRangeInfo.dataSourceFactory;
		}
		else if (app.registry.ObjectConverter.isInstanceOfType(settingsHolder, odf.elements.DataSourceElement.class))
		{
			settings = ((odf.elements.DataSourceElement) settingsHolder).factory;
		}
		else
		{
			// Any holder other than an axis data source or a data source element throws.
			throw new com.aspose.slides.exceptions.Exception();
		}

		writeNumberCache(series, rangeInfo, (odf.elements.NumRefElement) (odf.elements.XmlElementBase) settings.create("numRef").value, seriesType);
	}

	public final void writeNumberCache(SeriesSettings series, app.chart2.LabelCollection rangesInformation, odf.elements.NumRefElement numLabelHolder, int seriesType)
	{
		numLabelHolder.formula = rangesInformation.buildLabel();
		odf.elements.ChartNumData numDataHolder = numLabelHolder.numCacheFactory.ensure();

		// The series-level format code is set only when an alias exists: type 0 takes the
		// description, 1 the subtitle and 3 the alias, each only if non-blank after trimming;
		// other types leave it unset.
		if (series.getAlias() != null)
		{
			switch (seriesType)
			{
				case (byte) 0:
				{
					if (!("".equals(app.text.StringUtils.trim(series.getDescription()))))
					{
						numDataHolder.formatCode = series.getDescription();
					}
				}
				break;
				case (byte) 1:
				{
					if (!("".equals(app.text.StringUtils.trim(series.getSubtitle()))))
					{
						numDataHolder.formatCode = series.getSubtitle();
					}
				}
				break;
				case (byte) 3:
				{
					if (!("".equals(app.text.StringUtils.trim(series.getAlias()))))
					{
						numDataHolder.formatCode = series.getAlias();
					}
				}
				break;
			}
		}

		// A non-blank name on the first cell then overrides any series-level code.
		if (rangesInformation.items.size > 0)
		{
			if (!("".equals(app.text.StringUtils.trim(rangesInformation.getItem(0).getName()))))
			{
				numDataHolder.formatCode = rangesInformation.getItem(0).getName();
			}
		}

		// Starts at the item count; since each index plus one is at most that count, ptCount is
		// always written as the item count, null cells included.
		long maxLength = (long) rangesInformation.items.size & 0xffffffffL;

		for (int i = 0; i < rangesInformation.items.size; ++i)
		{
			app.chart2.StyledCell point = (app.chart2.StyledCell) rangesInformation.getItem(i);
			if (point.cellData.value.data != null)
			{
				odf.elements.DataPointElement pointBuilder = numDataHolder.pointFactory.ensure();
				pointBuilder.index = (long) i & 0xffffffffL;
				long effectiveLength = (pointBuilder.index & 0xffffffffL) + 1L & 0xffffffffL;
				if (effectiveLength > maxLength)
				{
					maxLength = effectiveLength;
				}
				String result = app.text.ValueConverter.toStringValue(point.cellData.value.data, globalization.CultureInfo.INVARIANT);
				double[] dblValues = new double[1];
				// A value that does not parse as a number is written as "0".
				if (!(ChartDataBase.parseSpecialDouble(result, dblValues)))
				{
					result = "0";
				}
				double tmp = dblValues[0];

				pointBuilder.value = result;
				// A per-point format code is written only when the color scheme's visibility marks
				// a custom format, the cell's format is not General and its code differs from the
				// series-level one, compared null-safely.
				if (series.getColorScheme().visibility.isCustomFormat())
				{
					if (!(point.isGeneralFormat()))
					{
						String formatCode = point.getFormatCode(false);
						if (!(app.text.StringUtils.equalsNullSafe(numDataHolder.formatCode, formatCode)))
						{
							pointBuilder.formatCode = formatCode;
						}
					}
				}
			}
		}

		numDataHolder.ptCountFactory.ensure().value = maxLength;
	}

	@Override
	public void writeSeriesExtension(final SeriesSettings series, odf.elements.ParsedElementBase settingsHolder, int seriesType, MediaCache model, boolean usePercent)
	{
		throw new NotImplementedException();
	}
}
