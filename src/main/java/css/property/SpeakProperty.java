/*
 * Supplies speak's name, kind code 230 and the keywords normal, none and spell-out to
 * IdentifierParser, with no parsing overridden.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class SpeakProperty extends IdentifierParser {

   /**
    * Three-entry static table built once and shared by every instance through getNamedValues.
    */
   public static StringCache<BaseElement> speakKeywords;

   static {
      SpeakProperty.speakKeywords = new StringCache<BaseElement>();
      SpeakProperty.speakKeywords.put("normal",
            CssConstants.normalKeyword);
      SpeakProperty.speakKeywords.put("none",
            CssConstants.noneKeyword);
      SpeakProperty.speakKeywords.put("spell-out",
            CssConstants.spellOutKeyword);
   }

   @Override
   public String getName() {
      return "speak";
   }

   @Override
   public int getKind() {
      return 230;
   }

   @Override
   public StringCache<BaseElement> getNamedValues() {
      return SpeakProperty.speakKeywords;
   }
}
