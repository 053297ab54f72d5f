/*
 * Properties of kind 18 whose terminal test also stops at node type 33 with a visitor of kind 16.
 */
package app.layout;

public final class OleShapeFilter extends DefaultProperties3 {
    @Override
    public final int getKind() {
        return 18;
    }
    
    @Override
    public final boolean isTerminal(final Node2 node) {
        return super.isTerminal(node) || (node.getNodeType() == 33 && ((FormattedNode) node).visitor.getKind() == 16);
    }
}
