/*
 * Holds a byte string as a primitive ASN.1 value written under tag 25; it reads back as Latin-1
 * text and compares and hashes by content.
 */
package app.codec2;

import java.io.IOException;

public final class ByteStringValue extends Asn1Object implements StringToken {

	public final byte[] data;

	public ByteStringValue(byte[] bs) {
		data = FieldOps2.copyOf(bs);
	}

	@Override
	public final boolean isConstructed() {
		return false;
	}

	@Override
	public final int encodedLength() {
		// identifier octet, length octets, and the string bytes
		return LengthCoder.unsignedIntSize(data.length) + 1 + data.length;
	}

	@Override
	public final void encode(DerOutputStream out) throws IOException {
		out.writeEncoded(25, data);
	}

	@Override
	public final String getString() {
		return Latin1Text.bytesToLatin1(data);
	}

	@Override
	public final boolean asn1Equals(Asn1Object other) {
		if (!(other instanceof ByteStringValue)) {
			return false;
		}
		ByteStringValue that = (ByteStringValue) other;
		// Only another ByteStringValue with equal bytes is equal, in line with hashCode, which
		// also hashes the bytes.
		return FieldOps2.areEqual(this.data, that.data);
	}

	@Override
	public final int hashCode() {
		return FieldOps2.hash(data);
	}
}
