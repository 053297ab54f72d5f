package app.codec2;

import java.security.SecureRandom;

/** The module's random bit generators: the default algorithm and the builder of its generators. */
public final class Entry {
    public static final KeyedProvider defaultAlgorithm = new KeyedProvider(new CheckContext("SHA512(HMAC)", null, null));
    public static final KeyedProvider defaultKey = defaultAlgorithm;

    /** Builds generators of one algorithm from an entropy source (or, without one, from random). */
    public static final class Builder {
        public final CheckContext algorithm;
        public final SecureRandom random;
        public final GroupFillProperties entropySource;
        public int keySize = 256;
        public int blockSize = 256;

        public Builder(CheckContext algorithm, SecureRandom random, GroupFillProperties entropySource) {
            this.algorithm = algorithm;
            this.random = random;
            this.entropySource = entropySource != null ? entropySource : new RandomSeedFactory(random != null ? random : new SecureRandom(), true);
        }

        /** A new generator: seeded with blockSize bits of entropy, the nonce and the personalization. */
        public AxisData build(byte[] nonce, boolean predictionResistant, byte[] personalization) {
            return new AxisData(entropySource.createSeedGenerator(blockSize), keySize, nonce, predictionResistant, personalization);
        }
    }
}
