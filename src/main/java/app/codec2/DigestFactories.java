package app.codec2;

/** The digests outside the approved set: MD5 (hash id 8). */
public final class DigestFactories {
    public static final class Info8 {
        public static final EnumNamedObject INFO = new EnumNamedObject("MD5", null);
    }

    public static final ContentHolder<DigestSpec> factory8 =
        new ContentHolder<>(new DigestSpec(Info8.INFO, new ObjectIdentifier("1.2.840.113549.2.5")));

    /** The supplier of new digests for a spec. */
    public static TypedFactory<Mac2> keyOf(final DigestSpec spec) {
        if (!Info8.INFO.equals(spec.algorithm)) {
            throw new IllegalArgumentException("Unsupported digest: " + spec.algorithm);
        }
        return new TypedFactory<Mac2>() {
            @Override
            public Mac2 get() {
                return new Md5Digest();
            }
        };
    }

    /** A hash calculation with an unapproved digest; it works as EcNamedCurves.CurveFactoryImpl. */
    public static final class DigestEngine<T extends MarkerInterface> extends EcNamedCurves.CurveFactoryImpl<T> {
        public DigestEngine(ContentHolder<DigestSpec> parameters, TypedFactory<Mac2> provider, byte unused) {
            super(parameters, provider, unused);
        }
    }
}
