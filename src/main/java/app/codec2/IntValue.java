/*
 * Node holding one int. A visit wraps the inherited child traversal in enter and leave calls on
 * the sink.
 */
package app.codec2;

public final class IntValue extends CompositeNode {
    public int value;

    public IntValue(int i) {
        value = i;
    }

    @Override
    public final void visitChildren(EncodingSink renderContext) {
        renderContext.enter(this);
        super.visitChildren(renderContext);
        renderContext.leave();
    }
}
