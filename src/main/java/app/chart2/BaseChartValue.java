/*
 * Base for chart values that store an integer data source type either in their own `value` field
 * or in a shared Counter. When a holder is given, getSize and setDataSourceType use holder.count,
 * so every value sharing that counter sees one type. A restricted instance refuses
 * setDataSourceType, and the constructor demands a holder when restriction is requested. The
 * parent chain is walked upward to reach an ExternalDataSource in notifyParent and to find and
 * cache the owning Chart.
 */
package app.chart2;

import static app.registry.ObjectConverter.castOrNull;
import static app.registry.ObjectConverter.instanceOfType;

import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;

public abstract class BaseChartValue
	implements SizeProvider, ParentProvider
{
	public int value;
	public Chart cache;
	public ParentProvider parent;
	public boolean restricted;
	public Counter holder;

	@Override
	public final int getSize()
	{
		if (holder != null)
		{
			return holder.count;
		}
		else
		{
			return value;
		}
	}

	public final void setDataSourceType(int value)
	{
		// Checked before the holder, so a restricted instance cannot change the type even through
		// its own holder.
		if (restricted)
		{
			throw new InvalidOperationException(StringUtils.concatStrings(
				"This BaseChartValue instance is created with ",
				"CentralizedTypeChangingRestriction and so DataSourceType is ",
				"centralized managed with dataSourceTypeHolder whitch is passed as parameter into constructor."));
		}

		if (holder != null)
		{
			holder.count = value;
		}
		else
		{
			this.value = value;
		}
	}

	public BaseChartValue(ParentProvider parent, Counter dataSourceTypeHolder,
		boolean centralizedTypeChangingRestriction)
	{
		if (centralizedTypeChangingRestriction && dataSourceTypeHolder == null)
		{
			throw new ArgumentException(StringUtils.concatStrings(
				"centralizedTypeChangingRestriction paranenter is true ",
				"and so dataSourceTypeHolder can't be null"));
		}

		this.parent = parent;
		this.restricted = centralizedTypeChangingRestriction;
		this.holder = dataSourceTypeHolder;
	}

	public final void notifyParent()
	{
		ParentProvider current = this.parent;
		// Stops at the first ExternalDataSource ancestor or at the end of the chain; with none
		// found, the method does nothing.
		while (!instanceOfType(current, ExternalDataSource.class) && current != null)
		{
			current = current.getParent();
		}
		if (instanceOfType(current, ExternalDataSource.class))
		{
			// The returned model is not kept.
			castOrNull(current, ExternalDataSource.class).getWorkbookModel();
		}
	}

	public final Chart getCache()
	{
		// The search runs only while cache is null, so a failed search repeats on each call, while
		// a found Chart is reused.
		if (cache == null)
		{
			// A one-slot array serves as an out-parameter for findAncestor.
			Chart[] out = { cache };
			MathUtil.findAncestor(Chart.class, parent, out);
			cache = out[0];
		}
		return cache;
	}

	@Override
	public final ParentProvider getParent()
	{
		return parent;
	}
}
