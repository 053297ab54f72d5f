/*
 * Converts tables in both directions between the parsed DrawingML graphic-frame elements and the
 * in-memory `GraphicFrame`. `buildTable` sizes a new table from the grid columns and rows and adds
 * it to the shape collection. It then applies table properties (fill, effects, flag bits, style),
 * per-column and per-row extension lists, and finally each cell's text body, borders, fill,
 * margins, anchoring and spans. `writeTable` does the reverse into a fresh `DrawingTable` on the
 * parser: properties, a style reference or inline style, flag bits, grid widths raised to a
 * margin-based minimum, and rows of cells with merge markers. Several parsed values with no model
 * counterpart are parked on the frame config and on each cell's `LineFormat` by `buildTable`, and
 * read back from the same fields by `writeTable`.
 */
package app.chart2;

import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.StyleGuid;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import odf.elements.DrawingTable;
import odf.elements.GraphicFrameParser;
import odf.elements.GraphicalObjectDataParser;
import odf.elements.OoxmlTableCell;
import odf.elements.StyleEntry;
import odf.elements.ChildEntry;
import odf.elements.ChartOptions;
import odf.elements.TableColumnElement2;
import odf.elements.TableGridElement;
import odf.elements.TableProperties2;
import odf.elements.TableRowElement;
import odf.elements.TableStyleElement2;

/**
 * Provides methods to replace graphic object data by table.
 */
public class TableConverter {

    /**
     * Position 0 is the inline `tableStyle` element and position 1 is the `tableStyleId`
     * reference; `buildTable` switches on this index, and any other name throws.
     */
    public static final AttributeNames tableStyleMap = new AttributeNames("tableStyle", "tableStyleId");


    public static GraphicFrame buildTable(ShapeCollection5 sm, GraphicFrameParser slide, IdRegistry dd) {
        DrawingTable drawingTable = slide.graphic.graphic.table;
        // Column count comes from the table grid and row count from the row list; their widths and
        // heights seed `createTable`.
        int numberColumns = drawingTable.tableGrid.getColumns().length;
        int numberRows = drawingTable.getRows().length;
        double[] widths = new double[numberColumns];
        double[] heights = new double[numberRows];

        for (int i = 0; i < numberColumns; i++) {
            widths[i] = drawingTable.tableGrid.getColumns()[i].width;
        }
        for (int i = 0; i < numberRows; i++) {
            heights[i] = drawingTable.getRows()[i].height;
        }

        // A one-element array lets the anonymous `TargetProvider` below read the frame, since a
        // captured local must be effectively final while its element can still be assigned.
        GraphicFrame[] gr = new GraphicFrame[1];
        // `throw null` raises a `NullPointerException`, so a missing shape collection fails before
        // anything is created.
        if (sm == null)
            throw null;
        // Single-element arrays are handed to `createTable`, and their contents afterwards become
        // the size of the temporary frame box.
        double[] width = {0.0};
        double[] height = {0.0};

        //instaniate table
        gr[0] = sm.createTable(widths, heights, width, height);

        //attach it to shapes
        sm.shapes.add(gr[0]);

        // Temporary set position and size
        gr[0].setFrame(new RotatedBox(0.0, 0.0, width[0], height[0], (byte) 0, (byte) 0, 0f));

        // The frame's config keeps the tblPr extension list (TextStyleHolder3.font) for writing back.
        TextStyleHolder3 result = gr[0].getConfig();

        // Layout from the parsed frame is bound only after the table exists and has a box to work
        // on.
        ShapeReader.bindLayout(gr[0], slide, dd);
        //apply table properties
        TableProperties2 tabelProps = drawingTable.tableProperties;
        if (tabelProps != null) {
            FillUtil.saveFill(gr[0].fillFormat, tabelProps.fill, dd.m_Database);

            // Effect
            EffectsApplier.applyEffectList(new EffectsApplier.TargetProvider() {
                @Override
                public ChartHost getTarget() {
                    return gr[0].getGeometry();
                }
            }, tabelProps.effect, dd.m_Database);

            // Bit 1 is right-to-left, 4 first column, 8 last row, 0x10 last column and 0x40 banded
            // columns; `writeTable` reads banded rows from bit 0x20. Setting ORs the bit in and
            // clearing ANDs with its complement; for example, flags 0x05 with `firstCol` false
            // become 0x05 & 0xfb = 0x01.
            gr[0].flags = (byte) (tabelProps.rtl ? gr[0].flags & 0xff | 1 : gr[0].flags & 0xff & 0xfe);

            gr[0].setFirstRow(tabelProps.firstRow);
            gr[0].flags = (byte) (tabelProps.firstCol ? gr[0].flags & 0xff | 4 : gr[0].flags & 0xff & 0xfb);
            gr[0].refreshFlags();
            gr[0].flags = (byte) (tabelProps.lastRow ? gr[0].flags & 0xff | 8 : gr[0].flags & 0xff & 0xf7);
            gr[0].refreshFlags();
            gr[0].flags = (byte) (tabelProps.lastCol ? gr[0].flags & 0xff | 0x10 : gr[0].flags & 0xff & 0xef);
            gr[0].refreshFlags();
            gr[0].setBandRow(tabelProps.bandRow);
            gr[0].flags = (byte) (tabelProps.bandCol ? gr[0].flags & 0xff | 0x40 : gr[0].flags & 0xff & 0xbf);
            gr[0].refreshFlags();

            if (tabelProps.tableStyle != null)
                switch (tableStyleMap.indexOf(tabelProps.tableStyle.name)) {
                    case 1: {
                        // A style referenced by id is looked up in the presentation's shape tree.
                        // An index of -1 means the presentation lacks it, so the style found by
                        // that guid is added to the frame.
                        Object value = tabelProps.tableStyle.value;
                        ObjectConverter.requireNotNull(value);
                        StyleGuid s = ((StyleGuid) value).copy();
                        int styleIndex = ((Presentation) (gr[0].getTable())).model.shapeTree.getId(s.copy());
                        gr[0].setStyleIndex(styleIndex);
                        if (styleIndex == -1) {
                            gr[0].addStyle(((Presentation) (gr[0].getTable())).model.shapeTree.getStyle(s.copy()));
                        }
                        break;
                    }
                    case 0: {
                        // An inline style gets index -1, marking it as custom, and its content is
                        // loaded into the frame's own table style.
                        TableStyleElement2 pTableStyle = (TableStyleElement2) tabelProps.tableStyle.value;

                        gr[0].setStyleIndex(-1);

                        // Load table style to object.
                        TableStylesReader.linkStyle(gr[0].getTableStyle(), pTableStyle, dd.m_Database);
                        break;
                    }
                    default: {
                        // Any style element name other than the two in `tableStyleMap` is
                        // rejected, and the name goes into the message.
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatObjects("Unknown element \"", tabelProps.tableStyle.name, "\""));
                    }
                }
            else {
                // Table properties without a style entry select style index 0.
                gr[0].setStyleIndex(0);
            }

            // The `tblPr` extension list is kept on the frame config so that `writeTable` can put
            // it back into the new table properties.
            result.font = tabelProps.extLst;
        }

        // A frame whose style lookup left no table style falls back to index 0, and this also
        // covers tables with no properties element.
        if (gr[0].getTableStyle() == null) {
            gr[0].setStyleIndex(0);
        }

        TableColumnElement2[] gridCol = drawingTable.tableGrid.getColumns();

        for (int i = 0; i < gridCol.length; i++) {
            // Each grid column's extension list is parked on its column's items; `writeTable`
            // hands it back through `extensionListCallback`.
            gr[0].rowCollection.rowAt(i).items.fillStyle = gridCol[i].extensionList;
        }

        TableRowElement[] gridRow = drawingTable.getRows();

        for (int i = 0; i < gridRow.length; i++) {
            gr[0].tableRows.rowAt(i).items.fillStyle = gridRow[i].extLst;
        }

        // Rows and the cells within them are walked from last to first, so when a cell's spans are
        // applied, the cells to its right and in the rows below already carry their own spans.
        int j = gr[0].tableRows.size();
        int columnCount = gr[0].rowCollection.size();
        while (j-- > 0) {
            DataSeries row = gr[0].tableRows.rowAt(j);

            // Each parsed row must hold at least as many cells as the table has columns, or
            // `cells[k]` indexes past the end; a null entry skips the content step but still gets
            // its merge link cleared.
            OoxmlTableCell[] cells = gridRow[j].cells.toArray(new OoxmlTableCell[0]);

            int k = columnCount;
            while (k-- > 0) {
                TableCell cell = row.getCell(k);

                MediaCache context = dd.m_Database;
                if (cells[k] != null) {
                    LineFormat format = cell.borderStyle;

                    BodyPropertiesMapper.readBodyProperties(cell.textFrame, cells[k].txBody, context);

                    cell.textFrame.paragraphFrame.setHangingIndent((byte) 1);

                    ChartOptions props = cells[k].tcPr;
                    if (props != null) {
                        // Detach the border listeners while the cell is filled in.
                        TableCellFormat btf = cell.cellFormat;
                        // The four edge borders' listeners are detached so that writing the
                        // borders below does not fire `borderListener` for each one; they are
                        // attached again after the cell is filled. The two diagonal borders are
                        // not detached.
                        btf.lazyRef.clear();
                        btf.topBorder.listeners.remove(btf.borderListener);
                        btf.leftBorder.listeners.remove(btf.borderListener);
                        btf.bottomBorder.listeners.remove(btf.borderListener);
                        btf.rightBorder.listeners.remove(btf.borderListener);

                        LineFormatter.writeLineFormatDirect(cell.cellFormat.getLeftBorder(), props.lnL);
                        LineFormatter.writeLineFormatDirect(cell.cellFormat.getTopBorder(), props.lnT);
                        LineFormatter.writeLineFormatDirect(cell.cellFormat.getDiagonalDownBorder(), props.lnTlToBr);
                        LineFormatter.writeLineFormatDirect(cell.cellFormat.getDiagonalUpBorder(), props.lnBlToTr);
                        LineFormatter.writeLineFormatDirect(cell.cellFormat.getRightBorder(), props.lnR);
                        LineFormatter.writeLineFormatDirect(cell.cellFormat.getBottomBorder(), props.lnB);

                        FillUtil.saveFill(cell.cellFormat.getTextFrame(), props.fillProperties, context);

                        // The parsed cell margins are stored in the `border*` fields, with a
                        // visibility refresh after each one; `writeTable` writes these same fields
                        // back as margins.
                        cell.borderLeft = props.marLeft;
                        cell.refreshVisible();
                        cell.borderRight = props.marRight;
                        cell.refreshVisible();
                        cell.borderTop = props.marTop;
                        cell.refreshVisible();
                        cell.borderBottom = props.marBottom;
                        cell.refreshVisible();

                        byte vertical = props.vert;
                        // -1 from the parser is stored as 0, for both the vertical text type and
                        // the anchor below.
                        if (vertical == -1) {
                            vertical = 0;
                        }
                        cell.setTextVerticalType(vertical);

                        byte anchor = props.anchor;
                        if (anchor == -1) {
                            anchor = 0;
                        }
                        cell.setTextAnchorType(anchor);

                        // `anchorCtr` is kept in `wrapText`, and `writeTable` writes `wrapText`
                        // back to `anchorCtr`, so the value round-trips.
                        cell.wrapText = props.anchorCtr;

                        cell.refreshVisible();

                        ParagraphFormat2 df = cell.textFrame.paragraphFrame;

                        df.lazyRef.update();
                        df.getDefaultFormat().reset();

                        // Overflow, 3-D settings and the `tcPr` extension list have no dedicated
                        // cell fields and are parked in the border `LineFormat`'s `kind`,
                        // `runProperties` and `rightBorder`; `writeTable` reads them back from
                        // there.
                        format.kind = props.horzOverflow;

                        format.runProperties = props.cell3D;

                        format.rightBorder = props.extLst;


                        btf = cell.cellFormat;
                        btf.lazyRef.clear();
                        btf.topBorder.listeners.add(btf.borderListener);
                        btf.leftBorder.listeners.add(btf.borderListener);
                        btf.bottomBorder.listeners.add(btf.borderListener);
                        btf.rightBorder.listeners.add(btf.borderListener);
                    }

                    // Runs for every cell that has a source entry, with or without `tcPr`, using
                    // whatever vertical type the cell holds at this point.
                    cell.textFrame.paragraphFrame.setMarginLevel(cell.textVerticalType);
                    // The cell's own extension list is parked in `leftBorder`, and `writeTable`
                    // writes it back through `extLstSetterInternal`.
                    format.leftBorder = cells[k].extLst;
                }

                // Spans are copied when a source cell is present, and any earlier merge link is
                // cleared. Cells that then report being merged are merged again.
                if (cells[k] != null) {
                    cell.colSpan = cells[k].gridSpan;
                    cell.rowSpan = cells[k].rowSpan;
                }
                // Every cell's merge link is cleared, even without a source entry, so only the
                // spans just copied decide which cells are merged again.
                cell.mergedInto = null;
                if (cell.isMerged()) {
                    cell.mergeCells(false);
                }
            }

        }

        // `throw null` raises a `NullPointerException`; otherwise the frame that was added to the
        // shape collection is returned.
        if (gr[0] == null)
            throw null;
        return gr[0];
    }


    /**
     * Converts table to graphic object.
     *
     * @param p       Table.
     * @param oParams Object parameters.
     * @param dd      Serialization context.
     */
    public static void writeTable(GraphicFrame p, GraphicFrameParser oParams, MediaCache2 dd) {
        // Object properties
        TextStyleHolder3 ep = p.getConfig();

        GraphicalObjectDataParser graphicData = oParams.graphic.graphic;

        // The target frame must not already hold a table; its graphic content is then reset and a
        // new `DrawingTable` is attached.
        if (graphicData.table != null)
            throw new com.aspose.slides.exceptions.Exception("Only one <table> element can be added.");

        graphicData.resetContent();
        DrawingTable drawingTable = graphicData.table = new DrawingTable();

        DrawingTable propsOwner = drawingTable;
        if (propsOwner.tableProperties != null)
            throw new com.aspose.slides.exceptions.Exception("Only one <tblPr> element can be added.");

        TableProperties2 props = new TableProperties2();
        propsOwner.tableProperties = props;

        // The extension list kept by `buildTable` on the frame config is restored and cast to the
        // parser's extension list type.
        props.extLst = (odf.elements.ExtensionList2) ep.font;

        // Fill
        FillUtil.applyFill(p.fillFormat, props.fillFactory, false, dd);


        EffectsApplier.readEffects(p.getGeometry(), props.effectFactory, dd);

        StyleGuid styleGuid;
        StyleEntry entry;
        // Style index -1 marks a custom style. It is written inline when the presentation has no
        // style with its id, otherwise it is referenced by id. A positive index references the
        // presentation style list, and index 0 writes no style entry. Each referenced id is also
        // recorded in dd.styleCache.
        if (p.getTableStyleIndex() == -1) {
            if (((Presentation) (p.getTable())).model.shapeTree.getStyle(p.getTableStyle().settings.guid.copy()) == null) {
                // The inline style element is created under the name `tableStyle`, the name
                // `buildTable` maps to position 0.
                TableStyleElement2 pTableStyle = (TableStyleElement2) props.tableStyleFactory.create("tableStyle").value;

                TimeNodeLinker.writeStyleElement(p.getTableStyle(), pTableStyle, dd);
            } else {
                styleGuid = p.getTableStyle().settings.guid.copy();
                entry = new StyleEntry("tableStyleId", styleGuid.copy());
                props.tableStyle = entry;
                dd.styleCache.put(styleGuid.copy(), styleGuid.copy());
            }
        } else {
            if (p.getTableStyleIndex() != 0) {
                styleGuid = ((Presentation) (p.getTable())).model.shapeTree.getGuid(p.getTableStyleIndex()).copy();
                entry = new StyleEntry("tableStyleId", styleGuid.copy());
                props.tableStyle = entry;
                dd.styleCache.put(styleGuid.copy(), styleGuid.copy());
            }
        }

        props.rtl = p.isRtl();
        props.firstRow = p.isFirstRow();
        props.firstCol = p.isFirstCol();
        props.lastRow = p.isLastRow();
        props.lastCol = p.isLastCol();
        // Banded rows and banded columns are read straight from bits 0x20 and 0x40, while the
        // other four flags use the frame's getters.
        props.bandRow = (p.flags & 0xff & 0x20) != 0;
        props.bandCol = (p.flags & 0xff & 0x40) != 0;

        // `rowCollection` holds the columns and `tableRows` holds the rows, so these give the
        // column and row counts.
        int colCount = p.rowCollection.size();
        int rowCount = p.tableRows.size();

        int k;
        double cellWidth;
        double mhw;

        TableGridElement columnHook = drawingTable.tableGrid;
        for (int j = 0; j < colCount; j++) {
            TableGridElement gridCol = columnHook;
            if (gridCol == null)
                throw null;

            TableColumnElement2 gridColChild = new TableColumnElement2();
            gridCol.gridCols.add(gridColChild);

            TableColumn grid = p.rowCollection.rowAt(j);
            mhw = 0;
            // Minimal width of the column is given by the cell margins.
            for (k = 0; k < rowCount; k++) {
                TableCell cell = p.getCellAt(j, k);
                // A cell alone in its column needs both margins plus 2; with margins of 7.2 and
                // 7.2 that is 16.4. A cell that starts a horizontal span contributes only its left
                // margin plus 2.
                if ((!cell.isSpanned()) && (cell.colSpan == 1)) {
                    cellWidth = cell.borderLeft + cell.borderRight + 2;
                    if (mhw < cellWidth)
                        mhw = cellWidth;

                } else {
                    if (!cell.isSpanned()) {
                        cellWidth = cell.borderLeft + 2;
                        if (mhw < cellWidth)
                            mhw = cellWidth;

                    } else {
                        TableCell mc = cell.getRootCell();
                        // A covered cell contributes its root's right margin plus 2 only when
                        // column j is the last column of the span. For a root with `colSpan` 3 at
                        // column 2, j = 4 gives 4 − 3 + 1 = 2, which matches.
                        if (!(mc.colSpan > j + 1) && (mc.getRootCell().column == p.rowCollection.rowAt(j - mc.colSpan + 1)) && (mhw < (cellWidth = mc.borderRight + 2))) {
                            mhw = cellWidth;

                        }
                    }
                }
            }

            // The written width is never below the margin minimum; a stored width of 10 with a
            // minimum of 16.4 is written as 16.4.
            gridColChild.width = ValueConverter.maxDouble(grid.width, mhw);
            gridColChild.extensionListCallback.setParent(grid.items.fillStyle);
        }

        for (int j = 0; j < rowCount; j++) {
            DrawingTable drawingTable2 = drawingTable;
            if (drawingTable2 == null)
                throw null;

            TableRowElement rowChild = new TableRowElement();
            drawingTable2.rows.add(rowChild);

            DataSeries row = p.tableRows.rowAt(j);
            // The row's minimum height is written unless any cell's top and bottom margins plus 2
            // exceed it. A minimum of 10 with margins of 5 and 5 needs 12, so the height is
            // written as 0.
            rowChild.height = row.minValue;

            for (k = 0; k < colCount; k++) {
                TableCell cell = row.getCell(k);

                if (row.minValue < (cell.borderTop + cell.borderBottom + 2)) {
                    rowChild.height = 0;
                }

                TableRowElement rowChild2 = rowChild;
                if (rowChild2 == null)
                    throw null;

                OoxmlTableCell tableCellChild = new OoxmlTableCell();
                rowChild2.cells.add(tableCellChild);

                LineFormat format = cell.borderStyle;

                BodyPropertiesMapper.writeBodyProperties(cell.textFrame, tableCellChild.txBodyFactoryInternal.create(), dd);

                TableCell mc;
                // For a cell covered by a merge, the root cell supplies the span and is used to
                // decide the merge markers below.
                if (cell.isSpanned())
                    mc = cell.getRootCell();
                else
                    mc = null;

                OoxmlTableCell tableCellChild2 = tableCellChild;
                if (tableCellChild2.tcPr != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <tcPr> element can be added.");

                ChartOptions cellProperties = tableCellChild2.tcPr = new ChartOptions();

                // All six borders go through their adders in the order left, right, top, bottom,
                // down-diagonal, up-diagonal.
                LineFormatter.applyIfNotHidden(cell.cellFormat.getLeftBorder(), cellProperties.lnLAdder);
                LineFormatter.applyIfNotHidden(cell.cellFormat.getRightBorder(), cellProperties.lnRAdder);
                LineFormatter.applyIfNotHidden(cell.cellFormat.getTopBorder(), cellProperties.lnTAdder);
                LineFormatter.applyIfNotHidden(cell.cellFormat.getBottomBorder(), cellProperties.lnBAdder);
                LineFormatter.applyIfNotHidden(cell.cellFormat.getDiagonalDownBorder(), cellProperties.lnTlToBrAdder);
                LineFormatter.applyIfNotHidden(cell.cellFormat.getDiagonalUpBorder(), cellProperties.lnBlToTrAdder);
                // The cell properties' fill adder makes ChildEntry children, which are StyleEntry values, so
                // it is handed to the fill writer through a StyleEntry factory.
                final ChildEntry.StyleFactory cellFillAdder = cellProperties.fillPropertiesAdder;
                FillUtil.applyFill(cell.cellFormat.getTextFrame(), new StyleEntry.StyleFactory() {
                    @Override
                    public StyleEntry create(String name) {
                        return cellFillAdder.create(name);
                    }
                }, false, dd);

                // The margins come from the same `border*` fields that `buildTable` filled from
                // the parsed margins.
                cellProperties.marLeft = cell.borderLeft;
                cellProperties.marRight = cell.borderRight;
                cellProperties.marTop = cell.borderTop;
                cellProperties.marBottom = cell.borderBottom;
                cellProperties.vert = cell.textVerticalType;
                cellProperties.anchor = cell.textAnchorType;
                cellProperties.anchorCtr = cell.wrapText;


                // These three values are the ones `buildTable` parked in the border `LineFormat`.
                cellProperties.horzOverflow = format.kind;


                cellProperties.cell3DSetter.bind(format.runProperties);


                cellProperties.extLstSetter.set(format.rightBorder);


                // A covered cell in a different column from its root gets `hMerge`, and in the
                // root's column it gets the root's `gridSpan`; rows are handled likewise with
                // `vMerge` or `rowSpan`. For a root at row 0, column 0 spanning 2×2, the cell at
                // row 1, column 0 gets `gridSpan` 2 and `vMerge`.
                if (mc != null) {
                    if (mc.column.resolveIndex() != cell.column.resolveIndex())
                        tableCellChild.hMerge = true;
                    else
                        tableCellChild.gridSpan = mc.colSpan;

                    if (mc.table.getPosition() != cell.table.getPosition()) {
                        tableCellChild.vMerge = true;
                    } else {
                        tableCellChild.rowSpan = mc.rowSpan;
                    }
                } else {
                    tableCellChild.gridSpan = cell.colSpan;
                    tableCellChild.rowSpan = cell.rowSpan;
                }

                tableCellChild.extLstSetterInternal.set(format.leftBorder);

            }
            // Each row's extension list, parked on the row by `buildTable`, is handed back to the
            // new row element.
            rowChild.extLstListener.setParent(row.items.fillStyle);
        }

        // Layout is written last, after the table content is complete.
        ShapeReader.updateLayout(p, oParams, dd);
    }

}
