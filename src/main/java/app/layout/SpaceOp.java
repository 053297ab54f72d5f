package app.layout;

/**
 * Space op state.
 */
public final class SpaceOp extends TextNodeState {

    public SpaceOp(LayoutPart2 parent) {
        super(parent, null);
    }

    /**
     * Passes this node to the visitor.
     */
    @Override
    public final void layout(ProtocolVisitor visitor) throws Exception {
        // Lets the visitor pick its container-node handling by double dispatch.
        visitor.visitSpaceOp(this);
    }
};
