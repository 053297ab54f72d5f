/*
 * Composite node that writes its children to the sink between startSequence and endSequence.
 */
package app.codec2;

public final class IndefiniteLengthSequence extends CompositeNode {

    @Override
    public final void visitChildren(EncodingSink sink) {
        sink.startSequence();
        super.visitChildren(sink);
        sink.endSequence();
    }
}
