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
		// Products overflow and wrap silently in int arithmetic, which is expected for a hash.
		i = i * 486187739 + (target.isGradientFilled() ? 1 : 0);
		i = i * 486187739 + KeyHashStrategy.INSTANCE.hash(target.getLineFormat());
		i = i * 486187739 + ValueConverter.hashValue(target.getWidth());
		final byte mode = target.getDashType();
		// The byte is sign-extended before the shift. For example, mode 1 gives 1 ^ 256 = 257, and
		// mode -1 gives 255.
		i = i * 486187739 + (mode ^ (mode << 8));
		final float[] values = target.getDashPattern();
		// A missing array contributes 0
		int j = 0;
		if (values != null) {
			// An empty array hashes as 17, unlike a missing one. This matches isEquivalent, which
			// never equates empty with missing.
			j = 17;
			for (int i2 = 0; i2 < values.length; i2++) {
				final float w = values[i2];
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
		final PaintFormat ntm = (PaintFormat) object;
		final PaintFormat ntm2 = (PaintFormat) obj;
		if (ntm.isGradientFilled() != ntm2.isGradientFilled()) {
			return false;
		}
		// Width and scale are compared through ArrayHelper rather than ==, so their hashing
		// helpers must agree with these comparisons.
		boolean b = ArrayHelper.equalsDouble(ntm.getWidth(), ntm2.getWidth());
		if (b && ntm.getDashType() == ntm2.getDashType()) {
			if (ntm.getEdgeStyle() == ntm2.getEdgeStyle()) {
				if (ntm.getPatternType() == ntm2.getPatternType()) {
					boolean b4 = ntm.getStyleIndex() == ntm2.getStyleIndex();
					if (b4 && ntm.getThemeIndex() == ntm2.getThemeIndex()) {
						b4 = ArrayHelper.equalFloats(ntm.getOpacityValue(), ntm2.getOpacityValue());
						if (b4 && ntm.getIndentLevel() == ntm2.getIndentLevel()) {
							if (ntm.getOpacityLevel() == ntm2.getOpacityLevel() && ntm.getAlphaLevel() == ntm2.getAlphaLevel() && ntm.getRedLevel() == ntm2.getRedLevel() && ntm.getGreenLevel() == ntm2.getGreenLevel()) {
								if (ntm.getBlueLevel() == ntm2.getBlueLevel()) {
									final float[] l0 = ntm.getDashPattern();
									final float[] l2 = ntm2.getDashPattern();
									boolean b2 = true;
									final boolean b3 = l0 == null | l2 == null;
									Label_0270: {
										if (!b3) {
											if (l0.length != l2.length) {
												b2 = false;
											}
											else {
												b2 = true;
												for (int i = 0; i < l0.length; ++i) {
													final float n = l0[i];
													final float n2 = l2[i];
													b2 = ArrayHelper.equalFloats(n, n2);
													if (!b2) {
														// Leaves b2 false at the first unequal element.
														break Label_0270;
													}
													b2 = true;
												}
											}
										}
										else {
											// Equal only when both arrays are missing
											b2 = l0 == null && l2 == null;
										}
									}
									// The key is checked last, through the same strategy used to
									// hash it.
									if (b2 && KeyHashStrategy.INSTANCE.equivalent(ntm.getLineFormat(), ntm2.getLineFormat())) {
										b = true;
									}
									else {
										b = false;
									}
									return b;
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
	 * Shared instance, since the class holds no state.
	 */
	public static final PageStateEquivalence INSTANCE = new PageStateEquivalence();

}
