/*
 * Supplies list-style-position's name, kind code 160 and its two keywords, inside and outside, to
 * IdentifierParser.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class ListStylePositionProperty extends IdentifierParser {

   /**
    * Kind 160 is also the kind ListStyleProperty requests for its position keyword table.
    */
   public static StringCache<BaseElement> listStylePositionKeywords;

   static {
      ListStylePositionProperty.listStylePositionKeywords = new StringCache<BaseElement>();
      ListStylePositionProperty.listStylePositionKeywords.put("inside",
            CssConstants.insideKeyword);
      ListStylePositionProperty.listStylePositionKeywords.put("outside",
            CssConstants.outsideKeyword);
   }

   @Override
   public String getName() {
      return "list-style-position";
   }

   @Override
   public int getKind() {
      return 160;
   }

   @Override
   public StringCache<BaseElement> getNamedValues() {
      return ListStylePositionProperty.listStylePositionKeywords;
   }
}
