/*
 * Extends the base terminal test so that a type-33 node whose visitor reports kind 24 also counts
 * as terminal; its own kind is 27.
 */
package app.layout;

public final class TypedNodeMatcher extends DefaultProperties3 {
   public TypedNodeMatcher() {
   }

   @Override
   public final boolean isTerminal(Node2 node) {
      if (super.isTerminal(node)) {
         return true;
      } else {
         return node.getNodeType() == 33 && ((FormattedNode)node).visitor.getKind() == 24;
      }
   }

   @Override
   public final int getKind() {
      return 27;
   }
}
