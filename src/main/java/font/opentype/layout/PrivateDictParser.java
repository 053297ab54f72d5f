/*
 * Handles the keys of a Private dictionary. setName is called with a key name, and the operands
 * collected on the writer's stack for that key are either stored or dropped. Only Subrs,
 * defaultWidthX and nominalWidthX keep a value, written into the DoubleRange passed to the
 * constructor; every other listed key clears the stack.
 */
package font.opentype.layout;

import app.registry.AttributeNames;
import app.registry.ObjectConverter;

public class PrivateDictParser extends DelegatingFont {
   public DoubleRange metrics;
   public StackChecker guard;
   /**
    * The switch below depends on this order: each key's position is its case number, so inserting
    * or reordering names shifts the cases.
    */
   public static final AttributeNames PRIVATE_KEYS = new AttributeNames("BlueValues", "OtherBlues", "FamilyBlues", "FamilyOtherBlues", "StdHW", "StdVW", "Subrs", "defaultWidthX", "nominalWidthX", "BlueScale", "BlueShift", "BlueFuzz", "StemSnapH", "StemSnapV", "ForceBold", "LanguageGroup", "ExpansionFactor", "initialRandomSeed");

   @Override
   public void setName(String name) {
      // An index outside 0 to 17 matches no case and leaves the stack as it is.
      switch (PRIVATE_KEYS.indexOf(name)) {
         case 0:
            this.getWriter().clear();
            break;
         case 1:
            this.getWriter().clear();
            break;
         case 2:
            this.getWriter().clear();
            break;
         case 3:
            this.getWriter().clear();
            break;
         case 4:
            this.getWriter().clear();
            break;
         case 5:
            this.getWriter().clear();
            break;
         case 6:
            // Subrs takes the top operand, converted to a 64-bit integer, into metrics.tag only
            // when the guard finds at least one operand, then clears the rest.
            if (this.guard.isNonEmpty()) {
               double lenIv = this.getWriter().pop();
               this.metrics.tag = ObjectConverter.toInt64(lenIv, 14);
            }

            this.getWriter().clear();
            break;
         case 7:
            // defaultWidthX and nominalWidthX pop only the top operand into start and end without
            // clearing the stack, so any lower operands stay.
            if (this.guard.isNonEmpty()) {
               this.metrics.start = this.getWriter().pop();
            }
            break;
         case 8:
            if (this.guard.isNonEmpty()) {
               this.metrics.end = this.getWriter().pop();
            }
            break;
         case 9:
            this.getWriter().clear();
            break;
         case 10:
            this.getWriter().clear();
            break;
         case 11:
            this.getWriter().clear();
            break;
         case 12:
            this.getWriter().clear();
            break;
         case 13:
            this.getWriter().clear();
            break;
         case 14:
            this.getWriter().clear();
            break;
         case 15:
            this.getWriter().clear();
            break;
         case 16:
            this.getWriter().clear();
            break;
         case 17:
            this.getWriter().clear();
      }

   }

   public PrivateDictParser(TableContext state, DoubleRange sizes) {
      super(state);
      this.metrics = sizes;
      this.guard = new StackChecker(this.getWriter());
   }

}
