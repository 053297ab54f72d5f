/*
 * Static helpers for algorithm checks: one throws while approved-only mode is on, and the others
 * halve a key size unless the algorithm name ends in one of a fixed set of suffixes.
 */
package app.codec2;

import java.security.SecureRandom;

public final class CipherUtil {

	static {
		new SecureRandom();
	}

	public static void checkApproved(NamedResource key) {
		if (ApprovedMode.isApproved()) {
			throw new FontException("Attempt to use unapproved algorithm in approved only mode", key);
		}
	}

	public static int adjustKeySize(NamedResource key, int keySize) {
		AlgorithmKey aKey = (AlgorithmKey)key;
		// A name ending in "GCM" keeps 256 as 256; any other ending turns 256 into 128, and an odd
		// size rounds down, so 127 becomes 63.
		return (aKey.getName().endsWith("GMAC") || aKey.getName().endsWith("/CMAC") 
				|| aKey.getName().endsWith("GCM")  || aKey.getName().endsWith("OCB")  
				|| aKey.getName().endsWith("ISO979ALG3")) ? keySize : keySize / 2;
	}

	/** The same rule for a context, read from its full name (algorithm/mode/padding). */
	public static int adjustKeySize(CheckContext key, int keySize) {
		String name = key.toString();
		return (name.endsWith("GMAC") || name.endsWith("/CMAC") || name.endsWith("GCM") || name.endsWith("OCB")
				|| name.endsWith("ISO979ALG3")) ? keySize : keySize / 2;
	}
}
