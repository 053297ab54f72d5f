/*
 * A ResizableArray that requires a non-null chart data object, which must be an
 * ExternalDataSource; the final insert, remove and append overrides forward unchanged to the base
 * list.
 */
package app.chart2;

import app.collections2.ResizableArray;
import com.aspose.slides.exceptions.ArgumentNullException;

public class ChartDataList<T> extends ResizableArray<T>
{
	public ChartDataList(TaggedMarker2 chartData)
	{
		if (chartData == null)
		{
			throw new ArgumentNullException("chartData argument can't be null");
		}
		
		// fails early when chartData is not an ExternalDataSource
		ExternalDataSource dataSource = (ExternalDataSource)chartData;
	}
	
	@Override
	public final void insert(int position, T item)
	{
		super.insert(position, item);
	}

	@Override
	public final boolean removeItem(T item)
	{
		return super.removeItem(item);
	}

	@Override
	public final void appendItem(T item)
	{
		super.appendItem(item);
	}
}
