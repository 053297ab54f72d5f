/*
 * Layer1Node reports kind 1 and treats a node as terminal only when its node type is 33 and its
 * FormattedNode visitor has kind 0.
 */
package app.layout;

public class Layer1Node extends DefaultProperties3 {

   @Override
   public int getKind() {
      return 1;
   }

   @Override
   public boolean isTerminal(Node2 node) {
      return node.getNodeType() == 33 && ((FormattedNode)node).visitor.getKind() == 0;
   }
}
