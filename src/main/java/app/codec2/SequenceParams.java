/*
 * An ASN.1 value made of an algorithm identifier and its parameters, encoded by toPrimitive as a
 * DER sequence of the two. Instances come from a salt integer under S, from four integers under T,
 * or from an existing sequence. getInstance returns an existing instance unchanged, converts any
 * other non-null object and gives null for null.
 */
package app.codec2;

import java.math.BigInteger;

public final class SequenceParams extends Asn1Object2 implements Region2 {
    public ObjectIdentifier algorithm;
    public Asn1Object parameters;

    public SequenceParams(BigInteger salt) {
        this.algorithm = Region2.S;
        this.parameters = new DerInteger(salt);
    }

    public static SequenceParams getInstance(Object o) {
        if (o instanceof SequenceParams) {
            return (SequenceParams) o;
        }

        if (o != null) {
            // Other input is converted to a collection and decoded by the sequence constructor.
            return new SequenceParams(Asn1Collection.fromObject(o));
        }

        return null;
    }

    @Override
    public final Asn1Object toPrimitive() {
        ItemList4 v = new ItemList4();

        v.items.addElement(this.algorithm);
        v.items.addElement(this.parameters);

        return new DerSequence(v);
    }

    /**
     * (163, 3, 6, 7) gives [163, V, [3, 6, 7]], and (233, 74, 0, 0) gives [233, U, 74].
     */
    public SequenceParams(int p1, int p2, int p3, int p4) {
        algorithm = Region2.T;
        ItemList4 seq = new ItemList4();
        DerInteger i = new DerInteger(p1);
        seq.items.addElement(i);

        // When p3 is zero, p4 must also be zero. Otherwise the values must satisfy p2 < p3 < p4,
        // so (m, 3, 3, 7) is rejected.
        if (p3 == 0) {
            if (p4 != 0) {
                throw new IllegalArgumentException("inconsistent k values");
            }

            seq.items.addElement(Region2.U);
            i = new DerInteger(p2);
            seq.items.addElement(i);
        } else {
            if (p3 <= p2 || p4 <= p3) {
                throw new IllegalArgumentException("inconsistent k values");
            }

            seq.items.addElement(Region2.V);

            ItemList4 v1 = new ItemList4();
            i = new DerInteger(p2);
            v1.items.addElement(i);
            i = new DerInteger(p3);
            v1.items.addElement(i);
            i = new DerInteger(p4);
            v1.items.addElement(i);

            DerSequence pbkdf2Params = new DerSequence(v1);
            seq.items.addElement(pbkdf2Params);

        }
        parameters = new DerSequence(seq);
    }

    public SequenceParams(Asn1Collection seq) {
        // The sequence needs at least two elements. Element 0 must convert to an object
        // identifier, and any elements after index 1 are ignored.
        this.algorithm = ObjectIdentifier.fromObject(seq.getObjectAt(0));
        this.parameters = seq.getObjectAt(1).toPrimitive();
    }
}
