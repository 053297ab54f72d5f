package app.layout;

/** Adds the editable-range end (Plcfbklprot entry) whose position the text has reached. */
public final class ItemHandler extends StepwiseProcessor {
    @Override
    public final void process(DocumentLoader2 loader, int index) {
        Node2 node = loader.fontTable.bookmarkEnds.getAt(index);
        SectionBuilder target = loader.layoutBuilder;
        node.setDocument(target.context);
        target.addElement(node);
    }
}
