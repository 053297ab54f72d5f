/*
 * Declares hanging-punctuation, kind 141, with five keywords, and delegates parsing to
 * KeywordValueParser. That base differs from the IdentifierParser used by most sibling properties,
 * so how it combines keywords is decided there, not here.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.KeywordValueParser;

public class HangingPunctuationProperty extends KeywordValueParser {

   /**
    * Lowercase keys none, first, last, allow-end and force-end, filled once at class
    * initialisation and shared by all instances.
    */
   public static StringCache<BaseElement> hangingPunctuationKeywords;

   static {
      HangingPunctuationProperty.hangingPunctuationKeywords = new StringCache<BaseElement>();
      HangingPunctuationProperty.hangingPunctuationKeywords.put("none",
            CssConstants.noneKeyword);
      HangingPunctuationProperty.hangingPunctuationKeywords.put("first",
            CssConstants.firstKeyword);
      HangingPunctuationProperty.hangingPunctuationKeywords.put("last",
            CssConstants.lastKeyword);
      HangingPunctuationProperty.hangingPunctuationKeywords.put("allow-end",
            CssConstants.allowEndKeyword);
      HangingPunctuationProperty.hangingPunctuationKeywords.put("force-end",
            CssConstants.forceEndKeyword);
   }

   @Override
   public String getName() {
      return "hanging-punctuation";
   }

   @Override
   public int getKind() {
      return 141;
   }

   @Override
   public StringCache<BaseElement> getNamedValues() {
      return HangingPunctuationProperty.hangingPunctuationKeywords;
   }
}
