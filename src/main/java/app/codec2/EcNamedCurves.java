package app.codec2;

/**
 * The secure hash family (SHA-1, SHA-224, SHA-256, SHA-384, SHA-512): the algorithm identifiers,
 * hash ids 1 to 5 in that order, and new digests for them.
 */
public final class EcNamedCurves {
    public static final class Infos {
        public static final EnumNamedObject INFO1 = new EnumNamedObject("SHA-1", null);
        public static final EnumNamedObject INFO2 = new EnumNamedObject("SHA-224", null);
        public static final EnumNamedObject INFO3 = new EnumNamedObject("SHA-256", null);
        public static final EnumNamedObject INFO4 = new EnumNamedObject("SHA-384", null);
        public static final EnumNamedObject INFO5 = new EnumNamedObject("SHA-512", null);
    }

    /** A new digest for one of the Infos, or null for any other algorithm. */
    public static Mac2 createDigest(CheckContext algorithm) {
        if (Infos.INFO1.equals(algorithm)) {
            return new Sha1Digest();
        }
        if (Infos.INFO2.equals(algorithm)) {
            return new Sha224Digest();
        }
        if (Infos.INFO3.equals(algorithm)) {
            return new Sha256Digest();
        }
        if (Infos.INFO4.equals(algorithm)) {
            return new Sha384Digest();
        }
        if (Infos.INFO5.equals(algorithm)) {
            return new Sha512Digest();
        }
        return null;
    }

    /** The parameters of one hash of the family: its algorithm and hash id. */
    public static final class CurveFactory extends KeyedProvider {
        public final int curveId;

        public CurveFactory(EnumNamedObject algorithm, int curveId) {
            super(algorithm);
            this.curveId = curveId;
        }
    }

    public static final CurveFactory factory1 = new CurveFactory(Infos.INFO1, 1);
    public static final CurveFactory factory2 = new CurveFactory(Infos.INFO2, 2);
    public static final CurveFactory factory3 = new CurveFactory(Infos.INFO3, 3);
    public static final CurveFactory factory4 = new CurveFactory(Infos.INFO4, 4);
    public static final CurveFactory factory5 = new CurveFactory(Infos.INFO5, 5);

    /** The supplier of new digests for hash id 1 to 5. */
    public static TypedFactory<Mac2> lookupCurve(final int curveId) {
        final EnumNamedObject algorithm = curveId == 1 ? Infos.INFO1 : curveId == 2 ? Infos.INFO2 : curveId == 3 ? Infos.INFO3
            : curveId == 4 ? Infos.INFO4 : curveId == 5 ? Infos.INFO5 : null;
        if (algorithm == null) {
            throw new IllegalArgumentException("Unsupported hash algorithm: " + curveId);
        }
        return new TypedFactory<Mac2>() {
            @Override
            public Mac2 get() {
                return createDigest(algorithm);
            }
        };
    }

    /** A hash calculation: bytes written to getEncoder() are hashed, toBytes() gives the hash. */
    public static class CurveFactoryImpl<T extends MarkerInterface> implements ByteStream<T> {
        public final MarkerInterface parameters;
        public final Mac2 digest;
        public final DigestOutputStream encoder;

        public CurveFactoryImpl(MarkerInterface parameters, TypedFactory<Mac2> provider, byte unused) {
            this.parameters = parameters;
            this.digest = provider.get();
            this.encoder = new DigestOutputStream(digest);
        }

        @Override
        public byte[] toBytes() {
            byte[] hash = new byte[digest.getMacSize()];
            digest.doFinal(hash, 0);
            return hash;
        }

        @Override
        public SignatureResult getEncoder() {
            return encoder;
        }

        @Override
        public int size() {
            return digest.getMacSize();
        }

        @Override
        public void reset() {
            digest.reset();
        }
    }
}
