/*
 * Brackets the inherited child visit with a begin call and an end call on the sink.
 */
package app.codec2;

public final class BlockEncoder extends CompositeNode {

    @Override
    public final void visitChildren(EncodingSink sink) {
        sink.begin();
        super.visitChildren(sink);
        sink.end();
    }
}
