/*
 * ASN.1 structure of exactly three DER integers, read in order from a sequence and written back as
 * a DER sequence in that same order.
 */
package app.codec2;

import java.util.Enumeration;

public final class TripleSequence extends Asn1Object2 {
    public DerInteger first;
    public DerInteger second;
    public DerInteger third;

    public TripleSequence(Asn1Collection seq) {
        // Any other element count, including an empty sequence, throws IllegalArgumentException
        // before any field is set.
        if (seq.size() != 3) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        Enumeration e = seq.elements();
        this.first = DerInteger.getInstance(e.nextElement());
        this.second = DerInteger.getInstance(e.nextElement());
        this.third = DerInteger.getInstance(e.nextElement());
    }

    @Override
    public final Asn1Object toPrimitive() {
        ItemList4 v = new ItemList4();
        v.items.addElement(this.first);
        v.items.addElement(this.second);
        v.items.addElement(this.third);
        return new DerSequence(v);
    }
}
