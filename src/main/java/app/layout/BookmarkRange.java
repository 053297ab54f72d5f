/*
 * Models the span from a bookmark start node to its end field. The end is found lazily: resolveEnd
 * walks the whole tree from the start's root with a BookmarkEndFinder and caches the result in
 * end. The other operations build on that end: deleting both nodes, extracting the text between
 * them, and computing boundary positions. When start.isSet(), the boundaries are table items
 * chosen by the start node's two indexes; otherwise UnplacedHelpers.resolveRange supplies them.
 * buildRange can also move the range start when it meets an unbalanced closing node.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.StringUtils2;

public class BookmarkRange
{
    public NamedNode start;
    /**
     * Stays null until resolveEnd succeeds, unless the two-argument constructor supplied it.
     */
    public NamedField end;
    
    public BookmarkRange(final NamedNode start) {
        ChartXmlWriter.checkNotNull(start, "bookmarkStart");
        this.start = start;
    }
    
    public BookmarkRange(final NamedNode start, final NamedField end) {
        ChartXmlWriter.checkNotNull(start, "bookmarkStart");
        this.start = start;
        ChartXmlWriter.checkNotNull(end, "bookmarkEnd");
        this.end = end;
    }
    
    /**
     * Once found, the end is cached, so later calls skip the tree walk. This throws
     * IllegalStateException when no matching end exists for the start's name.
     */
    public NamedField resolveEnd() throws Exception {
        if (this.end == null) {
            Node2 root = this.start;
            // A start with no parent is searched from its document; otherwise the loop climbs to
            // the topmost ancestor.
            if (root.getParentNode() == null) {
                root = root.getDocument();
            }
            else {
                for (; root.getParentNode() != null; root = root.getParentNode()) {}
            }
            final NamedNode startNode = this.start;
            final String name = startNode.name;
            if (root == null) {
                throw new NullPointerException("node");
            }
            final BookmarkEndFinder finder = new BookmarkEndFinder(name, false);
            // The finder receives the start node as well as the name, so it can tie the end to
            // this particular start.
            finder.bookmarkStart = startNode;
            root.accept(finder);
            final NamedField end = finder.bookmarkEnd;
            if (end == null) {
                throw new IllegalStateException(StringUtils2.format("Cannot find bookmark '{0}' in the document.", name));
            }
            this.end = end;
        }
        return this.end;
    }
    
    /**
     * Both indexes are read from the start node; neither one consults the end field.
     */
    public int getStartIndex() {
        return this.start.getLevel();
    }
    
    public int getEndIndex() {
        return this.start.getParentIndex();
    }
    
    /**
     * The end is resolved and removed first, so if no end is found the exception leaves the start
     * in place.
     */
    public void delete() throws Exception {
        this.resolveEnd().remove();
        this.start.remove();
    }
    
    /**
     * If either boundary cannot be resolved, this returns the empty string; b is passed through
     * unchanged to TextExtractor.extractRange.
     */
    public final String getText(final boolean b) throws Exception {
        final LayoutContext4 rangeAt = this.getRangeAt(true);
        final LayoutContext4 rangeAt2 = this.getRangeAt(false);
        String s;
        if (rangeAt != null && rangeAt2 != null) {
            s = TextExtractor.extractRange(rangeAt.container, rangeAt.isRoot, rangeAt2.container, rangeAt2.isRoot, b);
        }
        else {
            s = "";
        }
        return s;
    }
    
    /**
     * Returns null when no item can be chosen. For the end boundary, it resolves the end field,
     * which can throw if that field is missing.
     */
    public final LayoutContext4 getRangeAt(final boolean atStart) throws Exception {
        final Node2 boundary = (Node2)(atStart ? this.start : this.resolveEnd());
        if (this.start.isSet()) {
            this.start.isSet();
            Node2 cell;
            if (atStart) {
                final ParentNode startTag = this.start.getAncestor(6);
                final DocumentElement tag = (startTag instanceof DocumentElement) ? (DocumentElement)startTag : null;
                // The item is taken only when at least one index is below the item count, and the
                // smaller index is the one used. For example, indexes 1 and 3 with a count of 2
                // select item 1.
                if (tag != null && (this.getStartIndex() < tag.getLocator().getCount() || this.getEndIndex() < tag.getLocator().getCount())) {
                    final int endIndex = this.getEndIndex();
                    final int startIndex = this.getStartIndex();
                    cell = tag.getLocator().getItem((endIndex < startIndex) ? this.getEndIndex() : this.getStartIndex());
                }
                else {
                    cell = null;
                }
            }
            else {
                // The end's container is looked up in three steps: first the end's ancestor of
                // kind 6, then the next non-empty node if that is a DocumentElement, and finally
                // the last row of the start's ancestor TableElement.
                final ParentNode endTag = this.resolveEnd().getAncestor(6);
                DocumentElement tag2 = (endTag instanceof DocumentElement) ? (DocumentElement)endTag : null;
                if (tag2 == null) {
                    final Node2 next = this.resolveEnd().getNextSkippingEmpty();
                    tag2 = (next instanceof DocumentElement) ? (DocumentElement)next : null;
                    if (tag2 == null) {
                        final ParentNode tableTag = this.start.getAncestor(5);
                        final TableElement tag3 = (tableTag instanceof TableElement) ? (TableElement)tableTag : null;
                        if (tag3 != null) {
                            tag2 = tag3.getLastRow();
                        }
                    }
                }
                if (tag2 != null && (this.getStartIndex() < tag2.getLocator().getCount() || this.getEndIndex() < tag2.getLocator().getCount())) {
                    // When the end index is at or beyond the item count, the element's body
                    // content is used instead of an item.
                    final boolean pastEnd = tag2.getLocator().getCount() <= this.getEndIndex();
                    if (pastEnd) {
                        cell = tag2.getBodyContent();
                    }
                    else {
                        cell = tag2.getLocator().getItem(this.getEndIndex());
                    }
                    final ParentNode startTag = this.start.getAncestor(6);
                    final DocumentElement tag4 = (startTag instanceof DocumentElement) ? (DocumentElement)startTag : null;
                    // When both elements and the end field with its chosen item lie in the same
                    // branches, the choice moves to the same position in the following sibling
                    // element.
                    if (tag4 != null && Node2.isInSameBranch(tag4, tag2) && Node2.isInSameBranch(this.resolveEnd(), cell)) {
                        final DocumentElement documentElement = (DocumentElement)tag2.getNextSibling();
                        if (pastEnd) {
                            cell = documentElement.getBodyContent();
                        }
                        else {
                            cell = documentElement.getLocator().getItem(this.getEndIndex());
                        }
                    }
                }
                else {
                    cell = null;
                }
            }
            if (cell != null) {
                // A cell boundary is always returned with isRoot set to true.
                return new LayoutContext4(cell, true, null, null);
            }
            return null;
        }
        else {
            return app.codec2.UnplacedHelpers.resolveRange(boundary, atStart);
        }
    }
    
    /**
     * The start is advanced across a run of adjacent unset type-9 NamedNodes, stopping at the last
     * one in the run; for siblings S1, S2 and then text, it lands on S2. The end is moved back
     * across adjacent type-10 nodes to the first node of that run. Each boolean flag records
     * whether its node still has that type.
     */
    public final ElementRange getNormalizedRange() throws Exception {
        final ElementRange range = this.getRange();
        Node2 startNode;
        for (startNode = range.start.node; startNode.getNodeType() == 9 && !((NamedNode)startNode).isSet() && startNode.nextSibling != null && startNode.nextSibling.getNodeType() == 9 && !((NamedNode)startNode.nextSibling).isSet(); startNode = startNode.nextSibling) {}
        Node2 endNode;
        for (endNode = range.end.node; endNode.getNodeType() == 10 && endNode.previousSibling != null && endNode.previousSibling.getNodeType() == 10; endNode = endNode.previousSibling) {}
        return new ElementRange(startNode, startNode.getNodeType() == 9, endNode, endNode.getNodeType() == 10, (startNode instanceof NamedNode) ? (NamedNode)startNode : null);
    }
    
    public final ElementRange getRange() throws Exception {
        return buildRange(this.start, this.resolveEnd());
    }
    
    /**
     * Builds a range between the two boundaries. If, while walking the range, a closing node
     * appears with no open type-22 node before it, the range start is moved to the nearest inline
     * type-22 node, or to that closing node itself.
     */
    public static ElementRange buildRange(final NamedNode namedNode, final NamedField namedField) {
        Node2 container = namedField;
        final LayoutContext4 startBoundary = app.codec2.UnplacedHelpers.resolveRange(namedNode, true);
        LayoutContext4 endBoundary;
        // An end field whose value is not 2 is positioned by resolveRange; any other end field is
        // positioned by climbing through containers.
        if (namedField.value != 2) {
            endBoundary = app.codec2.UnplacedHelpers.resolveRange(namedField, false);
        }
        else {
            if ((namedField.getParentNode().getNodeType() == 8 && NodeUtil.isCell(namedField.getParentNode().getParentNode())) || NodeUtil.isCell(namedField.getParentNode()) || NodeUtil.isRow(namedField.getParentNode()) || namedField.getPositionCategory() == 4) {
                // Climb out of parents whose siblings before the end are only markup nodes.
                outer:
                while (true) {
                    for (Node2 sibling = container.getParentNode().firstChild; sibling != container; sibling = sibling.nextSibling) {
                        if (sibling == namedNode || !NodeUtil.isMarkup(sibling)) {
                            // The climb stops at the first sibling that is the start node or is
                            // not markup, and the container reached so far becomes the end.
                            break outer;
                        }
                    }
                    container = container.getParentNode();
                }
            }
            endBoundary = new LayoutContext4(container, false, null, null);
        }
        // Returns EMPTY when either boundary is missing.
        if (startBoundary == null || endBoundary == null) {
            return ElementRange.EMPTY;
        }
        final ElementRange range = new ElementRange(startBoundary.container, startBoundary.isRoot, endBoundary.container, endBoundary.isRoot, namedNode);
        final NodeIterator nodeIterator = new NodeIterator(range);
        // n counts type-22 nodes seen so far that have not yet been balanced by a closing node
        // (type 23, or type 24 when not reversed).
        int n = 0;
        while (nodeIterator.hasNext()) {
            final Node2 current = nodeIterator.getCurrent();
            boolean b;
            switch (current.getNodeType()) {
                case 22: {
                    ++n;
                    b = false;
                    break;
                }
                case 23: {
                    b = true;
                    break;
                }
                case 24: {
                    b = !((ReversedSymbol)current).reversed;
                    break;
                }
                default: {
                    b = false;
                    break;
                }
            }
            if (b) {
                // A closing node met while n is 0 has no opener inside the range, so the range
                // start is moved.
                if (n == 0) {
                    NodeCursor2 cursor;
                    if (startBoundary.isRoot) {
                        cursor = NodeCursor2.createAtStart(startBoundary.container);
                    }
                    else {
                        cursor = NodeCursor2.createAtEnd(startBoundary.container);
                    }
                    Node2 node3;
                    while (true) {
                        // The cursor moves forward from the start boundary, skipping nodes that
                        // are not inline and markup nodes. If the first remaining node has type 22
                        // it becomes the new start; otherwise, or if the cursor cannot move, the
                        // closing node itself is used.
                        if (cursor.moveTo(null, false, true, true, false, false)) {
                            node3 = cursor.node;
                            if (!NodeUtil.isInline(node3) || NodeUtil.isMarkup(node3)) {
                                continue;
                            }
                            if (node3.getNodeType() == 22) {
                                break;
                            }
                        }
                        node3 = current;
                        break;
                    }
                    return new ElementRange(node3, true, endBoundary.container, endBoundary.isRoot, namedNode);
                }
                --n;
            }
        }
        // The range comes back unchanged when every closing node inside it is balanced.
        return range;
    }
}
