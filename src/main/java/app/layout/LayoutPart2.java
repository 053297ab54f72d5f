/*
 * Abstract base for the parts of the layout tree. A part hangs under a parent block through
 * parentRef, which may hold a WrapperHolder in place of the block, has sibling links to its
 * neighbours, and may belong to an owner node that handles removal, insertion and forwarded
 * messages. Subclasses supply the type flags, invalidation and width measures; on them this class
 * builds the ancestor search by type bits, the offset translation to an enclosing part, moving and
 * splitting parts, and the choice between invalidating at once and forwarding an update to the
 * owner.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FontUtils;
import app.codec2.PathNode;

public abstract class LayoutPart2 extends BaseHandler implements Cloneable
{

    public int width;
    public int height;
    public LayoutPart2 prevSibling;
    public LayoutPart2 nextSibling;
    /**
     * Holds either the parent LayoutPart or a WrapperHolder around it; getParentBlock unwraps the
     * holder, and setParentRef decides which one is stored.
     */
    public Object parentRef;

    protected LayoutPart2()
    {
        // Integer.MIN_VALUE marks a value not set yet; translateOffset checks for it when
        // requestFreshLayout is set.
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    /**
     * Clears the Aps value of the part and of each part reached from a block's lastChild through
     * getNextPart, recursively; a null part stops the recursion.
     */
    public static void clearAps(LayoutPart2 part)
    {
        if (part == null)
        {
            return;
        }

        part.setAps(null);
        LayoutPart block = part instanceof LayoutPart ? (LayoutPart) part : null;
        if (block != null)
        {
            for (LayoutPart2 child = block.lastChild; child != null; child = child.getNextPart())
            {
                clearAps(child);
            }
        }
    }

    public static void checkLayoutOptions(LayoutPart2 part, boolean flag)
            throws Exception
    {
        if (part != null && part.hasContainer())
        {
            boolean isParser = part instanceof BlockBox;
            part.getLayer();
            if (part.getLayer() != null)
            {
                Layer layer = part.getLayer();
                RenderOptions options = layer.layoutOptions;
            }
        }
    }

    /** The document layout this part belongs to, under the name the line and page code use. */
    public final Layer getLayer() {
        return getDocument();
    }

    public int getWidth()
    {
        return width;
    }

    public abstract void setWidth(int value);

    public int getHeight()
            throws Exception
    {
        return height;
    }

    public abstract void setHeight(int value);

    /** Whether the part holds nothing to lay out; only container parts can be blank. */
    public boolean isBlank()
    {
        return false;
    }

    public final boolean hasContainer()
    {
        return getOwner() != null;
    }

    /**
     * The part is taken out of its parent block first and then out of its owner; either step is
     * skipped when that link is null.
     */
    public void detach()
            throws Exception
    {
        if (getParentBlock() != null)
        {
            getParentBlock().removeChild(this, true);
        }

        if (getOwner() != null)
        {
            getOwner().removeChild(this);
        }
    }

    /**
     * Takes the part out of its sibling chain. Its own links stay, so a caller can still read
     * where it stood (ColumnLayoutNode.removeChild walks back from its previous sibling).
     */
    public final void unlink()
    {
        if (prevSibling != null)
        {
            prevSibling.nextSibling = nextSibling;
        }
        if (nextSibling != null)
        {
            nextSibling.prevSibling = prevSibling;
        }
    }

    public void setSubtreeContainer(WrapperHolder holder)
    {
    }

    public WrapperHolder getWrappedContainer()
    {
        return null;
    }

    public LayoutPart getParentBlock()
    {
        // parentRef may hold a WrapperHolder, whose content is the block; any other value is taken
        // as the LayoutPart itself, so null gives null.
        WrapperHolder wrapper = parentRef instanceof WrapperHolder ? (WrapperHolder) parentRef : null;
        return wrapper != null ? wrapper.content : (LayoutPart) parentRef;
    }

    public final void attachTo(LayoutPart targetParent)
            throws Exception
    {
        getParentBlock().moveChildrenTo(this, targetParent);
    }

    public final void moveTo(LayoutPart target)
            throws Exception
    {
        // Nothing happens when the part already sits in target. When the current parent has type
        // flags exactly 2, target is cast to LayoutNode9 too, and a move between two groups with
        // the same chainHead tells removeChild not to remove the position.
        LayoutPart currentParent = getParentBlock();
        if (getParentBlock() != target)
        {
            boolean removePosition = true;
            
            if (currentParent.getTypeFlags() == 2)
            {
                LayoutNode9 currentGroup = (LayoutNode9) currentParent;
                LayoutNode9 newGroup = (LayoutNode9) target;
                if (currentGroup.chainHead == newGroup.chainHead)
                {
                    removePosition = false;
                }
            }

            currentParent.removeChild(this, removePosition);

            target.attachChild(this);
        }
    }

    public final boolean isFirstPart()
    {
        // Needs a parent block; with none the call fails on a null reference.
        return this == getParentBlock().firstChild;
    }

    public final boolean isLastPart()
    {
        return this == getParentBlock().lastChild;
    }

    /** Whether this is its block's last part, as isLastPart tells. */
    public final boolean isLast()
    {
        return isLastPart();
    }

    public abstract int getTypeFlags();

    public abstract boolean invalidate(int flags)
            throws Exception;

    public abstract int computeMinWidth()
            throws Exception;

    public abstract int computeMaxWidth()
            throws Exception;

    public int getWrapHeight()
            throws Exception
    {
        throw new IllegalStateException("WrapHeight is not available for parts of " + getClass().getName() + " type.");
    }

    public int getMinimumWidth()
            throws Exception
    {
        return computeMinWidth();
    }

    public final long getPreferredSize()
            throws Exception
    {
        // The max width is passed first and the min width second to FontUtils.packInts.
        return FontUtils.packInts(computeMaxWidth(), computeMinWidth());
    }

    public final int getOuterWidth()
            throws Exception
    {
        int w1 = getWidth();
        int w2 = computeMaxWidth();
        return w1 + w2;
    }

    public final int getOuterHeight()
            throws Exception
    {
        int h1 = getHeight();
        int h2 = computeMinWidth();
        return h1 + h2;
    }

    public PathNode getApsProperty()
            throws Exception
    {
        throw new IllegalStateException("Derived class must implement Aps property.");
    }

    public void setAps(PathNode value)
    {
    }

    public void reset()
    {
    }

    /** Parts with content to build first (spans' runs) override this; the others have nothing to prepare. */
    public void prepare() throws Exception
    {
    }

    public final ColumnNode getBlockChild()
    {
        return (ColumnNode) findAncestorOfType(16);
    }

    /** This part or its nearest ancestor with the given type flags, as findAncestorOfType finds it. */
    public final LayoutPart2 getOwner(int typeFlags)
    {
        return findAncestorOfType(typeFlags);
    }

    public final BlockBox getChildBox()
    {
        return (BlockBox) findAncestorOfType(1);
    }

    /** The block box this part lies in, as getChildBox gives it. */
    public final BlockBox getOwnerBlock()
    {
        return getChildBox();
    }

    public LayoutPart2 findAncestorOfType(int targetTypes)
    {
        // Bitwise test, so the mask may hold several types: with mask 1 | 16 a part with flags 16
        // matches. Otherwise the search continues in the parent block, and null comes back when
        // the chain ends without a match.
        return (getTypeFlags() & targetTypes) != 0 ? this
            : (getParentBlock() != null ? getParentBlock().findAncestorOfType(targetTypes) : null);
    }

    public LayoutPart2 getPreviousPart()
    {
        return null;
    }

    public final LayoutPart2 getFirstChild()
    {
        return getPreviousPart();
    }

    public LayoutPart2 getNextPart()
    {
        return null;
    }

    public final void updateLayoutStatus()
            throws Exception
    {
        // Inactive parts are neither invalidated nor forwarded.
        if (!isActive())
        {
            return;
        }

        // Invalidate directly when there is no parent, or when every two-bit group of the flags equals 2
        boolean invalidateNow = true;
        if (getParent() != null)
        {
            LayoutFlags flags = getParent().getLayer().getSettings().flags;
            int value = flags.value;

            // For example flags value 10 (groups 2, 2) shifts down to 0 and keeps invalidateNow
            // true; value 6 (low group 2, then 1) stops at the 1 and gives false; a value of 0
            // gives false at once.
            while (true)
            {
                if (value != 0)
                {
                    if (2 == (value & 3))
                    {
                        value >>= 2;
                        continue;
                    }

                    invalidateNow = false;
                }
                else
                {
                    if (flags.value == 0)
                    {
                        invalidateNow = false;
                    }
                }
                break;
            }
        }

        if (invalidateNow)
        {
            invalidate(3);
            return;
        }

        // Otherwise the update is sent to the owner as an ArgList with this part, 3 and -1; a part
        // without an owner gets no update at all.
        ArgList args = new ArgList(this, 3, -1);
        if (getOwner() != null)
        {
            getOwner().forwardMessage(this, args);
        }
    }

    public void markDirty(LayoutPart parent)
            throws Exception
    {
        invalidate(1);
    }

    /**
     * A floating shape this part held or wrapped its lines around has been given up
     * (FloatingShapeHelper.releaseShape): the part is laid out again without it, as markDirty.
     */
    public void onShapeRemoved(FloatLayoutBox shape)
            throws Exception
    {
        invalidate(1);
    }

    public void setParentRef(LayoutPart parent)
    {
        // When the parent has a wrapped container, the wrapper is stored in its place, so
        // getParentBlock later returns the wrapper's content.
        parentRef = (parent == null || parent.getWrappedContainer() == null) ? parent : parent.getWrappedContainer();
    }

    public final boolean isFirstInContainer()
    {
        getOwner();
        if (nextSibling != null)
        {
            nextSibling.getOwner();
        }

        // True when nextSibling is null or belongs to another owner than this part.
        return nextSibling == null || nextSibling.getOwner() != getOwner();
    }

    public final boolean isLastInContainer()
    {
        getOwner();
        if (prevSibling != null)
        {
            prevSibling.getOwner();
        }

        // True when prevSibling is null or belongs to another owner than this part.
        return prevSibling == null || prevSibling.getOwner() != getOwner();
    }

    /** True when no sibling precedes this part. */
    public boolean isFirstSibling()
    {
        return prevSibling == null;
    }

    public boolean isLastInChain()
    {
        // Recurses through the parent blocks: the part must be its block's firstChild, and that
        // block must in turn pass the same test.
        return this == getParentBlock().firstChild && getParentBlock().isLastInChain();
    }

    @Override
    public void handleAsyncMessage(ArgList args)
            throws Exception
    {
        // An asynchronous message invalidates with flags 3, the same flags updateLayoutStatus
        // uses, and only while the part has an owner.
        if (getOwner() != null)
        {
            invalidate(3);
        }
    }

    public final long getSizeLong()
            throws Exception
    {
        return ByteUtil.pack(getWidth(), getHeight());
    }

    /** The part's position on its page: x in the low 32 bits, y in the high 32 bits. */
    public final long getLocation()
            throws Exception
    {
        return getSpanValue();
    }

    public long getSpanValue()
            throws Exception
    {
        return translateOffset(this, 1, false, false);
    }

    /**
     * Walks up the parent blocks from source, adding each part's getWidth and getHeight to x and
     * y, until a part whose type flags share a bit with targetTypeMask is reached; that part's own
     * values are not added. A source that already matches gives (0, 0), and a chain that ends
     * without a match throws.
     */
    public static long translateOffset(LayoutPart2 source, int targetTypeMask, boolean applyAnchors, boolean requestFreshLayout)
            throws Exception
    {
        int totalX = 0;
        int totalY = 0;
        LayoutPart2 container = source;

        do
        {
            if (container == null || (container.getTypeFlags() & targetTypeMask) != 0)
            {
                break;
            }

            // With requestFreshLayout set, a part whose width or height is still Integer.MIN_VALUE
            // first has its nearest ContainerRun ancestor translated to a block box, with
            // requestFreshLayout off so the call does not repeat itself.
            if (requestFreshLayout && (container.getWidth() == Integer.MIN_VALUE || container.getHeight() == Integer.MIN_VALUE))
            {
                LayoutPart2 ancestor = container.findAncestorOfType(2048);
                ContainerRun parent = ancestor instanceof ContainerRun ? (ContainerRun) ancestor : null;
                if (parent != null)
                {
                    translateOffset(parent, 1, applyAnchors, false);
                }
            }

            FloatLayoutBox rect;
            if (container instanceof LayoutNode10)
            {
                LayoutNode10 floatPart = (LayoutNode10) container;
                rect = floatPart.getOwner2();
            }
            else
            {
                rect = null;
            }

            // A placed float adds the position of its base area, low 32 bits to x and high 32 bits
            // to y; unless it has inline impact, the parent block's packed width and height are
            // then subtracted.
            if (rect != null && rect.isPlaced())
            {
                long packed = rect.getBaseArea().getPosition();
                totalX += (int)packed;
                totalY += (int)(packed >> 32);

                if (!rect.isInlineImpact())
                {
                    long parentSize = container.getParentBlock().getSizeLong();
                    totalX -= (int)parentSize;
                    totalY -= (int)(parentSize >> 32);
                }
            }

            if (applyAnchors)
            {
                LayoutNode10 anchor;
                if (container instanceof LayoutNode10)
                {
                    anchor = (LayoutNode10) container;
                } else
                {
                    anchor = null;
                }

                // With applyAnchors, a LayoutNode10 adds a non-zero effective level to y only.
                if (anchor != null && anchor.getEffectiveLevel() != 0)
                {
                    totalY += anchor.getEffectiveLevel();
                }
            }

            // A top-level run is resolved through the span that hosts it
            if (container.getParentBlock() == null && container.getTypeFlags() == 2048 && targetTypeMask == 1)
            {
                SpannedNode span = ((ContainerRun) container).parent;
                // Hosting spans whose parent has depth limit 5 are stepped over through their
                // parent's first run, and the span value of the span reached ends the walk.
                while (span.getParent().getDepthLimit() == 5)
                {
                    span = ((ContainerRun) span.getParent().getFirst()).parent;
                }

                long spanSize = span.getSpanValue();
                totalX += (int)spanSize;
                totalY += (int)(spanSize >> 32);
                break;
            }

            if (container.getWidth() != Integer.MIN_VALUE)
            {
                container.getHeight();
            }

            totalX += container.getWidth();
            totalY += container.getHeight();

            container = container.getParentBlock();
        }
        while (true);

        // Reached only when the chain ran out before a part matching the mask.
        if (container == null)
        {
            throw new IllegalStateException("Cannot translate from '" + source.getTypeFlags() + "' in '" + source.getParent().getDepthLimit() + "' to '" + targetTypeMask + "'.");
        }

        // Packed with x in the low and y in the high 32 bits, as getLocation reads it.
        return ByteUtil.pack(0 + totalX, 0 + totalY);
    }

    public LayoutPart split()
            throws Exception
    {
        LayoutPart copiedPart = (LayoutPart) copy();
        // The owner must be set, or the insert call fails on a null reference.
        getOwner().insertChild(this, prevSibling, copiedPart, true); // (next, prev, part, notify)
        return copiedPart;
    }

    public LayoutPart2 copy()
    {
        Object copied;
        try
        {
            // Object.clone copies the fields shallowly; the class implements Cloneable, and the
            // checked exception is wrapped in an unchecked one.
            copied = clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }

        LayoutPart2 clone = (LayoutPart2) copied;
        // Each link of the copy is cleared (wrapper, parent, owner, siblings and node), so it
        // starts detached and callers such as split place it themselves.
        clone.setSubtreeContainer(null);
        clone.setParentRef(null);
        clone.setOwner(null);
        clone.prevSibling = null;
        clone.nextSibling = null;
        clone.onNode(null);
        return clone;
    }

    @Override
    public final NodeBuilder getParent()
    {
        // The builder comes from the owner's parent; a part with no owner gives null.
        LayoutNode5 owner = this.owner;
        if (owner != null)
        {
            return owner.getParent();
        }
        else
        {
            return null;
        }
    }

    /**
     * The part that continues this one on the next page, or null. split links the copy it makes
     * before this part (parts link backwards), so the continuation is prevSibling.
     */
    public final LayoutPart2 getContinuation() {
        return prevSibling;
    }

    public LayoutPart2 getNextSibling() {
        return nextSibling;
    }

    /** The block this part lies in, under the name most layout callers use. */
    public LayoutPart getParentPart() {
        return getParentBlock();
    }
}
