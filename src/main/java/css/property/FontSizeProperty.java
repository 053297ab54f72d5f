/*
 * Parses font-size values, adding two rules on top of NamedColorParser. The initial keyword is
 * mapped to medium. A Length or Percentage whose measured value is negative makes the parser
 * throw. The static table lists the absolute size keywords from xx-small to xxx-large plus the
 * relative larger and smaller.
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

public class FontSizeProperty extends NamedColorParser {

   /**
    * Ten lowercase size keywords shared by every instance and returned as-is by getNamedValues.
    */
   public static StringCache<BaseElement> fontSizeKeywords;

   static {
      FontSizeProperty.fontSizeKeywords = new StringCache<BaseElement>();
      FontSizeProperty.fontSizeKeywords.put("xx-small",
            CssConstants.xxSmallKeyword);
      FontSizeProperty.fontSizeKeywords.put("x-small",
            CssConstants.xSmallKeyword);
      FontSizeProperty.fontSizeKeywords.put("small",
            CssConstants.smallKeyword);
      FontSizeProperty.fontSizeKeywords.put("medium",
            CssConstants.mediumKeyword);
      FontSizeProperty.fontSizeKeywords.put("large",
            CssConstants.largeKeyword);
      FontSizeProperty.fontSizeKeywords.put("x-large",
            CssConstants.xLargeKeyword);
      FontSizeProperty.fontSizeKeywords.put("xx-large",
            CssConstants.xxLargeKeyword);
      FontSizeProperty.fontSizeKeywords.put("xxx-large",
            CssConstants.xxxLargeKeyword);
      FontSizeProperty.fontSizeKeywords.put("larger",
            CssConstants.largerKeyword);
      FontSizeProperty.fontSizeKeywords.put("smaller",
            CssConstants.smallerKeyword);
   }

   @Override
   public BaseElement parse(final Term value,
         final StyleSheetContext styleContext) {
      // The base parser runs first, so keyword lookup, unit handling and its own errors happen
      // before the checks below.
      final BaseElement direct = super.parse(value, styleContext);
      if (direct == CssConstants.initialKeyword) {
         // medium
         return CssConstants.mediumKeyword;
      }
      // castOrNull yields null for keywords and other non-Block results, which then skip the sign
      // check and are returned unchanged.
      final Block bx = ObjectConverter.castOrNull(direct, Block.class);
      if (bx != null) {
         // negative lengths and percentages are rejected
         if (ObjectConverter.isInstanceOfType(bx, Percentage.class)
               || ObjectConverter.isInstanceOfType(bx, Length.class)) {
            // The sign test uses measure evaluated at the block's own scale. A value measuring -1
            // throws invalidPropertyValue with the block's description, while 0 is accepted
            // because only values below zero fail.
            if (bx.measure(bx.scale) < 0) {
               throw ErrorFactory.invalidPropertyValue(bx
                     .describe());
            }
         }
      }
      // Reached for keywords, for non-negative lengths and percentages, and for any other Block
      // subtype, which is never sign-checked.
      return direct;
   }

   @Override
   public String getName() {
      return "font-size";
   }

   @Override
   public int getKind() {
      return 116;
   }

   @Override
   public StringCache<BaseElement> getNamedValues() {
      return FontSizeProperty.fontSizeKeywords;
   }
}
