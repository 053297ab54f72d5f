/*
 * Describes a span of the node tree between a start and an end NodeCursor2, optionally tied to a
 * type-5 ancestor found from a NamedNode. Callers test it with isEmpty or hasCursor and walk it
 * with run or iterator. They cut it out with next, which first calls detach to split text spans at
 * both boundaries so that removal works on whole nodes.
 */
package app.layout;

import java.util.Iterator;

public final class ElementRange implements Iterable<Node2> {
    public static ElementRange EMPTY;
    public NodeCursor2 start;
    public NodeCursor2 end;
    public Node2 current;
    public int startIndex;
    public int endIndex;

    public ElementRange(Node2 start, boolean before, Node2 end, boolean after) {
        this(start, before, end, after, (NamedNode)null);
    }

    public ElementRange(Node2 start, boolean before, Node2 end, boolean after, NamedNode name) {
        // When before is set, the start cursor sits at the beginning of the start node, otherwise
        // after it. When after is set, the end cursor sits at the end of the end node, so both set
        // covers both nodes whole.
        this(before ? NodeCursor2.createAtStart(start) : NodeCursor2.createAtEnd(start), after ? NodeCursor2.createAtEnd(end) : NodeCursor2.createAtStart(end), name);
    }

    public ElementRange(NodeCursor2 start, NodeCursor2 end, NamedNode cookie) {
        this.start = start;
        this.end = end;
        this.current = null;
        this.startIndex = -1;
        this.endIndex = -1;
        // With no cookie, an unset one, or no type-5 ancestor, current stays null and both indices
        // stay -1.
        if (cookie != null && cookie.isSet()) {
            this.current = cookie.findAncestorOfType(5);
            if (this.current != null) {
                this.startIndex = cookie.getLevel();
                this.endIndex = cookie.getParentIndex();
            }
        }

    }

    public final boolean hasCursor() {
        return this.current != null;
    }

    public final boolean isBounded() {
        return this.start.isNull() || this.end.isNull();
    }

    public final boolean isEmpty() {
        // Node type 21 is a text span whose cursors carry a character offset.
        if (this.end.node.getNodeType() != 21) {
            return this.start.samePosition(this.end);
        } else {
            // When the end is in a span, cursors on different nodes never count as empty. On one
            // span, start offset 3 with end offset 3 is empty, and so is a start cursor at the
            // end.
            return !this.start.sameNode(this.end) ? false : this.start.offset >= this.end.offset || this.start.isAtEnd();
        }
    }

    public final void run(Visitor visitor, ColumnMerger hint) throws Exception {
        ElementLoop pe = new ElementLoop(this, visitor, hint);
        pe.run();
    }

    // Splits text spans at the range boundaries and returns the span split off at the start, if any.
    public final TextSpan2 detach() {
        TextSpan2 oldHead;
        if (this.start.node.getNodeType() == 21 && !this.start.isAtEnd()) {
            TextSpan2 start = (TextSpan2)this.start.node;
            int startLength = this.start.offset;
            oldHead = start.splitTail(startLength);
            this.start.length = -1;
            this.start.offset = 0;
            // An end in the same span shifts left by the cut length, so start 3 and end 8 leave
            // the end at 5. An end offset of -1 is left alone.
            if (this.start.sameNode(this.end) && this.end.offset != -1) {
                this.end.offset -= startLength;
            }
        } else {
            oldHead = null;
        }

        // Only a positive end offset splits, since at 0 nothing lies before the end.
        if (this.end.node.getNodeType() == 21 && this.end.offset > 0) {
            TextSpan2 end = (TextSpan2)this.end.node;
            end.splitHead(this.end.offset);
            this.end.length = -1;
            this.end.getCount(); // recounts the shortened span
        }

        return oldHead;
    }

    // Removes the range content and returns the node that now precedes its end.
    public final Node2 next() throws Exception {
        this.detach();
        NodeCursor2 cursor = this.end;
        Node2 node = cursor.node;
        // Unless the end cursor is at the end of its node, the returned node steps back to its
        // previous sibling, or to the parent when there is none. It is chosen before removeRange
        // runs.
        if (!cursor.isAtEnd()) {
            Node2 previous = node.previousSibling;
            node = previous == null ? node.getParentNode() : previous;
        }

        RangeRemover.removeRange(this, 1, false);
        return node;
    }

    @Override
    public final Iterator<Node2> iterator() {
        return new NodeIterator(this);
    }

    static {
        NodeCursor2 cursor = NodeCursor2.EMPTY;
        EMPTY = new ElementRange(cursor, cursor, (NamedNode)null);
    }

    public NodeCursor2 getStart() {
        return start;
    }

    public NodeCursor2 getEnd() {
        return end;
    }
}
