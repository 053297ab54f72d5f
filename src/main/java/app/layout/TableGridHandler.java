/*
 * Reads, fits and writes a table's column grid, an IntStack2 of widths under key 5103 of the table
 * properties. readTableGrid fills the grid from gridCol elements, and copyGridCols stores a copy
 * under 5107. collectGridColumns builds a grid from the first row's cell widths when no grid has a
 * positive total. applyColumnWidths then sizes the row's leading offset and each cell from
 * consecutive grid columns. writeTableGrid emits the base grid and any change grid.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DateTime;
import app.codec2.IntStack2;
import app.codec2.NameTable;
import java.util.ArrayList;

public final class TableGridHandler {
    public static final NameTable gridElementNames = new NameTable("gridCol", "tblGridChange", "tblGrid");

    public static void copyGridCols(ParagraphProps properties) {
        // With no grid under 5103, key 5107 is left untouched.
        IntStack2 list = (IntStack2) properties.get(5103);
        if (list == null) {
            return;
        }
        IntStack2 intList = new IntStack2(list.size);
        int n = intList.size;
        ChartXmlWriter.checkNotNull(list, "list");
        intList.copyFrom(list);
        properties.put(5107, new WrappedCopyable(intList));
    }

    /**
     * flags selects which inherited values are read and where results go. With 1, the offset and
     * widths go to the revision properties of a row or cell that hasItems, and otherwise to its
     * own properties. With 0, cell widths are set only on cells that hasItems.
     */
    public static void applyColumnWidths(DocumentElement row, int flags) {
        ParagraphProps properties = row.getContainer().getProperties();
        IntStack2 grid = (IntStack2) properties.getInheritedValue(5103, flags);
        if (row.isFirstInSection()) {
            // The row needs 5104 plus 5105 columns plus the sum of its cells' spans (key 3900).
            int width = (int) (Integer) row.properties.getInheritedValue(5104, flags);
            int num = (int) (Integer) row.properties.getInheritedValue(5105, flags) + width;
            ItemCollection nodes = row.getLocator();
            if (nodes == null) {
                throw null;
            }
            ElementIterator iterator = new ElementIterator(nodes);
            while (iterator.hasNext()) {
                ContentNode2 node = (ContentNode2) iterator.next();
                num += (int) (Integer) node.properties.getInheritedValue(3900, flags);
            }
            // Example: a grid totalling 9000 over 3 columns, for a row needing 4, becomes four
            // columns of 2250. If the grid is fixed, one 360 column is added instead. Integer
            // division drops any remainder.
            if (num > grid.size) {
                if (!row.properties.isGridFixed()) {
                    int total = 0;
                    for (int i = 0; i < grid.size; i++) {
                        total += grid.get(i);
                    }
                    grid.clear();
                    for (int j = 0; j < num; j++) {
                        grid.push(total / num);
                    }
                } else {
                    while (num > grid.size) {
                        grid.push(360);
                    }
                }
            }
        }
        // Both values come from 5104. Those leading columns give the offset, and cell widths start
        // after them.
        int startColumn = (int) (Integer) row.properties.getInheritedValue(5104, flags);
        int skippedColumns = (int) (Integer) row.properties.getInheritedValue(5104, flags);
        int skippedWidth = 0;
        for (int i = 0; i < skippedColumns; i++) {
            if (grid.size > i) {
                skippedWidth += grid.get(i);
            }
        }
        if (flags == 1 && row.properties.hasItems()) {
            row.properties.getRootState().revisionProps.put(4250, skippedWidth);
        } else {
            row.properties.put(4250, skippedWidth);
        }
        if (grid.size > 0) {
            ItemCollection nodes = row.getLocator();
            if (nodes == null) {
                throw null;
            }
            ElementIterator iterator = new ElementIterator(nodes);
            while (iterator.hasNext()) {
                ContentNode2 node = (ContentNode2) iterator.next();
                StyleProperties3 properties2 = node.properties;
                int span = (int) (Integer) properties2.getInheritedValue(3900, flags);
                int cellWidth = 0;
                // startColumn is not reset for each cell, so each cell takes the columns after the
                // previous one, and a span past the grid's end is cut at its size. Example: grid
                // 1000, 2000, 3000 with 5104 = 1 and two cells of span 1 gives offset 1000 and
                // widths 2000 and 3000.
                int end = Math.min(startColumn + span, grid.size);
                for (; startColumn < end; startColumn++) {
                    cellWidth += grid.get(startColumn);
                }
                if (flags == 1) {
                    if (properties2.hasItems()) {
                        properties2 = (StyleProperties3) properties2.getRootState().revisionProps;
                    }
                    properties2.setWidthValue(cellWidth);
                } else {
                    if (properties2.hasItems()) {
                        properties2.setWidthValue(cellWidth);
                    }
                }
            }
        }
    }

    public static void readTableGrid(AttributeReader reader, ParagraphProps properties, ParseState s) {
        IntStack2 list = new IntStack2();
        // The new list is put under 5103 before reading, which replaces any earlier grid there.
        properties.put(5103, list);
        while (true) {
            boolean hasNext = reader.isElement("tblGrid", 0);
            if (!hasNext) {
                break;
            }
            switch (gridElementNames.indexOf(reader.getName())) {
                case 0: {
                    int i = 0;
                    while (reader.hasNextAttribute()) {
                        // A gridCol without a w attribute adds width 0.
                        if ("w".equals(reader.getName())) {
                            i = reader.readIntPoints(s);
                        }
                    }
                    list.push(i);
                    break;
                }
                case 1: {
                    while (reader.isElement("tblGridChange", 0)) {
                        switch (gridElementNames.indexOf(reader.getName())) {
                            case 2: {
                                // The grid read so far moves into the revision properties under
                                // 5103. If no revision exists, an empty one is created with blank
                                // author and DateTime.MinValue. The recursive call then puts a
                                // fresh list under 5103 and fills it from the nested tblGrid.
                                IntStack2 currentGrid = (IntStack2) properties.get(5103);
                                if (properties.getRootState() == null) {
                                    properties.put(10010, new Revision(new ParagraphProps(), "", DateTime.MinValue));
                                }
                                properties.getRootState().revisionProps.put(5103, currentGrid);
                                readTableGrid(reader, properties, s);
                                break;
                            }
                            default: {
                                reader.reportUnsupported();
                                break;
                            }
                        }
                    }
                    copyGridCols(properties);
                    break;
                }
                default: {
                    reader.reportUnsupported();
                    break;
                }
            }
        }
        // Runs after every tblGrid, so 5107 holds a copy of whatever grid ends up under 5103.
        copyGridCols(properties);
    }

    public static void collectGridColumns(DocumentElement row, ArrayList<TableElement> tables) {
        TableElement table = row.getContainer();
        boolean hasGridData = false;
        IntStack2 list = (IntStack2) table.getProperties().get(5103);
        // A grid that is missing or empty, or whose widths sum to 0 or less, counts as no grid.
        if (list != null && list.size != 0) {
            int total = 0;
            for (int i = 0; i < list.size; i++) {
                total += list.get(i);
            }
            if (total > 0) {
                hasGridData = true;
            }
        }
        if (!hasGridData) {
            IntStack2 grid = new IntStack2();
            table.getProperties().put(5103, grid);
            ItemCollection items = table.getFirstRow().getLocator();
            if (items == null) {
                throw null;
            }
            ElementIterator iterator = new ElementIterator(items);
            while (iterator.hasNext()) {
                ContentNode2 node = (ContentNode2) iterator.next();
                // Each first-row cell's width is taken after resetPageWidth, giving one grid
                // column per cell.
                node.properties.resetPageWidth();
                grid.push(node.properties.getWidth());
            }
            tables.add(table);
        }
        // The flags 0 pass runs only when the table properties hasItems, and the flags 1 pass
        // always runs.
        if (table.getProperties().hasItems()) {
            applyColumnWidths(row, 0);
        }
        applyColumnWidths(row, 1);
    }

    public static void writeTableGrid(XmlAttributeWriter writer, TableElement element) {
        ParagraphProps properties = element.getProperties();
        IntStack2 list;
        IntStack2 changeGrid;
        // The base grid is read from the linked owner. The change grid is the table's own 5103
        // value, read only when the properties hasItems.
        list = (IntStack2) properties.getLinkedOwner().getOwnValue(5103);
        if (properties.hasItems()) {
            changeGrid = (IntStack2) properties.getOwnValue(5103);
        } else {
            changeGrid = null;
        }
        writer.startElement("w:tblGrid");
        for (int i = 0; i < list.size; i++) {
            // A gridCol element is closed only when writeAttributes returns true.
            if (writer.writeAttributes("w:gridCol", "w:w", list.get(i))) {
                writer.endElement(false);
            }
        }
        if (changeGrid != null) {
            // The change grid nests as tblGridChange and then tblGrid inside the outer tblGrid,
            // which is closed last.
            writer.startElement("w:tblGridChange");
            writer.startElement("w:tblGrid");
            for (int i = 0; i < changeGrid.size; i++) {
                if (writer.writeAttributes("w:gridCol", "w:w", changeGrid.get(i))) {
                    writer.endElement(false);
                }
            }
            writer.endElement(false);
            writer.endElement(false);
        }
        writer.endElement(false);
    }
}
