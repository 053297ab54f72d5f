/*
 * Base node of a layout tree. Each node has an owner chain, previous and next links in its owner's
 * list, a lazily found document, a style and a dirty flag. Subclasses supply the type bits and
 * their child list through getFirst, getLast and the change hooks, which do nothing here, and
 * several operations throw IllegalStateException unless overridden. Child LayoutPart2 items are
 * linked by prevSibling and nextSibling. Moving a node to another list always detaches the
 * children's renderers, notifies the old owner, attaches the node to the new list and builds the
 * renderers again. The document's reflow state is a stack packed two bits per entry into one int.
 */
package app.layout;

import java.util.ArrayList;

public abstract class LayoutNode5 extends BaseHandler {
    /**
     * Cache filled by getParent on first successful lookup.
     */
    public NodeBuilder document;
    public HashBuilder style;
    /**
     * Written by setEnabled, read by isActive, and cleared up the owner chain by
     * clearDirtyAncestors.
     */
    public boolean dirty;
    public LayoutNode5 previous;
    public int flags;
    public LayoutNode5 next;



    public void onStyleChanged() throws Exception {
        throw new IllegalStateException();
    }

    public void invalidateLayout() throws Exception {
        throw new IllegalStateException();
    }



    /**
     * Walks from this node, itself included, through its owners and returns the first node whose
     * type shares any bit with type; for example, type 3 matches nodes of type 1, 2 or 7. Returns
     * null when no node matches.
     */
    public final LayoutNode5 findAncestor(int type) {
        for (LayoutNode5 node = this; node != null; node = node.owner)
        {
            if ((node.getNodeType() & type) != 0)
                return node;
        }

        return null;
    }



    /**
     * Entries are 2-bit values from 1 to 3 (state plus one), so a zero int means an empty stack
     * and up to 16 entries fit. Pushing shifts the older entries left; for example, pushing 0 and
     * then 2 onto an empty stack gives 1, then (1<<2)|3 = 7.
     */
    public final void pushReflowState(int state) {
        ReflowState reflowState = this.getDocument().getReflowState();

        IntHolder2 holder = reflowState.stack;
        int value = holder.value;

        // Any bit set in the top entry is treated as a full stack.
        if (value >>> 30 != 0)
            throw new IllegalStateException("The stack is full.");

        // Only the low two bits of state count, so a state of 3, or any state whose low bits are 3
        // such as 7, gives 4 and is rejected.
        int newValue = (state & 3) + 1;
        if (newValue > 3)
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: reflowState");

        value <<= 2;
        holder.value = value;
        holder.value = value | newValue;
    }

    public LayoutPart createRenderer(LayoutPart2 q) throws Exception {
        throw new IllegalStateException();
    }

    public void onAttach(LayoutNode5 node) throws Exception {
        throw new IllegalStateException();
    }

    /**
     * Moves this node to the end of cb, which defaults to the owner's next sibling. The children's
     * renderers are removed last to first, the old owner is notified, and the node is attached
     * after cb's last node before each child gets a new renderer from createRenderer.
     */
    public void removeFromParentRight(LinkedNodeList cb) throws Exception {
        LayoutNode5 parentNode = this.owner;

        if ( cb == null )
            cb = (LinkedNodeList) parentNode.next;

        ArrayList<LayoutPart2> children = collectChildren(null);

        for ( int i = (children.size() - 1); i >= 0; --i )
        {
            children.get(i).getParentBlock().removeChild(children.get(i), true);
        }

        this.owner.onChildChanged(this);

        cb.attachChild(cb.lastNode, null, this);

        for ( int i = 0; i < children.size(); i++ )
        {
            createRenderer(children.get(i)).attachChild(children.get(i));
        }
    }

    /**
     * Same move as removeFromParentRight, but into the start of a, which defaults to the owner's
     * previous sibling, and the children are detached first to last.
     */
    public void removeFromParentLeft(LinkedNodeList a) throws Exception {
        LayoutNode5 owner = this.owner;

        if ( a == null ) {
            a = (LinkedNodeList) owner.previous;
        }

        ArrayList<LayoutPart2> children = collectChildren(null);

        for ( int i = 0; i < children.size(); ++i )
        {
            children.get(i).getParentBlock().removeChild(children.get(i), true);
        }

        this.owner.onChildChanged(this);

        a.attachChild(null, a.firstNode, this);

        for ( int i = 0; i < children.size(); i++ )
        {
            this.createRenderer(children.get(i)).attachChild(children.get(i));
        }
    }

    /**
     * Links blockRef after prev when prev is given, otherwise before next; with both null it gets
     * no links. blockRef becomes the first item when there was none or the old first now reaches
     * it through nextSibling, and likewise the last item through prevSibling. A renderer is built
     * only when notify is set and blockRef has no parent block yet.
     */
    public void insertChild(LayoutPart2 next, LayoutPart2 prev, LayoutPart2 blockRef, boolean notify) throws Exception {
        blockRef.getOwner();

        LayoutPart2 oldFirst = getFirst();
        LayoutPart2 oldLast = getLast();

        if (prev != null)
        {
            blockRef.prevSibling = prev;
            blockRef.nextSibling = prev.nextSibling;
            prev.nextSibling = blockRef;

            if (blockRef.nextSibling != null)
                blockRef.nextSibling.prevSibling = blockRef;
        }
        else if (next != null)
        {
            blockRef.nextSibling = next;
            blockRef.prevSibling = next.prevSibling;
            next.prevSibling = blockRef;

            if (blockRef.prevSibling != null)
                blockRef.prevSibling.nextSibling = blockRef;
        }

        LayoutPart2 first = (oldFirst == null || oldFirst.nextSibling == blockRef) ? blockRef : oldFirst;
        LayoutPart2 last  = (oldLast == null || oldLast.prevSibling == blockRef)   ? blockRef : oldLast;

        blockRef.setOwner(this);

        onFirstChanged(first);
        onLastChanged(last);

        if (blockRef.getParentBlock() == null && notify)
        {
            createRenderer(blockRef).attachChild(blockRef);
            blockRef.getParentBlock();
        }
    }

    public LayoutNode5 copy() throws Exception {
        throw new IllegalStateException();
    }

    /**
     * The comparison is by identity, so setting the same style object again does not call
     * onStyleChanged.
     */
    public void setStyle(HashBuilder style) throws Exception {
        if (this.style == style)
            return;

        this.style = style;
        this.onStyleChanged();
    }

    /**
     * @return the nearest enclosing story
     */
    public final Story getLayer() {
        return (Story) findAncestor(2);
    }



    /**
     * Counts the nodes of type exactly 4 from this node up the owner chain, stopping before the
     * first type-2 node; for example, the chain 32, 4, 16, 4, 2 gives 2.
     */
    public final int countType4Nodes() {
        int type4Count = 0;
        for (LayoutNode5 node = this; node != null && node.getNodeType() != 2; node = node.owner)
        {
            if (node.getNodeType() == 4)
                ++type4Count;
        }
        return type4Count;
    }



    /** Unlinks this node from its owner's list, as removeFromParentLeft/Right do before relinking. */
    public void removeFromParent() throws Exception {
        if (this.owner != null)
            this.owner.onChildChanged(this);
    }

    public final boolean isLast() {
        return this.next == null;
    }


    public final boolean isFirst() {
        return this.previous == null;
    }


    /**
     * Builds a renderer for each child, starting at getLast and following nextSibling links.
     */
    public void layoutChildren() throws Exception {
        for (LayoutPart2 q = getLast(); q != null; q = q.nextSibling) {
            q.getParentBlock();
            this.createRenderer(q).attachChild(q);
        }
    }    public void refreshChildren() throws Exception {
        // Removes renderers only when the last child already has one, then detaches each child
        // from getLast along nextSibling from its parent block.
        if (this.getLast() != null && this.getLast().getParentBlock() != null)
        {
            for (LayoutPart2 q = this.getLast(); q != null; q = q.nextSibling)
            {
                q.getParentBlock().removeChild(q, true);
            }
        }
    }

    /**
     * Restores the previous reflow state by removing the top entry from
     * the document's reflow-state stack.
     */
    public final void popReflowState() {
        IntHolder2 holder = getDocument().getReflowState().stack;
        int value = holder.value;

        if (value == 0)
            throw new IllegalStateException("The stack is empty.");

        // The unsigned shift drops the newest entry; for example, 7 becomes 1.
        holder.value = value >>> 2;
    }

    /**
     * Clears dirty on this node and on each owner above it while they are dirty, stopping at the
     * first clean one. The document's clearDirtyFlags is called only when the walk reaches a node
     * with no owner that was still dirty.
     */
    public void clearDirtyAncestors()
    {
        if (!dirty) {
            return;
        }

        dirty = false;
        LayoutNode5 parent = owner;
        if (parent != null) {
            parent.clearDirtyAncestors();
            return;
        }

        getDocument().clearDirtyFlags();
    }

    /**
     * Returns the first item from node onward along nextSibling that has a parent block, stopping
     * at the first item not owned by this node; null if there is none.
     */
    public final LayoutPart2 findFirstRendered(LayoutPart2 node) {
        node.getOwner();
        for (; node != null && this == node.getOwner(); node = node.nextSibling) {
            if (node.getParentBlock() != null)
                return node;
        }

        return null;
    }

    /**
     * Mirror of findFirstRendered that walks prevSibling links.
     */
    public final LayoutPart2 findLastRendered(LayoutPart2 node) {
        node.getOwner();
        for (; node != null && this == node.getOwner(); node = node.prevSibling) {
            if (node.getParentBlock() != null)
                return node;
        }

        return null;
    }

    /**
     * Starts at node, or at getFirst when node is null, and follows prevSibling links, so index 0
     * is the start item. It collects the items owned by this node, skips items that have no owner,
     * and stops at the first item owned by another node.
     */
    public ArrayList<LayoutPart2> collectChildren(LayoutPart2 node) {
        if (node == null)
            node = getFirst();

        ArrayList<LayoutPart2> list = new ArrayList<>();
        while (node != null)
        {
            if (this == node.getOwner())
            {
                list.add(node);
            }
            else
            {
                if (node.getOwner() != null)
                    return list;
            }

            node = node.prevSibling;
        }

        return list;
    }

    /**
     * Unlinks q from its neighbours and clears its owner. When q was an end of the list, the end
     * hook receives the neighbour (prevSibling for the first item, nextSibling for the last),
     * which is null for a single-item list.
     */
    public void removeChild(LayoutPart2 q) throws Exception {
        q.getOwner();

        if (q.prevSibling != null)
            q.prevSibling.nextSibling = q.nextSibling;

        if (q.nextSibling != null)
            q.nextSibling.prevSibling = q.prevSibling;

        if (q == getFirst())
            onFirstChanged(q.prevSibling);

        if (q == getLast())
            onLastChanged(q.nextSibling);

        q.setOwner(null);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.dirty = enabled;
    }

    @Override
    public NodeBuilder getParent() {
        // A null result is not cached, so without a type-1 ancestor the search runs on every call.
        if (document == null)
            document = (NodeBuilder) findAncestor(1);
        return document;
    }

    @Override
    public final boolean isActive() {
        return dirty;
    }

    /**
     * For a type-32 line box inside a type-16 owner, followed by a type-4 node and preceded by a
     * LineBox that is first in its list: when that previous line has a single renderer container,
     * attached to an owner, whose only child is a span with type code 21577, the container is
     * invalidated with 3. The owner is notified in every case.
     */
    public void optimize() throws Exception {
        if (this.getNodeType() == 32) {
            LineBox q = (LineBox) this;

            LayoutNode5 parent = this.owner;
            if (parent != null && parent.getNodeType() == 16) {
                LayoutNode5 next = q.next;
                if (next != null && next.getNodeType() == 4) {
                    LayoutNode5 prev = q.previous;
                    if (prev != null && prev.isFirst() && q.previous instanceof LineBox) {
                        LineBox previousLine = (LineBox) q.previous;
                        if (!(previousLine.firstInline == null && previousLine.firstRenderer == null))
                        {
                            ContainerNode container = previousLine.firstRenderer;

                            if (container == previousLine.lastRenderer && container != null && container.owner != null && !container.hasNoLastChild()) {
                                Span child = (Span) container.lastChild;

                                if (child == (Span) container.firstChild && child.getTypeCode() == 21577) {
                                    container.invalidate(3);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (owner != null) {
            owner.onChildChanged(this);
        }
    }

    /**
     * Defaults for nodes without children: no child list and no first or last item.
     */
    public ArrayList<LayoutNode5> getChildrenFor(LayoutNode5 node)
    {
        return null;
    }

    public abstract int getNodeType();

    public LayoutPart2 getFirst()
    {
        return null;
    }

    public LayoutPart2 getLast()
    {
        return null;
    }

    /**
     * These hooks are empty here. insertChild and removeChild report new list ends through
     * onFirstChanged and onLastChanged, while moves, removeFromParent and optimize report to the
     * owner through onChildChanged.
     */
    public void onLastChanged(LayoutPart2 node)
    {

    }
    public void onChildChanged(LayoutNode5 node) throws Exception {

    }
    public void onFirstChanged(LayoutPart2 node)
    {

    }
    public void attachChild(LayoutNode5 a, LayoutNode5 b, LayoutNode5 c) throws Exception {

    }




}
