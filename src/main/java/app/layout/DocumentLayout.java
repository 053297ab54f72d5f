/*
 * Maps the shapes of one document to the layout nodes that place them, and gives access to the
 * built pages. The constructor creates a Layer for the document with the given render options.
 * findShapeLayout fills anchorMap once from the section, table and paragraph work queues and from
 * the edge queues of each block box, and getShapeRect reads a shape's rectangle through that map.
 * Pages are taken from the section layout's ordered boxes.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FieldOps2;
import app.codec2.PathNode;
import java.util.HashMap;
import java.util.Map;

public final class DocumentLayout
{

    public HashMap<Node2, Node2> shapeMap;
    /**
     * Null until the first findShapeLayout call, then built once and not rebuilt afterwards.
     */
    public HashMap<Node2, Span> anchorMap;
    public Document document;
    public Layer layoutContext;
    public int count;
    /** 0 before the build, 1 while the pages are built, 2 once built (Document.layoutDocument). */
    public int state;

    public DocumentLayout(Document document, RenderOptions options)
    {
        this.document = document;
        layoutContext = new Layer(document);
        layoutContext.layoutOptions = options;
    }

    /**
     * Adds each span that has layout state, is not no-wrap and has type code 25604 under its
     * layout node; when two spans share a node, the first one met stays.
     */
    public static void collectShapes(LinkedCursor iterator, Map<Node2, Span> map)
            throws Exception
    {
        for (iterator.clearCurrent(); iterator.moveNext(); )
        {
            Span span = (Span) iterator.skipDeleted();
            if (span.hasLayoutState() && !span.isNoWrap() && span.getTypeCode() == 25604)
            {
                Node2 node = ((SpannedNode) span).getLayoutNode();
                if (!map.containsKey(node))
                {
                    ByteUtil.putEntry(map, node, span);
                }
            }
        }

    }

    public final SpannedNode findShapeLayout(ShapeNode shape)
            throws Exception
    {
        if (anchorMap == null)
        {
            anchorMap = new HashMap<>();
            LinkedCursor iter = layoutContext.getSectionLayout().getWorkQueue();
            collectShapes(new LinkedCursor(iter), anchorMap);
            iter = layoutContext.getTableLayout().getWorkQueue();
            collectShapes(new LinkedCursor(iter), anchorMap);
            iter = layoutContext.getParagraphLayout().getWorkQueue();
            collectShapes(new LinkedCursor(iter), anchorMap);

            // The block boxes are walked through prevSibling, starting at the section layout's
            // first box, and both edges of each box are scanned.
            BlockBox causeBox = layoutContext.getSectionLayout().first;

            while (causeBox != null)
            {
                if (causeBox.startEdge != null)
                {
                    collectShapes(causeBox.startEdge.getParent().getWorkQueue(), anchorMap);
                }

                if (causeBox.endEdge != null)
                {
                    collectShapes(causeBox.endEdge.getParent().getWorkQueue(), anchorMap);
                }

                causeBox = (BlockBox) causeBox.prevSibling;
            }
        }

        return (SpannedNode) FieldOps2.getOrNull(anchorMap, shape);
    }

    public final LayoutPass getPageLayout(int index)
    {
        BlockBox paraBox = layoutContext.getSectionLayout().first;

        // Index 0 uses the first box directly. Other indexes read the section sequence's ordered
        // boxes, which insertChild and removeChild keep in order.
        if (index != 0)
        {
            // The box's owner column belongs to a BoxSequence whose orderedNodes list holds the
            // boxes by index.
            HistoryList<BlockBox> nodes = ((BoxSequence) ((ColumnLayoutNode) paraBox.owner).owner).orderedNodes;
            paraBox = nodes.items.get(index);
        }

        return new LayoutPass(document, paraBox);
    }

    public final EnclosingField findStyle(TextLine marker)
    {
        return (EnclosingField) FieldOps2.getOrNull(layoutContext.getBoxMap(), marker);
    }

    public final int getPageCount()
    {
        return layoutContext.getSectionLayout().orderedNodes.size();
    }

    public final PathNode getShapeRect(ShapeNode shape)
            throws Exception
    {
        if (shape == null)
        {
            throw new NullPointerException("shape");
        }
        
        // Shapes must come from the same Document instance this layout was built for.
        if (shape.getDocument() != document)
        {
            throw new IllegalArgumentException("Shape is not from the document used to build this layout.\r\nParameter name: shape");
        }

        SpannedNode layout = findShapeLayout(shape);
        // Null when the shape has no entry in anchorMap, for example when no span of type 25604
        // refers to it.
        return layout != null ? layout.getApsProperty() : null;
    }
}
