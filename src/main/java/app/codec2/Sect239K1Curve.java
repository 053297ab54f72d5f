/*
 * Defines one fixed Koblitz binary curve over a 239-bit field, with a = 0, b = 1, a fixed order,
 * cofactor 4, and coordinate system 6 as the only one supported. Its field elements are
 * Sect239FieldElement and its points are EllipticCurvePoint. Its lookup tables pack the x and y
 * limbs of each point into one long array.
 */
package app.codec2;

import java.math.BigInteger;

public final class Sect239K1Curve extends EcCurve.AbstractBinaryCurve {
	public EllipticCurvePoint infinity;

	public Sect239K1Curve() {
		super(239, 158, 0, 0);
		// The point at infinity has null coordinates and is shared by every getInfinity call on
		// this instance.
		this.infinity = new EllipticCurvePoint(this, null, null);
		this.a = new Sect239FieldElement(BigInteger.valueOf(0));
		this.b = new Sect239FieldElement(BigInteger.valueOf(1));
		this.order = new BigInteger(1, Hex
				.decodeHex("2000000000000000000000000000005A79FEC67CB6E91F1C1DA800E478A5"));
		this.cofactor = BigInteger.valueOf(4);
		this.coordinateSystem = 6;
	}

	@Override
	public final FieldElement2 fromBigInteger(BigInteger value) {
		return new Sect239FieldElement(value);
	}

	@Override
	public final ECPoint getInfinity() {
		return infinity;
	}

	@Override
	public final ScalarMultiplier createDefaultMultiplier() {
		return new TauNafMultiplier();
	}

	@Override
	public final EcCurve cloneCurve() {
		// Returns a fresh instance rather than a copy of this one's state.
		return new Sect239K1Curve();
	}

	@Override
	public final ECPoint createPoint(FieldElement2 x, FieldElement2 y) {
		return new EllipticCurvePoint(this, x, y);
	}

	@Override
	public final ECPoint createPoint(FieldElement2 x, FieldElement2 y,
			FieldElement2[] zs) {
		return new EllipticCurvePoint(this, x, y, zs);
	}

	@Override
	public final LookupTable createLookupTable(ECPoint[] points, int count) {
		final int di = count;
		// Each entry takes eight words, four for x and then four for y, so a count of 3 needs 24.
		long[] coords = new long[count * 4 * 2];
		int offset = 0;
		for(int i = 0 ; i < count ; i++) {
			ECPoint p;
			p = points[i + 0];
			WordArrays.copyWords(((Sect239FieldElement) p.x).limbs, coords, offset);
			offset += 4;
			WordArrays.copyWords(((Sect239FieldElement) p.y).limbs, coords, offset);
			offset += 4;
		}

		final long[] table = coords;
		return new LookupTable() {
			@Override
			public final ECPoint getEntry(int index) {
				int i = 4;
				long[] xs = new long[4];
				long[] ys = new long[4];
				int min = 0;
				for(int i1 = 0; i1 < di; i1++) {
					// constant-time selection: the mask is all ones only for the requested entry
					long mask = (i1 ^ index) - 1 >> 31;
					for (int i2 = 0; i2 < i; i2++) {
						xs[i2] ^= table[min + i2] & mask;
						ys[i2] ^= table[min + i + i2] & mask;
					}
					min += (i * 2);
				}
				Sect239K1Curve curve = Sect239K1Curve.this;
				Sect239FieldElement infinity = new Sect239FieldElement(xs);
				Sect239FieldElement infinity2 = new Sect239FieldElement(ys);
				return new EllipticCurvePoint(curve, infinity, infinity2);
			}

			@Override
			public final int getSize() {
				return di;
			}
		};
	}

	@Override
	public final int getFieldSize() {
		return 239;
	}

	@Override
	public final boolean supportsCoordinateSystem(int coordinateSystem) {
		return coordinateSystem == 6;
	}

	@Override
	public final boolean isKoblitz() {
		return true;
	}
}
