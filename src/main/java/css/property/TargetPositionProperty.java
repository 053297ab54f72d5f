/*
 * Supplies target-position's name, kind code 294 and its four keywords (above, behind, front,
 * back) to the inherited IdentifierParser behaviour; the class adds no parsing.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class TargetPositionProperty extends IdentifierParser {

   /**
    * Static table filled once at class initialisation and shared by every instance; getNamedValues
    * returns this object itself, so a change made through it affects all target-position parsers.
    */
   public static StringCache<BaseElement> targetPositionKeywords;

   static {
      TargetPositionProperty.targetPositionKeywords = new StringCache<BaseElement>();
      TargetPositionProperty.targetPositionKeywords.put("above",
            CssConstants.aboveKeyword);
      TargetPositionProperty.targetPositionKeywords.put("behind",
            CssConstants.behindKeyword);
      TargetPositionProperty.targetPositionKeywords.put("front",
            CssConstants.frontKeyword);
      TargetPositionProperty.targetPositionKeywords.put("back",
            CssConstants.backKeyword);
   }

   @Override
   public String getName() {
      return "target-position";
   }

   @Override
   public int getKind() {
      return 294;
   }

   @Override
   public StringCache<BaseElement> getNamedValues() {
      return TargetPositionProperty.targetPositionKeywords;
   }
}
