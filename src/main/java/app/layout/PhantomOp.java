package app.layout;

/**
 * The op a disabled mode-1 check box run leaves in a segment: it is drawn as an empty form box.
 */
public final class PhantomOp extends TextNodeState {
    public PhantomOp(LayoutPart2 part) {
        super(part, null);
    }

    /** Side of the square form box: the run's height, so its top sits one size above the line bottom. */
    public final float getSize() throws Exception {
        return getHeight();
    }

    @Override
    public final void layout(ProtocolVisitor visitor) throws Exception {
        visitor.visitPhantomOp(this);
    }
}
