/*
 * Pairs a FrameSink with an IntArrayKey: it returns the key as its frame, passes the big value
 * through from the sink, and scales the sink's int value by the key's last entry. Equality and
 * hashing use both fields.
 */
package app.codec2;

import java.math.BigInteger;

public final class EcPointPair implements FrameSource {
	public final FrameSink curve;
	public final IntArrayKey params;

	public EcPointPair(FrameSink curve, IntArrayKey params) {
		this.curve = curve;
		this.params = params;
	}

	@Override
	public final IntArrayKey getFrame() {
		return params;
	}

	@Override
	public final BigInteger getBigValue() {
		return curve.getBigValue();
	}

	@Override
	public final int getIntValue() {
		int[] arr;
		// For example, curve dimension 2 with a last params value of 3 gives 6. Empty params.values
		// throws.
		return curve.getIntValue() * (arr = params.values)[arr.length - 1];
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object)
			return true;
		if (!(object instanceof EcPointPair))
			return false;
		EcPointPair other = (EcPointPair) object;
		return curve.equals(other.curve) && params.equals(other.params);
	}

	@Override
	public final int hashCode() {
		// Rotating one hash keeps equal field hashes from cancelling to zero under XOR.
		return curve.hashCode() ^ Integer.rotateLeft(params.hashCode(), 16);
	}
}
