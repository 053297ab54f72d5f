package app.layout;

import app.codec2.CompositeElement;
import app.codec2.GroupNode;

/**
 * A model source for output that is kept nowhere: each call hands out a new empty group, which the
 * caller may fill and which is then dropped.
 */
public final class BufferFactory implements ModelSource {
    @Override
    public final CompositeElement getModel() {
        return new GroupNode(0);
    }
}
