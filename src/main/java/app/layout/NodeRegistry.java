/*
 * Keeps a stack of nesting levels, each with four stacks of pending entries. pushStart files
 * NumberHolder elements by whether depth is 1, and pushEnd files CloneableStyleEntry elements by
 * whether styleIndex is 0. popMatching removes the entry that a closing element matches, from the
 * same split, on the innermost level. emitPending peeks at the top of each stack and copies those
 * entries onto a node as attributes 12 to 15. Both push methods create the first level lazily;
 * pushLevel adds deeper ones, and no method here removes a level.
 */
package app.layout;

import app.codec2.ReverseStack;

// Per nesting level, the open range and moved-content start elements awaiting their end elements.
public final class NodeRegistry
{
    public ReverseStack<Level2> levels = new ReverseStack<Level2>();
    public int depth;
    public Visitor3 errorSink;

    public NodeRegistry(Visitor3 errorSink, int depth) {
        this.errorSink = errorSink;
        // depth is only passed into the warning raised when a moved-content start is missing.
        this.depth = depth;
    }

    public void pushStart(NumberHolder start) {
        if (this.levels.size() == 0) {
            this.pushLevel();
        }

        Level2 level = this.levels.peek();
        // Depth 1 goes to sgStarts and any other depth to sgEnds; popMatching makes the same
        // split.
        if (start.depth == 1) {
            level.sgStarts.push(new Entry(start));
        } else {
            level.sgEnds.push(new Entry(start));
        }

    }

    // Pops the start entry that the given end element closes.
    public PropertyValue popMatching(PropertyValue element) {
        this.levels.size();
        if (this.levels.size() == 0) {
            return null;
        } else {
            Level2 level = this.levels.peek();
            // The element's class chooses the stack group, and an element of neither class gives
            // null.
            CloneableStyleEntry moveEnd = CloneableStyleEntry.class.isInstance(element) ? (CloneableStyleEntry) element : null;
            NumberHolder rangeEnd = !NumberHolder.class.isInstance(element) ? null : (NumberHolder) element;
            PropertyValue result;
            if (moveEnd != null) {
                Entry entry;
                // styleIndex 0 pops igEnds and any other value pops igStarts, matching how pushEnd
                // filed the entry.
                if (moveEnd.styleIndex == 0) {
                    if (level.igEnds.size() == 0) {
                        entry = null;
                    } else {
                        entry = level.igEnds.pop();
                    }
                } else {
                    if (level.igStarts.size() == 0) {
                        entry = null;
                    } else {
                        entry = level.igStarts.pop();
                    }
                }

                result = entry != null ? entry.element : null;
                // Only the moved-content path warns on a missing start; the range path returns
                // null without a warning.
                if (result == null && this.errorSink != null) {
                    TabStopInfo warning = new TabStopInfo(16777216, this.depth, "The start element of moved content is missed. End element will be ignored.");
                    this.errorSink.visit(warning);
                }

                return result;
            } else {
                // For example, a NumberHolder of depth 1 pops sgStarts and one of depth 2 pops
                // sgEnds, and either gives null when its stack is empty.
                return rangeEnd != null ? (rangeEnd.depth == 1 ? (level.sgStarts.size() == 0 ? null : level.sgStarts.pop().element) : (level.sgEnds.size() == 0 ? null : level.sgEnds.pop().element)) : null;
            }
        }
    }

    public void pushLevel() {
        Level2 level = new Level2((byte) 0);
        this.levels.push(level);
    }

    /**
     * Entries are only peeked, so every node emitted until a matching pop gets the same pending
     * entries.
     */
    public void emitPending(ChartDefaults2 dst, Node2 parent) {
        if (this.levels.size() == 0) {
            return;
        }

        Level2 level = this.levels.peek();
        Entry rangeStart = level.sgStarts.size() == 0 ? null : level.sgStarts.peek();
        if (rangeStart != null) {
            dst.setAttribute(12, (NumberHolder)rangeStart.element);
        }

        Entry entry = level.sgEnds.size() == 0 ? null : level.sgEnds.peek();
        if (entry != null) {
            dst.setAttribute(14, (NumberHolder)entry.element);
        }

        entry = level.igEnds.size() == 0 ? null : level.igEnds.peek();
        // An entry marked as a move is attached only when the parent has an ancestor found by
        // findAncestor(33).
        if (entry != null && (!entry.isMove || parent.findAncestor(33) != null)) {
            dst.setAttribute(13, (CloneableStyleEntry)entry.element);
        }

        entry = level.igStarts.size() == 0 ? null : level.igStarts.peek();
        if (entry != null && (!entry.isMove || parent.findAncestor(33) != null)) {
            dst.setAttribute(15, (CloneableStyleEntry)entry.element);
        }

    }

    /** The form the builder uses for {@link #emitPending} on each node it inserts. */
    public void register(ChartDefaults2 dst, Node2 node) {
        emitPending(dst, node);
    }

    public void pushEnd(CloneableStyleEntry element, boolean isMove) {
        if (this.levels.size() == 0) {
            this.pushLevel();
        }

        Level2 level = this.levels.peek();
        if (element.styleIndex == 0) {
            // isMove is kept with the entry so that emitPending can check it.
            level.igEnds.push(new Entry(element, isMove));
        } else {
            level.igStarts.push(new Entry(element, isMove));
        }

    }

    public static final class Entry
    {
        public PropertyValue element;
        public boolean isMove;

        public Entry(PropertyValue element) {
            this.element = element;
            this.isMove = false;
        }

        public Entry(PropertyValue element, boolean isMove) {
            this.element = element;
            this.isMove = isMove;
        }
    }

    public static final class Level2
    {
        public ReverseStack<Entry> igEnds = new ReverseStack<Entry>();
        public ReverseStack<Entry> igStarts = new ReverseStack<Entry>();
        public ReverseStack<Entry> sgEnds = new ReverseStack<Entry>();
        public ReverseStack<Entry> sgStarts = new ReverseStack<Entry>();

        public Level2() {}

        public Level2(byte unused) {}
    }
}
