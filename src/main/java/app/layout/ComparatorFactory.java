/*
 * Binary numeric operator that yields true when the left value is strictly greater than the right,
 * ranked at priority 6.
 */
package app.layout;

public final class ComparatorFactory extends NumericBinaryOperation {
    @Override
    public AbstractValueNode combine(CurrencyNumber left, CurrencyNumber right) {
        return new BooleanValue(left.value > right.value);
    }

    @Override
    public int getPriority() {
        return 6;
    }
}
