/*
 * Parses width values with NamedColorParser and the single keyword auto, then rejects negative
 * lengths and percentages. Unlike FontSizeProperty, it does not remap the initial keyword.
 */
package css.property;

import app.cache.codec.StringCache;
import app.registry.ObjectConverter;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;
import css.parser.ErrorFactory;
import css.parser.Term;
import app.css.StyleSheetContext;
import css.value.Block;
import css.value.Length;
import css.value.Percentage;

public class WidthProperty extends NamedColorParser {

   public static StringCache<BaseElement> widthKeywords;

   static {
      WidthProperty.widthKeywords = new StringCache<BaseElement>();
      WidthProperty.widthKeywords.put("auto", CssConstants.autoKeyword);
   }

   @Override
   public BaseElement parse(final Term value,
         final StyleSheetContext styleContext) {
      // The base parser runs first, so keyword lookup and unit errors come before the sign check.
      final BaseElement dyn = super.parse(value, styleContext);
      // The cast yields null for keywords such as auto and other non-Block results, which skip the
      // check.
      final Block bx = ObjectConverter.castOrNull(dyn, Block.class);
      if (bx != null) {
         // negative lengths and percentages are rejected
         if (ObjectConverter.isInstanceOfType(bx, Percentage.class)
               || ObjectConverter.isInstanceOfType(bx, Length.class)) {
            // Measured at the block's own scale, a value of -5 throws invalidPropertyValue with
            // its description, while 0 is accepted.
            if (bx.measure(bx.scale) < 0) {
               throw ErrorFactory.invalidPropertyValue(bx
                     .describe());
            }
         }
      }
      // Returns the base result unchanged, including Block subtypes other than Length and
      // Percentage, which are never sign-checked.
      return dyn;
   }

   @Override
   public String getName() {
      return "width";
   }

   @Override
   public int getKind() {
      return 285;
   }

   @Override
   public StringCache<BaseElement> getNamedValues() {
      return WidthProperty.widthKeywords;
   }
}
