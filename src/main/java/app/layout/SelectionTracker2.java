/*
 * Tracks ids seen between a start node and an end node while a tree is walked. A type 2 node
 * resets all state, including the cached range and collected ids, and records flags about the root
 * section. Type 3 starts capturing and remembers that header, and type 4 stops it. Each type 8
 * node seen while capturing adds its non-zero property 1120 to selectedIds. getRange builds its
 * NodeList4 once from the last header and keeps it until the next reset.
 */
package app.layout;

import app.codec2.IdentitySet;

public final class SelectionTracker2 implements PairConsumer {
   public HeaderNode lastNode;
   public Node2 startNode;
   public boolean hasChildren;
   public Node2 endNode;
   public boolean capturing;
   public boolean atRoot;
   public IdentitySet<Integer> selectedIds = new IdentitySet<>();
   public NodeList4 cachedRange;

   @Override
   public final void accept(Node2 root, Node2 node) {
      switch(node.getNodeType()) {
         case 2:
            this.capturing = false;
            this.lastNode = null;
            this.startNode = null;
            this.endNode = null;
            this.cachedRange = null;
            this.selectedIds.clear();
            Section docNode = (Section)root;
            this.atRoot = docNode.getParentNode().getFirstChild() == docNode;
            this.hasChildren = docNode.isRoot();
            break;
         case 3:
            this.lastNode = (HeaderNode)node;
            this.capturing = true;
            break;
         case 4:
            this.capturing = false;
            break;
         case 8:
            if(this.capturing) {
               // A property value of 0 is not recorded, and the set ignores repeated ids.
               int id = ((Integer)((Paragraph)node).getIntProperty(1120)).intValue();
               if(id != 0) {
                  this.selectedIds.add(Integer.valueOf(id));
               }
            }
      }

   }

   public final NodeList4 getRange() {
      // Returns null until a type 3 node has been seen since the last reset.
      if(this.cachedRange == null && this.lastNode != null) {
         this.cachedRange = new NodeList4(this.lastNode, 8, true);
      }

      return this.cachedRange;
   }
}
