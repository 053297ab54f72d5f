/*
 * Parses font-style through IdentifierParser using the keywords normal, italic and oblique. It
 * overrides only one case: when the base result is the initial keyword, it substitutes the normal
 * constant.
 */
package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;
import css.parser.Term;

public class FontStyleProperty extends IdentifierParser {

   public static StringCache<BaseElement> fontStyleKeywords;

   static {
      FontStyleProperty.fontStyleKeywords = new StringCache<BaseElement>();
      FontStyleProperty.fontStyleKeywords.put("normal",
            CssConstants.normalKeyword);
      FontStyleProperty.fontStyleKeywords.put("italic",
            CssConstants.italicKeyword);
      FontStyleProperty.fontStyleKeywords.put("oblique",
            CssConstants.obliqueKeyword);
   }

   @Override
   public BaseElement parse(final Term value,
         final StyleSheetContext styleContext) {
      // The identity comparison works because the base parser returns the shared
      // CssConstants.initialKeyword object for initial.
      final BaseElement direct = super.parse(value, styleContext);
      if (direct == CssConstants.initialKeyword) {
         // normal
         return CssConstants.normalKeyword;
      }
      // Every other result, including the three table keywords, passes through unchanged.
      return direct;
   }

   @Override
   public String getName() {
      return "font-style";
   }

   @Override
   public int getKind() {
      return 119;
   }

   @Override
   public StringCache<BaseElement> getNamedValues() {
      return FontStyleProperty.fontStyleKeywords;
   }
}
