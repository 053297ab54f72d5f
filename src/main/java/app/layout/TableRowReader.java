/*
 * Builds a ContentNode2 from the child elements read with readNextElement("tc", 0). It appends the
 * node under the builder's current node, makes it current, dispatches each child by name until the
 * reader returns false, and closes it with endNode(7). Property children update the node or the
 * builder's paragraph state. Any other child goes to cellWriter, except content of a merge
 * continuation in legacy documents.
 */
package app.layout;

import app.codec2.NameTable;

public abstract class TableRowReader {
    /**
     * Positions 0 to 3 select the switch cases; any other result, including an unlisted name,
     * falls to default.
     */
    public static final NameTable ROW_PROPERTIES = new NameTable("tcPr", "pPr", "tcW", "hMerge");
    public ElementHandler2 cellWriter;
    public ParaPropsReader rowWriter;
    public TableCellPropsReader endWriter;

    public TableRowReader(ElementHandler2 cellWriter, ParaPropsReader rowWriter, TableCellPropsReader endWriter) {
        this.cellWriter = cellWriter;
        this.rowWriter = rowWriter;
        this.endWriter = endWriter;
    }

    public final void readRow(AbstractDocumentBuilder builder) throws Exception {
        ContentNode2 row = new ContentNode2(builder.getDocument());
        builder.currentNode.appendChildUnchecked(row);
        // Content handlers add to builder.currentNode, so the new node must be current before the
        // loop.
        builder.currentNode = row;
        AttributeReader reader = builder.getReader();

        while (true) {
            if (!reader.readNextElement("tc", 0)) {
                break;
            }

            switch (ROW_PROPERTIES.indexOf(reader.getLocalName())) {
                case 0:
                    this.endWriter.parseCellProperties(builder, row.properties);
                    break;
                case 1:
                    this.rowWriter.readParagraphProps(builder, builder.lpr, builder.tagBuffer);
                    break;
                case 2:
                    row.properties.setWidth(reader.readBorder(builder.parseState));
                    break;
                case 3:
                    TableCellPropsReader.parseMergeValue(reader, row.properties);
                    break;
                default:
                    // Content of a cell that continues a horizontal merge started earlier is skipped.
                    boolean fakeRow = false;
                    // The merge value comes from properties already parsed, so tcPr or hMerge must
                    // come before the content they govern.
                    if (builder.isTableFixupEnabled() && builder.context.isLegacyFormat()
                            && !row.getSection().getContainer().isNestedInCell()) {
                        if (row.properties.getHorizontalMerge() == 2) {
                            ContentNode2 t = row;
                            // Walks back over continuation siblings (value 2). Content is skipped
                            // only when they lead to a merge start (value 1). Every sibling must
                            // be a ContentNode2.
                            do {
                                t = (ContentNode2) t.getPreviousSibling();
                            } while (t != null && t.properties.getHorizontalMerge() == 2);

                            // Siblings with merge values 1 and 2, followed by this cell at 2, skip
                            // the content. If the walk reaches the first sibling still at 2, t is
                            // null and the content is kept.
                            if (t != null && t.properties.getHorizontalMerge() == 1) {
                                fakeRow = true;
                            }
                        }
                    }

                    if (!fakeRow) {
                        this.cellWriter.onStart(builder);
                    }
            }
        }

        builder.endNode(7);
    }
}
