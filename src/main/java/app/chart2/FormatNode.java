/*
 * Resolves the format and fill of one category level of a chart data point. Level 0 defers to the
 * owning data point. A level whose data point starts a category group at that level builds and
 * keeps its own format and fill objects. Any other level borrows them from the same level of the
 * data point that starts its group. Default formats fall through to higher-indexed levels while no
 * fill kind is set.
 */
package app.chart2;

import app.collections2.KeyValuePair;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;

/**
 * Format node of a chart data point at one category level.
 */
public class FormatNode implements FormattedElement, ParentProvider
{
	/** 
	 Gets the format of this node.
	 
	 @return The format
	*/
	@Override
	public final ChartElements getFormat()
	{
		// Level 0 stands for the data point itself, so its format comes from the root node.
		if (index == 0)
			return getRootNode().getFormat();
		else if (hasOwnLevel())
		{
			// Created on first use and kept, so repeated calls return the same object.
			if (formatCache == null)
				formatCache = new AnimationStateHolder(this);
			return formatCache;
		}
		else
			return findChildNode().getFormat();
	} 
	
	/** 
	 Gets the default format of this node, taken from the next level when this level has none.
	*/
	public final FillFormat getDefaultFormat()
	{
		// A fill kind of -1 (no fill set) makes this level defer to level index + 1. The recursion stops
		// at the last level, which falls back to the cached format.
		if (((FillFormat) getFormat().getParagraphState()).getFillKind() == -1 && parent.levels.size > (index + 1))
		{
			return ObjectConverter.castOrNull(parent.getLevel(index + 1), FormatNode.class).getDefaultFormat();
		}

		if (((FillFormat) getFormat().getParagraphState()).getFillKind() == -1)
			return (FillFormat) getFormatCache().getParagraphState();
		else
			return (FillFormat) getFormat().getParagraphState();
	} 

	/**
	 * Finds the node at this same level on the data point that opens the category group holding
	 * this node's data point. Category keys are data point indexes in ascending order. The loop
	 * keeps the last key not above this point's index and stops at the first larger one. Example:
	 * keys 0, 3, 6 and point index 4 give data point 3. With no key at or below the index, data
	 * point 0 is used.
	 */
	public final FormattedElement findChildNode()
	{
		final int categoryIndex = getRootNode().owner.indexOf(getRootNode());
		final ResizableArray categories = getRootNode().owner.owner.getChart().seriesCollection.listener.getCategoryLabels(index);
		int foundIndex = 0;
		for (int i = 0; i < categories.size; i++)
		{
			if ((Integer) ((KeyValuePair)categories.getAt(i)).key <= categoryIndex)
				foundIndex = (Integer) ((KeyValuePair)categories.getAt(i)).key;
			else
				break;
		}

		return getRootNode().owner.getItem(foundIndex).getLevelSet().getLevel(index);
	}

	/**
	 * Computed once and stored in format. It uses the category labels of the outermost level: the
	 * last level of the first cell's cache while data is not loaded, otherwise the last worksheet
	 * row.
	 */
	public final ChartElements getFormatCache()
	{
		if (format == null)
		{
			final ExternalDataSource chartData = getRootNode().owner.owner.getChart().seriesCollection;
			final ChartDataWorksheet extractor = chartData.listener;
			int rowIndex;
			if (!chartData.loaded)
				rowIndex = ((ChartCategory) extractor.getCellAt(0)).cache.levels.size - 1;
			else
				rowIndex = extractor.getRowCount() - 1;

			final ResizableArray categories = extractor.getCategoryLabels(rowIndex);
			final int categoryIndex = getRootNode().owner.indexOf(getRootNode());
			// categoryOffset is a list position, not a key: with keys 0, 3, 6 and point index 4 it
			// ends as 1. The loop does not stop early, so the last matching position wins.
			int categoryOffset = 0;
			// Last category whose start does not lie after this point
			for (int i = 0; i < categories.size; i++)
			{
				if (categoryIndex >= (Integer) ((KeyValuePair)categories.getAt(i)).key)
					categoryOffset = i;
			}
			
			// The host style resolves the format from this node, its group position and the number
			// of groups.
			ChartElements baseFormat = getRootNode().owner.owner.getChart().hostStyle.formats.resolve(this, categoryOffset, categories.size);
			format = baseFormat;
		}
		return format;
	}

	/**
	 * Returns the label text of the category group at this level that holds this node's data
	 * point. It is found as in findChildNode, but keeps the list position rather than the key.
	 */
	public final String getKeyText()
	{
		final int categoryOffset = getRootNode().owner.indexOf(getRootNode());
		final ResizableArray categories = getRootNode().owner.owner.getChart().seriesCollection.listener.getCategoryLabels(index);

		int foundIndex = 0;
		for (int i = 0; i < categories.size; i++)
		{
			if (categoryOffset >= (Integer) ((KeyValuePair)categories.getAt(i)).key)
				foundIndex = i;
			else
				break;
		}

		return (String)((KeyValuePair)categories.getAt(foundIndex)).value;
	}

	public ShapeTextFrame defaultFormatCache;

	/**
	 * True when this node's data point starts a category group at this level, that is, some
	 * category key equals the point's index. The first data point always counts as a start. A
	 * point beyond the worksheet's cell list never does.
	 */
	public final boolean hasOwnLevel()
	{
		final int categoryIndex = getRootNode().owner.indexOf(getRootNode());
		if (categoryIndex == 0)
			return true;

		final ChartDataWorksheet extractor = getRootNode().owner.owner.getChart().seriesCollection.listener;

		if (extractor.cellList.size < (categoryIndex + 1))
			return false;

		final ResizableArray categories = extractor.getCategoryLabels(index);

		for (int i = 0; i < categories.size; i++)
		{
			if (((Integer) ((KeyValuePair)categories.getAt(i)).key).intValue() == categoryIndex)
				return true;
		}

		return false;
	}

	/**
	 * Position of this node in the parent's level set; 0 is the data point's own level.
	 */
	public int index = 0;
	public AnimationStateHolder formatCache;
	public ChartElements format;
	public ChartLevelSet parent;
	public int depth;

	public FormatNode(ChartLevelSet parent, int index)
	{
		this.parent = parent;
		this.index = index;
	} 

	/** 
	 Gets the fill of this node.
	 
	 @return The fill format
	*/
	@Override
	public final PlotView getFill()
	{
		// Same three-way choice as getFormat, with the fill cached in defaultFormatCache.
		if (index == 0)
			return getRootNode().getRenderData();
		else if (hasOwnLevel())
		{
			if(defaultFormatCache == null){
				defaultFormatCache = new ShapeTextFrame(this);
			}
			return defaultFormatCache;
		}
		else
			return findChildNode().getFill();
	} 

	/**
	 * Follows the same fallback chain as getDefaultFormat, but returns the run state instead of
	 * the paragraph state.
	 */
	public final ChartHost getFormatTail()
	{
		if (((FillFormat) getFormat().getParagraphState()).getFillKind() == -1 && parent.levels.size > (index + 1))
		{
			return ObjectConverter.castOrNull(parent.getLevel(index + 1), FormatNode.class).getFormatTail();
		}

		if (((FillFormat) getFormat().getParagraphState()).getFillKind() == -1)
			return getFormatCache().getRunState();
		else
			return getFormat().getRunState();
	} 

	/**
	 * The data point that owns this node, reached as the parent of the level set that holds it.
	 */
	public final ElementFormat getRootNode()
	{
		return (ElementFormat) ObjectConverter.castOrNull(parent,ParentProvider.class).getParent();
	} 

	/**
	 * Gets the parent containing this object.
	 */
	@Override
	public final ParentProvider getParent()
	{
		return parent;
	} 
}
