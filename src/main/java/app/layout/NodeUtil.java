package app.layout;

/** Static helpers over document nodes. */
public final class NodeUtil {
    private NodeUtil() {
    }

    /** Shapes and group shapes are node types 18 and 17, the types a shape's parent has when the shape is not top-level. */
    public static boolean isShape(Node2 node) {
        int type = node.getNodeType();
        return type == 17 || type == 18;
    }
}
