package app.chart;

/**
 * The stores of a write whose cells come row by row from the caller's provider (the save options'
 * parent): the workbook's style table and shared string pool as the updater captured them before
 * the write. Styles and strings the provider's cells bring are added to these; the updater puts
 * the workbook's own stores back and remaps the cells when the write ends.
 */
public class RecordLookup {
    public PivotStateUpdater updater;
    public SpanIterator provider;
    public StyleTable4 styles;
    public SharedStringTable strings;

    public RecordLookup(PivotStateUpdater updater, SpanIterator provider) {
        this.updater = updater;
        this.provider = provider;
        this.styles = updater.cellStyles;
        this.strings = updater.table;
    }

    /** A cursor over the sheet's rows that hands each row and cell to the provider as it is reached. */
    public PartSource createCursor(Worksheet sheet) {
        return new ProviderCursor(sheet.cells, this.provider);
    }
}
