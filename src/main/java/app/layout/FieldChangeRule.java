/*
 * Inequality operator on currency numbers: gives a BooleanValue that is true when the two values
 * differ, at priority 7.
 */
package app.layout;

public final class FieldChangeRule extends NumericBinaryOperation {
    @Override
    public final AbstractValueNode combine(CurrencyNumber currencyNumber, CurrencyNumber currencyNumber2) {
        return new BooleanValue(currencyNumber.value != currencyNumber2.value);
    }

    @Override
    public final int getPriority() {
        return 7;
    }
}
