package app.layout;

/**
 * The op a disabled mode-1 check box run leaves in a segment: it is drawn as an empty form box.
 */
public final class PhantomOp extends TextNodeState {
    public PhantomOp(LayoutPart2 part) {
        super(part, null);
    }

    @Override
    public final void layout(ProtocolVisitor visitor) throws Exception {
        visitor.visitPhantomOp(this);
    }
}
