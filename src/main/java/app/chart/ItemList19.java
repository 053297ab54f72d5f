/*
 * Keeps one worksheet's pivot tables in the inherited items list and keeps workbook-level state in
 * step with it through owner.workbook. removeFromOwner drops every protection-helper entry that is
 * the given record. addItem creates the workbook's extras header on first use. removeAt clears
 * both the table body and the page-field rows above it. dispose clears each table and then drops
 * the owner, after which the methods that go through owner cannot be used.
 */
package app.chart;

import java.util.Iterator;
import app.text.Disposable;
import f.g.a.mc.draw.ByteUtil;

/**
 * Pivot table list of one worksheet. Removing an entry also clears its cells and may drop its data
 * source from the workbook.
 */
public class ItemList19 extends ItemList15 implements Disposable
{
    public Worksheet owner;
    
    /**
     * Walks from the last index down, so a removal does not shift entries still to be checked.
     * Without a protection helper the count stays 0 and nothing is removed.
     */
    public void removeFromOwner(final AbstractRecord workbook2) {
        int count = 0;
        if (this.owner.workbook.protectionHelper != null) {
            count = this.owner.workbook.protectionHelper.getCount();
        }
        for (int i = count - 1; i >= 0; --i) {
            if (workbook2 == this.owner.workbook.protectionHelper.getScript(i)) {
                this.owner.workbook.protectionHelper.items.remove(i);
            }
        }
    }
    
    public void removeAt(final int n) {
        final PivotTable sheetState = (PivotTable)super.items.get(n);
        final AbstractRecord dataSource = sheetState.dataSource;
        int i = 0;
        // The data source is dropped from the workbook only if no other pivot table in any sheet of
        // its container still refers to it.
        if (dataSource != null) {
            // The cast gives access to the container whose worksheets are searched for another
            // table that uses the same source.
            final ValueListModel list = (ValueListModel)dataSource;
            final Iterator<Worksheet> iterator = list.container.owner.iterator();
            while (iterator.hasNext()) {
                final Worksheet worksheet = iterator.next();
                if (worksheet.pivotTables != null) {
                    final Iterator<PivotTable> iterator2 = (Iterator<PivotTable>)worksheet.getPivotTables().iterator();
                    while (iterator2.hasNext()) {
                        final PivotTable obj = iterator2.next();
                        if (obj != sheetState && obj.dataSource == list) {
                            i = 1;
                            break;
                        }
                    }
                    // Once a sharing table is found, i is 1 and the scan over the remaining sheets
                    // stops as well.
                    if (i != 0) {
                        break;
                    }
                    continue;
                }
            }
            if (i == 0) {
                this.owner.workbook.getProtectionHelper().items.remove(dataSource);
            }
        }
        // Page fields sit above the table with one blank row before startRow. With startRow 10 and
        // h 2, rows 7 to 8 are cleared and row 9 is left alone.
        final int h = sheetState.pivotItems.pageFields.getFieldCount();
        // The cells come from the sheet of the table's own container, not from owner.
        final WorksheetCells d = sheetState.container.owner.cells;
        if (h > 0) {
            d.clearRange(sheetState.startRow - h - 1, sheetState.startCol, sheetState.startRow - 2, sheetState.endCol);
        }
        d.clearRange(sheetState.startRow, sheetState.startCol, sheetState.endRow, sheetState.endCol);
        sheetState.refreshHelper = null;
        super.items.remove(sheetState);
    }
    
    @Override
    public Object get(final int n) {
        return this.getItem(n);
    }
    
    /**
     * Data sources are compared by identity, so an equal but distinct record does not match.
     */
    public boolean containsTarget(final AbstractRecord workbook2) {
        for (int i = 0; i < this.getCount(); ++i) {
            if (this.getItem(i).dataSource == workbook2) {
                return true;
            }
        }
        return false;
    }
    
    public void addItem(final PivotTable sheetState) {
        if (this.owner.workbook.workbook.workbookState.extras == null) {
            this.owner.workbook.workbook.workbookState.extras = new ResponseHeader();
        }
        ByteUtil.listAdd(super.items, sheetState);
    }
    
    public PivotTable getItem(final int n) {
        return (PivotTable)super.items.get(n);
    }
    
    public ItemList19(final Worksheet owner) {
        this.owner = owner;
    }
    
    @Override
    public void dispose() {
        // Each table is cleared, last index first, before the owner link is dropped.
        for (int i = this.getCount() - 1; i >= 0; --i) {
            this.getItem(i).clear();
        }
        this.owner = null;
    }
}
