/*
 * Numeric comparison operator that yields a BooleanValue true when the first CurrencyNumber's
 * value is less than or equal to the second's, at priority 6.
 */
package app.layout;

public final class LessEqualOperator extends NumericBinaryOperation {
  @Override
  public final AbstractValueNode combine(CurrencyNumber currencyNumber, CurrencyNumber other) {
    return new BooleanValue(currencyNumber.value <= other.value);
  }

  @Override
  public final int getPriority() {
    return 6;
  }
}
