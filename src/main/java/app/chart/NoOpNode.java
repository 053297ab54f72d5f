/*
 * A TreeNode that ignores attached nodes and always reports size zero.
 */
package app.chart;

public class NoOpNode extends TreeNode {
   @Override
   public void attach(TreeNode node) {
   }

   @Override
   public int size() {
      return 0;
   }
}
