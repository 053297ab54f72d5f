/*
 * Term of kind 13 that holds an int. getIntValue returns it directly, getFloatValue widens it to
 * float, and toString uses default int formatting.
 */
package css.parser;

import app.wmf.math.ValueConverter;

public class IntegerValue extends AbstractValue {
   public int integer;

   public IntegerValue(Term prevValue, int intValue) {
      super((short)13, prevValue);
      this.integer = intValue;
   }

   @Override
   public String toString() {
      return ValueConverter.formatIntWithDefaults(this.integer);
   }

   @Override
   public float getFloatValue() {
      return (float)this.integer;
   }

   @Override
   public int getIntValue() {
      return this.integer;
   }
}
