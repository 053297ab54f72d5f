/*
 * Defines the clear property by supplying its name, kind code 70 and a four-keyword table (none,
 * left, right, both) to the inherited IdentifierParser behaviour.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class ClearProperty extends IdentifierParser {

   /**
    * Lowercase keys only, filled once at class initialisation and shared by every instance through
    * getNamedValues.
    */
   public static StringCache<BaseElement> clearKeywords;

   static {
      ClearProperty.clearKeywords = new StringCache<BaseElement>();
      ClearProperty.clearKeywords.put("none", CssConstants.noneKeyword);
      ClearProperty.clearKeywords.put("left", CssConstants.leftKeyword);
      ClearProperty.clearKeywords.put("right", CssConstants.rightKeyword);
      ClearProperty.clearKeywords.put("both", CssConstants.bothKeyword);
   }

   @Override
   public String getName() {
      return "clear";
   }

   @Override
   public int getKind() {
      return 70;
   }

   @Override
   public StringCache<BaseElement> getNamedValues() {
      return ClearProperty.clearKeywords;
   }
}
