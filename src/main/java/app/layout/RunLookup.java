package app.layout;

import app.codec2.FieldOps2;
import java.util.HashMap;

// Maps keys to the kind-2 runs found between a node's tail and its opposite marker
public final class RunLookup extends ShapeMatcherBase {
   public EnclosingField source;
   public HashMap<SizedElement, EnclosingField> runsByKey;
   public BlockBox cursor;

   /**
    * Walks from the tail up to the opposite node, indexing kind-2 EnclosingField spans by key; a later
    * span replaces an earlier one with the same key.
    */
   public RunLookup(EnclosingField start, DocumentContext4 docCtx) {
      super(docCtx);
      this.source = start;
      this.runsByKey = new HashMap<>();
      this.cursor = start.getOwnerBlock();
      EnclosingField tail = start.getTail();
      EnclosingField limit = start.getOpposite();
      LinkedCursor ownerCursor = tail.getParent().getCursor();
      if(ownerCursor == null) {
         // `throw null` raises a NullPointerException when the owner has no cursor.
         throw null;
      }

      LinkedCursor iter = new LinkedCursor(ownerCursor);
      iter.seek(tail);

      do {
         Span span = (Span)iter.take();
         // The limit is checked before indexing, so it is never added. The tail itself is checked
         // first.
         if(iter.take() == limit) {
            return;
         }

         EnclosingField textField = span instanceof EnclosingField ? (EnclosingField)span : null;
         if(textField != null && span.getExtraSpacing() == 2) {
            this.runsByKey.put(textField.definition, textField);
         }
      } while(iter.moveNext());

      // Reached only when the walk ends without meeting the limit.
      throw new IllegalStateException();
   }

   @Override
   public final boolean isMatchable() {
      return true;
   }

   @Override
   public final FootnoteNode evaluate(BookmarkNote note) {
      return this.source.getDocument().findStyle(note);
   }

   @Override
   public final BlockBox getRoot() {
      return this.cursor;
   }

   @Override
   public final void setNode(Span span) {
      EnclosingField node;
      if((node = span instanceof EnclosingField ? (EnclosingField)span : null) != null && span.getExtraSpacing() == 2) {
         // Uses the same rule as the constructor: only kind-2 nodes, and the last one per key
         // wins.
         this.runsByKey.put(node.definition, node);
      }

   }

   @Override
   public final EnclosingField createMatcher(TextLine line) {
      return FieldOps2.lookup(this.runsByKey, line);
   }
}
