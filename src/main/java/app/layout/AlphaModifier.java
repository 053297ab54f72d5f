/*
 * Adds scale × 255, rounded, to a color's alpha and writes the scale as the alphaOff attribute.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.MathUtil2;

/** Color effect that offsets the alpha channel. */
public final class AlphaModifier extends ColorEffect {
	@Override
	public final Color2 transform(Color2 c) {
		// A scale of 0.2 adds 51 to the current alpha; this method does not clamp the sum.
		int alpha = MathUtil2.roundToInt(scale * 255.0) + c.alpha();
		return new Color2(alpha, c);
	}

	@Override
	public final void setAttribute(String tagName, DocxWriter writer) {
		ColorEffect.writeNamedValue("alphaOff", tagName, scale, writer);
	}

	@Override
	final public int getIndex() {
		return 2;
	}

	@Override
	final public ColorEffect createEmpty() {
		return new AlphaModifier();
	}
}
