/*
 * Supplies target-new's name, kind code 295 and its three keywords to IdentifierParser, with no
 * parsing overridden.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class TargetNewProperty extends IdentifierParser {

   public static StringCache<BaseElement> targetNewKeywords;

   static {
      TargetNewProperty.targetNewKeywords = new StringCache<BaseElement>();
      // The key window maps to CssConstants.windowModeKeyword, whose name differs from the key,
      // unlike the other two entries.
      TargetNewProperty.targetNewKeywords.put("window",
            CssConstants.windowModeKeyword);
      TargetNewProperty.targetNewKeywords.put("tab",
            CssConstants.tabKeyword);
      TargetNewProperty.targetNewKeywords.put("none",
            CssConstants.noneKeyword);
   }

   @Override
   public String getName() {
      return "target-new";
   }

   @Override
   public int getKind() {
      return 295;
   }

   @Override
   public StringCache<BaseElement> getNamedValues() {
      return TargetNewProperty.targetNewKeywords;
   }
}
