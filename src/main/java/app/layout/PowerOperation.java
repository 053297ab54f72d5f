/*
 * A binary numeric operation with priority 2 that raises lhs to rhs with Math.pow; the result's
 * fraction digits are the sum of both operands' fraction digits.
 */
package app.layout;

import app.layout.CurrencyNumber;
import app.layout.AbstractValueNode;

public final class PowerOperation extends NumericBinaryOperation {
   @Override
   public int getPriority() {
      return 2;
   }

   @Override
   public AbstractValueNode combine(CurrencyNumber lhs, CurrencyNumber rhs) {
      int fd = lhs.fractionDigits + rhs.fractionDigits;
      return CurrencyNumber.ofPair(lhs, rhs, Math.pow(lhs.value, rhs.value), fd);
   }
}
