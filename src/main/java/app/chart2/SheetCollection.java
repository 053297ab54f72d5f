package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.StringUtils;
import java.util.Iterator;

/**
 * The worksheets of an embedded chart workbook, in order. A sheet is named by its selector.
 */
public class SheetCollection implements ParentProvider, Iterable<WorksheetPart2> {
    public final WorkbookLoader owner;
    public final ResizableArray<WorksheetPart2> sheets = new ResizableArray<WorksheetPart2>();

    public SheetCollection(WorkbookLoader owner) {
        this.owner = owner;
    }

    /** Appends a new, unnamed sheet. */
    public final WorksheetPart2 addSheet() {
        WorksheetPart2 sheet = new WorksheetPart2(this);
        this.sheets.appendItem(sheet);
        return sheet;
    }

    /** addSheet, under the name the chart data worksheet uses. */
    public final WorksheetPart2 add() {
        return addSheet();
    }

    /** The first sheet with the given name, or null; names compare as the loader compares them. */
    public final WorksheetPart2 findSheet(String name) {
        for (int i = 0; i < this.sheets.size(); i++) {
            WorksheetPart2 sheet = this.sheets.getAt(i);
            if (StringUtils.equalsNullSafe(sheet.selector, name)) {
                return sheet;
            }
        }
        return null;
    }

    public final WorksheetPart2 getByName(String name) {
        return findSheet(name);
    }

    public final WorksheetPart2 getSheet(String name) {
        return findSheet(name);
    }

    public final ObjectIterator<WorksheetPart2> getEnumerator() {
        return this.sheets.getEnumerator();
    }

    @Override
    public final Iterator<WorksheetPart2> iterator() {
        return this.sheets.iterator();
    }

    @Override
    public final ParentProvider getParent() {
        return this.owner;
    }
}
