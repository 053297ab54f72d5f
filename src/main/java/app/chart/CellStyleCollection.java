package app.chart;

/**
 * The cell styles of a workbook, as Workbook.getCellStyles hands them out: a view over the style
 * store its worksheets share (WorksheetCollection.styleStore).
 */
public class CellStyleCollection {
    public WorksheetCollection sheets;
    public TypeRegistry store;

    public CellStyleCollection(WorksheetCollection sheets) {
        this.sheets = sheets;
        this.store = sheets.styleStore;
    }
}
