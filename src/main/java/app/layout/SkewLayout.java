/*
 * An Expression variant that carries two extra offsets, skewX and skewY, and folds them into the
 * base's lhs and rhs terms.
 */
package app.layout;

import app.codec2.MathUtil2;

public final class SkewLayout extends Expression {
	public LookupTable skewX;
	public LookupTable skewY;

	public SkewLayout(Paragraph styleScope, LookupTable lhs, LookupTable skewX, LookupTable skewY, 
		LookupTable rhs, boolean isLeft, boolean negated) {
		super(styleScope, lhs, rhs, isLeft, negated);
		this.skewX = skewX;
		this.skewY = skewY;
	}

	@Override
	public final LookupTable transform(LookupTable style) {
		// offset = skewY + skewX + (style - lhs); the result keeps offset's custom part and
		// negates its amount.
		LookupTable offset = LookupTable.add(skewY, skewX);
		offset = LookupTable.add(offset, LookupTable.subtract(style, lhs));
		return new LookupTable(-offset.amount, offset.custom);
	}

	@Override
	public final LookupTable binary(LookupTable style, LookupTable unary, Font scale) {
		// Only two cases return a sum: when not negated or without a scale, a non-zero unary
		// amount gives style + unary + rhs; when negated with a scale at position 0, skewY is
		// added too, even for a zero unary. Every other case returns null.
		if (!negated || scale == null) {
			if (!MathUtil2.isZero(unary.amount)) {
				style = LookupTable.add(style, unary);
				style = LookupTable.add(style, rhs);
				return style;
			}
		} else if (scale.getPosition() == 0) {
			style = LookupTable.add(style, unary);
			style = LookupTable.add(style, skewY);
			style = LookupTable.add(style, rhs);
			return style;
		}
		return null;
	}
}
