/*
 * Views a TreeNode2's children as an indexed, iterable list by following first-child and
 * next-sibling links, recounting on every call.
 */
package app.chart;

import java.util.Iterator;

public class NodeList3 implements Iterable {
    public TreeNode2 head;

    public int size() {
        TreeNode2 node = head.getFirstChild();
        int count = 0;
        while (node != null) {
            count++;
            node = node.getNextSibling();
        }
        return count;
    }

    @Override
    public Iterator iterator() {
        return new NodeIterator2(head);
    }

    /**
     * Walks index steps along the siblings; a negative or too-large index yields null, e.g. index
     * 2 returns the third child.
     */
    public TreeNode2 getNode(int index) {
        if (index >= 0) {
            TreeNode2 node = head.getFirstChild();
            while (node != null) {
                if (index == 0) {
                    return node;
                }
                node = node.getNextSibling();
                index--;
            }
        }
        return null;
    }

    public NodeList3(TreeNode2 node) {
        head = node;
    }
}
