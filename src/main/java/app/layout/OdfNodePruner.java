/*
 * Decides which nodes to drop. Types 11, 12, 19, 20, 31 and 32 yield null, and so do shapes whose
 * outermost shape ancestor is not top-level. Any other node is returned, and when subNodes is set,
 * descendants of those kinds are unlinked from it. merge applies this to its second node and uses
 * areEqual as the subNodes flag.
 */
package app.layout;

/** Removes nodes of certain types, recursively for composite nodes. */
public final class OdfNodePruner implements ColumnMerger {

  public static Node2 pruneRedundant(Node2 scope, boolean subNodes) {
    int nodeType = scope.getNodeType();
    boolean redundant =
        nodeType == 11
            || nodeType == 12
            || nodeType == 19
            || nodeType == 20
            || nodeType == 31
            || nodeType == 32;
    if (!redundant && NodeUtil.isShape(scope)) {
      // climb to the outermost shape ancestor
      Node2 parent = scope;
      while (parent.getParentNode() != null && NodeUtil.isShape(parent.getParentNode())) {
        parent = parent.getParentNode();
      }
      if (!((ShapeNode) parent).isTopLevel()) {
        redundant = true;
      }
    }

    if (redundant) {
      return null;
    }
    // remove pruned children recursively
    if (subNodes && scope.isComposite()) {
      Node2 child = ((ParentNode) scope).firstChild;
      while (child != null) {
        // The next sibling is read before remove, so unlinking the child does not end the walk.
        Node2 nextChild = child.nextSibling;
        if (pruneRedundant(child, true) == null) {
          child.remove();
        }
        child = nextChild;
      }
    }
    return scope;
  }

  @Override
  public final Node2 merge(Node2 node1, Node2 node2, boolean areEqual, PairConsumer callback) {
    return pruneRedundant(node2, areEqual);
  }

}
