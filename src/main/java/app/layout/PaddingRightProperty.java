package app.layout;

import app.codec2.FontUtils;
import app.codec2.MathUtil2;

/**
 * Handles the padding-right property: cell right padding (3100) and row right padding (4320).
 */
public final class PaddingRightProperty extends MatchRule2 {

   public PaddingRightProperty(boolean simplePx) {
      super("padding-right", simplePx);
   }

   /**
    * A result equal to -Double.MAX_VALUE marks a length that could not be resolved, and then
    * nothing is set.
    */
   @Override
   public final void applyToStyle(ObjectSequence pv, PropertySet3 c) {
      pv.size();
      double space = CssUtil2.resolveLength(pv.first());
      if (!MathUtil2.isEqualTo(space, -Double.MAX_VALUE)) {
         c.setRightMargin(space);
      }
   }

   @Override
   public final void writeToDocument(ObjectSequence pv, TableElement table) throws Exception {
      pv.size();
      double space = CssUtil2.resolveLength(pv.first());
      if (!MathUtil2.isEqualTo(space, -Double.MAX_VALUE)) {
         // Row values are stored in twentieths.
         table.setAllRowsProperty(4320, FontUtils.toTwentieths(space));
      }
   }
}
