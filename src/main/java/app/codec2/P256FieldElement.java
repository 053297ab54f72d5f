/*
 * Represents an element of the field modulo P256Curve.FIELD_MODULUS as eight 32-bit int limbs,
 * with the arithmetic delegated to FieldOps2 and ModularField256. Each operation allocates a fresh
 * eight-limb array for its result and wraps it in a new element. Binary operations cast their
 * operand to this class, so mixing element types throws ClassCastException.
 */
package app.codec2;

import java.math.BigInteger;

public final class P256FieldElement extends FieldElement2.FieldElementBase {
    public static final BigInteger modulus = P256Curve.FIELD_MODULUS;
    public int[] values;

    public P256FieldElement(BigInteger value) {
        // Null, negative values and values not below the modulus are rejected with
        // IllegalArgumentException.
        if (value == null || value.signum() < 0 || value.compareTo(modulus) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP256R1FieldElement");
        }
        int[] limbs = FieldOps2.fromBigInteger256(value);
        // Testing for an all-ones top limb first skips the full comparison for most values; when
        // both tests hold, OFFSETS_A is subtracted once.
        if (limbs[7] == -1 && FieldOps2.isAtLeast(limbs, ModularField256.OFFSETS_A)) {
            FieldOps2.subFrom(8, ModularField256.OFFSETS_A, limbs);
        }
        this.values = limbs;
    }

    public P256FieldElement() {
        this.values = new int[8];
    }

    /**
     * Keeps the given array itself, so the caller must not change it afterwards; it is expected to
     * hold eight limbs.
     */
    public P256FieldElement(int[] values2) {
        this.values = values2;
    }

    @Override
    public final int getFieldSize() {
        return modulus.bitLength();
    }

    @Override
    public final FieldElement2 add(FieldElement2 b2) {
        int[] z = new int[8];
        ModularField256.addModP(this.values, ((P256FieldElement) b2).values, z);
        return new P256FieldElement(z);
    }

    @Override
    public final FieldElement2 addOne() {
        int[] z = new int[8];
        int[] x = this.values;
        // A carry out of the top limb, or a result with an all-ones top limb that is at least
        // OFFSETS_A, is passed on to ModularField256.increment.
        if (FieldOps2.inc(8, x, z) != 0 || z[7] == -1 && FieldOps2.isAtLeast(z, ModularField256.OFFSETS_A)) {
            ModularField256.increment(z);
        }
        return new P256FieldElement(z);
    }

    @Override
    public final FieldElement2 subtract(FieldElement2 b) {
        int[] z = new int[8];
        ModularField256.subtract(this.values, ((P256FieldElement) b).values, z);
        return new P256FieldElement(z);
    }

    @Override
    public final FieldElement2 multiply(FieldElement2 b) {
        int[] z = new int[8];
        ModularField256.multiplyReduce(this.values, ((P256FieldElement) b).values, z);
        return new P256FieldElement(z);
    }

    @Override
    public final FieldElement2 divide(FieldElement2 b) {
        int[] z = new int[8];
        // b is inverted into z, which is then multiplied by this, with z used as both operand and
        // destination.
        FieldOps2.modInverse(ModularField256.OFFSETS_A, ((P256FieldElement) b).values, z);
        ModularField256.multiplyReduce(z, this.values, z);
        return new P256FieldElement(z);
    }

    @Override
    public final FieldElement2 negate() {
        int[] z = new int[8];
        int[] x = this.values;
        // Zero is handled separately so that its negation stays zero instead of becoming OFFSETS_A
        // minus zero.
        if (FieldOps2.isZeroLimbs(x)) {
            FieldOps2.setZeroLimbs(z);
        } else {
            FieldOps2.sub256(ModularField256.OFFSETS_A, x, z);
        }
        return new P256FieldElement(z);
    }

    @Override
    public final FieldElement2 square() {
        int[] z = new int[8];
        ModularField256.square(this.values, z);
        return new P256FieldElement(z);
    }

    @Override
    public final FieldElement2 invert() {
        int[] z = new int[8];
        FieldOps2.modInverse(ModularField256.OFFSETS_A, this.values, z);
        return new P256FieldElement(z);
    }

    @Override
    public final FieldElement2 sqrt() {
        int[] x = this.values;
        // Zero and one are their own square roots and are returned unchanged.
        if (FieldOps2.isZeroLimbs(x) || FieldOps2.isOneLimbs(x)) {
            return this;
        }
        int[] x1 = new int[8];
        int[] t1 = new int[8];
        // Exponent chain: after the first five square-and-multiply pairs x1 is x^3, t1 is x^15, x1
        // is x^255, t1 is x^65535 and x1 is x^(2^32 − 1); the tail then squares 32, 96 and 94
        // times, multiplying by x between runs.
        ModularField256.square(x, x1);
        ModularField256.multiplyReduce(x1, x, x1);
        ModularField256.squareRepeated(x1, 2, t1);
        ModularField256.multiplyReduce(t1, x1, t1);
        ModularField256.squareRepeated(t1, 4, x1);
        ModularField256.multiplyReduce(x1, t1, x1);
        ModularField256.squareRepeated(x1, 8, t1);
        ModularField256.multiplyReduce(t1, x1, t1);
        ModularField256.squareRepeated(t1, 16, x1);
        ModularField256.multiplyReduce(x1, t1, x1);
        ModularField256.squareRepeated(x1, 32, x1);
        ModularField256.multiplyReduce(x1, x, x1);
        ModularField256.squareRepeated(x1, 96, x1);
        ModularField256.multiplyReduce(x1, x, x1);
        ModularField256.squareRepeated(x1, 94, x1);
        // The candidate root is valid only if its square gives back the input
        ModularField256.square(x1, t1);
        // An input with no square root fails this check and yields null, so callers must handle a
        // null result.
        return FieldOps2.limbsEqual(x, t1) ? new P256FieldElement(x1) : null;
    }

    @Override
    public final boolean isZero() {
        return FieldOps2.isZeroLimbs(this.values);
    }

    @Override
    public final boolean isOne() {
        return FieldOps2.isOneLimbs(this.values);
    }

    @Override
    public final boolean testBitZero() {
        // Reads the lowest bit of limb 0.
        return (this.values[0] & 1) == 1;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof P256FieldElement)) {
            return false;
        }
        P256FieldElement o = (P256FieldElement) other;
        return FieldOps2.limbsEqual(this.values, o.values);
    }

    @Override
    public final int hashCode() {
        // Equal elements have equal limbs, so this hash stays consistent with equals.
        return modulus.hashCode() ^ FieldOps2.hashLimbs(this.values, 8);
    }

    @Override
    public final BigInteger toBigInteger() {
        return FieldOps2.toBigInteger(this.values);
    }
}
