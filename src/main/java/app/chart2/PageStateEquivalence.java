/*
 * Supplies the hash-and-compare pair that an Equivalence uses for PaintFormat values, so that line
 * formats whose fields match are treated as one. computeHash folds each field into a running int.
 * isEquivalent checks the same fields and returns false at the first mismatch. Both methods hand
 * the nested line format to KeyHashStrategy and walk the dash array element by element. Both cast
 * their arguments to PaintFormat without a check, so any other type throws ClassCastException.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

/**
 * Hashes and compares line formats (PaintFormat) by the same sixteen fields, so equivalent targets get equal
 * hashes. A field added to one method must also go into the other.
 */
public class PageStateEquivalence extends Equivalence {

	@Override
	public int computeHash(Object object) {
		final PaintFormat target = (PaintFormat) object;
		// Each field is folded in as i * 486187739 + value, starting from 17
		int i = 17;
		// Multiplication overflow wraps in int arithmetic, so the hash is defined for any field
		// values.
		i = i * 486187739 + (target.isGradientFilled() ? 1 : 0);
		i = i * 486187739 + KeyHashStrategy.INSTANCE.hash(target.getLineFormat());
		i = i * 486187739 + ValueConverter.hashValue(target.getWidth());
		final byte mode = target.getDashType();
		// The byte is sign-extended to int before the shift and xor, so 3 gives 3 ^ 768 = 771 and
		// -1 gives -1 ^ -256 = 255.
		i = i * 486187739 + (mode ^ (mode << 8));
		final float[] values = target.getDashPattern();
		// A missing array contributes 0
		int j = 0;
		if (values != null) {
			// A present array starts at 17, even when it is empty, so an empty dash pattern hashes
			// differently from a missing one; isEquivalent also treats those two cases as unequal.
			j = 17;
			for (int i2 = 0; i2 < values.length; i2++) {
				final float w = values[i2];
				// Element order matters here, so swapping two dash lengths normally changes j.
				j = j * 486187739 + ValueConverter.hashFloat(w);
			}
		}
		i = i * 486187739 + j;
		final byte kind = target.getEdgeStyle();
		i = i * 486187739 + (kind ^ (kind << 8));
		final byte type = target.getPatternType();
		i = i * 486187739 + (type ^ (type << 8));
		final byte state = target.getStyleIndex();
		i = i * 486187739 + (state ^ (state << 8));
		final byte level = target.getThemeIndex();
		i = i * 486187739 + (level ^ (level << 8));
		i = i * 486187739 + ValueConverter.hashFloat(target.getOpacityValue());
		final byte order = target.getIndentLevel();
		i = i * 486187739 + (order ^ (order << 8));
		final byte category = target.getOpacityLevel();
		i = i * 486187739 + (category ^ (category << 8));
		final byte variant = target.getAlphaLevel();
		i = i * 486187739 + (variant ^ (variant << 8));
		final byte phase = target.getRedLevel();
		i = i * 486187739 + (phase ^ (phase << 8));
		final byte scheme = target.getGreenLevel();
		i = i * 486187739 + (scheme ^ (scheme << 8));
		final byte format = target.getBlueLevel();
		i = i * 486187739 + (format ^ (format << 8));
		return i;
	}

	@Override
	public boolean isEquivalent(Object object, Object obj) {
		final PaintFormat first = (PaintFormat) object;
		final PaintFormat second = (PaintFormat) obj;
		if (first.isGradientFilled() != second.isGradientFilled()) {
			return false;
		}
		// Width is compared with ArrayHelper.equalsDouble and hashed with
		// ValueConverter.hashValue, and those two must agree: widths judged equal here must
		// produce equal hashes.
		boolean equal = ArrayHelper.equalsDouble(first.getWidth(), second.getWidth());
		if (equal && first.getDashType() == second.getDashType()) {
			if (first.getEdgeStyle() == second.getEdgeStyle()) {
				if (first.getPatternType() == second.getPatternType()) {
					boolean same = first.getStyleIndex() == second.getStyleIndex();
					if (same && first.getThemeIndex() == second.getThemeIndex()) {
						same = ArrayHelper.equalFloats(first.getOpacityValue(), second.getOpacityValue());
						if (same && first.getIndentLevel() == second.getIndentLevel()) {
							if (first.getOpacityLevel() == second.getOpacityLevel() && first.getAlphaLevel() == second.getAlphaLevel() && first.getRedLevel() == second.getRedLevel() && first.getGreenLevel() == second.getGreenLevel()) {
								if (first.getBlueLevel() == second.getBlueLevel()) {
									// The array loop and the delegated line-format check run only
									// after every scalar field already matches.
									final float[] firstDashes = first.getDashPattern();
									final float[] secondDashes = second.getDashPattern();
									boolean dashesEqual = true;
									final boolean eitherMissing = firstDashes == null | secondDashes == null;
									dashCompare: {
										if (!eitherMissing) {
											// Arrays of different lengths are unequal, and their
											// elements are not inspected.
											if (firstDashes.length != secondDashes.length) {
												dashesEqual = false;
											}
											else {
												dashesEqual = true;
												for (int i = 0; i < firstDashes.length; ++i) {
													final float n = firstDashes[i];
													final float n2 = secondDashes[i];
													dashesEqual = ArrayHelper.equalFloats(n, n2);
													if (!dashesEqual) {
														// Leaves dashesEqual false at the first unequal element.
														break dashCompare;
													}
													dashesEqual = true;
												}
											}
										}
										else {
											// Equal only when both arrays are missing
											dashesEqual = firstDashes == null && secondDashes == null;
										}
									}
									// The line format is compared last through KeyHashStrategy,
									// the same helper that hashed it in computeHash.
									if (dashesEqual && KeyHashStrategy.INSTANCE.equivalent(first.getLineFormat(), second.getLineFormat())) {
										equal = true;
									}
									else {
										equal = false;
									}
									return equal;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * The class holds no fields, so this one instance can serve every caller.
	 */
	public static final PageStateEquivalence INSTANCE = new PageStateEquivalence();

}
