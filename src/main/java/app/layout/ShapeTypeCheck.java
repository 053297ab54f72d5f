/*
 * Counts a node as terminal when the base check does, or when it has node type 33 and its
 * visitor's kind is 16.
 */
package app.layout;

public final class ShapeTypeCheck extends DefaultProperties3 {
    @Override
    public final int getKind() {
        return 17;
    }

    @Override
    public final boolean isTerminal(Node2 node) {
        if (super.isTerminal(node)) return true;

        return node.getNodeType() == 33 && ((FormattedNode)node).visitor.getKind() == 16;
    }
}
