/*
 * Numeric term whose kind is supplied by the caller; parseNumber passes the tokenizer's token
 * type. toString formats the float invariantly.
 */
package css.parser;

import app.wmf.math.ValueConverter;

public class FloatValue extends AbstractValue {
   public float number;

   public FloatValue(short type, float value, Term prevValue) {
      super(type, prevValue);
      this.number = value;
   }

   @Override
   public String toString() {
      return ValueConverter.formatFloatInvariantText(this.number);
   }

   @Override
   public float getFloatValue() {
      return this.number;
   }
}
