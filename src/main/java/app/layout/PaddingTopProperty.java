/*
 * CSS padding-top rule that resolves its first value to a length. It applies the length to a
 * style's left margin, or to every table row as property 4300 in twentieths.
 */
package app.layout;

import app.codec2.FontUtils;
import app.codec2.MathUtil2;

public final class PaddingTopProperty extends MatchRule2 {

   public PaddingTopProperty(boolean negation) {
      super("padding-top", negation);
   }

   @Override
   public final void applyToStyle(ObjectSequence pv, PropertySet3 c) {
      pv.size();
      double space = CssUtil2.resolveLength(pv.first());
      // Any resolved length other than -Double.MAX_VALUE counts as valid; otherwise the style is
      // left unchanged.
      boolean valid = MathUtil2.isEqual(space, -1.7976931348623157E308) ? false : true;

      if (valid) {
         c.setLeftMargin(space);
      }
   }

   @Override
   public final void writeToDocument(ObjectSequence pv, TableElement table) throws Exception {
      pv.size();
      double space = CssUtil2.resolveLength(pv.first());
      boolean valid = MathUtil2.isEqual(space, -1.7976931348623157E308) ? false : true;

      if (valid) {
         // The length is converted with toTwentieths before being set on all rows.
         table.setAllRowsProperty(4300, FontUtils.toTwentieths(space));
      }
   }
}
