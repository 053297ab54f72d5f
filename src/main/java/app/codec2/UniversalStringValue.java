/*
 * Represents an ASN.1 value of tag 28 holding raw octets, compared and hashed by content; its
 * string form is a # followed by uppercase hex of its whole DER encoding.
 */
package app.codec2;

import com.aspose.words.internal.zzZO8;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class UniversalStringValue extends Asn1Object implements StringToken {
  public static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
  public final byte[] octets;

  public UniversalStringValue(byte[] octets) {
    super();
    this.octets = FieldOps2.cloneBytes(octets);
  }

  @Override
  public final boolean isConstructed() {
    return false;
  }

  @Override
  public final int encodedLength() {
    // Tag byte plus the size of the length field plus the octets themselves.
    return LengthCoder.unsignedIntSize(this.octets.length) + 1 + this.octets.length;
  }

  @Override
  public final void encode(DerOutputStream out) throws IOException {
    out.writeEncoded(28, FieldOps2.cloneBytes(this.octets));
  }

  @Override
  public final boolean asn1Equals(Asn1Object other) {
    if (!(other instanceof UniversalStringValue)) {
      return false;
    } else {
      UniversalStringValue value = (UniversalStringValue)other;
      return FieldOps2.areEqual(this.octets, value.octets);
    }
  }

  @Override
  public final int hashCode() {
    return FieldOps2.hashBytes(this.octets);
  }

  @Override
  public final String toString() {
    return this.getString();
  }

  @Override
  public final String getString() {
    StringBuffer buffer = new StringBuffer("#");
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    DerOutputStream out = new DerOutputStream(stream);

    try {
      // Encoding goes through DerOutputStream, so the hex includes the tag and length bytes ahead
      // of the content.
      out.writeObject(this);
    } catch (IOException e) {
      throw new zzZO8("internal error encoding UniversalString");
    }

    byte[] encoded = stream.toByteArray();

    for(int i = 0; i != encoded.length; ++i) {
      // The byte is sign-extended to int, but masking after the shift still gives its high nibble:
      // 0x9C, read as -100, gives 9, then the low mask gives C, appending 9C.
      buffer.append(hexDigits[encoded[i] >>> 4 & 15]);
      buffer.append(hexDigits[encoded[i] & 15]);
    }

    return buffer.toString();
  }
}
