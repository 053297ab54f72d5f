/*
 * Subtracts the right currency number from the left, keeping the larger fraction-digit count of
 * the two, at priority 4.
 */
package app.layout;

public final class BoxMerger extends NumericBinaryOperation {
@Override
public AbstractValueNode combine(
		CurrencyNumber lh, CurrencyNumber rh) {
	int digits=Math.max(lh.fractionDigits,rh.fractionDigits);
	AbstractValueNode r=CurrencyNumber.ofPair(lh, rh,
			(lh.value-rh.value),
			digits);
	return r;
}
@Override
public int getPriority() { return 4; }
}
