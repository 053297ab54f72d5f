/*
 * Builds a tree of layout nodes for math elements, where each node holds an offset from its parent
 * and a size. layout runs its steps in a fixed order: flags are cleared, onLayout runs,
 * onPostLayout runs, applyMetrics sets the size, and the node is marked arranged. Absolute
 * positions are summed up the parent chain on every call. renderVisibleNodes and invalidateAll
 * walk a pre-order list of this node and all its descendants, built by collectAllNodes. Subclasses
 * override the empty on* hooks and may override applyMetrics and isVisible.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.IDisposable;
import com.aspose.slides.ms.System.Predicate;

import java.util.Iterator;

abstract class LayoutNode2
{
    private boolean visible;
    private boolean dirty;
    private boolean arranged;

    private float offsetX;
    private float offsetY;

    private float width;
    private float height;

    private LayoutNode2 parent;
    private final List<LayoutNode2> children;

    private int index;

    protected LayoutNode2(IMathElement element)
    {
        this.element = element;
        visible = true;
        children = new List<LayoutNode2>();
    }

    private void applyLayout(FloatSize size)
    {
        applyMetrics(size);
    }

    /**
     * The walk is depth-first pre-order, so each child is added before its own children. For A
     * with children B (which holds C) and D, the list gets B, C, D.
     */
    private void appendDescendants(List<LayoutNode2> list)
    {
        Iterator<LayoutNode2> iterator = children.iterator();
        try
        {
            while (iterator.hasNext())
            {
                LayoutNode2 child = iterator.next();
                list.addItem(child);
                child.appendDescendants(list);
            }
        }
        finally
        {
            // The iterator is disposed only when it implements IDisposable.
            if (ObjectConverter.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    private void markArranged()
    {
        arranged = true;
        dirty = false;
    }

    private List<LayoutNode2> collectAllNodes()
    {
        List<LayoutNode2> all = new List<LayoutNode2>();
        // This node goes first, so its index is 0 and its descendants follow in pre-order.
        all.addItem(this);
        appendDescendants(all);

        // Every node is renumbered each time the list is built, so index reflects the most recent
        // walk.
        for (int i = 0; i < all.size(); i++)
            all.get_Item(i).index = i;

        return all;
    }

    private void prepareLayout(FloatSize size)
    {
        dirty = false;
        arranged = false;
        onLayout(size);
    }

    private boolean isVisibleInHierarchy()
    {
        // Walks from this node up to the root and stops at the first hidden node. A node whose
        // parent or any ancestor is hidden gives false even when its own flag is true.
        boolean result = isVisible();
        LayoutNode2 parent = getParent();

        while (result && parent != null)
        {
            result = parent.isVisible();
            parent = parent.getParent();
        }
        return result;
    }

    private void runPostLayout(FloatSize size)
    {
        onPostLayout(size);
    }

    public final void renderVisibleNodes()
    {
        Iterator<LayoutNode2> iterator = collectAllNodes().iterator();
        try
        {
            while (iterator.hasNext())
            {
                LayoutNode2 node = iterator.next();
                // Descendants of a hidden node are still visited, but each one fails the ancestor
                // check, so a hidden subtree renders nothing.
                if (node.isVisibleInHierarchy())
                    node.onRender();
            }
        }
        finally
        {
            if (ObjectConverter.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    private final IMathElement element;

    protected void onRender()
    {}

    public final void setWidth(float value)
    {
        width = value;
    }

    protected void onLayout(FloatSize size)
    {}

    public final float getAbsoluteX()
    {
        LayoutNode2 p = parent;
        // Sums offsetX along the parent chain on every call. A node at 5 under a parent at 10
        // under a root at 2 gives 17, so moving a parent moves all its children.
        return p != null ? p.getAbsoluteX() + offsetX : offsetX;
    }

    public final void addChild(LayoutNode2 child)
    {
        // The parent is set here, so from this point the child's absolute position includes this
        // node's offsets.
        child.parent = this;
        children.addItem(child);
    }

    protected void onInvalidate()
    {}

    public final float getAbsoluteY()
    {
        LayoutNode2 p = parent;
        return p != null ? p.getAbsoluteY() + offsetY : offsetY;
    }

    public final RectangleF getBounds()
    {
        return new RectangleF(getAbsoluteX(), getAbsoluteY(), getWidth(), getHeight());
    }

    public final void invalidateAll()
    {
        Iterator<LayoutNode2> iterator = collectAllNodes().iterator();
        try
        {
            while (iterator.hasNext())
                iterator.next().onInvalidate();
        }
        finally
        {
            if (ObjectConverter.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    public final LayoutNode2 getParent()
    {
        return parent;
    }

    protected final <T extends LayoutNode2> List<T> findDescendants(Class<T> c, Predicate<T> condition)
    {
        List<T> list = new List<T>();
        // This node is tested first, so a matching caller comes before its matching descendants,
        // which follow in pre-order.
        LayoutNode2 node = this;
        T tn = ObjectConverter.as(node, c);
        if ((tn != null) && condition.invoke(tn))
            list.addItem(tn);

        collectDescendants(c, node, list, condition);
        return list;
    }

    public final void setOffsetX(float value)
    {
        offsetX = value;
    }

    protected void applyMetrics(FloatSize size)
    {
        // By default the node takes the full size offered. layout calls this after onLayout and
        // onPostLayout, so it replaces any width or height those hooks set unless a subclass
        // overrides it.
        setWidth(size.getWidth());
        setHeight(size.getHeight());
    }

    protected final <T extends LayoutNode2> T findAncestor(Class<T> c)
    {
        // The search starts at the parent, never at this node. It returns the nearest match, or
        // null when no ancestor matches.
        LayoutNode2 ancestor = parent;
        T found = null;

        while (ancestor != null && found == null)
        {
            found = ObjectConverter.as(ancestor, c);
            ancestor = ancestor.parent;
        }

        return found;
    }

    public final float getOffsetX()
    {
        return offsetX;
    }

    protected final <T extends LayoutNode2> void collectDescendants(Class<T> c, LayoutNode2 node,
        List<T> collection, Predicate<T> condition)
    {
        for (LayoutNode2 child : node.getChildren())
        {
            T tn = ObjectConverter.as(child, c);
            if ((tn != null) && condition.invoke(tn))
                collection.addItem(tn);

            collectDescendants(c, child, collection, condition);
        }
    }

    public final MathRootLayout getOwnerMath()
    {
        // Returns null when no MathRootLayout lies above this node.
        return findAncestor(MathRootLayout.class);
    }

    public final void setHeight(float value)
    {
        height = value;
    }

    protected void onPostLayout(FloatSize size)
    {}

    public final void setOffsetY(float value)
    {
        offsetY = value;
    }

    public final void layout(FloatSize size)
    {
        // The hooks run before applyLayout, so the final size comes from applyMetrics.
        // markArranged runs last, so arranged is true only after a complete pass.
        prepareLayout(size);
        runPostLayout(size);
        applyLayout(size);
        markArranged();
    }

    public final float getWidth()
    {
        return width;
    }

    public final LayoutNode2[] getChildren()
    {
        return children.toArray(new LayoutNode2[0]);
    }

    public final float getOffsetY()
    {
        return offsetY;
    }

    public final float getHeight()
    {
        return height;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public final FloatPoint getCenter()
    {
        // Gives the midpoint of the absolute bounds: a node at (10, 20) with size 30 by 40 gives
        // (25, 40).
        return new FloatPoint(getAbsoluteX() + getWidth() / 2f, getAbsoluteY() + getHeight() / 2f);
    }

    public final void markDirty()
    {
        dirty = true;
    }

    final IMathElement getElement()
    {
        return element;
    }
}
