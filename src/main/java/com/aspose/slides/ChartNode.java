package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.IDisposable;

import java.util.Iterator;

/**
 * A node of the chart layout tree. Nodes order by effective layer first, then by position in the
 * last depth-first listing.
 */
abstract class ChartNode implements Comparable
{
    private float width;
    private float height;
    private int sortIndex;
	private boolean dirty;
	private boolean visible = true;
	private final List<ChartNode> children = new List<ChartNode>();

	private float offsetX;
    private float offsetY;
	private boolean valid;
	private ChartNode parent;

	/**
	 * A node is hidden if it or any ancestor is hidden; the walk stops at the first hidden one.
	 */
	private boolean isEffectivelyVisible() 
	{
		boolean visible = isVisible();
		ChartNode curNode = getParent();
		while (visible && curNode != null)
		{
			visible = curNode.isVisible();
			curNode = curNode.getParent();
		}
		return visible;
	}

	/**
	 * A node on layer 0 takes the layer of its nearest ancestor with a higher one. A node with its
	 * own non-zero layer keeps it.
	 */
	private int getEffectiveLayerIndex()
	{
		int layerIndex = getLayerIndex();
		ChartNode curNode = getParent();
		while (curNode != null)
		{
			int parentLayerIndex = curNode.getLayerIndex();
			if (parentLayerIndex > layerIndex && layerIndex == 0)
				layerIndex = parentLayerIndex;
			curNode = curNode.getParent();
		}
		return layerIndex;
	}

	/**
	 * Depth-first, each parent before its children, in the order the children were added.
	 */
	private void collectDescendants(List<ChartNode> result) 
	{
		Iterator iterator = children.iterator();
		try {
			while (iterator.hasNext()) {
				ChartNode child = (ChartNode) iterator.next();
				result.addItem(child);
				child.collectDescendants(result);
			}
		} finally {
			if (ObjectConverter.is(iterator, IDisposable.class)) { ((IDisposable) iterator).dispose(); }
		}
    }

	private void markDirty() 
	{
        dirty = true;
        valid = false;
    }

	private void performLayout(FloatSize size)
	{
		valid = false;
		dirty = false;
		onLayout(size);
	}

	private void notifyResize(FloatSize size) 
	{
		onResize(size);
    }

	private List<ChartNode> getSelfAndDescendants()
	{
		List<ChartNode> list = new List<ChartNode>();
        list.addItem(this);
        collectDescendants(list);
        // sortIndex records the listing position, so within one layer the sort keeps tree order
        // with this node first. It is overwritten on every call.
        int i = 0;
        while (i < list.size())
        {
        	list.get_Item(i).sortIndex = i;
        	i++;
        }
        list.sort();
        return list;
    }

	private void updateBounds(FloatSize size) 
	{
		setBounds(size);
    }


	protected ChartNode() {
    }

	public int getLayerIndex() {
        return 0;
    }

	/**
	 * Returns the bounds in points (formatting units).
	 */
	public final RectangleF getBounds() {
        return new RectangleF(getAbsoluteX(), getAbsoluteY(), getWidth(), getHeight());
    }

	/**
	 * X position of the chart relative to its parent's bound.
	 */
	public final float getOffsetX() {
        return offsetX;
    }

	/**
	 * Y position of the chart relative to its parent's bound.
	 */
	public final float getOffsetY() {
        return offsetY;
    }

	/**
	 * The search starts from the parent, so the node itself never matches. Returns null when no
	 * ancestor is of the type.
	 */
	protected final <T extends ChartNode> T findAncestor(java.lang.Class<T> type) {
        T result = null;
        ChartNode node = parent;
        while (result == null && node != null) {
            result = ObjectConverter.asType(node, type);
            node = node.parent;
        }
        return result;
    }

	/**
	 * Only the parent link is overwritten; the child stays in a former parent's list.
	 */
	public final void addChild(ChartNode child) {
        child.parent = this;
        children.addItem(child);
    }

	protected void onLayout(FloatSize size) {
    }

	@Override
	public int compareTo(Object obj) {
        ChartNode other = (ChartNode) obj;
        return compareByLayer(other);
    }

	/**
	 * Containing chart of the current element.
	 */
	public final ChartPartBase getChart() {
        return findAncestor(ChartPartBase.class);
    }

	/**
	 * The order is onLayout, then onResize, then setBounds, so a node's own width and height are
	 * not yet updated while its onResize runs. The node ends dirty and not valid until markValid
	 * is called, as the doughnut parents do in their onResize.
	 */
	public final void update(FloatSize size) {
        performLayout(size);
        notifyResize(size);
        updateBounds(size);
        markDirty();
    }

	/**
	 * Calls onFinish in layer order, skipping nodes that are hidden themselves or through an
	 * ancestor.
	 */
	public final void finishVisible() {
        Iterator nodes = getSelfAndDescendants().iterator();
        try {
            while (nodes.hasNext()) {
                ChartNode node = (ChartNode) nodes.next();
                if (node.isEffectivelyVisible()) {
                    node.onFinish();
                }
            }
        } finally {
            if (ObjectConverter.is(nodes, IDisposable.class)) { ((IDisposable) nodes).dispose(); }
        }
    }

	/**
	 * Compares current chart part to other by layer index.
	 * 
	 * param other Other chart part.
	 * returns Negative number if the current is in lower layer than the
	 * other or position in z order of this parts layer is lower than other.
	 * Positive number if the current is in upper layer than the other or
	 * position in z order of this parts layer is upper than other.
	 * Zero if the current is in the same layer and position as other.
	 */
	public final int compareByLayer(ChartNode other) {
        int layer = getEffectiveLayerIndex();
        int otherLayer = other.getEffectiveLayerIndex();
        if (layer == otherLayer) {
            int index = sortIndex;
            int otherIndex = other.sortIndex;
            if (index == otherIndex)
                return 0;
            return index > otherIndex ? 1 : -1;
        }
        return layer > otherLayer ? 1 : -1;
    }

	/**
	 * Width of the chart part in points (formatting units).
	 */
	public final float getWidth() {
        return width;
    }

	/**
	 * Height of the chart part in points (formatting units).
	 */
	public final float getHeight() {
        return height;
    }

	public final float getWidth2() {
        return width;
    }

	public final float getHeight2() {
        return height;
    }

	public final void setWidth2(float value)
	{
		width = value;
	}

	public boolean isVisible2() {
        return isVisible();
    }

	protected void setBounds(FloatSize size)
	{
		setWidth(size.getWidth());
		setHeight(size.getHeight());
	}

	/**
	 * Absolute X position of the chart relative to the top-left corner of the
	 * slide bound.
	 */
	public final float getAbsoluteX() {
        // The sum of offsets up to the root: a parent at 10 and a child offset of 5 give 15.
        return parent != null ? (parent.getAbsoluteX() + offsetX) : offsetX;
    }

	/**
	 * Absolute Y position of the chart relative to the top-left corner of the
	 * slide bound.
	 */
	public final float getAbsoluteY() {
        return parent != null ? (parent.getAbsoluteY() + offsetY) : offsetY;
    }

	/**
	 * Position of the center of this element.
	 */
	public final FloatPoint getCenter() {
        return new FloatPoint(getAbsoluteX() + width / 2f, getAbsoluteY() + height / 2f);
    }

	protected void onFinish() {
    }

	/**
	 * Reaches every node, hidden ones too.
	 */
	public final void disposeAll() {
        Iterator nodes = getSelfAndDescendants().iterator();
        try {
            while (nodes.hasNext()) {
                ChartNode node = (ChartNode) nodes.next();
                node.onDispose();
            }
        } finally {
            if (ObjectConverter.is(nodes, IDisposable.class)) { ((IDisposable) nodes).dispose(); }
        }
    }

	protected void onDispose() {
    }

	public final void markValid()
	{
		valid = true;
	}

	protected void onResize(FloatSize size) {
    }

	public final void setWidth(float value)
	{
		width = value;
	}

	public final void setHeight(float value) 
	{
		height = value;
	}

	/**
	 * Is the current element not hidden (otherwise it will not be drawn on the
	 * final image).
	 */
	public boolean isVisible() {
        return visible;
    }

	public void setVisible(boolean value) {
		visible = value;
	}

	public final void removeChild(ChartNode child) {
        child.parent = null;
        children.removeItem(child);
    }

	public final ChartNode getParent() {
        return parent;
    }

	public final void setOffsetX(float value) 
	{
		offsetX = value;
	}

	public final void setOffsetY(float value)
	{
		offsetY = value;
	}

	public final ChartNode[] getChildren() {
        return children.toArray(new ChartNode[0]);
    }

	public final void clearChildren() {
        children.clear();
    }
}
