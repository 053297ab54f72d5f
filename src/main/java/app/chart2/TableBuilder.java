/*
 * Turns an ODF table inside a draw frame into a table shape and fills in its cells. buildTable
 * first reads each column's width and each row's height from their styles, throwing
 * InvalidOperationException when a style or its properties are missing, then adds the table at the
 * frame's position. For every cell it applies up to seven styles through applyCellStyle in a fixed
 * order: the template's body, column and row formats, then the column, row, default-cell and cell
 * styles. It then rebuilds the cell's paragraphs from the cell's p and list children.
 * applyCellStyle maps one style's graphic, background and text properties onto a cell.
 */
package app.chart2;

import app.drawing3.RectangleF;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import odf.elements.CellStyle;
import odf.elements.DrawFrame3;
import odf.elements.GraphicProperties;
import odf.elements.ImageElement;
import odf.elements.ListElement;
import odf.elements.ListLevelStyles;
import odf.elements.MixedContentElement2;
import odf.elements.StyleElement2;
import odf.elements.StyleEntry;
import odf.elements.StyleNameAttributes;
import odf.elements.StyleNameAttributes3;
import odf.elements.Table;
import odf.elements.TableCell2;
import odf.elements.TableCell4;
import odf.elements.TableColumnAttributes;
import odf.elements.TableColumnStyle;
import odf.elements.TableFormats;
import odf.elements.TableRow;
import odf.elements.TableRowStyleElement;
import odf.elements.TableStyleElement3;
import odf.elements.TableStyleName;
import odf.elements.TableStyleNames;
import odf.elements.TableStyleNamesElement;
import odf.elements.TableStyleRefElement;
import odf.elements.TableStyleRefs;
import odf.elements.TableStyleRefs2;
import odf.elements.XmlElementBase;

public class TableBuilder {
    /**
     * Names of the cell children buildTable understands; the switch below treats index 0 as a
     * paragraph and index 1 as a list.
     */
    public static final AttributeNames paragraphList = new AttributeNames("p", "list");
    /**
     * shapes and tableElement must be non-null, and frame and decl are used without checks. Every
     * column and row needs a style that carries column or row properties. Each row may have at
     * most as many cells as there are column elements, because a cell's index also picks its
     * column element.
     */
    public static Shape2 buildTable(ShapeCollection5 shapes, DrawFrame3 frame, Table tableElement, DdeConnectionDecl decl) {
        if (shapes == null) throw new ArgumentNullException("shapes");
        if (tableElement == null) throw new ArgumentNullException("tableElement");
        // Only x and y of the parsed frame rectangle are used; the table's extent is given by the
        // width and height arrays instead.
        RectangleF bounds = CssValues.parseMargins(frame.svgX, frame.svgY, frame.svgWidth, frame.svgHeight).copy();
        int columnCount = tableElement.getColumnElements().length;
        double[] columnWidths = new double[columnCount];
        for (int i = 0; i < tableElement.getColumnElements().length; i++) {
            TableColumnAttributes columnElement = (TableColumnAttributes)((XmlElementBase)tableElement.getColumnElements()[i].value);
            StyleElement2 columnStyle = MathUtil.findStyle(columnElement.styleName, decl);
            if (columnStyle == null) throw new InvalidOperationException("Table column must have associated style");
            // The width is read from the column style's table-column-properties and parsed as a
            // length; a style without them fails the whole table.
            TableColumnStyle columnWidth = CssValues.findNamedObject(TableColumnStyle.class, "table-column-properties", columnStyle.getProperties());
            if (columnWidth != null) {
                double widthValue = CssValues.parseLength(columnWidth.columnWidth);
                columnWidths[i] = widthValue;
            } else throw new InvalidOperationException("Table column must have associated style properties");
        }
        int rowCount = tableElement.getRowElements().length;
        double[] rowHeights = new double[rowCount];
        for (int i = 0; i < tableElement.getRowElements().length; i++) {
            TableRow rowElement = (TableRow)((XmlElementBase)tableElement.getRowElements()[i].value);
            StyleElement2 rowStyle = MathUtil.findStyle(rowElement.styleName, decl);
            if (rowStyle == null) throw new InvalidOperationException("Table row must have associated style");
            // Row heights follow the same rule as column widths, using table-row-properties.
            TableRowStyleElement rowHeight = CssValues.findNamedObject(TableRowStyleElement.class, "table-row-properties", rowStyle.getProperties());
            if (rowHeight == null) throw new InvalidOperationException("Table row must have associated style properties");
            double heightValue = CssValues.parseLength(rowHeight.rowHeight);
            rowHeights[i] = heightValue;
        }
        IShape shape = shapes.addTable(bounds.x, bounds.y, columnWidths, rowHeights);
        // The shape returned by addTable is treated as a GraphicFrame so cells can be fetched by
        // column and row index.
        GraphicFrame tableFrame = (GraphicFrame)shape;
        TableFormats tableFormat;
        // The template is looked up only when templateName has text; an unknown name gives no
        // template, and then every template-based style below stays null.
        if (CssValues.hasText(tableElement.templateName)) tableFormat = decl.owner.styleSet.tableFormats.containsKey(tableElement.templateName) ? decl.owner.styleSet.tableFormats.get(tableElement.templateName) : null; else tableFormat = null;
        StyleElement2 bodyStyle;
        if (tableFormat != null && tableFormat.bodyFormat != null) {
            StyleNameAttributes3 bodyFormat = (StyleNameAttributes3)tableFormat.bodyFormat.value;
            // Throughout, a format's table style name wins, and its text style name is used only
            // when the table style name is null.
            String bodyStyleAttr = null != bodyFormat.tableStyleName ? bodyFormat.tableStyleName : bodyFormat.textStyleName;
            bodyStyle = MathUtil.findStyle(bodyStyleAttr, decl);
        } else bodyStyle = null;
        StyleElement2 cellStyle;
        for (int rowIndex = 0; rowIndex < tableElement.getRowElements().length; rowIndex++) {
            TableRow rowElement = (TableRow)((XmlElementBase)tableElement.getRowElements()[rowIndex].value);
            if (tableFormat != null) {
                TableStyleRefs2 rowFormat;
                String rowStyleAttr;
                // Row format choice has a fixed priority: first row, then last row, then banding,
                // each only when the table enables it and the template defines it. Banding counts
                // from 0, so with five rows and only banding on, rows 0, 2 and 4 take the even
                // format and rows 1 and 3 the odd one. In a one-row table with both first and last
                // enabled, the first-row format wins.
                if (tableElement.useFirstRowStyles && tableFormat.firstRowFormat != null && rowIndex == 0) {
                    rowFormat = tableFormat.firstRowFormat;
                    rowStyleAttr = null != rowFormat.tableStyleName ? rowFormat.tableStyleName : rowFormat.textStyleName;
                    cellStyle = MathUtil.findStyle(rowStyleAttr, decl);
                } else if (tableElement.useLastRowStyles && tableFormat.lastRowFormat != null && rowIndex == tableElement.getRowElements().length - 1) {
                    TableStyleRefs lastRowFormat = tableFormat.lastRowFormat;
                    rowStyleAttr = null != lastRowFormat.tableStyleName ? lastRowFormat.tableStyleName : lastRowFormat.textStyleName;
                    cellStyle = MathUtil.findStyle(rowStyleAttr, decl);
                } else if (tableElement.useBandingRowsStyles) {
                    if (rowIndex % 2 == 0 && tableFormat.evenRowsFormat != null) {
                        TableStyleRefElement evenRowFormat = tableFormat.evenRowsFormat;
                        rowStyleAttr = null != evenRowFormat.tableStyleName ? evenRowFormat.tableStyleName : evenRowFormat.textStyleName;
                        cellStyle = MathUtil.findStyle(rowStyleAttr, decl);
                    } else if (rowIndex % 2 != 0 && tableFormat.oddRowsFormat != null) {
                        StyleNameAttributes oddRowFormat = tableFormat.oddRowsFormat;
                        rowStyleAttr = null != oddRowFormat.tableStyleName ? oddRowFormat.tableStyleName : oddRowFormat.textStyleName;
                        cellStyle = MathUtil.findStyle(rowStyleAttr, decl);
                    } else cellStyle = null;
                } else cellStyle = null;
            } else cellStyle = null;
            TableRow rowData = (TableRow)((XmlElementBase)rowElement);
            // The row's own style and its default cell style are looked up once per row and
            // applied to each of its cells.
            StyleElement2 rowSty = MathUtil.findStyle(null != rowData.styleName ? rowData.styleName : null, decl);
            StyleElement2 cellSty = MathUtil.findStyle(null != rowData.defaultCellStyleName ? rowData.defaultCellStyleName : null, decl);
            for (int cellIndex = 0; cellIndex < rowData.getCells().length; cellIndex++) {
                StyleElement2 colStyle;
                if (tableFormat != null) {
                    TableStyleName colFormat;
                    String colStyleAttr;
                    // Column format choice follows the row rules but uses cellIndex; the last
                    // column is judged by this row's cell count, so rows of different lengths can
                    // treat different columns as last.
                    if (tableElement.useFirstColumnStyles && tableFormat.firstColumnFormat != null && cellIndex == 0) {
                        colFormat = tableFormat.firstColumnFormat;
                        colStyleAttr = null != colFormat.tableStyleName ? colFormat.tableStyleName : colFormat.textStyleName;
                        colStyle = MathUtil.findStyle(colStyleAttr, decl);
                    } else if (tableElement.useLastColumnStyles && tableFormat.lastColumnFormat != null && cellIndex == rowData.getCells().length - 1) {
                        TableStyleNames colFormat2 = tableFormat.lastColumnFormat;
                        String colStyleAttr2 = null != colFormat2.tableStyleName ? colFormat2.tableStyleName : colFormat2.textStyleName;
                        colStyle = MathUtil.findStyle(colStyleAttr2, decl);
                    } else if (tableElement.useBandingColumnsStyles) {
                        if (cellIndex % 2 == 0 && tableFormat.evenColumnsFormat != null) {
                            TableStyleElement3 colFormatElem = tableFormat.evenColumnsFormat;
                            String colStyleAttr3 = null != colFormatElem.tableStyleName ? colFormatElem.tableStyleName : colFormatElem.textStyleName;
                            colStyle = MathUtil.findStyle(colStyleAttr3, decl);
                        } else if (cellIndex % 2 != 0 && tableFormat.oddColumnsFormat != null) {
                            TableStyleNamesElement colFormatElem2 = tableFormat.oddColumnsFormat;
                            String colStyleAttr4 = null != colFormatElem2.tableStyleName ? colFormatElem2.tableStyleName : colFormatElem2.textStyleName;
                            colStyle = MathUtil.findStyle(colStyleAttr4, decl);
                        } else colStyle = null;
                    } else colStyle = null;
                } else colStyle = null;
                // The column's own style comes from the column element at the same index as the
                // cell.
                TableColumnAttributes colElem = (TableColumnAttributes)((XmlElementBase)tableElement.getColumnElements()[cellIndex].value);
                StyleElement2 colSty = MathUtil.findStyle(null != colElem.styleName ? colElem.styleName : null, decl);
                StyleElement2 contentStyle;
                StyleEntry[] elements;
                // A cell is either a TableCell4, whose children are read, or is cast to TableCell2
                // and its contents are read; either way the cell's own style is looked up as well.
                if (ObjectConverter.isInstanceOfType((XmlElementBase)rowData.getCells()[cellIndex].value, TableCell4.class)) {
                    TableCell4 cell4 = (TableCell4)((XmlElementBase)rowData.getCells()[cellIndex].value);
                    elements = cell4.children.toArray(new StyleEntry[0]);
                    contentStyle = MathUtil.findStyle(null != cell4.styleName ? cell4.styleName : null, decl);
                } else {
                    TableCell2 cell2 = (TableCell2)((XmlElementBase)rowData.getCells()[cellIndex].value);
                    elements = cell2.contents.toArray(new StyleEntry[0]);
                    contentStyle = MathUtil.findStyle(null != cell2.styleName ? cell2.styleName : null, decl);
                }
                // getCell takes the column index first, then the row; a missing cell throws.
                TableCell tableCell = (TableCell) tableFrame.getCell(cellIndex, rowIndex);
                if (tableCell == null) throw new ArgumentNullException("cell");
                // Styles are applied in this fixed order: template body, template column band,
                // template row band, column, row, row default cell, and the cell's own style;
                // applyCellStyle skips the null ones.
                applyCellStyle(bodyStyle, tableCell, decl);
                applyCellStyle(colStyle, tableCell, decl);
                applyCellStyle(cellStyle, tableCell, decl);
                applyCellStyle(colSty, tableCell, decl);
                applyCellStyle(rowSty, tableCell, decl);
                applyCellStyle(cellSty, tableCell, decl);
                applyCellStyle(contentStyle, tableCell, decl);
                TextBody textBody = ((TableCell) tableFrame.getCell(cellIndex, rowIndex)).textFrame;
                // Existing paragraphs in the new cell are removed so the cell ends up holding only
                // the paragraphs built from the ODF children below.
                textBody.paragraphs.clear();
                for (StyleEntry child : elements) {
                    int key = paragraphList.indexOfName(child.name);
                    switch (key) {
                        case 0: {
                            MixedContentElement2 para = (MixedContentElement2)((XmlElementBase)child.value);
                            // Each paragraph is added on its own, with a tag built from the
                            // frame's presentation style name.
                            Tag4 tag = Tag4.of(frame.presentationStyleName, 10);
                            MixedContentElement2[] script = new MixedContentElement2[] { para };
                            TextFrameStyler.addParagraphs(textBody, script, decl, tag);
                            break;
                        }
                        case 1: {
                            ListElement list = (ListElement)((XmlElementBase)child.value);
                            ListLevelStyles listStyle = decl.listStyles.get(list.styleName);
                            Tag4 tag2 = Tag4.of(frame.presentationStyleName, 10);
                            // A list header, when present, is loaded first; the list is then
                            // rendered into the same text body using the list style that the list
                            // names.
                            if (list.listHeader != null) {
                                ShapeOdpDeserialization.loadListParagraphs(textBody, list, listStyle, decl, tag2);
                            }
                            ChartHelpers.renderSeries(textBody, new ShapeStyleIds(frame), list, listStyle, 1, decl, tag2);
                            break;
                        }
                        default:
                            // Unknown children are reported through the document owner and
                            // skipped; the rest of the cell and table still load.
                            decl.owner.report(StringUtils.format("Unknown table content element: {0}", child.name), 1);
                            break;
                    }
                }
            }
        }
        return (Shape2)tableFrame;
    }
    
    /**
     * Does nothing for a null style. Otherwise graphic properties go to the cell format's context,
     * and a background colour or, failing that, a background image sets the fill. The style name
     * is then always passed on to the cell's text body, so cell.textFrame must be non-null and the
     * style must have a name, or an exception is thrown even when the style has no cell
     * properties.
     */
    public static void applyCellStyle(StyleElement2 style, final TableCell cell, final DdeConnectionDecl decl) {
        if (style != null) {
            final GraphicProperties graphicProperties = CssValues.findNamedObject(GraphicProperties.class, "graphic-properties", style.getProperties());
            if (graphicProperties != null) ShapeRenderUtil.applyTriggerAction(cell.cellFormat.getContext(), graphicProperties, decl);
            final CellStyle cellStyle = CssValues.<CellStyle>findNamedObject(CellStyle.class, "table-cell-properties", style.getProperties());
            if (cellStyle != null) {
                final ItemSlot fillChoice = cell.cellFormat.getContext();
                // This null check only runs when the style has table-cell-properties.
                if (fillChoice == null) throw new ArgumentNullException("fillFormat");
                // A background colour with text takes precedence; the image branch runs only when
                // there is no colour and the image has an href.
                if (CssValues.hasText(cellStyle.backgroundColor)) {
                    ShapeRenderUtil.applyTextPlaceholder(fillChoice, cellStyle.backgroundColor, null);
                } else if (cellStyle.backgroundImage != null && CssValues.hasText(cellStyle.backgroundImage.href)) {
                    ((FillFormat)fillChoice).setType((byte)4);
                    ((FillFormat)fillChoice).setAlphaType((byte)0);
                    final PictureFillFormat pictureFillFormat = (PictureFillFormat)((FillFormat)fillChoice).getFillColor();
                    final ImageElement backgroundImageElementData = cellStyle.backgroundImage;
                    if (pictureFillFormat == null) throw new ArgumentNullException("pictureFillFormat");
                    if (backgroundImageElementData == null) throw new ArgumentNullException("backgroundImageElementData");
                    // The fill type is already switched at this point, so an image that fails to
                    // load leaves a picture fill with its picture untouched.
                    final ImageData2 imageData = decl.owner.loadImage(backgroundImageElementData.href);
                    if (imageData != null) ((PictureImage) pictureFillFormat.getPicture()).setStyle(imageData);
                    // Only a repeat value of 3 changes the anchor; other values leave it as it
                    // was.
                    if (backgroundImageElementData.repeat == 3) pictureFillFormat.setAnchor(1);
                }
            }
            final TextBody cellBody = cell.textFrame;
            final String styleId = style.name;
            if (cellBody == null) throw new ArgumentNullException("textFrame");
            if (StringUtils.isNullOrEmpty(styleId)) throw new ArgumentException("styleId");
            // The text arguments carry only the cell body's properties; applyFrameStyle resolves
            // the style by its name through decl.
            final TextStyleArgs newArgs = new TextStyleArgs(null, null, null, null, null, cellBody.bodyProps);
            MathUtil.applyFrameStyle(newArgs, styleId, decl);
        }
    }
}
