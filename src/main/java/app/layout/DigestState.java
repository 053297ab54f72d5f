/*
 * Holds digest working state and maps digest algorithm names to integer ids through the static
 * REGISTRY, which the static initializer fills in both directions. applyDigestRounds hashes its
 * input once and then rehashes repeatedly with a round counter appended, using digest for every
 * hash.
 */
package app.layout;

import app.codec2.ArrayUtils2;
import app.codec2.HashEngine;
import app.codec2.Marker5;
import app.codec2.Signatures;

public final class DigestState implements Cloneable {
	public static byte[] SEED_BYTES = new byte[16];

	public int counter;
	public byte[] block;
	public int length;
	public byte[] digestValue;

	/**
	 * settings maps names to ids and strings maps ids back to names; each pair is registered
	 * together so the two maps stay inverse.
	 */
	public static app.codec2.PropertyBag REGISTRY;

	public final boolean isUnset() {
		return this.digestValue == null;
	}

	static {
		REGISTRY = new app.codec2.PropertyBag(true);
		REGISTRY.settings.put("MD2", 1, true);
		REGISTRY.strings.put(1, "MD2", true);
		REGISTRY.settings.put("MD4", 2, true);
		REGISTRY.strings.put(2, "MD4", true);
		REGISTRY.settings.put("MD5", 3, true);
		REGISTRY.strings.put(3, "MD5", true);
		REGISTRY.settings.put("RIPEMD-128", 6, true);
		REGISTRY.strings.put(6, "RIPEMD-128", true);
		REGISTRY.settings.put("RIPEMD-160", 7, true);
		REGISTRY.strings.put(7, "RIPEMD-160", true);
		REGISTRY.settings.put("SHA-1", 4, true);
		REGISTRY.strings.put(4, "SHA-1", true);
		REGISTRY.settings.put("SHA-256", 12, true);
		REGISTRY.strings.put(12, "SHA-256", true);
		REGISTRY.settings.put("SHA-384", 13, true);
		REGISTRY.strings.put(13, "SHA-384", true);
		REGISTRY.settings.put("SHA-512", 14, true);
		REGISTRY.strings.put(14, "SHA-512", true);
		REGISTRY.settings.put("WHIRLPOOL", 15, true);
		REGISTRY.strings.put(15, "WHIRLPOOL", true);
	}

	/**
	 * Object.clone makes a shallow copy, so the block and digestValue arrays are shared with the
	 * original.
	 */
	public final DigestState copy() {
		try {
			return ((DigestState) this.clone());
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * The engine is built from parameter 5 only when digestId equals the SHA-512 id, otherwise
	 * from 1. Each round copies the previous digest into buffer and writes the round index
	 * little-endian after it; with a 64-byte digest the buffer is 68 bytes and round 2 writes 2 at
	 * offset 64. With rounds of zero the first digest is returned.
	 */
	public static byte[] applyDigestRounds(int digestId, byte[] data, int rounds) {
		Marker5 engine = Signatures.createSignatureParams(digestId == lookupDigestId("SHA-512") ? 5 : 1);
		int digestLen = ((HashEngine) engine).getDigestLength();
		byte[] digest = digest(engine, data, data.length);
		byte[] buffer = new byte[digestLen + 4];
		for (int i = 0; i < rounds; ++i) {
			System.arraycopy(digest, 0, buffer, 0, digest.length);
			ArrayUtils2.writeIntLittleEndian(i, buffer, digestLen);
			digest = digest(engine, buffer, buffer.length);
		}
		return digest;
	}

	/** Feeds the first length bytes of data to the hash engine and returns its digest. */
	public static byte[] digest(Marker5 engine, byte[] data, int length) {
		HashEngine hash = (HashEngine) engine;
		try {
			hash.digestStream.getEncoder().write(data, 0, length);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
		byte[] output = new byte[hash.getDigestLength()];
		hash.digest(output);
		return output;
	}

	/**
	 * Returns the registered id, or 15 (the id registered for WHIRLPOOL) when getIntOr finds no
	 * entry for name.
	 */
	public static int lookupDigestId(String name) {
		return REGISTRY.getIntOr(name, 15);
	}
}
