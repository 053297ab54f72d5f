/*
 * Writes RTF table row definitions through document.charsetTable. writeRow emits the row-start
 * control words and row properties, then a left edge, then a running right edge for each cell. The
 * top of cellBuffer is the row's base x. More than one entry in cellBuffer switches writeTable
 * from copying the bytes gathered in tableFunction, which tableSorter is built over, to writing a
 * row definition. rowCount numbers the rows and rises once per writeTable call.
 */
package app.layout;

import app.codec2.IntStack;

public final class RtfTableWriter {
    public FontContext document;
    public RowPropsWriter paragraphWriter;
    public CellBorderWriter cellWriter;
    public app.codec2.IntStack cellBuffer = new app.codec2.IntStack();
    public FontWriter2 tableSorter;
    public app.codec2.ByteBuffer2 tableFunction;
    public DocumentElement currentRow;
    public int rowCount;
    public int cellIndex;
    public boolean inTable;
    public int savedRow;
    public boolean hasPendingRowProps;

    public RtfTableWriter(FontContext document) throws Exception {
        this.document = document;
        this.paragraphWriter = new RowPropsWriter(this.document);
        this.cellWriter = new CellBorderWriter(this.document);
        this.tableFunction = new app.codec2.ByteBuffer2(0);
        this.tableSorter = new FontWriter2(this.tableFunction);
    }

    public final boolean hasMultipleSections() {
        return this.cellBuffer.count > 1;
    }

    public final boolean isNested() {
        return hasMultipleSections();
    }

    public final void writeRowProperties(DocumentElement row) throws Exception {
        writeRow(row);
    }

    public final void writeRowDefinition(DocumentElement row) throws Exception {
        writeTable(row);
    }

    public final void writeRow(DocumentElement row) throws Exception {
        this.document.charsetTable.writeIfNotEmpty("\\trowd");
        // \irow and \irowband both get rowCount, which only writeTable advances, so every call
        // between two writeTable calls repeats the same number.
        this.document.charsetTable.writeControlWord("\\irow", this.rowCount);
        this.document.charsetTable.writeControlWord("\\irowband", this.rowCount);
        if (row.isLastInSection()) {
            this.document.charsetTable.writeIfNotEmpty("\\lastrow");
        }
        ParagraphProps props = row.properties;
        this.paragraphWriter.writeRowProps(props, false);
        // Example: a stack top of 0, spacing before of 108 and cells 2000 and 3000 wide give
        // \trleft108, \cellx2108 and \cellx5108.
        int x = this.cellBuffer.peek() + props.getSpacingBefore();
        this.document.charsetTable.writeControlWord("\\trleft", x);
        for (ContentNode2 cell = row.getPrimaryContent(); cell != null; cell = (ContentNode2) cell.getNextElement()) {
            // Gather the cell's attributes written before its right boundary
            StyleProperties3 attributes = new StyleProperties3();
            // The listed properties are copied in this fixed order, then the cell's own attributes
            // are added, before the cell properties are written.
            cell.copyPropertyTo(3120, attributes);
            cell.copyPropertyTo(3140, attributes);
            cell.copyPropertyTo(3110, attributes);
            cell.copyPropertyTo(3130, attributes);
            cell.copyPropertyTo(3090, attributes);
            cell.copyPropertyTo(3100, attributes);
            cell.copyPropertyTo(3070, attributes);
            cell.copyPropertyTo(3080, attributes);
            cell.properties.copyAttributesTo(attributes, null);
            this.cellWriter.writeCellProperties(attributes, false);
            x += cell.properties.getWidth();
            this.document.charsetTable.writeControlWord("\\cellx", x);
        }
    }

    public final void writeTable(DocumentElement row) throws Exception {
        // Flushing first puts everything charsetTable has written ahead of the raw bytes copied
        // from tableFunction.
        if (!hasMultipleSections()) {
            this.document.charsetTable.flush();
            this.document.charsetTable.stream.write(this.tableFunction.toByteArray(), 0, (int) this.tableFunction.getLength());
        } else {
            writeRow(row);
        }
        this.rowCount++;
    }
}
