/*
 * Holds int bit flags, starting at 20516 unless given; setBit sets or clears one flag through
 * FieldOps2.withFlag.
 */
package app.layout;

import app.codec2.FieldOps2;

public final class FlagSet {
	public int bits;

	public FlagSet(final int bits) {
		this.bits = bits;
	}

	public FlagSet() {
		this.bits = 20516;
	}

	public final void setBit(final int n, final boolean b) {
		this.bits = FieldOps2.withFlag(this.bits, n, b);
	}
}
