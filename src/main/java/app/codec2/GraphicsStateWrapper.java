/*
 * Composite node whose traversal saves and restores the sink's state around its children. It can
 * also gather tagged items from its whole subtree.
 */
package app.codec2;

public final class GraphicsStateWrapper extends CompositeNode {
    @Override
    public final void visitChildren(final EncodingSink encodingSink) {
        // The push and pop bracket the children, so any state they change on the sink is undone
        // before later siblings are visited.
        encodingSink.pushState();
        super.visitChildren(encodingSink);
        encodingSink.popState();
    }

    /** Puts the index and label of every tagged item below this node into the map's ids. */
    public final void fill(final AnnotationMap map) {
        collect(this, map);
    }

    /**
     * Walks the tree depth-first in child order. A child that is both a TaggedItem and a
     * CompositeNode is recorded and then descended into.
     */
    private static void collect(final CompositeNode node, final AnnotationMap map) {
        for (EncodingNode child : node.children) {
            if (child instanceof TaggedItem) {
                TaggedItem item = (TaggedItem) child;
                map.ids.put(item.index, item.label);
            }
            if (child instanceof CompositeNode) {
                collect((CompositeNode) child, map);
            }
        }
    }
}
