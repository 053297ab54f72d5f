/*
 * Equivalence over Dimensional values, shared through INSTANCE. Two values match when
 * MathUtil2.areEqual accepts both widths and both heights and their counts are equal.
 */
package app.chart2;

import app.codec2.MathUtil2;
import app.wmf.math.ValueConverter;

public class ShapeEquivalence extends Equivalence {

	public static final ShapeEquivalence INSTANCE = new ShapeEquivalence();

	@Override
	public int hashCode(Object object) {
		Dimensional node = (Dimensional) object;
		// Combines the width hash, the height hash and the count in that order, multiplying by
		// 486187739 after each of the first two terms; int overflow wraps around.
		int result = (ValueConverter.hash(node.getWidth()) - 324743029) * 486187739;
		result = (ValueConverter.hash(node.getHeight()) + result) * 486187739;
		return node.getCount() + result;
	}

	@Override
	public boolean equals(Object left, Object right) {
		Dimensional leftValue = (Dimensional) left;
		Dimensional rightValue = (Dimensional) right;
		return MathUtil2.areEqual(leftValue.getWidth(), rightValue.getWidth())
				&& MathUtil2.areEqual(leftValue.getHeight(), rightValue.getHeight())
				&& leftValue.getCount() == rightValue.getCount();
	}

}
