/*
 * Node type of kind 26. Besides the base test, it treats nodes of type 33 as terminal when their
 * visitor's kind is 24 or 25.
 */
package app.layout;

public final class DrawingNodeType extends DefaultProperties3 {
   @Override
   public final boolean isTerminal(Node2 node) {
      if(super.isTerminal(node)) {
         return true;
      } else {
         if(node.getNodeType() == 33) {
            int kind = ((FormattedNode)node).visitor.getKind();
            return kind == 24 || kind == 25;
         }

         return false;
      }
   }

   @Override
   public final int getKind() {
      return 26;
   }
}
