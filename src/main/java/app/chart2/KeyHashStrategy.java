/*
 * Hashes and compares MutableStyle values. The hash mixes the hashes of style, line style, borders
 * and the enabled flag. Equivalence checks level and the enabled flag, then the same three parts
 * with the same comparers, so equivalent values always hash equal.
 */
package app.chart2;

public class KeyHashStrategy extends Equivalence {
	public static final KeyHashStrategy INSTANCE = new KeyHashStrategy();

	public KeyHashStrategy() {
	}

	@Override
	public int hash(Object value) {
		MutableStyle style = (MutableStyle) value;
		// Each step adds one part's hash and multiplies by 486187739, so the order of the parts
		// changes the result. level is compared but not hashed.
		int hash = (ValueComparator.INSTANCE.hashOf(style.getStyle()) - 324743029) * 486187739;
		hash = (PortionComparer.INSTANCE.hashOf(style.getLineStyle()) + hash) * 486187739;
		hash = (CdHashing.INSTANCE.hashOf(style.getBorders()) + hash) * 486187739;
		byte enabled = style.isEnabled();
		// For enabled = 1 this adds 1 ^ 256 = 257.
		return hash + (enabled ^ enabled << 8);
	}

	@Override
	public boolean equivalent(Object first, Object second) {
		MutableStyle left = (MutableStyle) first;
		MutableStyle right = (MutableStyle) second;
		return left.getLevel() == right.getLevel() && left.isEnabled() == right.isEnabled() && ValueComparator.INSTANCE.isEquivalent(left.getStyle(), right.getStyle()) && PortionComparer.INSTANCE.isEquivalent(left.getLineStyle(), right.getLineStyle()) && CdHashing.INSTANCE.isEquivalent(left.getBorders(), right.getBorders());
	}
}
