/*
 * Numeric binary operation with priority 6 that yields a BooleanValue, true when left.value >=
 * right.value.
 */
package app.layout;

public final class ComparisonRule extends NumericBinaryOperation {
   @Override
   public final int getPriority() {
      return 6;
   }

   @Override
   public final AbstractValueNode combine(CurrencyNumber left, CurrencyNumber right) {
      return new BooleanValue(left.value >= right.value);
   }
}
