/*
 * Holds a public key built from a pair sequence. A static parser takes the sequence content,
 * converts it to a public-key value object when needed, and validates its parameter and public
 * value. A private constructor then passes the sequence's first element and the parameter to the
 * superclass and keeps the public value. Equality and hash code use the inherited parameters
 * together with the public value.
 */
package app.codec2;

import java.io.IOException;
import java.math.BigInteger;

public final class DhPublicKey extends DhKey implements RenderableMarker {

	public final BigInteger publicValue;

	public DhPublicKey(CheckContext params, PairSequence info) throws IOException {
		// Chaining through the private constructor lets the parsed values be computed once, before
		// the super call, and reused for the field.
		this(params, info, parsePublicKey(info));
	}

	private DhPublicKey(CheckContext params, PairSequence info, PublicKeyValues element) throws IOException {
		super(params, info.first, element.parameter);
		publicValue = element.publicValue;
	}

	// Parses and validates the encoded public key before the superclass is set up.
	private static PublicKeyValues parsePublicKey(PairSequence publicKeyInfo) throws IOException {
		PublicKeyValues publicElement;
		try {
			Asn1Object object = publicKeyInfo.getContent();
			if ((Object) object instanceof PublicKeyValues) {
				publicElement = (PublicKeyValues) (Object) object;
			} else if (object != null) {
				publicElement = new PublicKeyValues(Asn1Collection.getInstance(object));
			} else {
				publicElement = null;
			}
		} catch (IOException e) {
			// Parse failures are rethrown as an unchecked IllegalArgumentException that keeps the
			// cause.
			throw new IllegalArgumentException("Unable to parse public key: " + e.getMessage(), e);
		}
		KeyValidator.validate(publicElement.parameter, publicElement.publicValue);
		return publicElement;
	}

	@Override
	public final boolean equals(Object that) {
		if (this == that) {
			return true;
		}
		if (!(that instanceof DhPublicKey)) {
			return false;
		}
		DhPublicKey other = (DhPublicKey) that;
		return parameters.equals(other.parameters) && publicValue.equals(other.publicValue);
	}

	@Override
	public final void finalize() throws Throwable {
		algorithm = null;
		parameters = null;
	}

	@Override
	public final int hashCode() {
		// Uses the same two fields as equals, so equal keys always hash alike.
		return parameters.hashCode() * 31 + publicValue.hashCode();
	}
}
