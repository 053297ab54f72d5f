/*
 * A document-like node that accepts only children whose node type is 30 and reports its own type
 * as 29. It keeps no update or metadata state of its own: the update calls do nothing, isUpdating
 * is always false, and metadata is null. Settings come from the owning document when one is set.
 * The style list is created lazily on first request and, like the owner link, is cleared on
 * clones.
 */
package app.layout;

public class BookmarkField extends Document2<NamedCategoryNode> {
   public StyleList cache;
   public Document owner;

   @Override
   public final boolean canAcceptChild(Node2 node) {
      return node.getNodeType() == 30;
   }

   @Override
   public boolean accept(Visitor visitor) throws Exception {
      return this.acceptVisitor(visitor);
   }

   @Override
   public final int visitStart(Visitor visitor) throws Exception {
      return visitor.visitControlEnd(this);
   }

   @Override
   public final int visitEnd(Visitor visitor) throws Exception {
      return visitor.visitControlStart(this);
   }

   @Override
   public final void beginUpdate() {
   }

   @Override
   public final void endUpdate() {
   }

   @Override
   public final boolean isUpdating() {
      return false;
   }

   @Override
   public final DocumentState getMetadata() {
      return null;
   }

   @Override
   public final FontResolver2 getSettings() {
      Document document = this.owner;
      // With no owner, settings are null rather than any default.
      return document == null ? null : document.getSettings();
   }

   @Override
   public int getNodeType() {
      return 29;
   }

   public StyleList getOrCreateCache() {
      if (this.cache == null) {
         // The list is built with this node as its argument, so it belongs to this instance; later
         // calls return the same object until cache is set back to null.
         this.cache = new StyleList(this);
      }

      return this.cache;
   }

   @Override
   public final Node2 cloneNode(boolean deep, PairConsumer consumer) {
      BookmarkField copy = (BookmarkField)super.cloneNode(deep, consumer);
      // Cleared on the copy so the clone builds its own list on demand and has no owner until one
      // is assigned.
      copy.cache = null;
      copy.owner = null;
      return copy;
   }
}
