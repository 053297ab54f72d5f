package app.layout;

public final class ParagraphBinder extends StepwiseProcessor {
    @Override
    public final void process(DocumentLoader2 loader, int index) {
        // The editable-range start read from Plcfbkfprot; its document is set before adding.
        Node2 node = loader.fontTable.bookmarkStarts.getAt(index);
        SectionBuilder target = loader.layoutBuilder;
        node.setDocument(target.context);
        target.addElement(node);
    }
}
