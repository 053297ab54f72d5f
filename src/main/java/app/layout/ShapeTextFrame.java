/*
 * Layer handler that keeps at most one LineBoxMetrics frame per node in extraStart. visitNode
 * detaches and clears the frame; createChild builds one on request, attaches it to the node, and
 * inserts it between the siblings found for that node.
 */
package app.layout;

public final class ShapeTextFrame extends BaseTokenHandler {
   public ShapeTextFrame(Layer layout) {
      super(layout);
   }

   @Override
   public final void visitNode(LayoutNode9 node) {
      ShapeRun previous = node.extraStart;
      if (previous != null) {
         previous.setParentRef(null);
      }

      node.extraStart = null;
   }

   @Override
   public final ShapeRun createChild(LayoutNode9 node, boolean create) throws Exception {
      // A frame is built only when create is true and none exists; otherwise the current frame,
      // possibly null, is returned.
      if (node.extraStart == null && create) {
         LineBoxMetrics frame = new LineBoxMetrics();
         ShapeRun previous = node.extraStart;
         if (previous != null) {
            previous.setParentRef(null);
         }

         frame.setParentRef(node);
         node.extraStart = frame;
         ShapeRun[] siblings = this.findSiblings(node);
         this.insertChild(siblings[0], siblings[1], node.extraStart, false);
      }

      return node.extraStart;
   }

   @Override
   public final int getDepthLimit() {
      return 2;
   }

   @Override
   public final boolean canFlowLines() {
      return false;
   }
}
