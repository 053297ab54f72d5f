/*
 * An integer key that carries a visibility flag; isVisible and setVisible read and write that
 * flag, and sameValue treats two nodes as equal only when both key and flag match.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class BooleanFlagNode extends IntKey implements Visibility {
   public boolean flag = false;

   public BooleanFlagNode(int value) {
      super(value);
   }

   @Override
   public final boolean isVisible() {
      return this.flag;
   }

   @Override
   public final void setVisible(boolean visible) {
      this.flag = visible;
   }

   @Override
   public boolean sameValue(Tag5 other) {
      boolean sameType = ObjectConverter.isInstanceOfType(other, BooleanFlagNode.class);
      boolean result = false;
      if (sameType) {
         Visibility visibility = (Visibility)other;
         if (visibility != null) {
            BooleanFlagNode node = (BooleanFlagNode)visibility;
            // For example, value 5 with flag true matches only another node with value 5 and flag
            // true; a node with 5 and false does not.
            if (this.value == node.value && this.flag == node.flag) {
               result = true;
            }
         }
      }

      return result;
   }
}
