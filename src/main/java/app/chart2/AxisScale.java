/*
 * Keeps a tree of rectangular nodes whose offsets are relative to their parent. Absolute
 * coordinates, and the rectangle from toRect, come from summing offsets up the parent chain.
 * addChild links a node both ways, and flattenTree lists a subtree in pre-order while stamping
 * each node's index. applyLayout calls the overridable hooks onMeasure, onLayout and setSize in
 * that order, all with the same insets.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.ItemFilter;

public abstract class AxisScale
{
	/**
	 * Position in the list from the latest flattenTree call that covered this node; it is not
	 * updated when the tree changes.
	 */
	public int index;
	public final ResizableArray<AxisScale> children;
	public final Tag3 context;
	public boolean visible;
	public AxisScale parent;
	public float width;
	public float height;
	public float offsetX;
	public float offsetY;
	
	public final AxisScale[] getChildren()
	{
		return children.toArray(new AxisScale[0]);
	}
	
	public final float getAbsoluteX()
	{
		// Recursion adds each ancestor's offset, e.g. a root at 10 with a child at 5 and a
		// grandchild at 3 gives 18.
		return parent != null ? parent.getAbsoluteX() + offsetX : offsetX;
	}
	
	public final float getAbsoluteY()
	{
		return parent != null ? parent.getAbsoluteY() + offsetY : offsetY;
	}
	
	public void reset()
	{
	}
	
	/**
	 * Depth-first pre-order: each child is appended before its own descendants, this node itself
	 * is not added, and toStore is appended to without clearing.
	 */
	public final void collectDescendants(ResizableArray<AxisScale> toStore)
	{
		ResizableArray.ListEnumerator<AxisScale> iterator = children.listEnumerator();
		
		try
		{
			while (iterator.hasNext())
			{
				AxisScale child = iterator.next();
				toStore.appendItem(child);
				child.collectDescendants(toStore);
			}
		}
		finally
		{
			ObjectConverter.isIteratorOf(iterator, Callback.class);
		}
	}
	
	public void onMeasure(Size2F insets)
	{
	}
	
	public AxisScale(Tag3 context)
	{
		this.context = context;
		visible = true;
		children = new ResizableArray<AxisScale>();
	}
	
	public final void addChild(AxisScale child)
	{
		child.parent = this;
		children.appendItem(child);
	}
	
	// walks all descendants of root and collects those of the given type that pass the filter
	public final <T extends AxisScale> void collectMatching(Class<T> type, AxisScale root, ResizableArray<T> result, ItemFilter<T> filter)
	{
		for (AxisScale child : root.getChildren())
		{
			AxisScale match = ObjectConverter.castOrNull(child, type);
			
			if (match != null && ((ItemFilter)filter).matches(match))
			{
				((ResizableArray)result).appendItem(match);
			}
			
			collectMatching(type, child, result, filter);
		}
	}
	
	public void onLayout(Size2F insets)
	{
	}
	
	public final RectangleF toRect()
	{
		return new RectangleF(getAbsoluteX(), getAbsoluteY(), width, height);
	}
	
	public final ResizableArray<AxisScale> flattenTree()
	{
		AxisScale current = this;
		ResizableArray<AxisScale> result = new ResizableArray<AxisScale>();
		
		result.appendItem(current);
		collectDescendants(result);
		
		for (int i = 0; i < result.size; i++)
		{
			result.getAt(i).index = i;
		}
		
		return result;
	}
	
	public void setSize(Size2F insets)
	{
		width = insets.width;
		height = insets.height;
	}
	
	public final ListLayout findAncestorArea()
	{
		AxisScale listLayout = parent;
		AxisScale result = null;
		
		// Starts at the parent, so this node never matches itself; it stops at the nearest
		// ListLayout ancestor, or returns null when none is found before the root.
		while (listLayout != null && result == null)
		{
			result = ObjectConverter.castOrNull(listLayout, ListLayout.class);
			listLayout = listLayout.parent;
		}
		
		return (ListLayout)result;
	}
	
	public final void applyLayout(Size2F insets)
	{
		onMeasure(insets);
		onLayout(insets);
		setSize(insets);
	}
}
