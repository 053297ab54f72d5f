/*
 * Base for shorthand handlers. parse refuses to build a single element; subclasses implement
 * applyProperty instead, splitting the value chain and passing each longhand back to a
 * PropertyConsumer. appendValues links a list of terms into a chain and forwards it.
 */
package css.color;

import com.aspose.slides.exceptions.NotSupportedException;

import app.collections2.IndexedItemList;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import css.parser.AbstractValue;
import css.parser.PropertyConsumer;
import css.parser.Term;

public abstract class AbstractCompoundPropertyHandler extends ValueParser {
   @Override
   public BaseElement parse(Term value, StyleSheetContext context) {
      throw new NotSupportedException("See individual properties.");
   }

   public abstract void applyProperty(StyleSheetContext context, PropertyConsumer consumer, Term value, boolean important);

   public final void appendValues(PropertyConsumer consumer, String name, IndexedItemList<Term> values, boolean important) {
      if (values.size() != 0) {
         // linkSequence returns the last term and getParent walks previous links back to the
         // first, so the consumer receives the chain from its head; an empty list causes no call.
         Term value = AbstractValue.linkSequence(values).getParent();
         consumer.accept(name, value, important);
      }
   }
}
