/*
 * A token of kind 4 carrying an amount, its unit and a dimension tag; getText returns the tag, not
 * the amount or the unit.
 */
package app.layout;

import app.codec2.StringUtil;

public final class TaggedValue extends Token {
   public String tag;
   public String unit;
   public double amount;

   public TaggedValue(String name, String dimension, double amount, String unit) {
      super(name, 4);
      StringUtil.hasText(unit);
      this.amount = amount;
      this.unit = unit;
      this.tag = dimension;
   }

   @Override
   public final String getText() {
      return this.tag;
   }
}
