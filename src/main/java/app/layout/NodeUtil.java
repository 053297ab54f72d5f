package app.layout;

/** Static helpers over document nodes. */
public final class NodeUtil {
    private NodeUtil() {
    }

    /**
     * Writes one border's RTF attributes after its side keyword, as BorderHandler reads them back:
     * the style keyword, \brdrw (twips, or the art-border unit), \brsp in twips, the colour
     * index, then \brdrsh and \brdrframe. A border without a line type is \brdrnone.
     */
    public static void writeBorder(FontContext context, LineAttributes border) {
        RtfWriter2 writer = context.charsetTable;
        int lineType = border.getLineType();
        String style = lineType == 0 ? null : BorderStyleTable.borderStyles.findString(lineType);
        if (style == null) {
            writer.writeIfNotEmpty("\\brdrnone");
            return;
        }
        writer.writeIfNotEmpty(style);
        double width = border.getLineWidth();
        writer.writeControlWord("\\brdrw", (int) Math.round(border.usesEighthPoints() ? width * 2.5483870967741935 : width * 20));
        int space = (int) Math.round(border.getDistanceFromText() * 20);
        if (space != 0) {
            writer.writeControlWord("\\brsp", space);
        }
        app.codec2.Color2 color = border.getRootColor();
        if (color != null && !color.isTransparent()) {
            writer.writeControlWord("\\brdrcf", context.getGlyphIndex(color));
        }
        if (border.isShadow()) {
            writer.writeIfNotEmpty("\\brdrsh");
        }
        if (border.hidden) {
            writer.writeIfNotEmpty("\\brdrframe");
        }
    }

    public static void writeBorderSpec(FontContext context, LineAttributes border) {
        writeBorder(context, border);
    }

    /** Shapes and group shapes are node types 18 and 17, the types a shape's parent has when the shape is not top-level. */
    public static boolean isShape(Node2 node) {
        int type = node.getNodeType();
        return type == 17 || type == 18;
    }

    /** Nodes that start a story of their own (document, section, body, header/footer, shapes, comment, footnote, glossary, building block): ancestor and cursor walks stop there. */
    public static boolean isBoundary(Node2 node) {
        switch (node.getNodeType()) {
            case 1: case 2: case 3: case 4: case 17: case 18: case 19: case 20: case 29: case 30:
                return true;
            default:
                return false;
        }
    }

    /** Markup parents (smart tag 27, structured document tag 28) whose children are seen as children of the parent above. */
    public static boolean isTransparentParent(Node2 node) {
        return node != null && (node.getNodeType() == 27 || node.getNodeType() == 28);
    }

    /** Range markers (bookmark, editable, move and comment range starts/ends) that may stand at any level. */
    private static boolean isRangeMarker(int type) {
        return type >= 9 && type <= 16 || type == 31 || type == 32;
    }

    /** Nodes that may stand inline, among the children of a paragraph (position category 6). */
    public static boolean isBodyLike(Node2 node) {
        int type = node.getNodeType();
        return type >= 17 && type <= 28 || type == 33 || type == 34 || isRangeMarker(type);
    }

    /** Nodes that may stand at block level, among paragraphs and tables (position category 3). */
    public static boolean isTableLike(Node2 node) {
        int type = node.getNodeType();
        return type == 5 || type == 8 || type == 28 || isRangeMarker(type);
    }

    /** Nodes that may stand among the cells of a row (position category 5). */
    public static boolean isRowLike(Node2 node) {
        int type = node.getNodeType();
        return type == 7 || type == 28 || isRangeMarker(type);
    }

    /** Nodes that may stand among the rows of a table (position category 4). */
    public static boolean isCellLike(Node2 node) {
        int type = node.getNodeType();
        return type == 6 || type == 28 || isRangeMarker(type);
    }

    /** What a paragraph accepts as a child: the inline nodes. */
    public static boolean canAcceptNode(Node2 node) {
        return isBodyLike(node);
    }

    /** What a row accepts as a child: cells, with the nodes allowed among them. */
    public static boolean canContain(Node2 node) {
        return isRowLike(node);
    }

    /** What a cell accepts as a child: the block-level nodes. */
    public static boolean isValidContentChild(Node2 node) {
        return isTableLike(node);
    }

    /** What a table accepts as a child: rows, with the nodes allowed among them. */
    public static boolean canAccept(Node2 node) {
        return isCellLike(node);
    }

    /** From node backwards, the first node (a composite one when compositeOnly) found looking into transparent parents. */
    public static Node2 findPrevious(Node2 node, boolean compositeOnly) {
        for (; node != null; node = node.previousSibling) {
            if (isTransparentParent(node)) {
                Node2 inner = findPrevious(((ParentNode) node).lastChild, compositeOnly);
                if (inner != null) {
                    return inner;
                }
            } else if (!compositeOnly || node.isComposite()) {
                return node;
            }
        }
        return null;
    }

    /** From node forwards, the first node (a composite one when compositeOnly) found looking into transparent parents. */
    public static Node2 findNext(Node2 node, boolean compositeOnly) {
        for (; node != null; node = node.nextSibling) {
            if (isTransparentParent(node)) {
                Node2 inner = findNext(((ParentNode) node).firstChild, compositeOnly);
                if (inner != null) {
                    return inner;
                }
            } else if (!compositeOnly || node.isComposite()) {
                return node;
            }
        }
        return null;
    }

    public static Node2 findLast(Node2 node, boolean compositeOnly) {
        return findPrevious(node, compositeOnly);
    }

    public static Node2 findFirst(Node2 node, boolean compositeOnly) {
        return findNext(node, compositeOnly);
    }

    /** Range markers hold no content of their own. */
    public static boolean isEmptyNode(Node2 node) {
        return isRangeMarker(node.getNodeType());
    }

    /** An empty node, or one whose text is only white space. */
    public static boolean isBlankNode(Node2 node) {
        return isEmptyNode(node) || !node.isComposite() && node.getText().trim().isEmpty();
    }

    /** Nodes deleted under revision tracking stay in the tree but no longer count as children. */
    public static boolean isIgnorable(Node2 node) {
        return node.trackedDeletion;
    }

    public static boolean isSameNode(Node2 first, Node2 second) {
        return first == second;
    }

    /** Node types looked up through transparent markup (inline, block, row and cell content). */
    public static boolean isSupportedType(int type) {
        return type >= 5 && type <= 26 || type >= 31 && type <= 34;
    }

    public static boolean isFilteredType(int type) {
        return isSupportedType(type);
    }

    /** Adds the node and its descendants that are not yet deleted under tracking. */
    public static void collectDescendants(Node2 node, java.util.Set<Node2> nodes) {
        if (!node.trackedDeletion)
            nodes.add(node);
        if (node.isComposite())
            for (Node2 child = ((ParentNode) node).firstChild; child != null; child = child.nextSibling)
                collectDescendants(child, nodes);
    }

    /** A node inserted under tracking is live content again, with its descendants. */
    public static void onInserted(Node2 node) {
        node.trackedDeletion = false;
        if (node.isComposite())
            for (Node2 child = ((ParentNode) node).firstChild; child != null; child = child.nextSibling)
                onInserted(child);
    }

    public static boolean isCell(ParentNode node) {
        return node != null && node.getNodeType() == 7;
    }

    public static boolean isRow(ParentNode node) {
        return node != null && node.getNodeType() == 6;
    }

    /** Range markers: nodes that mark a position and hold no content. */
    public static boolean isMarkup(Node2 node) {
        return isRangeMarker(node.getNodeType());
    }

    public static boolean isMarker(Node2 node) {
        return isMarkup(node);
    }

    public static boolean isMarkerNode(Node2 node) {
        return isMarkup(node);
    }

    public static boolean isInline(Node2 node) {
        return isBodyLike(node);
    }

    public static boolean isInlineNode(Node2 node) {
        return isBodyLike(node);
    }

    /** A run (node type 21). */
    public static boolean isTextNode(Node2 node) {
        return node.getNodeType() == 21;
    }

    /** Whether ancestor is node itself or one of its ancestors. */
    public static boolean isAncestorOrSelf(Node2 node, Node2 ancestor) {
        for (Node2 current = node; current != null; current = current.getParentNode())
            if (current == ancestor)
                return true;
        return false;
    }

    /** The paragraph that holds an inline node, looking through transparent markup. */
    public static Paragraph getAdjacentParagraph(Node2 node) {
        return (Paragraph) node.findAncestor(8);
    }

    public static Node2 findAncestorOfType(Node2 node, int nodeType) {
        return node.findAncestorOfType(nodeType);
    }

    public static boolean isEmpty(app.codec2.FloatRect rect) {
        return rect.isEmpty();
    }

    /** Reports a warning of the given type to the document's warning callback; the source is left unknown (0). */
    public static void logWarning(Visitor3 callback, int warningType, String message) {
        app.codec2.ChartXmlWriter.reportMessage(callback, warningType, 0, message);
    }

    /** The axis whose id the chart group holds in slot index (0 to 2), or null when it has none. */
    public static LayoutBox4 getAxis(PlotModel plot, int index) {
        Object id = plot.properties.get(index);
        return id == null ? null : plot.owner.getElement((Integer) id);
    }
}
