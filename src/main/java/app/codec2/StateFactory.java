/*
 * Makes Gost3411Digest instances: a non-null digest is copied through the copy constructor. Null
 * yields a new digest, which is run through a self-test with the owner key before it is returned.
 */
package app.codec2;

public final class StateFactory implements Digests.Factory<Glyph> {
	public final AlgorithmKey owner;

	public StateFactory(AlgorithmKey algorithmKey) {
		this.owner = algorithmKey;
	}

	@Override
	public final Glyph create(Glyph digest) {
		if (digest != null) {
			return new Gost3411Digest((Gost3411Digest) digest);
		}
		AlgorithmKey owner = this.owner;
		Gost3411Digest digest2 = new Gost3411Digest();
		ArrayUtil.runSelfTestWrapped(owner, digest2, new Digests.Provider(Base64Codec.decode("b285056dbf18d7392d7677369524dd14747459ed8143997e163b2986f92fd42c")));
		return digest2;
	}
}
