package app.codec2;

import com.aspose.words.internal.zzZGH;

import java.math.BigInteger;

/**
 * Diffie-Hellman key exchange engine.
 */
public final class DhKeyAgreement {
	public DsaGroup domain;
	public IntegerKeyParameter privateKey;

	/**
	 * key must be an IntegerKeyParameter; its group becomes the domain checked in computeSecret.
	 */
	public final void init(KeyParameters key) {
		this.privateKey = (IntegerKeyParameter)key;
		this.domain = this.privateKey.parameters;
	}

	/**
	 * Calculate the shared secret from the public key passed in and the private key already set in the engine.
	 * @param key public key for the calculation
	 * @return agreed value for the parties
	 */
	public final BigInteger computeSecret(KeyParameters key) {
		BigIntegerParameters pubKey = (BigIntegerParameters)key;
		DsaGroup otherParams = pubKey.parameters;

		// A peer key from another group is refused: g and p must both match.
		if (!(otherParams.g.equals(this.domain.g)) || !(otherParams.p.equals(this.domain.p))) {
			throw new zzZGH("DH public key has wrong domain parameters");
		}
		// The shared secret is the peer value raised to the private value, mod p.
		BigInteger mod_exp = pubKey.value.modPow(this.privateKey.value, this.domain.p);
		return mod_exp;
	}
}
