package app.chart;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the children of a node in document order along the sibling chain.
 */
public class NodeIterator2 implements Iterator {
    public TreeNode2 next;

    public NodeIterator2(TreeNode2 parent) {
        this.next = parent.firstChild();
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Object next() {
        if (next == null) {
            throw new NoSuchElementException();
        }
        TreeNode2 current = next;
        next = current.getNextSibling();
        return current;
    }
}
