/*
 * Pairs a ShapeBase with a ShapeText built around this node, and passes the parent on to
 * ShapeNode3.
 */
package app.shape.preset;

public final class ShapeNode extends ShapeNode3 {
    public final ShapeBase options;
    public final ShapeText helper;

    public ShapeNode(ShapeParent p, ShapeBase shapes) {
        super(p);
        options = shapes;
        helper = new ShapeText(this);
    }
}
