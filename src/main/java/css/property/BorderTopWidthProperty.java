/*
 * Gives border-top-width its name, kind code 63 and its three width keywords; any value parsing
 * comes from NamedColorParser.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class BorderTopWidthProperty extends NamedColorParser {

   /**
    * Static table of thin, medium and thick shared by all instances. Kind 63, returned below, is
    * also the kind ColumnRuleProperty requests when it picks the keywords for column-rule-width.
    */
   public static StringCache<BaseElement> borderTopWidthKeywords;

   static {
      BorderTopWidthProperty.borderTopWidthKeywords = new StringCache<BaseElement>();
      BorderTopWidthProperty.borderTopWidthKeywords.put("thin",
            CssConstants.thinKeyword);
      BorderTopWidthProperty.borderTopWidthKeywords.put("medium",
            CssConstants.mediumKeyword);
      BorderTopWidthProperty.borderTopWidthKeywords.put("thick",
            CssConstants.thickKeyword);
   }

   @Override
   public String getName() {
      return "border-top-width";
   }

   @Override
   public int getKind() {
      return 63;
   }

	@Override
   public StringCache<BaseElement> getNamedValues() {
      return BorderTopWidthProperty.borderTopWidthKeywords;
   }
}
