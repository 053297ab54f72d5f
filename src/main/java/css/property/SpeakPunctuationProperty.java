/*
 * Supplies speak-punctuation's name, kind code 234 and its two keywords, code and none, to the
 * inherited IdentifierParser behaviour.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class SpeakPunctuationProperty extends IdentifierParser {

   /**
    * Static two-entry table filled once at class initialisation and returned as-is by
    * getNamedValues.
    */
   public static StringCache<BaseElement> speakPunctuationKeywords;

   static {
      SpeakPunctuationProperty.speakPunctuationKeywords = new StringCache<BaseElement>();
      SpeakPunctuationProperty.speakPunctuationKeywords.put("code",
            CssConstants.codeKeyword);
      SpeakPunctuationProperty.speakPunctuationKeywords.put("none",
            CssConstants.noneKeyword);
   }

   @Override
   public String getName() {
      return "speak-punctuation";
   }

   @Override
   public int getKind() {
      return 234;
   }

   @Override
   public StringCache<BaseElement> getNamedValues() {
      return SpeakPunctuationProperty.speakPunctuationKeywords;
   }
}
