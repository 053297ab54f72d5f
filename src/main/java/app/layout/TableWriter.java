package app.layout;

/**
 * Writes tables as XAML flow content: Table with its grid columns, one TableRowGroup, TableRow per
 * row and TableCell per cell (ColumnSpan and RowSpan when above 1). The cell content is written by
 * the exporter as the walk goes on.
 */
public final class TableWriter extends TreeWalker {
    public XmlAttributeWriter writer;

    public TableWriter(XmlAttributeWriter writer) {
        super(false);
        this.writer = writer;
    }

    /** Table start. */
    @Override
    public void visitNode(TableElement table) throws Exception {
        TableLayout2 frame = currentFrame();
        writer.startElement("Table");
        writer.writeNonEmpty("CellSpacing", "0");
        writer.startElement("Table.Columns");
        for (int i = 0; i < frame.getCount(); i++) {
            writer.startElement("TableColumn");
            // Grid widths are in twips.
            writer.writeNonEmpty("Width", NumberingFormats.formatIndent(frame.getWidth(i, 1) / 20.0, "pt"));
            writer.endElement(false);
        }
        writer.endElement(false);
        writer.startElement("TableRowGroup");
    }

    /** Table end: closes the row group and the table. */
    @Override
    public void visitLeaf(TableElement table) throws Exception {
        writer.endElement(false);
        writer.endElement(false);
    }

    /** Row start. */
    @Override
    public void visitEnd(DocumentElement row) throws Exception {
        writer.startElement("TableRow");
    }

    /** Row end. */
    @Override
    public void visitStart(DocumentElement row) throws Exception {
        writer.endElement(false);
    }

    /** Cell start. */
    @Override
    public void advance() throws Exception {
        TableLayout2.CellEntry cell = currentFrame().getCellData();
        writer.startElement("TableCell");
        if (cell.firstNumber > 1)
            writer.writeIntAttr("ColumnSpan", cell.firstNumber);
        if (cell.increment > 1)
            writer.writeIntAttr("RowSpan", cell.increment);
    }

    /** Cell end. */
    @Override
    public void finish() throws Exception {
        writer.endElement(false);
    }
}
