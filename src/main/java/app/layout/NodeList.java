/*
 * A list of value nodes whose iterator flattens nested lists. An item whose isBlockLike() returns
 * 7 is treated as a SectionStyle, and iteration descends into its properties list instead of
 * yielding the item itself. NodeIterator keeps a chain of child iterators, one for each nesting
 * level, and current() follows that chain to the deepest one. Nested lists that are empty are
 * skipped entirely.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public final class NodeList implements Iterable<AbstractValueNode> {
    public ArrayList<AbstractValueNode> items = new ArrayList<>();

    public final AbstractValueNode get(int idx) {
        ArrayList<AbstractValueNode> properties = this.items;
        if (idx >= 0) {
            properties.size();
        }
        return properties.get(idx);
    }

    @Override
    public final Iterator<AbstractValueNode> iterator() {
        return new NodeIterator(this);
    }

    /**
     * next() does not advance; it reads the position that hasNext last moved to, so callers must
     * call hasNext once before every next.
     */
    public static final class NodeIterator implements Iterator {
        public NodeIterator child;
        /**
         * -1 means before the first item; hasNext increments the index before reading.
         */
        public int index = -1;
        public NodeList owner;

        public NodeIterator(NodeList owner) {
            this.owner = owner;
        }

        public final AbstractValueNode current() {
            NodeIterator parent = this;
            while (parent.child != null) {
                parent = parent.child;
            }

            return parent.owner.get(parent.index);
        }

        @Override
        public final boolean hasNext() {
            // An active child is drained first; once it is exhausted it is dropped, and this level
            // moves on to its own next item.
            if (this.child != null) {
                if (this.child.hasNext()) {
                    return true;
                }
                this.child = null;
            }

            this.index += 1;
            while (true) {
                if (this.index == this.owner.items.size()) {
                    return false;
                }
                // For items a, S, d, where S is a nested list holding b and c, the iterator yields
                // a, b, c, d and never returns S itself.
                if (current().isBlockLike() == 7) {
                    NodeList options = ((SectionStyle) current()).properties;
                    if (options == null)
                        throw null;
                    this.child = new NodeIterator(options);
                    if (this.child.hasNext()) {
                        return true;
                    }
                    this.child = null;
                    this.index += 1;
                } else {
                    return true;
                }
            }
        }

        @Override
        public final Object next() {
            return current();
        }

        @Override
        public final void remove() {
            // Iteration is read-only.
            throw new UnsupportedOperationException();
        }
    }
}
