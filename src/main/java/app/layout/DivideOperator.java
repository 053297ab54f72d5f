/*
 * Divides two currency numbers, or yields an error node when the divisor is zero.
 */
package app.layout;

/**
 * Implements the division operator.
 */
public final class DivideOperator extends NumericBinaryOperation {
    @Override
    public AbstractValueNode combine(CurrencyNumber left, CurrencyNumber right) {
        if (right.value == 0) {
            return new BookmarkError("!Zero Divide");
        }

        // Digits add with a floor of 2: 0 and 1 give 2, 2 and 3 give 5.
        int digits = Math.max(left.fractionDigits + right.fractionDigits, 2);

        return CurrencyNumber.ofPair(left, right, left.value / right.value, digits);
    }

    @Override
    public int getPriority() {
        return 3;
    }
}
