/*
 * Lists the DrawingShape nodes of a container, passing 18 and true to the base list. getShape,
 * getNodeAt and toArray2 cast their results to DrawingShape.
 */
package app.layout;

public final class ShapeCollection extends NodeList4<DrawingShape> {
    public ShapeCollection(ParentNode container) {
        super(container, 18, true);
    }

    public final DrawingShape getShape(int i) {
        return (DrawingShape) super.getNodeAt(i);
    }

    @Override
    public final Node2 getNodeAt(int i) {
        return (DrawingShape) super.getNodeAt(i);
    }

    @Override
    public final Node2[] toArray2() {
        return (DrawingShape[]) toList().toArray(new DrawingShape[0]);
    }
}
