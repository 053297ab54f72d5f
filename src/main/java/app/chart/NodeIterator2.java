package app.chart;

import java.util.Iterator;

public class NodeIterator2 implements Iterator {
   public boolean started;
   public TreeNode2 current;
   public TreeNode2 root;

   public NodeIterator2(TreeNode2 root) {
      this.root = root;
      this.started = true;
   }

   /**
    * Advancing happens here, so each next() must follow exactly one hasNext(). A second hasNext()
    * skips a child.
    */
   @Override
   public boolean hasNext() {
      if (this.started) {
         this.started = false;
         this.current = this.root.getFirstChild();
      } else if (this.current != null) {
         // Iteration stops at root.lastChild even if that node has further siblings.
         this.current = this.current == this.root.lastChild ? null : this.current.nextSibling;
      }

      return this.current != null;
   }

   @Override
   public Object next() {
      // Returns the current child without advancing.
      return this.current;
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException();
   }
}
