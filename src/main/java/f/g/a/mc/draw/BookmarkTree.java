/*
 * Builds an outline tree from nodes added in document order, each with a depth level, and
 * registers each node's destination under its key. current always points at the node most recently
 * added, and its level decides where the next node is attached. The root sits at level -1 so that
 * any node with level 0 or more can hang below it.
 */
package f.g.a.mc.draw;

import java.util.HashMap;

public class BookmarkTree {
    private static final boolean $assertionsDisabled = !BookmarkTree.class.desiredAssertionStatus();
    public BookmarkNode current;
    public PdfDocument document;
    public HashMap destinations;
    public BookmarkNode root;

    public BookmarkTree(PdfDocument pdfDocument) {
        this.document = pdfDocument;
        BookmarkNode bookmarkNode = new BookmarkNode(this.document, "Root", -1, null, true);
        this.root = bookmarkNode;
        this.current = bookmarkNode;
        this.destinations = new HashMap();
    }

    /**
     * A deeper level makes the node a child of current and a shallower one climbs parents until
     * one has a lower level, stopping at the root at the latest since level must not be negative.
     * An equal level makes it a sibling of current. For example, levels 0, 1, 1, 0 give A under
     * root, B and C under A, then D under root.
     */
    public void addNode(String title, int level, Destination destination, boolean open) {
        boolean disabled;
        if (!$assertionsDisabled) {
            disabled = false;
        } else {
            disabled = true;
        }
        if (!disabled && this.current == null) {
            throw new AssertionError();
        } else if (!$assertionsDisabled && level < 0) {
            throw new AssertionError();
        } else {
            // A later destination with the same key replaces the earlier one in the map.
            this.destinations.put(destination.key(), destination);
            BookmarkNode bookmarkNode = new BookmarkNode(this.document, null, level, destination, open);
            int newLevel = bookmarkNode.level;
            int currentLevel = this.current.level;
            if (newLevel > currentLevel) {
                this.current.addChild(bookmarkNode);
            } else {
                if (newLevel < currentLevel) {
                    do {
                        this.current = this.current.parent;
                    } while (this.current.level >= bookmarkNode.level);
                    this.current.addChild(bookmarkNode);
                } else {
                    this.current.parent.addChild(bookmarkNode);
                }
            }
            this.current = bookmarkNode;
        }
    }
}
