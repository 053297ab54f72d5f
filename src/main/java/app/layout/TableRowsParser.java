/*
 * Reads one ODF table row from the importer's XML reader into a TableRowModel: first attributes,
 * then the row style, then the child cells, and last the height and fixed-size settings. The row
 * is appended to the shape list before its cells are read, and each table-cell or
 * covered-table-cell child goes to TableCellReader together with the row. The name table serves
 * both passes, with entries 0 to 3 for attributes and entries 4 and 5 for child elements.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.AttributeReader;
import app.codec2.NameTable;

/** A parser for table rows. */
public final class TableRowsParser {

    /** Defines ODF table row attributes and child elements. */
    public static final NameTable rowAttributes=new NameTable(
            "number-rows-repeated",
            "default-cell-style-name",
            "visibility",
            "id",
            "table-cell",
            "covered-table-cell");

    /** Reads a table row with its cells. */
    public static void parseRows(final OdfDocumentImporter importer, final ShapeList shapes, final boolean fixedSize) throws Exception {
        final TableRowModel row=new TableRowModel();
        // styleName is cleared so that readStyleName can fill it for this row; the style lookup
        // after the attribute loop uses it.
        importer.styleName = null;
        final StreamReader reader=importer.xmlReader;
        // Read the row attributes.
        while (reader.nextAttribute()) {
            if (importer.readStyleName(reader))
                continue;
            switch (rowAttributes.lookup(reader.getLocalName())) {
                case 0:
                    row.repeatCount = reader.getIntValue();
                    break;
                case 1:
                    row.styleName = reader.getValue();
                    break;
                case 2:
                case 3:
                    // visibility and id are reported as unsupported and otherwise ignored.
                    importer.warnUnsupported(0x100, false, "table:table-row");
                    break;
                default:
                    importer.warnUnexpected("table:table-row", reader.getLocalName());
            }
        }

        // Apply the row style.
        CellInfo wst=(CellInfo) importer.styleRegistry.findStyle(importer.styleName, "table-row", importer.isPresentation, true);
        if (wst!=null) {
            AttributeSet4 stl=wst.owner;
            if (stl != null)
                stl.copyAttributesTo(row.properties, null);
        }
        row.cellStyle = wst;
        ByteUtil.append(shapes.items, row);
        for (AttributeReader childReader=importer.xmlReader;childReader.nextChild("table-row", 0);) {
            switch (rowAttributes.lookup(childReader.getLocalName())) {
                case 4:
                    TableCellReader.readTableCell(importer, shapes, row, false);
                    break;
                case 5:
                    TableCellReader.readTableCell(importer, shapes, row, true);
                    break;
                default:
                    childReader.skipElement();
            }
        }
        TextStyle4 tts=shapes.owner;
        // The row height comes from the shape list's owner style, when there is one.
        if (tts!=null)
            row.properties.applyHeight(tts.rowHeight);
        if (fixedSize)
            row.properties.setAttribute(4040,Boolean.TRUE);
    }
}
