/*
 * Copies per-point chart values between a series' point list and reference elements: numeric
 * references with a number cache, and string references with a string cache. selectCache maps a
 * kind code from 0 to 8 to one value slot on a point. writeSeriesName, readSeriesValues and
 * writeCacheValues fill reference elements from the series. writeSeriesValues works the other way:
 * it records the source tag name, grows the point list and copies cached values into the slots.
 * getLastPointIndex returns 0xFFFFFFFF when no points are cached, so adding one wraps to a count
 * of zero.
 */
package app.chart2;

import app.numerics.UnsignedMath;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.ValueConverter;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import globalization.CultureInfo;
import odf.elements.AxisDataSource;
import odf.elements.ChartNumData;
import odf.elements.DataPointElement;
import odf.elements.DataSourceElement;
import odf.elements.NumRefElement;
import odf.elements.ParsedElementBase;
import odf.elements.SequenceValue;
import odf.elements.SheetBase;
import odf.elements.StrDataElement;
import odf.elements.StringReference;
import odf.elements.StyleEntry;

public class ChartSeriesSerializer extends SeriesDataSourceUpdater
{
	/**
	 * Kinds 4 and 5 create their slot on first use, so they never return null. Kinds 0–3 and 6–8
	 * return whatever the getter gives. Any other kind throws ArgumentOutOfRangeException, so
	 * callers must pass 0–8.
	 */
	public static NamedValue2 selectCache(ElementFormat item, int kind)
	{
		switch (kind)
		{
			case 0:
				return item.getSizeData();
			case 1:
				return item.getOffsetData();
			case 2:
				return item.getAngleData();
			case 3:
				return item.getColorData();
			case 4:
				if (item.extraData == null) item.extraData = new NamedValue2();
				return item.extraData;
			case 5:
				if (item.extraData2 == null) item.extraData2 = new NamedValue2();
				return item.extraData2;
			case 6:
				return item.getShapeData();
			case 7:
				return item.getTextData();
			case 8:
				return item.getAlphaData();
			default:
				throw new ArgumentOutOfRangeException();
		}
	}


	@Override
	public void writeSeriesName(SeriesSettings item, SheetBase sheet)
	{
		// A null or empty tag writes nothing. Otherwise this adds a string reference whose formula
		// is the series category, with a one-point cache holding the tag at index 0.
		ChartSeriesImpl ser = (ChartSeriesImpl) item;
		if (StringUtils.isNullOrEmpty(ser.tag)) { return; }
		StringReference seriesTitleStrRef = (StringReference) sheet.getNumberFormatBuilder().create().entries.create("strRef").value;
		seriesTitleStrRef.formula = ser.category;

		StrDataElement strCache = seriesTitleStrRef.strCacheBuilder.create();
		strCache.ptCountAdder.create().value = 1;
		SequenceValue titlePoint = strCache.ptAdder.create();
		titlePoint.index = 0;
		titlePoint.value = ser.tag;
	}

	@Override
	public void readSeriesValues(SeriesSettings item, ParsedElementBase seriesBuilder, int kind)
	{
		// A DataSourceElement builder always gets a numeric reference. Only an axis source chooses
		// between a numeric and a string reference.
		if (ObjectConverter.isInstanceOfType(seriesBuilder, DataSourceElement.class))
		{
			ChartSeriesImpl ser = (ChartSeriesImpl) item;
			NumRefElement numRef = (NumRefElement) ((DataSourceElement) seriesBuilder).factory.create("numRef").value;
			writeCacheValues(ser, numRef, kind);
			return;
		}

		// This stays true only while every non-null slot value parses with parseSpecialDouble. The
		// first value that fails ends the scan. Null slots and values are skipped, so a series
		// without values still gets a numeric reference.
		boolean countOfNumbers = true;
		for (int i = 0; i < ((int) item.getLabelStyle().size()); i++)
		{
			NamedValue2 cache = selectCache((ElementFormat) ((ShapeList) item.getLabelStyle()).getItem(i), kind);
			if (cache == null) { continue; }

			Object cachedValue = cache.value;
			if (cachedValue == null) { continue; }

			double[] value = new double[1];
			if (ChartDataBase.parseSpecialDouble(ValueConverter.toStringValue(cachedValue, CultureInfo.INVARIANT), value))
			{
				continue;
			}
			countOfNumbers = false;
			break;
		}

		ChartSeriesImpl ser = (ChartSeriesImpl) item;
		// Any builder that reaches here must be an AxisDataSource, or this cast throws
		// ClassCastException.
		AxisDataSource axisSource = (AxisDataSource) seriesBuilder;

		if(countOfNumbers)
		{
			NumRefElement numRef = (NumRefElement) axisSource.dataSourceFactory.create("numRef").value;
			writeCacheValues(ser, numRef, kind);			
		}
		else
		{
			StyleEntry seriesTitleStrRefBuilder = axisSource.dataSourceFactory.create("strRef");
			StringReference seriesTitleStrRef = (StringReference) seriesTitleStrRefBuilder.value;

			 // Kinds 0–7 take the formula recorded by writeSeriesValues. Other kinds leave the
			 // formula unset.
			 switch (kind) {
				case 0:
					seriesTitleStrRef.formula = ((ShapeList) ser.dataPoints).title;
					break;
				case 1:
					seriesTitleStrRef.formula = ((ShapeList) ser.dataPoints).subtitle;
					break;
				case 2:
					seriesTitleStrRef.formula = ((ShapeList) ser.dataPoints).company;
					break;
				case 3:
					seriesTitleStrRef.formula = ((ShapeList) ser.dataPoints).author;
					break;
				case 4:
					seriesTitleStrRef.formula = ((ShapeList) ser.dataPoints).category;
					break;
				case 5:
					seriesTitleStrRef.formula = ((ShapeList) ser.dataPoints).keywords;
					break;
				case 6:
					seriesTitleStrRef.formula = ((ShapeList) ser.dataPoints).comments;
					break;
				case 7:
					seriesTitleStrRef.formula = ((ShapeList) ser.dataPoints).manager;
					break;
			 }
			
			StrDataElement strCache = seriesTitleStrRef.strCacheBuilder.create();
			// Holds one past the highest written index and becomes ptCount. Points written at
			// indexes 0 and 3 give 4, and no points give 0.
			long countIndex = 0;
			for (int i = 0; i < ((int) ((ShapeList) ser.dataPoints).items.count); i++)
			{
				NamedValue2 cache = selectCache((ElementFormat) ((ShapeList) ser.dataPoints).getItem(i), kind);
				// A point is written only when the item has a value and its slot value is
				// non-null. Skipped items leave holes in the index sequence.
				if (((ShapeList) ser.dataPoints).getItem(i).getValue() != null && cache != null && cache.value != null)
				{
					SequenceValue point = strCache.ptAdder.create();
					point.index = i & 0xFFFFFFFFL;

					point.value = ValueConverter.toStringValue(cache.value, CultureInfo.INVARIANT);

					// indices are unsigned 32-bit values
					long nextIndex = ((point.index & 0xFFFFFFFFL) + 1) & 0xFFFFFFFFL;
					if (nextIndex > countIndex)
						countIndex = nextIndex;
				}
			}
			strCache.ptCountAdder.create().value = countIndex;
		}
	}

	@Override
	public void writeSeriesValues(SeriesSettings item, ParsedElementBase seriesBuilder, int kind, MediaCache writerContext, boolean allRefs)
	{
		// prepareSeriesValues runs first. The tag name recorded next is what hasSeriesValue later
		// tests.
		prepareSeriesValues(item, seriesBuilder, kind);

		ShapeList dataPoints = ObjectConverter.castOrNull(item.getLabelStyle(), ShapeList.class);
		switch (kind) {
			case 0:
				dataPoints.title = seriesBuilder.getTagName();
				break;
			case 1:
				dataPoints.subtitle = seriesBuilder.getTagName();
				break;
			case 2:
				dataPoints.company = seriesBuilder.getTagName();
				break;
			case 3:
				dataPoints.author = seriesBuilder.getTagName();
				break;
			case 4:
				dataPoints.category = seriesBuilder.getTagName();
				break;
			case 5:
				dataPoints.keywords = seriesBuilder.getTagName();
				break;
			case 6:
				dataPoints.comments = seriesBuilder.getTagName();
				break;
			case 7:
				dataPoints.manager = seriesBuilder.getTagName();
				break;
		}
		NumRefElement numRef = null;
		// A numeric source comes from a DataSourceElement, or from an axis source holding a
		// numeric reference. A string reference is handled inline and returns early. Any other
		// builder returns after only the tag name is recorded.
		if (ObjectConverter.isInstanceOfType(seriesBuilder, DataSourceElement.class))
		{
			numRef = (NumRefElement) ((DataSourceElement)seriesBuilder).dataSource.value;
		}
		else if (ObjectConverter.isInstanceOfType(seriesBuilder, AxisDataSource.class))
		{
			AxisDataSource ad = (AxisDataSource)seriesBuilder;
			if (ObjectConverter.isInstanceOfType((ad.dataSource.value), NumRefElement.class))
			{
				numRef = (NumRefElement) ad.dataSource.value;
			}
			else
			{
				StringReference strRef = (StringReference) (ad.dataSource.value);
				// The count is the unsigned minimum of the cached ptCount and the last index plus
				// one. With ptCount 5 and last index 2, three points are ensured. An empty cache
				// gives 0xFFFFFFFF + 1, which masks to 0, so nothing is created.
				long ptCount = UnsignedMath.minUnsignedLong(strRef.strCache.ptCount.value, ((getLastPointIndex(seriesBuilder) & 0xFFFFFFFFL) + 1) & 0xFFFFFFFFL);
				for (long i = 0; (i & 0xFFFFFFFFL) < (ptCount & 0xFFFFFFFFL); i ++)
					((ShapeList) item.getLabelStyle()).getOrCreate(i);

				for (SequenceValue point : strRef.strCache.getPts())
				{
					int index = (int)point.index;
					NamedValue2 cache = selectCache((ElementFormat) ((ShapeList) item.getLabelStyle()).getItem(index), kind);
					
					// The cached text is stored as it is, without number parsing.
					cache.value = point.value;
				}
				return;				
					
			}
		}
		else
			return;

		// If the cache or its point array is missing, only the tag name is kept.
		if ((numRef.numCache == null) || (numRef.numCache.toPointArray() == null)) { return; }

		long ptCount2 = numRef.numCache.ptCount.value;
		// writeCacheValues reads this timestamp back as the ptCount it writes.
		ObjectConverter.castOrNull(item.getLabelStyle(), ShapeList.class).timestamp = numRef.numCache.ptCount.value;
		long storedCount = numRef.numCache.ptCount.value;

		if (kind == 1)
		{
			// Kind 1 never creates more points than the last cached index plus one.
			ptCount2 = UnsignedMath.minUnsignedLong(storedCount, ((getLastPointIndex(seriesBuilder) & 0xFFFFFFFFL) + 1) & 0xFFFFFFFFL);
		}

		if ((kind == 4) || (kind == 5) || (kind == 6) || (kind == 7))
		{
			// Kinds 4–7 keep the current point count, so the list does not grow.
			ptCount2 = item.getLabelStyle().size() & 0xFFFFFFFFL;
		}

		if (allRefs)
		{
			// allRefs overrides every earlier count choice.
			ptCount2 = ((getLastPointIndex(seriesBuilder) & 0xFFFFFFFFL) + 1) & 0xFFFFFFFFL;
		}

		for (long i = 0; (i & 0xFFFFFFFFL) < (ptCount2 & 0xFFFFFFFFL); i ++)
			((ShapeList) item.getLabelStyle()).getOrCreate(i);


		for (DataPointElement dp : numRef.numCache.toPointArray())
		{
			int index = (int)dp.index;
			// Cached indexes at or beyond the point list's size are ignored rather than growing
			// the list.
			if (index < dataPoints.items.count)
			{
				Object value;
				NamedValue2 cache = selectCache((ElementFormat) ((ShapeList) item.getLabelStyle()).getItem(index), kind);
				String formatCode = dp.formatCode;

				// "#N/A" becomes NaN, which writeCacheValues turns back into "#N/A".
				if ("#N/A".equals(dp.value))
				{
					value = java.lang.Double.NaN;
				}
				else
				{
					double[] value2 = new double[1];
					if (!(ChartDataBase.parseSpecialDouble(dp.value, value2)))
					{
						// Text that does not parse is kept as a string. Null or empty text is
						// skipped, leaving the slot's value and format code unchanged.
						if (StringUtils.isNullOrEmpty(dp.value)) { continue; }
						value = dp.value;
					}
					else
					{
						value = value2[0];
					}
				}

				cache.value = value;
				cache.name = formatCode;
			}
		}
		// A one-point series with an empty cache gets NaN at point 0, but only for kinds 0 and 1.
		if (((ptCount2 & 0xFFFFFFFFL) == 1) && (numRef.numCache.toPointArray().length == 0)) { if (kind < 2) { selectCache((ElementFormat) ((ShapeList) item.getLabelStyle()).getItem(0), kind).value = java.lang.Double.NaN; } }
	}

	@Override
	public boolean hasSeriesValue(SeriesSettings item, int kind)
	{
		// Returns true only for kinds 0–7 whose tag name writeSeriesValues has recorded. Kind 8
		// and any other kind give false.
		ShapeList dataPoints = ObjectConverter.castOrNull(item.getLabelStyle(), ShapeList.class);
		switch (kind) {
			case 0:
				return dataPoints.title != null;				
			case 1:
				return dataPoints.subtitle != null;				
			case 2:
				return dataPoints.company != null;				
			case 3:
				return dataPoints.author != null;				
			case 4:
				return dataPoints.category != null;				
			case 5:
				return dataPoints.keywords != null;				
			case 6:
				return dataPoints.comments != null;				
			case 7:
				return dataPoints.manager != null;				
			default:
				return false;
		}
	}

	public final long getLastPointIndex(ParsedElementBase seriesBuilder)
	{
		if (ObjectConverter.isInstanceOfType(seriesBuilder, DataSourceElement.class))
		{
			DataSourceElement builder = ObjectConverter.castOrNull(seriesBuilder, DataSourceElement.class);
			NumRefElement numRef = (NumRefElement) builder.dataSource.value;
			// Returns the index of the last point in array order, not a searched maximum.
			if (numRef.numCache.toPointArray().length > 0)
			{
				return numRef.numCache.toPointArray()[numRef.numCache.toPointArray().length - 1].index;
			}
		}
		else if (ObjectConverter.isInstanceOfType(seriesBuilder, AxisDataSource.class))
		{
			AxisDataSource builder = ObjectConverter.castOrNull(seriesBuilder, AxisDataSource.class);
			if (ObjectConverter.isInstanceOfType(builder.dataSource.value, NumRefElement.class))
			{
				NumRefElement numRef = (NumRefElement) builder.dataSource.value;
				if (numRef.numCache.toPointArray().length > 0)
				{
					return numRef.numCache.toPointArray()[numRef.numCache.toPointArray().length - 1].index;
				}
			}
			else if (ObjectConverter.isInstanceOfType(builder.dataSource.value, StringReference.class))
			{
				StringReference strRef = (StringReference) builder.dataSource.value;
				if (strRef.strCache.getPts().length > 0)
				{
					return strRef.strCache.getPts()[strRef.strCache.getPts().length - 1].index;
				}
			}
		}
		// no points: unsigned -1
		return 0xFFFFFFFFL;
	}

	public final void writeCacheValues(ChartSeriesImpl ser, NumRefElement numRef, int kind)
	{
		// Kinds 0–3 copy a non-blank series string into the cache's format code, and each of kinds
		// 0–7 sets its own formula. ptCount comes from the timestamp stored by writeSeriesValues.
		ChartNumData numCache = numRef.numCacheFactory.create();

		ShapeList dataPoints = ((ShapeList) ser.dataPoints);
		numCache.ptCountFactory.create();
		switch (kind) {
			case 0:
				if (!"".equals(StringUtils.trim(ser.getTag)))
				{
					numCache.formatCode = ser.getTag;
				}
				numRef.formula = dataPoints.title;
				break;
			case 1:
				if (!"".equals(StringUtils.trim(ser.title)))
				{
					numCache.formatCode = ser.title;
				}
				numRef.formula = dataPoints.subtitle;
				break;
			case 2:
				if (!"".equals(StringUtils.trim(ser.caption)))
				{
					numCache.formatCode = ser.caption;
				}
				numRef.formula = dataPoints.company;
				break;
			case 3:
				if (!"".equals(StringUtils.trim(ser.name)))
				{
					numCache.formatCode = ser.name;
				}
				numRef.formula = dataPoints.author;
				break;
			case 4:
				numRef.formula = dataPoints.category;
				break;
			case 5:
				numRef.formula = dataPoints.keywords;
				break;
			case 6:
				numRef.formula = dataPoints.comments;
				break;
			case 7:
				numRef.formula = dataPoints.manager;
				break;
		}

		numCache.ptCount.value = ((ShapeList) ser.dataPoints).timestamp;

		for (int i = 0; i < ((int) ((ShapeList) ser.dataPoints).items.count); i++)
		{
			NamedValue2 cache = selectCache(ObjectConverter.castOrNull(((ShapeList) ser.dataPoints).getItem(i), ElementFormat.class), kind);
			if (cache == null) { continue; }
			Object value = cache.value;
			String formatCode = cache.name;

			if (value == null) { continue; }

			// NaN doubles are written as "#N/A". Every other value is converted with the invariant
			// culture.
			if (ObjectConverter.isInstanceOfType(value, Double.class))
			{
				ObjectConverter.requireNotNull(value);
				if (java.lang.Double.isNaN(((Double) value).doubleValue()))
				{
					value = "#N/A";
				}
			}

			DataPointElement point = numCache.pointFactory.create();
			point.index = i & 0xFFFFFFFFL;
			point.value = ValueConverter.toStringValue(value, CultureInfo.INVARIANT);
			// A point gets a format code only when its slot name is non-empty.
			if (!StringUtils.isNullOrEmpty(formatCode))
				point.formatCode = formatCode;

		}
	}
}
