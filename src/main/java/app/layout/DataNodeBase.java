package app.layout;

import app.codec2.ByteStream;

/**
 * Base class for data model ShapeNode instances.
 */
public abstract class DataNodeBase extends ByteStream {
    public ShapeProps owner9;

    @Override
    public final void createTransform() {
        transform = new BoundedShape2();
    }

    /**
     * True if this shape's own bounds are invisible, or if any child whose container is a
     * ByteStream reports invisible bounds, checked recursively. Children with other containers are
     * skipped.
     */
    @Override
    public final boolean hasInvisibleBounds() throws Exception {
        if (super.hasInvisibleBounds()) return true;
        ElementIterator iterator = new ElementIterator<>(node.getChildNodes());
        while (iterator.hasNext()) {
            Class<ByteStream> shapeCls = ByteStream.class;
            ShapeElement container = ((ShapeNode) iterator.next()).container;
            ByteStream shape = shapeCls.isInstance(container) ? (shapeCls.cast(container)) : null;
            if (shape != null && shape.hasInvisibleBounds()) {
                return true;
            }
        }
        return false;
    }
}
