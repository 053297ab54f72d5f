package app.chart2;

import app.collections2.IndexedItemList;

/**
 * The value resolvers registered for one cell of a sheet (EntryRegistry keeps one group per cell).
 */
public class LabelGroup {
    public CellReference2 reference;

    public IndexedItemList<ValueResolver> resolvers;

    public LabelGroup(CellReference2 reference, IndexedItemList<ValueResolver> resolvers) {
        this.reference = reference;
        this.resolvers = resolvers;
    }
}
