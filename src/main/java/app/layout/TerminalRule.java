/*
 * A properties rule of kind 13 that also counts a node of type 33 as terminal when its visitor's
 * kind is 14.
 */
package app.layout;

public final class TerminalRule extends DefaultProperties3 {
    @Override
    public final boolean isTerminal(Node2 node) {
        if (super.isTerminal(node)) {
            return true;
        } else {
            return node.getNodeType() == 33 ? ((FormattedNode) node).visitor.getKind() == 14 : false;
        }
    }

    @Override
    public final int getKind() {
        return 13;
    }
}
