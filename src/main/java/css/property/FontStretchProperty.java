/*
 * Supplies font-stretch's name, kind code 118 and its eight keywords to the inherited
 * IdentifierParser behaviour; no parsing is overridden.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class FontStretchProperty extends IdentifierParser {

   /**
    * Keys run from ultra-condensed to ultra-expanded. The table holds no normal entry, so a lookup
    * of normal finds nothing here.
    */
   public static StringCache<BaseElement> fontStretchKeywords;

   static {
      // Built once at class initialisation and shared by every instance.
      FontStretchProperty.fontStretchKeywords = new StringCache<BaseElement>();
      FontStretchProperty.fontStretchKeywords.put("ultra-condensed",
            CssConstants.ultraCondensedKeyword);
      FontStretchProperty.fontStretchKeywords.put("extra-condensed",
            CssConstants.extraCondensedKeyword);
      FontStretchProperty.fontStretchKeywords.put("condensed",
            CssConstants.condensedKeyword);
      FontStretchProperty.fontStretchKeywords.put("semi-condensed",
            CssConstants.semiCondensedKeyword);
      FontStretchProperty.fontStretchKeywords.put("semi-expanded",
            CssConstants.semiExpandedKeyword);
      FontStretchProperty.fontStretchKeywords.put("expanded",
            CssConstants.expandedKeyword);
      FontStretchProperty.fontStretchKeywords.put("extra-expanded",
            CssConstants.extraExpandedKeyword);
      FontStretchProperty.fontStretchKeywords.put("ultra-expanded",
            CssConstants.ultraExpandedKeyword);
   }

   @Override
   public String getName() {
      return "font-stretch";
   }

   @Override
   public int getKind() {
      return 118;
   }

   @Override
   public StringCache<BaseElement> getNamedValues() {
      return FontStretchProperty.fontStretchKeywords;
   }
}
