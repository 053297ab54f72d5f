package app.codec2;

/** Builds the digest a signature or key operation names; DEFAULT names SHA-1. */
public final class DigestFactory {
    public static final Parameters DEFAULT = new Parameters(EcNamedCurves.Infos.INFO1);

    public static final class Parameters {
        public final EnumNamedObject algorithm;

        public Parameters(EnumNamedObject algorithm) {
            this.algorithm = algorithm;
        }
    }

    public static Mac2 create(CheckContext algorithm) {
        Mac2 digest = EcNamedCurves.createDigest(algorithm);
        if (digest == null) {
            throw new IllegalArgumentException("Unknown digest: " + algorithm);
        }
        return digest;
    }
}
