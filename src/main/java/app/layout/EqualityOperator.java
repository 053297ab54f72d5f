/*
 * Numeric operator at priority 7 yielding a BooleanValue that is true when both values are equal.
 */
package app.layout;

public final class EqualityOperator extends NumericBinaryOperation {
    @Override
    public final int getPriority(){
        return 7;
    }

    @Override
    public final AbstractValueNode combine(CurrencyNumber a, CurrencyNumber b) {
        return new BooleanValue(a.value == b.value);
    }
}
