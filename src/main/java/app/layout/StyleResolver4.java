/*
 * The table owner is configured from its first row's style in visitTable. After that, rows, cells,
 * paragraphs and spans each get a new property set: style attributes, then the matching handler's
 * changes, then the node's own attributes on top. Before each replacement, a copy of the original
 * set is stored under attribute 9999 and the node is queued in pendingNodes, which resolvePending
 * later turns into resolved copies. The counters nestDepth, rowIndex and bandIndex feed the band
 * flags that the handlers read.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

/**
 * Applies the table style formatting to the rows, paragraphs and text spans of a table.
 */
public final class StyleResolver4 extends Visitor {

    /**
     * Reset to 1 in visitTable, and set to nestDepth + 1 while inTable.
     */
    public int bandIndex = 1;

    /**
     * Set by the first row that is not a header row. From then on, later rows never count as
     * inTable.
     */
    public boolean tableSeen = false;

    /**
     * Only this table is styled; visitTable returns 1 for any other table.
     */
    public TableElement owner;

    /**
     * Band size for columns, taken from the list indent. hasFirstRow requires it to be positive,
     * so the division in the band test cannot be by zero.
     */
    public int firstLevel;

    /**
     * Band size for rows, guarded in the same way by hasLastRow.
     */
    public int levelCount;

    public boolean hasLeft;

    public boolean hasRight;

    public boolean hasTop;

    public boolean hasBottom;

    public boolean hasFirstRow;

    public boolean hasLastRow;

    public boolean hasFirstCol;

    public boolean hasLastCol;

    public boolean hasFirstColStyle;

    public boolean hasLastColStyle;

    /**
     * Indexed by typeId with 14 slots, so every collected typeId must be below 14.
     */
    public AttributeHolder[] levels;

    public ParagraphProps leftStyle;

    public ParagraphProps rightStyle;

    public StyleProperties3 tableStyle;

    public ParaProps rowStyle;

    public ChartDefaults2 cellStyle;

    /**
     * Counts the rows started since visitTable.
     */
    public int nestDepth;

    public boolean inTable;

    public boolean inFirstRowFlag;

    public boolean inFirstColFlag;

    public boolean inLastColFlag;

    /**
     * Counts the cells started since the last row was processed.
     */
    public int rowIndex;

    public boolean inCell;

    public boolean inRow;

    public boolean inHeader;

    public boolean firstInCell;

    public boolean lastInCell;

    /**
     * Handler use: paraHandler serves rows, cellHandler cells, rowHandler paragraphs and
     * tableHandler text.
     */
    public HeadingLevelApplier paraHandler = new HeadingLevelApplier();

    public ConditionalDispatcher cellHandler = new ConditionalDispatcher();

    public ReferenceRefresher rowHandler = new ReferenceRefresher();

    public SlotClearer tableHandler = new SlotClearer();

    // Nodes whose original properties are resolved afterwards.
    public ArrayList<Node2> pendingNodes = new ArrayList<Node2>();

    public final int getRowCount() {
        // For example, rowIndex 3 with hasTop gives 2.
        return hasTop ? rowIndex - 1 : rowIndex;
    }

    public final int getColumnCount() {
        // For example, nestDepth 5 with bandIndex 3 gives 2 when hasLeft is set.
        return hasLeft ? nestDepth - bandIndex : nestDepth;
    }

    public final void resolvePending() {
        // Type 21 is a span, 6 a row, 7 a cell and 8 a paragraph; other types are ignored. The
        // list is cleared afterwards, so a second call does nothing.
        for (Node2 n : pendingNodes) {
            switch (n.getNodeType()) {
                case 21: {
                    Run3 z = (TextSpan2) n;
                    z.properties = (ChartDefaults2) z.properties.resolveCopy();
                }
                break;
                case 6: {
                    DocumentElement row = (DocumentElement) n;
                    row.properties = (ParagraphProps) row.properties.resolveCopy();
                }
                break;
                case 7: {
                    ContentNode2 q = (ContentNode2) n;
                    // A cell's own value for attribute 3999 is put back onto the resolved copy.
                    Object replacement = q.properties.getOwnValue(3999);
                    StyleProperties3 props = (StyleProperties3) q.properties.resolveCopy();

                    {
                        q.properties = props;
                        if (replacement != null)
                            props.setAttribute(3999, replacement);
                    }
                }
                break;
                case 8: {
                    Paragraph h = (Paragraph) n;
                    h.paraProps = (ParaProps) h.paraProps.resolveCopy();
                    h.textProps = (ChartDefaults2) h.textProps.resolveCopy();
                }
                break;
                default:
                    break;
            }
        }
        pendingNodes.clear();
    }

    /**
     * Returns 1 to skip when y is not owner, has no first row, or its style is not a StyleNode.
     * bandIndex and tableSeen are reset even then.
     */
    @Override
    public final int visitTable(TableElement y) {
        bandIndex = 1;
        tableSeen = false;
        if (y != owner)
            return 1;

        DocumentElement firstRow = y.getFirstRow();
        if (firstRow == null)
            return 1;

        // The style is looked up by the first row's level with kind 11.
        Object style = firstRow.getDocument().eventDispatcher.findStyle(firstRow.properties.getLevel(), 11);
        StyleNode group = style instanceof StyleNode ? (StyleNode) style : null;
        if (group == null)
            return 1;

        leftStyle = group.copySecondAttrs();
        rightStyle = group.copyFirstAttrs();
        tableStyle = group.copyTableAttrs();
        rowStyle = group.newParagraphProperties(0);
        cellStyle = group.newRunProperties(0);

        StyleNode m = group;
        ArrayList<Integer> ids = new ArrayList<Integer>();
        // Walks the based-on chain from the derived style upward and records each typeId once, so
        // inherited ids also get holders on group.
        while (m != null) {
            for (AttributeHolder c : (ArrayList<AttributeHolder>) (ArrayList) m.getCache().toList()) {
                if (ids.contains(c.typeId))
                    continue;
                ids.add(c.typeId);
            }
            Object basedOn = m.getBasedOn();
            m = basedOn instanceof StyleNode ? (StyleNode) basedOn : null;
        }

        levels = new AttributeHolder[14];
        for (int i : ids) {
            levels[i] = group.getOrCreateAttr(i);
        }
        firstLevel = leftStyle.getListIndent();
        levelCount = leftStyle.getFirstLineIndent();

        // Bits in the first row's indent: 0x20 left, 0x40 right, 0x80 top, 0x100 bottom, 0x200
        // first-row banding and 0x400 last-row banding. For example, 0x0220 with firstLevel 2 sets
        // hasLeft and hasFirstRow.
        int styleFlags = firstRow.properties.getIndent();

        hasLeft = ((styleFlags & 0x0020) != 0);
        hasRight = ((styleFlags & 0x0040) != 0);
        hasTop = ((styleFlags & 0x0080) != 0);
        hasBottom = ((styleFlags & 0x0100) != 0);
        hasFirstRow = ((styleFlags & 0x0200) != 0) && firstLevel > 0;
        hasLastRow = ((styleFlags & 0x0400) != 0) && levelCount > 0;

        // Corner flags use the raw bits before the next lines drop edges that have no level.
        hasFirstCol = hasLeft && hasTop;
        hasLastCol = hasLeft && hasBottom;
        hasFirstColStyle = hasRight && hasTop;
        hasLastColStyle = hasRight && hasBottom;

        // An edge stays enabled only if its level exists: 1 left, 3 right, 2 top, 4 bottom.
        hasLeft = hasLeft && levels[1] != null;
        hasRight = hasRight && levels[3] != null;
        hasTop = hasTop && levels[2] != null;
        hasBottom = hasBottom && levels[4] != null;

        nestDepth = 0;
        return 0;
    }

    @Override
    public final int startDocumentElement(DocumentElement u) {
        nestDepth++;
        return 0;
    }

    @Override
    public final int endDocumentElement(DocumentElement u) throws Exception {
        // Leading rows that have attribute 4040 set or are first in their section count as header
        // rows.
        inTable = tableSeen ? false : (Boolean) u.getName(4040) || u.isFirstInSection();
        inFirstRowFlag = u.isLastInSection();
        if (!inTable)
            tableSeen = true;

        // Column counting restarts after each header row. With two header rows, bandIndex becomes
        // 3, so the fifth row gives columns 2.
        if (inTable)
            bandIndex = nestDepth + 1;

        if (hasFirstRow) {
            int columns = getColumnCount();
            {
                int packets = columns;
                // For example, with firstLevel 2, columns 4 starts a band and columns 5 ends one.
                inFirstColFlag = packets / firstLevel * firstLevel == packets;
            }

            {
                int packet = columns;
                inLastColFlag = packet / firstLevel * firstLevel + firstLevel - 1 == packet;
            }
        }
        // The cell counters and flags start over from zero after each row is handled here.
        rowIndex = 0;
        inCell = false;
        inRow = false;

        ParagraphProps props = new ParagraphProps();
        leftStyle.copyAttributesTo(props, null);
        rightStyle.copyAttributesTo(props, null);
        paraHandler.apply(this, props);
        // The row's own attributes are copied over the style ones, so direct formatting wins.
        props.remove(4520);
        {

            u.properties.copyAttributesTo(props, null);
            ParagraphProps cache = (ParagraphProps) u.properties.copy();
            props.setAttribute(9999, new CacheKey(cache));
            ByteUtil.addPending(pendingNodes, u);
        }
        u.properties = props;
        return 0;
    }

    @Override
    public final int visitContentNodeStart(ContentNode2 q) {
        rowIndex++;
        return 0;
    }

    @Override
    public final int visitContentNodeEnd(ContentNode2 q) throws Exception {

        // The cell's position in its section sets inCell and inRow.
        inCell = q.isFirstInSection();
        inRow = q.isLastInSection();
        if (hasLastRow) {
            {
                int row = getRowCount();
                // For example, with levelCount 3, row 3 starts a band and row 5 ends one.
                firstInCell = (row / levelCount) * levelCount == row;

            }
            {
                int row = getRowCount();
                lastInCell = (row / levelCount) * levelCount + levelCount - 1 == row;
            }
        }

        StyleProperties3 p = new StyleProperties3();
        tableStyle.copyAttributesTo(p, null);
        cellHandler.apply(this, p);
        {
            q.properties.copyAttributesTo(p, null);
            StyleProperties3 cache = (StyleProperties3) q.properties.copy();
            p.setAttribute(9999, new CacheKey(cache));
            ByteUtil.addPending(pendingNodes, q);
        }

        q.properties = p;
        return 0;
    }

    @Override
    public final int visitTextLine(TextLine t) throws Exception {
        // Code 13 opens the header state and the matching end closes it. visit(TextSpan2) reads that
        // state.
        if (t.level == 13) {
            inHeader = true;
        }
        return 0;
    }

    @Override
    public final int visitReversedSymbol(ReversedSymbol q) throws Exception {
        if (q.level == 13)
            inHeader = false;

        return 0;
    }

    @Override
    public final int visitParagraphStart(Paragraph h) throws Exception {
        // Only paragraphs whose parent has node type 7 (a cell) are styled. All others return 1.
        if (h.getParentNode().getNodeType() != 7)
            return 1;

        // Unlike rows and cells, the 9999 copy is stored on the paragraph's existing set before
        // applyPropertiesTo moves its attributes into the new one.
        ParaProps props = new ParaProps();
        rowStyle.copyAttributesTo(props, null);
        rowHandler.apply(this, props);
        {
            AttributeSet4 v = h.paraProps;
            ParaProps cache = (ParaProps) v.copy();
            v.setAttribute(9999, new CacheKey(cache));

            ByteUtil.addPending(pendingNodes, h);
        }
        h.applyPropertiesTo(props, 0);
        h.paraProps = props;

        // The text set starts from a deep clone of the document's sprm buffer, based on the
        // default instance, and cellStyle and tableHandler are layered on it.
        ChartDefaults2 textProps = (ChartDefaults2) h.getDocument().eventDispatcher.sprmBuffer.deepClone();
        textProps.setBase(ChartDefaults2.instance);
        cellStyle.copyAttributesTo(textProps, null);
        tableHandler.apply(this, textProps);
        {

            AttributeSet4 v = h.textProps;
            ChartDefaults2 cache = (ChartDefaults2) v.copy();
            // The paragraph was queued only once; resolvePending resolves both its paragraph set
            // and its text set.
            v.setAttribute(9999, new CacheKey(cache));
            {
                DocumentSupport
                        .applyStyleProperties(h.getDocument(), h, h.textProps, textProps, 64);
            }
        }
        h.textProps = textProps;

        return 0;
    }

    @Override
    public final int visit(TextSpan2 z) throws Exception {
        {
            ChartDefaults2 textProps = (ChartDefaults2) z.getDocument().eventDispatcher.sprmBuffer.deepClone();
            textProps.setBase(ChartDefaults2.instance);
            cellStyle.copyAttributesTo(textProps, null);
            tableHandler.apply(this, textProps);
            {
                AttributeSet4 v = z.properties;
                ChartDefaults2 cache = (ChartDefaults2) v.copy();
                v.setAttribute(9999, new CacheKey(cache));
                ByteUtil.addPending(pendingNodes, z);
            }
            // Text inside a header adds bit 4 to the mask, giving 68 instead of 64.
            int mask = inHeader ? 4 | 64 : 64;


            DocumentSupport.applyStyleProperties(z.getDocument(), z.getTextFrame(), z.properties, textProps, mask);
            z.properties = textProps;
        }

        return 0;
    }
}
