/*
 * Declares border-top-color with kind 59, taking all value handling from ColorParser.
 */
package css.property;

import css.color.ColorParser;

public class BorderTopColorProperty extends ColorParser {

   @Override
   public String getName() {
      return "border-top-color";
   }

   @Override
   public int getKind() {
      return 59;
   }
}
