package app.layout;

/**
 * A layout part a block is tied to, which can be let go: when the part it names is merged with
 * its continuation, the reference is reset.
 */
public final class NodeReference {
    private LayoutPart2 node;

    public NodeReference(LayoutPart2 node) {
        this.node = node;
    }

    public LayoutPart2 getNode() {
        return this.node;
    }

    public void reset() {
        this.node = null;
    }
}
