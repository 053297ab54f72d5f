/*
 * Parses speech-rate values with NamedColorParser and seven rate keywords, then rejects any Length
 * result whose scale is not 1. Keywords and non-Length results are returned as the base parser
 * produced them.
 */
package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.registry.ObjectConverter;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.SizedElement;
import css.color.NamedColorParser;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Length;

public class SpeechRateProperty extends NamedColorParser {

   public static StringCache<BaseElement> speechRateKeywords;

   static {
      SpeechRateProperty.speechRateKeywords = new StringCache<BaseElement>();
      SpeechRateProperty.speechRateKeywords.put("x-slow",
            CssConstants.xSlowKeyword);
      SpeechRateProperty.speechRateKeywords.put("slow",
            CssConstants.slowKeyword);
      SpeechRateProperty.speechRateKeywords.put("medium",
            CssConstants.mediumKeyword);
      SpeechRateProperty.speechRateKeywords.put("fast",
            CssConstants.fastKeyword);
      SpeechRateProperty.speechRateKeywords.put("x-fast",
            CssConstants.xFastKeyword);
      SpeechRateProperty.speechRateKeywords.put("faster",
            CssConstants.fasterKeyword);
      SpeechRateProperty.speechRateKeywords.put("slower",
            CssConstants.slowerKeyword);
   }

   @Override
   public BaseElement parse(final Term value,
         final StyleSheetContext styleContext) {
      // The base parser resolves keywords and units first, so its own errors surface before the
      // scale check.
      final BaseElement direct = super.parse(value, styleContext);
      // The cast to SizedElement runs only after the Length type test succeeds. A Length with
      // scale 2 throws unsupportedUnit, reporting the original term's type code, while scale 1
      // passes.
      if (ObjectConverter.isInstanceOfType(direct,
            Length.class)
            && ((SizedElement) direct).scale != 1) {
         throw ErrorFactory.unsupportedUnit(value.getType());
      }
      // Keywords such as faster and slower come back here unchanged, as does any non-Length
      // result.
      return direct;
   }

   @Override
   public String getName() {
      return "speech-rate";
   }

   @Override
   public int getKind() {
      return 235;
   }

   @Override
   public StringCache<BaseElement> getNamedValues() {
      return SpeechRateProperty.speechRateKeywords;
   }
}
