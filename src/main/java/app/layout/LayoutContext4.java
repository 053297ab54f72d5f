package app.layout;

/** One end of a document range: the boundary node, whether the range includes it, and the structured tag and node it was found from. */
public final class LayoutContext4 {
    public final Node2 container;
    public final boolean isRoot;
    public final StructuredDocTag tag;
    public final Node2 origin;

    public LayoutContext4(Node2 container, boolean isRoot, StructuredDocTag tag, Node2 origin) {
        this.container = container;
        this.isRoot = isRoot;
        this.tag = tag;
        this.origin = origin;
    }
}
