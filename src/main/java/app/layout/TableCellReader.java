/*
 * Turns one cell element read from the importer's XML reader into entries on a TableRowModel. A
 * covered cell only raises warnings for its attributes and children and adds no entry. A real cell
 * builds a CellState whose ContentNode2 receives the cell style's text properties and the imported
 * child content. That CellState is appended to the row, followed by kind-2 placeholders for the
 * extra spanned columns, capped by a count taken from booksList.
 */
package app.layout;

// Parses one <table:table-cell> or <table:covered-table-cell> element.
public final class TableCellReader
{
    // Attribute and child element names recognized inside a cell.
    public static final app.codec2.NameTable elementNames = new app.codec2.NameTable("style-name", "boolean-value", "currency", "date-value", "string-value", "time-value", "value", "value-type", "content-validation-name", "formula", "number-columns-repeated", "protect", "protected", "id", "number-columns-spanned", "number-rows-spanned", "number-matrix-columns-spanned", "number-matrix-rows-spanned", "scene", "a", "caption", "circle", "connector", "control", "custom-shape", "ellipse", "frame", "g", "line", "measure", "page-thumbnail", "path", "polygon", "polyline", "rect", "regular-polygon", "annotation", "cell-range-source", "detective", "table", "alphabetical-index", "bibliography", "change", "change-end", "change-start", "h", "illustration-index", "list", "numbered-paragraph", "object-index", "p", "section", "soft-page-break", "table-index", "table-of-content", "user-index");

    /**
     * The reader is expected to sit on the cell element: attributes are read first, then the
     * reader moves back to the element before the children are walked.
     */
    public static void readTableCell(OdfDocumentImporter importer, ShapeList booksList, TableRowModel rowController, boolean isCovered) throws Exception
    {
        // Number of row entries added for this cell so far.
        int numberOfCellsRead = 1;

        if (isCovered)
        {
            app.codec2.AttributeReader attrReader = importer.xmlReader;

            while (attrReader.moveToNextAttribute())
            {
                // Indexes 0 to 13 are cell attributes that a covered cell does not use, so they
                // raise an unsupported warning. Any other name, including the span attributes at
                // 14 to 17, is reported as unexpected.
                switch (elementNames.indexOf(attrReader.getLocalName()))
                {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        importer.warnUnsupported(256, false, "table:covered-table-cell");
                        break;

                    default:
                        importer.warnUnexpected("table:covered-table-cell", attrReader.getLocalName());
                        break;
                }
            }

            app.codec2.AttributeReader attrReader2 = importer.xmlReader;

            // Moves from the last attribute back to the element so the child walk starts there.
            attrReader2.moveToElement();

            while (attrReader2.readToNextChild("covered-table-cell", 0))
            {
                // Only the drawing, annotation and text children at indexes 18 to 55 raise an
                // unsupported warning; any other child name is unexpected.
                switch (elementNames.indexOf(attrReader2.getLocalName()))
                {
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                    case 55:
                        importer.warnUnsupported(1, true, "table:covered-table-cell");
                        break;

                    default:
                        importer.warnUnexpected("table:covered-table-cell", attrReader2.getLocalName());
                        break;
                }
            }
        }
        else
        {
            // We are on a real table:table-cell element.
            CellState cellController = new CellState();

            ContentNode2 paragraphDelegate = new ContentNode2(importer.importContext);

            // The content node lives in the CellState, so content imported below ends up in this
            // row entry.
            cellController.content = paragraphDelegate;

            // styleName is cleared so a value left from an earlier element cannot carry over.
            // readStyleName sees each attribute first, and only the attributes it declines reach
            // the switch.
            importer.styleName = null;
            StreamReader attrReader = importer.xmlReader;
            while (attrReader.moveToNextAttribute())
            {
                boolean flag = importer.readStyleName(attrReader);
                if (!flag)
                {
                    switch (elementNames.indexOf(attrReader.getLocalName()))
                    {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 16:
                        case 17:
                            importer.warnUnsupported(256, false, "table:table-cell");
                            break;

                        case 6:
                            // The text of the attribute at index 6 of elementNames is stored as
                            // the cell's styleName.
                            cellController.styleName = attrReader.getValue();
                            break;

                        case 14:
                            // getIntValue is stored as-is, so 0 or a negative span stays. kind
                            // becomes 1 alongside the column span, and level becomes 1 alongside
                            // the row span.
                            cellController.columnSpan = attrReader.getIntValue();
                            cellController.kind = 1;
                            break;

                        case 15:
                            cellController.rowSpan = attrReader.getIntValue();
                            cellController.level = 1;
                            break;

                        default:
                            importer.warnUnexpected("table:table-cell", attrReader.getLocalName());
                            break;
                    }
                }
            }

            if (!app.codec2.StringUtil.hasText(importer.styleName))
            {
                // With no style name from the attributes, the row's style name is used.
                importer.styleName = rowController.styleName;
            }

            // The lookup uses the table-cell family. A missing style or text style leaves the
            // content's properties untouched.
            StyledField styleInfo = (StyledField) importer.styleRegistry.findStyle(importer.styleName, "table-cell", importer.isPresentation, true);
            if (styleInfo != null)
            {
                AttributeSet4 styleDelegate = styleInfo.textStyle;
                if (styleDelegate != null)
                {
                    styleDelegate.copyAttributesTo(paragraphDelegate.properties, null);
                }
            }

            ParentNode paragraphContainer = paragraphDelegate;

            app.codec2.AttributeReader attrReader2 = importer.xmlReader;

            attrReader2.moveToElement();

            ConnectorUtil.importUntilEnd(importer, attrReader2.getLocalName(), paragraphContainer);
            // When the last significant child is a Paragraph and useDefaultStyle is off, attribute
            // key 1220 is removed from its paragraph properties. An empty cell or a non-paragraph
            // last child skips this.
            if (paragraphContainer.lastSignificantChild() instanceof Paragraph && !importer.useDefaultStyle)
            {
                ((Paragraph) paragraphContainer.lastSignificantChild()).paraProps.removeAttribute(1220);
            }

            // The main entry goes in before any placeholders, so spanned columns follow it in row
            // order.
            app.chart2.ByteUtil.addItem(rowController.cells, cellController);

            int count = booksList.props.getCount();

            // Add a placeholder entry for each further spanned column.
            while (numberOfCellsRead < cellController.columnSpan && rowController.getCellCount() < count)
            {

                // For example, columnSpan 3 with a cap of 10 and 4 cells in the row adds two
                // entries as numberOfCellsRead goes 1, 2, 3. With 9 cells, only one entry is
                // added. A span of 1 or less adds none.
                CellState cellController2 = new CellState();
                cellController2.kind = 2;
                cellController2.level = cellController.level;
                cellController2.columnSpan = cellController.columnSpan;
                cellController2.rowSpan = cellController.rowSpan;

                app.chart2.ByteUtil.addItem(rowController.cells, cellController2);

                ++numberOfCellsRead;
            }
        }
    }
}
