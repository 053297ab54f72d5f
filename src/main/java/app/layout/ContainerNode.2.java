package app.layout;

/**
 * Container node state.
 */
public final class ContainerNode extends TextNodeState {

    public ContainerNode(LayoutPart2 parent) {
        super(parent, null);
    }

    /**
     * Passes this node to the visitor.
     */
    @Override
    public final void layout(ProtocolVisitor visitor) throws Exception {
        // Lets the visitor pick its container-node handling by double dispatch.
        visitor.visitContainerNode(this);
    }
};
