/*
 * A parent node holding category, name, label and description text plus a level, kind, index,
 * hidden flag and order. Their defaults come from the field initialisers and the constructor.
 * Visiting goes through acceptVisitor: the start step calls the visitor's named-category hook, and
 * the end step only returns 0.
 */
package app.layout;

import app.text.StyleGuid;

public class NamedCategoryNode extends ParentNode<Node2> {
   public String category = "(Empty Category)";
   public int level = 0;
   public String name = "(Empty Name)";
   public String label = "";
   public String description = "";
   public StyleGuid kind;
   public int index;
   public boolean hidden;
   public int order;

   public NamedCategoryNode(BookmarkField field) {
      super(field);
      this.kind = StyleGuid.DEFAULT;
      this.index = 0;
      this.hidden = false;
      this.order = 0;
   }

   @Override
   public final boolean canAcceptChild(Node2 child) {
      // Only children whose node type is 2 may be added.
      return child.getNodeType() == 2;
   }

   @Override
   public boolean accept(Visitor visitor) throws Exception {
      return this.acceptVisitor(visitor);
   }

   @Override
   public final int visitEnd(Visitor visitor) throws Exception {
      if (visitor == null) {
         // A null visitor raises NullPointerException here. A non-null one is never called.
         throw null;
      } else {
         return 0;
      }
   }

   @Override
   public final int visitStart(Visitor visitor) throws Exception {
      return visitor.visitNamedCategoryNodeStart(this);
   }

   @Override
   public final Node2 cloneNode(boolean deep, PairConsumer consumer) {
      // Narrows the clone returned by the base class to NamedCategoryNode.
      return (NamedCategoryNode)super.cloneNode(deep, consumer);
   }

   @Override
   public int getNodeType() {
      // Type 30 identifies this node among Node2 types.
      return 30;
   }
}
