/*
 * Builds a SHAKE-based digest that, when a name or customization is given, first absorbs a
 * length-prefixed encoding of the block size, the name and the customization, zero-padded to a
 * whole block. The constructor checks a known answer before that prefix is set. reset re-absorbs
 * the prefix, and squeeze adds two zero bits before the first output only when a prefix exists.
 */
package app.codec2;

/**
 * Implementation of cSHAKE.
 */
public final class CmacAuthenticator extends ShakeDigest {
    public static final byte[] SHORT_PADDING = new byte[1];
    public static final byte[] LONG_PADDING = new byte[100];

    public final byte[] data;

    public CmacAuthenticator(int bitLength, byte[] name, byte[] customization) {
        super(bitLength);

        // Check against known self-test
        if (bitLength == 128) {
            // The self test runs while data is still null, so it hashes with no prefix. Any bit
            // length other than 128 is checked against the 256 answer.
            ArrayUtil.runSelfTestChecked(Algorithms.selfTest.cmac128, this, new SelfTestVerifier<>(Hex.decodeHex("5881092dd818bf5cf8a3ddb793fbcba7")));
        } else {
            ArrayUtil.runSelfTestChecked(Algorithms.selfTest.cmac256, this, new SelfTestVerifier<>(Hex.decodeHex("483366601360a8771c6863080cc4114d8db44530f8f1e1ee4f94ea37e78b5739")));
        }

        if ((name == null || name.length == 0) && (customization == null || customization.length == 0)) {
            this.data = null;
        } else {
            this.data = FieldOps2.concatAll(encodeBitLength(blockBits / 8), encodeWithLength(name), encodeWithLength(customization));
            padFinalBlock();
        }
    }

    public static byte[] encodeWithLength(byte[] bytes) {
        if (bytes == null || bytes.length == 0)
            return encodeBitLength(0L);

        // The prefix is the data's length in bits, so 3 bytes give {1, 24} followed by the bytes
        // themselves.
        return FieldOps2.concatBytes(encodeBitLength(bytes.length * 8L), bytes);
    }

    /**
     * Writes a count byte, then the value big-endian in that many bytes: 256 needs two octets and
     * gives {2, 0x01, 0x00}, while 0 gives {1, 0}.
     */
    public static byte[] encodeBitLength(long bitLength) {
        long n = bitLength;

        // Work out the number of octets in 'n'
        byte length = 1;
        while ((n >>= 8) != 0) {
            length++;
        }
        byte[] bytes = new byte[length + 1];
        bytes[0] = length;
        for (int i = 1; i <= length; i++) {
            bytes[i] = (byte) (bitLength >> ((length - i) * 8));
        }

        return bytes;
    }

    @Override
    public final int squeeze(byte[] output, int outOff, int outLen) {
        // With a prefix, the parent is called with a bit count, outLen * 8; without one, its
        // byte-count overload is used. Both paths return outLen.
        if (this.data != null) {
            // Absorb two zero bits before the first output
            if (!started) {
                absorbBits(SHORT_PADDING, 0, 2L);
            }

            // Output the results
            super.squeeze(output, outOff, outLen * 8L);

            return outLen;
        }
        super.squeeze(output, outOff, outLen);
        return outLen;
    }

    public final void padFinalBlock() {
        int R = blockBits / 8;

        absorbBits(data, 0, data.length * 8);
        int len = data.length % R;
        // This is the number of zero bytes needed to reach a multiple of R. For example, R 168 and
        // 10 data bytes give 158, which is absorbed as 100 and then 58; a data length that is
        // already a multiple gives 0.
        int i = (R - len) % R;
        for (; i > LONG_PADDING.length; i -= LONG_PADDING.length) {
            absorbBits(LONG_PADDING, 0, LONG_PADDING.length * 8);
        }
        absorbBits(LONG_PADDING, 0, i * 8);
    }

    @Override
    public final void reset() {
        init(bitLength);
        // Re-absorbing the prefix makes a reset instance match a freshly built one.
        if (data != null) {
            padFinalBlock();
        }
    }

    public static final class SelfTestVerifier<T extends Mac2> implements Filter {
        public static final byte[] TEST_INPUT = Latin1Text.toBytes("abc");
        public final byte[] expected;

        public SelfTestVerifier(byte[] expected) {
            this.expected = expected;
        }

        @Override
        public final boolean test(Object value) throws Exception {
            Mac2 digest1 = (Mac2) value;
            digest1.update(TEST_INPUT, 0, TEST_INPUT.length);

            byte[] digest = new byte[digest1.getMacSize()];
            digest1.doFinal(digest, 0);
            // The instance is reset before the comparison, so the one that was checked is left
            // ready for use.
            digest1.reset();

            return FieldOps2.equalBytes(digest, expected);
        }
    }
}
