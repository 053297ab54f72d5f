/*
 * Wraps a two-element ASN.1 sequence of a wrapped sequence and a bit string, rebuilds it as a DER
 * sequence in the same order, and can parse the bit string's bytes as a nested ASN.1 object.
 */
package app.codec2;

import java.io.IOException;
import java.util.Enumeration;

public final class PairSequence extends Asn1Object2 {
  public SequenceWrapper first;
  public BitStringValue second;

  public PairSequence(Asn1Collection sequence) {
    super();
    // Any size other than two throws before either element is read.
    if (sequence.size() == 2) {
      Enumeration elements = sequence.getObjects();
      this.first = SequenceWrapper.getInstance(elements.nextElement());
      this.second = BitStringValue.getInstance(elements.nextElement());
    } else {
      throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
    }
  }

  @Override
  public final Asn1Object toPrimitive() {
    ItemList4 items = new ItemList4();
    SequenceWrapper first = this.first;
    items.items.addElement(first);
    BitStringValue second = this.second;
    items.items.addElement(second);
    return new DerSequence(items);
  }

  public final Asn1Object getContent() throws IOException {
    // Nonzero pad bits mean the data does not end on a byte boundary, so it cannot be parsed as
    // whole bytes.
    if (this.second.padBits != 0) {
      throw new IllegalStateException("attempt to get non-octet aligned data from BIT STRING");
    }
    return Asn1Object.fromByteArray(FieldOps2.cloneBytes(this.second.data));
  }
}
