package app.layout;

public final class ParagraphBinder extends StepwiseProcessor {
    @Override
    public final void process(DocumentLoader2 loader, int index) {
        // The item at index must be a Paragraph; its parent is set before adding.
        Node2 node = (Paragraph) loader.reader.nodes.items.get(index);
        SectionBuilder target = loader.layoutBuilder;
        node.setParentNode(target.context);
        target.addElement(node);
    }
}
