package app.layout;

/**
 * Base class for data model ShapeNode instances.
 */
public abstract class DataNodeBase extends Shape {
    public ShapeProps owner9;

    @Override
    public final void createTransform() {
        transform = new BoundedShape2();
    }

    /**
     * True if this shape's own bounds are invisible, or if any child whose container is a
     * DataNodeBase reports invisible bounds, checked recursively. Children with other containers are
     * skipped.
     */
    @Override
    public final boolean hasInvisibleBounds() throws Exception {
        if (super.hasInvisibleBounds()) return true;
        ElementIterator iterator = new ElementIterator<>(slide.getChildNodes());
        while (iterator.hasNext()) {
            Class<DataNodeBase> shapeCls = DataNodeBase.class;
            ShapeElement container = ((ShapeNode) iterator.next()).container;
            DataNodeBase shape = shapeCls.isInstance(container) ? (shapeCls.cast(container)) : null;
            if (shape != null && shape.hasInvisibleBounds()) {
                return true;
            }
        }
        return false;
    }
}
