/*
 * Expands the border shorthand into per-side properties. The value is flattened into one term
 * list, and that same list is passed to border-top, border-right, border-bottom and border-left,
 * so all four sides receive identical components with the same important flag.
 */
package css.property;

import app.css.StyleSheetContext;
import css.color.AbstractCompoundPropertyHandler;
import css.parser.AbstractValue;
import css.parser.PropertyConsumer;
import css.parser.Term;
import app.collections2.IndexedItemList;

public class BorderProperty extends AbstractCompoundPropertyHandler {

   @Override
   public String getName() {
      return "border";
   }

   @Override
   public int getKind() {
      return 32;
   }

   @Override
   public void applyProperty(final StyleSheetContext styleContext,
         final PropertyConsumer consumer,
         final Term value,
         final boolean important) {
      // The sequence is collected once and reused for all four calls, so each side sees the same
      // terms in the same order; the consumer receives them in the order top, right, bottom, left.
      final IndexedItemList<Term> components = AbstractValue.collectSequence(value);
      appendValues(consumer, "border-top", components, important);
      appendValues(consumer, "border-right", components, important);
      appendValues(consumer, "border-bottom", components, important);
      appendValues(consumer, "border-left", components, important);
   }
}
