/*
 * Declares column-rule-color with kind 77, relying entirely on ColorParser.
 */
package css.property;

import css.color.ColorParser;

public class ColumnRuleColorProperty extends ColorParser {

   @Override
   public String getName() {
      return "column-rule-color";
   }

   @Override
   public int getKind() {
      return 77;
   }
}
