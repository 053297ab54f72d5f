/*
 * Gives height its name, kind code 142 and a single auto keyword; any length handling comes from
 * NamedColorParser.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class HeightProperty extends NamedColorParser {

   /**
    * Holds only auto. Unlike WidthProperty, this class adds no negative-value check.
    */
   public static StringCache<BaseElement> heightKeywords;

   static {
      HeightProperty.heightKeywords = new StringCache<BaseElement>();
      HeightProperty.heightKeywords.put("auto", CssConstants.autoKeyword);
   }

   @Override
   public String getName() {
      return "height";
   }

   @Override
   public int getKind() {
      return 142;
   }

   @Override
   public StringCache<BaseElement> getNamedValues() {
      return HeightProperty.heightKeywords;
   }
}
