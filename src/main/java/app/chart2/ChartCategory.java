/*
 * A chart category whose value comes either from worksheet cells or from locally held objects,
 * chosen by the owning worksheet's useCells flag. In cell mode, getKey and getValue read level 0
 * of `cells`, fetching the parent ExternalDataSource's workbook model first; otherwise getValue
 * returns rawValue. Before the data source is loaded, getValueOrDefault and getCellValue read the
 * `cache` levels instead. remove detaches the category under the owner's lock and clears `owner`;
 * a second remove throws PptxEditException.
 */
package app.chart2;

import static app.registry.ObjectConverter.castOrNull;

import com.aspose.slides.PptxEditException;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;

public class ChartCategory implements PropertyEntry
	, ParentProvider 
{
    /**
     * Cell references by level, read in cell mode.
     */
    public CategoryLevels cells;
	/**
	 * Level values read while the data source is not loaded.
	 */
	public LevelStack cache;

	/**
	 * Returned by getValue when the worksheet does not use cells.
	 */
	public Object rawValue;
	/**
	 * Fallback in getValueOrDefault when the cache holds no levels.
	 */
	public Object valueObject;
	
	public ChartDataWorksheet owner;

	@Override
	public final CategoryLevels getOwner()
	{
		// Returns null outside cell mode, which getCellValue treats as no cell.
		if (!owner.useCells)
		{
			return null;
		}
		else if (owner.useCells)
		{
			castOrNull(castOrNull(owner, ParentProvider.class).getParent(), ExternalDataSource.class).getWorkbookModel();
		}
		return cells;
	}

	@Override
	public final ParentProvider getParent()
	{
		return owner;
	}

	@Override
	public final Object getValue()
	{
		if (owner.useCells)
		{
			return getKey().getValue();
		}
		else if (owner.useCells)
		{
			throw new InvalidOperationException("See ChartCategory.UseCell property summary.");
		}
		return rawValue;
	}

	public ChartCategory(ChartDataWorksheet owner)
	{
		this.owner = owner;
		
		cells = new CategoryLevels();
		cache = new LevelStack();
	}

	public final Object getValueOrDefault()
	{
		// Unloaded with cached levels gives cache level 0; unloaded with an empty cache gives
		// valueObject; loaded defers to getValue.
		if (!castOrNull(castOrNull(owner, ParentProvider.class).getParent(), ExternalDataSource.class).loaded)
		{
			if (cache.levels.size > 0)
			{
				return cache.getLevel(0);
			}
			return valueObject;
		}
		return getValue();
	}

	@Override
	public final Indexed2 getKey()
	{
		if (!owner.useCells)
		{
			throw new InvalidOperationException("See ChartCategory.UseCell property summary.");
		}
		else if (owner.useCells)
		{
			castOrNull(castOrNull(owner, ParentProvider.class).getParent(), ExternalDataSource.class).getWorkbookModel();
		}
		return cells.getLevel(0);
	}

	@Override
	public final void setKey(Indexed2 value)
	{
		if (!owner.useCells)
		{
			throw new InvalidOperationException("See ChartCategory.UseCell property summary.");
		}
		else
		{
			ExternalDataSource externalDataSource = castOrNull(
				castOrNull(owner, ParentProvider.class).getParent(), ExternalDataSource.class);
			// value is cast to StyledCell and checked against the workbook before it is stored at
			// level 0.
			externalDataSource.checkWorkbook((StyledCell)value);
		}
		cells.setLevel(0, value);
	}

	public final Object getCellValue(int level)
	{
		ExternalDataSource externalDataSource = castOrNull(castOrNull(owner, ParentProvider.class).getParent(), ExternalDataSource.class);
		// Example: before load, getCellValue(1) returns cache level 1; after load, it returns null
		// outside cell mode or when level 1 has no cell, and otherwise that cell's value.
		return (!externalDataSource.loaded
			? cache.getLevel(level)
			: getOwner() == null || getOwner().getLevel(level) == null
			? null
			: getOwner().getLevel(level).getValue());
	}

	@Override
	public final void remove()
	{
		if (owner == null)
		{
			throw new PptxEditException("Category is already removed from chart.");
		}
		
		// Removals on the same worksheet are serialised. unregisterCell runs before the list
		// removal, so a category missing from cellList is unregistered, then the exception leaves
		// owner set.
		synchronized (owner)
		{
			
			ExternalDataSource externalDataSource = castOrNull(castOrNull(owner, ParentProvider.class).getParent(), ExternalDataSource.class);
			
			externalDataSource.getWorkbookModel();

			owner.unregisterCell(this);
			if (!owner.cellList.removeItem(this))
			{
				throw new ArgumentException("The value parameter was not found in the collection.");
			}
			owner = null;
		}
	}
}
