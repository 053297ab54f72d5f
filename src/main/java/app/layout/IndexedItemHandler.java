package app.layout;

public final class IndexedItemHandler extends Handler2 {
    @Override
    public final void process(RenderContext3 renderContext3, int i) {
        FontRecordStore fontRecordStore = renderContext3.fontRecords;
        Mapping layoutBuilder = (Mapping) renderContext3.layoutBuilder;
        int index = fontRecordStore.tabStops.values.valueAt(i);
        layoutBuilder.addElement(new CounterNode(layoutBuilder.context, index));
    }
}
