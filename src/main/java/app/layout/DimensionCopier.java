/*
 * Copies width and height from the first node of type 18 in the source nodes onto the first such
 * node in the visited range. If either side has none, the target is left as it is.
 */
package app.layout;

/**
 * Copies the size of the source's drawing shape onto the target's.
 */
public final class DimensionCopier implements Visitor4 {
    public Iterable<Node2> source;

    public DimensionCopier(Iterable<Node2> source) {
        this.source = source;
    }

    @Override
    public void visit(ElementRange target) {
        ShapeNode sourceShape = DimensionCopier.findShapeNode(source);
        ShapeNode targetShape = DimensionCopier.findShapeNode(target);
        if (sourceShape != null && targetShape != null) {
            targetShape.setWidthDirect(sourceShape.getWidth());
            targetShape.setHeightDirect(sourceShape.getHeight());
        }
    }

    /**
     * Returns the first node whose type is 18, or null when there is none or the sequence is
     * empty. Later matches are ignored.
     */
    public static DrawingShape findShapeNode(Iterable<Node2> nodes) {
        for (Node2 node : nodes) {
            if (node.getNodeType() == 18)
                return (DrawingShape) node;
        }
        return null;
    }
}
