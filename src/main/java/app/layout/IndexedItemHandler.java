/*
 * Reads the i-th value from the loader's tabStops values and appends a CounterNode built from it
 * to the layout builder.
 */
package app.layout;

public final class IndexedItemHandler extends StepwiseProcessor {
    @Override
    public final void process(DocumentLoader2 loader, int i) {
        FontRecordStore fontRecordStore = loader.bookmarkTable;
        SectionBuilder layoutBuilder = loader.layoutBuilder;
        int index = fontRecordStore.tabStops.values.valueAt(i);
        layoutBuilder.addElement(new CounterNode(layoutBuilder.context, index));
    }
}
