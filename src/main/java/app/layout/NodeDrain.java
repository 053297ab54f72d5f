package app.layout;

public final class NodeDrain extends ChildNodeCollector {
   public NodeDrain(int... nodeTypes) {
      super(nodeTypes);
   }

   // Moves every child into the node's parent, then removes the emptied node.
   @Override
   public final void processNode(Node2 node) {
      ParentNode container = (ParentNode)node;

      while(container.firstChild != null) {
         // The loop ends only because each insert takes firstChild out of the container. Otherwise
         // it would never advance.
         container.getParentNode().insertChild(container.firstChild, container, false);
      }

      container.remove();
   }
}
