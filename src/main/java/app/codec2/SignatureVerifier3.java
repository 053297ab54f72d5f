package app.codec2;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class SignatureVerifier3 implements SignatureVerifier2 {
    public final ResourceMarker state = new BoundedRandom();
    public SecureRandom random;
    public IntegerOperand key;

    /**
     * If the hash is longer than the order, keeps only as many leading bytes as
     * the bit length of the order allows.
     */
    public static BigInteger truncateHash(BigInteger order, byte[] hash) {
        int localHashLength = hash.length * 8;

        // The hash is used whole when it has no more bits than the order.
        if (order.bitLength() >= localHashLength) {
            return new BigInteger(1, hash);
        }

        // Otherwise only bitLength/8 leading bytes are kept, rounded down. Example: a 160-bit
        // order and a 32-byte hash keep 20 bytes.
        int expectedHashLength = order.bitLength() / 8;

        byte[] truncated = new byte[expectedHashLength];
        System.arraycopy(hash, 0, truncated, 0, truncated.length);

        return new BigInteger(1, truncated);
    }

    /**
     * Verifies the signature (x, y) of the <code>message</code> using the dsa key.
     */
    @Override
    public final boolean verify(byte[] message, BigInteger x, BigInteger y) {
        BigIntTriple parameters = key.triple;
        BigInteger hash = truncateHash(parameters.third, message);
        BigInteger zero = BigInteger.valueOf(0L);
        // Both signature values must lie strictly between 0 and the order, otherwise the check
        // fails. This also keeps zero away from modInverse.
        if (zero.compareTo(x) >= 0 || parameters.third.compareTo(x) <= 0 || zero.compareTo(y) >= 0 || parameters.third.compareTo(y) <= 0) {
            return false;
        }
        BigInteger w = y.modInverse(parameters.third);

        BigInteger u1 = hash.multiply(w).mod(parameters.third);
        BigInteger u2 = x.multiply(w).mod(parameters.third);
        BigInteger dgV = parameters.first;
        // v = (first^u1 * publicValue^u2 mod second) mod third. The signature is valid only if v
        // equals x.
        dgV = dgV.modPow(u1, parameters.second)
                .multiply(((PublicKeyParams) key).publicValue.modPow(u2, parameters.second))
                .mod(parameters.second)
                .mod(parameters.third);

        return dgV.equals(x);
    }

    /**
     * Initialise the signer for signing or verification.
     *
     * @param forSigning true if signing, false otherwise
     * @param param      necessary parameters.
     */
    public final void init(boolean forSigning, KeyParameters param) {
        // Signing needs a ParametersWithRandom and throws without one. Verification takes the
        // public key parameters directly.
        if (forSigning) {
            if (param instanceof ParametersWithRandom) {
                final ParametersWithRandom rParam = (ParametersWithRandom) param;

                this.random = rParam.random;
                this.key = (IntegerHolder) rParam.parameters;
            } else {
                throw new IllegalArgumentException("No random provided where one required.");
            }
        } else {
            this.key = (PublicKeyParams) param;
        }
    }
}
