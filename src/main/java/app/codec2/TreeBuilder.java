/*
 * Turns a tree of outline nodes into linked outline items. buildNode recurses depth first and
 * links each item to its parent, its first and last children and its siblings. isEmpty checks the
 * separate value chain rather than anything buildNode builds.
 */
package app.codec2;

import java.util.Iterator;

public final class TreeBuilder {
   public OutlineItem root;
   public RenderContext3 document;
   public ValueChain tree;

   public TreeBuilder(RenderContext3 doc) {
      this.document = doc;
      this.tree = new ValueChain(doc.page.pool);
   }

   public final boolean isEmpty() {
      return this.tree.head.children.size() == 0;
   }

   public final OutlineItem buildNode(OutlineNode node, boolean isRoot) {
      // Each node's target must be a NamedDestination, or the cast throws.
      OutlineItem currentItem = new OutlineItem(this.document, (NamedDestination)node.target, node.title, isRoot);
      Iterator nodeList = node.children.iterator();

      // Link each child into the sibling chain and point it back at its parent
      while(nodeList.hasNext()) {
         OutlineNode child = (OutlineNode)nodeList.next();
         // The child's own subtree is built before it is linked, so recursion goes as deep as the
         // outline.
         OutlineItem childItem = this.buildNode(child, false);
         if (currentItem.firstChild == null) {
            currentItem.firstChild = childItem;
         } else {
            // For children A, B and C: the parent's firstChild is A, A.next is B, B.previous is A,
            // B.next is C, and lastChild ends at C.
            currentItem.lastChild.next = childItem;
            childItem.previous = currentItem.lastChild;
         }

         currentItem.lastChild = childItem;
         childItem.parent = currentItem;
      }

      return currentItem;
   }

}
