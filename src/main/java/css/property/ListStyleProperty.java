/*
 * Splits the list-style shorthand into list-style-type, list-style-position and list-style-image.
 * Each term of the flattened value is routed by type code and keyword-table membership into up to
 * three lists. An empty image list is given a none identifier, and then the three lists are
 * emitted in the order type, position, image.
 */
package css.property;

import app.cache.codec.MapCache;
import app.collections2.ResizableArray;
import app.css.StyleSheetContext;
import app.text.Callback;
import app.text.StringUtils;
import css.color.AbstractCompoundPropertyHandler;
import css.color.GradientParser;
import css.color.IdentifierParser;
import css.parser.AbstractValue;
import css.parser.IdentifierValue;
import css.parser.PropertyConsumer;
import css.parser.Term;
import app.registry.ObjectConverter;

public class ListStyleProperty extends AbstractCompoundPropertyHandler {

   @Override
   public void applyProperty(final StyleSheetContext styleContext,
         final PropertyConsumer consumer,
         final Term value,
         final boolean important) {
      // Kinds 161 and 160 match the getKind values of ListStyleTypeProperty and
      // ListStylePositionProperty shown here.
      final MapCache typeKeywords = ((IdentifierParser) styleContext.getRule(161)).getNamedValues();
      final MapCache positionKeywords = ((IdentifierParser) styleContext.getRule(160)).getNamedValues();
      final MapCache imageKeywords = ((GradientParser) styleContext.getRule(159)).getNamedValues();
      final ResizableArray<Term> listTypeComponents = new ResizableArray<Term>();
      final ResizableArray<Term> listPositionComponents = new ResizableArray<Term>();
      final ResizableArray<Term> listImageComponents = new ResizableArray<Term>();
      // Terms are visited in input order, and any type code outside the five listed in the switch
      // is discarded.
      final ResizableArray.ListEnumerator<Term> items = ((ResizableArray<Term>) AbstractValue.collectSequence(value)).iterator();
      try {
         while (items.hasNext()) {
            final Term item = items.next();
            final short type = item.getType();
            switch (type) {
            case 12:
            case 24:
            case 35:
            case 36:
            case 41: {
               // Type 12 is added to the type and position lists and then falls through to the
               // image append below, so it reaches all three lists.
               if (type == 12) {
                  listTypeComponents.appendItem(item);
                  listPositionComponents.appendItem(item);
               } else if (type == 35) {
                  final String str = StringUtils.toLowerInvariant(item.getStringValue());
                  if (typeKeywords.get(str) != null) {
                     listTypeComponents.appendItem(item);
                  }
                  if (positionKeywords.get(str) != null) {
                     listPositionComponents.appendItem(item);
                  }
                  // A keyword in neither the type nor the position table and also missing from the
                  // image table is dropped entirely.
                  if (imageKeywords.get(str) == null) {
                     continue;
                  }
               }
               // Types 24, 36 and 41 reach only this line, so they go solely to the image
               // component.
               listImageComponents.appendItem(item);
               continue;
            }
            // Ignoring other types means no error is raised for an unrecognised term.
            default: {
               continue;
            }
            }
         }
      } finally {
         ObjectConverter.isIteratorOf(items, Callback.class);
      }
      // For two keyword terms where one is found only in the type table and one only in the
      // position table, nothing reaches the image list, so it is given a literal none identifier.
      // The type and position lists get no such default.
      if (listImageComponents.size == 0) {
         listImageComponents.appendItem(new IdentifierValue(null, "none"));
      }
      // The order of the three calls fixes the order in which the consumer receives the longhands.
      appendValues(consumer, "list-style-type", listTypeComponents,
            important);
      appendValues(consumer, "list-style-position",
            listPositionComponents, important);
      appendValues(consumer, "list-style-image", listImageComponents,
            important);
   }

   @Override
   public String getName() {
      return "list-style";
   }

   @Override
   public int getKind() {
      return 158;
   }
}
