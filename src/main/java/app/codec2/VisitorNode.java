/*
 * A composite node that wraps the visit of its children in beginNode and endNode calls on the
 * sink.
 */
package app.codec2;

public final class VisitorNode extends CompositeNode {
    public boolean flag;

    public VisitorNode(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void visitChildren(EncodingSink sink) {
        sink.beginNode(this);
        super.visitChildren(sink);
        sink.endNode();
    }
}
