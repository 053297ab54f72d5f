/*
 * Returns n times the sine of n2, with n2 converted from arc minutes to radians.
 */
package app.layout;

import app.codec2.FontUtils;

public final class SineFunction implements DoubleCombiner {
	@Override
	public final double combine(final double n, final double n2) {
		return Math.sin(FontUtils.arcMinutesToRad(n2)) * n;
	}
}
