package app.layout;

/**
 * A DrawingML list style (a:lstStyle): the default paragraph properties (defPPr) in root and
 * those of the nine list levels (lvl1pPr to lvl9pPr) in nodes.
 */
public final class NodeTree implements Cloneable {
    public ShapeProperties root;
    public ShapeProperties[] nodes;

    public NodeTree() {
        root = new ShapeProperties();
        nodes = new ShapeProperties[9];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = new ShapeProperties();
        }
    }

    /** True when neither the default nor any level holds a property. */
    public final boolean isEmpty() {
        if (!root.isEmpty()) {
            return false;
        }
        for (ShapeProperties level : nodes) {
            if (!level.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** A copy with its own copies of the default and level properties. */
    public final NodeTree deepCopy() {
        NodeTree copy;
        try {
            copy = (NodeTree) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.root = root.copy();
        copy.nodes = new ShapeProperties[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            copy.nodes[i] = nodes[i].copy();
        }
        return copy;
    }
}
