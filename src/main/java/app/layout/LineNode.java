/*
 * A kind-29 node whose terminal test extends the inherited one to also stop at type-33 nodes whose
 * visitor is of kind 25.
 */
package app.layout;

public final class LineNode extends DefaultProperties3 {
  @Override
  public int getKind() {
    return 29;
  }

  @Override
  public boolean isTerminal(Node2 node) {
    if (super.isTerminal(node)) {
      return true;
    }
    return node.getNodeType() == 33 && ((FormattedNode) node).visitor.getKind() == 25;
  }
}
