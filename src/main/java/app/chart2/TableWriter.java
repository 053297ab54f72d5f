/*
 * Writes a table definition to the writer's XML stream from a range of cells. It walks the range's
 * first row column by column, turning each cell's formatted text into a column name and giving
 * columns sequential ids from 1. Blank headers get generated names, which are also written back to
 * the sheet. It then sets the table reference and copies settings one to one from the range's
 * property set. Finally it serialises the table as the element table, all between beginWrite and
 * endWrite.
 */
package app.chart2;

import app.contenttype.ContentPart;
import app.text.StringUtils;
import graphics.core.regex.RegexUtil;
import odf.elements.TableColumnElement;
import odf.elements.TableColumnList2;
import odf.elements.TablePart;
import odf.elements.TableStyleOptions;
import odf.elements.TableStyleOptions.TableContext;

public class TableWriter extends StyledElement2 {

    public TableWriter(ContentPart p, PresentationContext ctx) {
        super(p, ctx);
    }

    public TableWriter(ContentPart p, DrawingContext ctx) {
        super(p, ctx);
    }


    public final void writeRows(CellRef cellRef) {
        beginWrite();
        TablePart table = new TablePart();
        DocumentProperties2 props = cellRef.tokenSet;
        TableColumnList2 tablecols = table.tableColumns;
        int col = cellRef.startCol;
        long autoId = 1;
        int colRun = 0;
        // Columns run from startCol to endCol inclusive, all read from startRow.
        while (col <= cellRef.endCol) {
            StyledCell cell = cellRef.sheet.cellQueue.getCell(cellRef.startRow, col);
            // CRLF, a lone LF and a lone CR each become _x000a_. CRLF is matched first, so it
            // yields one escape, not two.
            String cellText = RegexUtil.replace(cell.getFormattedValue(), "(\r\n)|[\n\r]", "_x000a_");
            String name;
            // Tabs become spaces, and only a header that is then empty gets a generated name.
            if (StringUtils.equalsNullSafe(name = StringUtils.replace(cellText, "\t", " "), StringUtils.EMPTY)) {
                // colRun counts blank headers only. The first blank gets a single space and later
                // ones get Column{0:00} applied to their count. Example: headers blank, Sales,
                // blank are named a space, Sales, and the pattern applied to 2.
                name = (++colRun > 1) ? StringUtils.format("Column{0:00}", colRun) : " ";
                // Writing the generated name back keeps the sheet's header text equal to the
                // column name.
                cell.setText(name);
            }
            TableColumnList2 columnList = tablecols;
            TableColumnElement column = new TableColumnElement();
            columnList.columns.appendItem(column);
            column.name = name;
            // Ids are 1, 2, 3 and so on in column order, whatever the starting column is.
            column.id = autoId;
            autoId++;
            ++col;
        }

        // autoId ends one past the last id, so the count equals the number of columns, masked to
        // an unsigned 32-bit range. Example: columns 2 to 5 get ids 1 to 4 and a count of 4.
        tablecols.count = (autoId - 1 & 0xffffffffL);
        table.ref = cellRef.toRefString();

        // настройка параметров таблицы по props

        table.autoFilterSetter.set(props.encoderSettings); // отдельный элемент
        table.comment = props.subject;
        table.connectionId = props.marginRight;
        table.dataCellStyle = props.creator;
        table.dataDxfId = props.rowLimit;
        table.displayName = props.author;
        table.headerRowBorderDxfId = props.marginTop;
        table.headerRowCellStyle = props.keywords;
        table.headerRowCount = props.revision;
        table.headerRowDxfId = props.sizeLimit;
        table.tableId = props.lastModified;
        table.insertRow = props.hidden;
        table.insertRowShift = props.locked;
        table.tableName = props.title;
        table.published = props.enabled;
        table.sortStateSetter.set(props.fontSettings); // отдельный элемент
        table.tableBorderDxfId = props.marginBottom;
        table.tableType = props.format;
        table.totalsRowBorderDxfId = props.marginLeft;
        table.totalsRowCellStyle = props.producer;
        table.totalsRowCount = props.startOffset;
        table.totalsRowDxfId = props.columnLimit;
        table.totalsRowShown = props.visible;
        table.extLstSetter.set(props.imageSettings); // отдельный элемент

        TableContext styleInfoContext = table.tableStyleInfoSetter;
        TableStyleOptions styleOptions = props.stylesheet;
        table.tableStyleInfo = styleOptions;

        // Serialised with a null first argument under the element name table. endWrite closes the
        // write that beginWrite opened.
        table.writeContent(null, this.xmlStream, "table");
        endWrite();
    }
}
