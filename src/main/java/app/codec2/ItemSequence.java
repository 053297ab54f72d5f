package app.codec2;

/**
 * The body of a list item: the content after its label (the label goes into an
 * IndefiniteLengthSequence before it). The sink sees this node, then its children.
 */
public final class ItemSequence extends CompositeNode {
    @Override
    public final void visitChildren(EncodingSink sink) {
        sink.enter(this);
        super.visitChildren(sink);
        sink.leave();
    }
}
