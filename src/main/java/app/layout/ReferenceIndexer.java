/*
 * Maps a field node to its FieldInstruction2 for every match reported to onMatch. The mode chooses
 * which node of the field's state becomes the key.
 */
package app.layout;

import java.util.HashMap;

public final class ReferenceIndexer extends ElementVisitor6 {
   public HashMap<Node2, FieldInstruction2> indexByKey;
   public int mode;

   public ReferenceIndexer(int mode) {
      super(null);
      this.indexByKey = new HashMap();
      this.mode = mode;
   }

   @Override
   public final void onMatch() {
      switch(this.mode) {
         // Mode 22 keys by start node, 23 by separator node and 24 by end node. A later field with
         // the same key replaces the earlier entry.
         case 22:
            this.indexByKey.put(this.currentField().state.startNode, this.currentField());
            break;
         case 23:
            // Fields without a separator are left out of the map.
            if (this.currentField().state.separatorNode != null) {
               this.indexByKey.put(this.currentField().state.separatorNode, this.currentField());
            }
            break;
         case 24:
            this.indexByKey.put(this.currentField().state.endNode, this.currentField());
            break;
         default:
            // Any other mode is rejected only when the first match arrives, not in the
            // constructor.
            throw new IllegalArgumentException();
      }

   }
}
