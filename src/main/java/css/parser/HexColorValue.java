/*
 * Term of kind 42 whose getFloatValue returns the number given at construction.
 */
package css.parser;

public class HexColorValue extends AbstractValue {
   public float number;

   public HexColorValue(Term prevValue, float value, String text) {
      super((short)42, prevValue);
      this.number = value;
   }

   @Override
   public float getFloatValue() {
      return this.number;
   }
}
