/*
 * Splits the column-rule shorthand into column-rule-color, column-rule-style and
 * column-rule-width. The method fetches three keyword tables from the style context by kind code,
 * sorts each term of the flattened value into one or more component lists by its type code, and
 * then passes each list to appendValues in the order color, style, width.
 */
package css.property;

import app.cache.codec.MapCache;
import app.collections2.ResizableArray;
import app.css.StyleSheetContext;
import app.text.Callback;
import app.text.StringUtils;
import css.color.AbstractCompoundPropertyHandler;
import css.color.IdentifierParser;
import css.color.NamedColorParser;
import css.parser.AbstractValue;
import css.parser.PropertyConsumer;
import css.parser.Term;
import app.registry.ObjectConverter;

public class ColumnRuleProperty extends AbstractCompoundPropertyHandler {

   @Override
   public void applyProperty(final StyleSheetContext styleContext,
         final PropertyConsumer consumer,
         final Term value,
         final boolean important) {
      // Kinds 59 and 63 are the values returned by getKind of the border-top-color and
      // border-top-width handlers shown here. Each table is used only to test whether a keyword
      // term belongs to a component.
      final MapCache colorKeywords = ((IdentifierParser) styleContext.getRule(59)).getNamedValues();
      final MapCache styleKeywords = ((IdentifierParser) styleContext.getRule(62)).getNamedValues();
      final MapCache widthKeywords = ((NamedColorParser) styleContext.getRule(63)).getNamedValues();
      final ResizableArray<Term> ruleColorComponents = new ResizableArray<Term>();
      final ResizableArray<Term> ruleStyleComponents = new ResizableArray<Term>();
      final ResizableArray<Term> ruleWidthComponents = new ResizableArray<Term>();
      // The lists are filled in input order, so for a value with terms A, B, C each component
      // keeps the relative order in which its terms appeared.
      final ResizableArray.ListEnumerator<Term> items = ((ResizableArray<Term>) AbstractValue.collectSequence(value)).iterator();
      try {
         while (items.hasNext()) {
            final Term item = items.next();
            // The numeric type codes pick a destination. Types 13 through 23 go only to the width
            // list, type 27 goes only to the color list, and any other unlisted type is dropped
            // without error.
            switch (item.getType()) {
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23: {
               ruleWidthComponents.appendItem(item);
               continue;
            }
            // A term of type 12 is copied into all three lists, so every longhand receives it.
            case 12: {
               ruleColorComponents.appendItem(item);
               ruleStyleComponents.appendItem(item);
               ruleWidthComponents.appendItem(item);
               continue;
            }
            case 27: {
               ruleColorComponents.appendItem(item);
               continue;
            }
            // The keyword is lowercased before lookup, so mixed-case input matches lowercase keys.
            // A keyword found in several tables goes to each matching list; for example, medium, a
            // border-top-width key, reaches the width list, and a keyword found in no table is
            // dropped.
            case 35: {
               final String str = StringUtils.toLowerInvariant(item.getStringValue());
               if (colorKeywords.get(str) != null) {
                  ruleColorComponents.appendItem(item);
               }
               if (styleKeywords.get(str) != null) {
                  ruleStyleComponents.appendItem(item);
               }
               if (widthKeywords.get(str) != null) {
                  ruleWidthComponents.appendItem(item);
               }
               continue;
            }
            // Unrecognised term types are skipped rather than reported.
            default: {
               continue;
            }
            }
         }
      } finally {
         ObjectConverter.isIteratorOf(items, Callback.class);
      }
      // All three longhands are emitted even when a list is empty, so a shorthand containing only
      // a width still yields color and style entries built from empty lists.
      appendValues(consumer, "column-rule-color", ruleColorComponents,
            important);
      appendValues(consumer, "column-rule-style", ruleStyleComponents,
            important);
      appendValues(consumer, "column-rule-width", ruleWidthComponents,
            important);
   }

   @Override
   public String getName() {
      return "column-rule";
   }

   @Override
   public int getKind() {
      return 76;
   }
}
