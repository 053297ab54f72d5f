/*
 * Compares two currency numbers and yields true only when the first is strictly smaller.
 */
package app.layout;

public final class LessThanOperator
   extends NumericBinaryOperation
{
   @Override
   public final int getPriority() {
      return 6;
   }

   @Override
   public final AbstractValueNode combine(CurrencyNumber n1, CurrencyNumber n2) {
      return new BooleanValue(n1.value < n2.value);
   }
}
