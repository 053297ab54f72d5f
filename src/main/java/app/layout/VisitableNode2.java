/*
 * A TextNodeState built from a layout part with a null second argument, which hands itself to the
 * visitor's visitVisitableNode during layout.
 */
package app.layout;

public final class VisitableNode2 extends TextNodeState {

    public VisitableNode2(LayoutPart2 part) {
        super(part, null);
    }

    @Override
    public final void layout(ProtocolVisitor visitor) throws Exception {
        visitor.visitVisitableNode(this);
    }
}
