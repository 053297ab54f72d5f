package app.codec2;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An ASN.1 SEQUENCE: an ordered list of objects. The subclasses choose how it is written.
 */
public abstract class Asn1Collection extends Asn1Object {
    public Vector items = new Vector();

    public Asn1Collection() {
    }

    public Asn1Collection(ContentProvider obj) {
        items.addElement(obj);
    }

    public Asn1Collection(ItemList4 vector) {
        for (int i = 0; i != vector.count(); i++) {
            items.addElement(vector.get(i));
        }
    }

    public Asn1Collection(ContentProvider[] array) {
        for (int i = 0; i != array.length; i++) {
            items.addElement(array[i]);
        }
    }

    /**
     * The object itself when it is a sequence, the sequence an encodable stands for, or the
     * sequence a byte array encodes.
     */
    public static Asn1Collection getInstance(Object obj) {
        if (obj == null || obj instanceof Asn1Collection) {
            return (Asn1Collection) obj;
        }
        if (obj instanceof ContentProvider) {
            Asn1Object primitive = ((ContentProvider) obj).toPrimitive();
            if (primitive instanceof Asn1Collection) {
                return (Asn1Collection) primitive;
            }
        } else if (obj instanceof byte[]) {
            try {
                return getInstance(fromByteArray((byte[]) obj));
            } catch (IOException e) {
                throw new IllegalArgumentException("failed to construct sequence from byte[]: " + e.getMessage());
            }
        }
        throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
    }

    public static Asn1Collection fromObject(Object obj) {
        return getInstance(obj);
    }

    public Enumeration elements() {
        return items.elements();
    }

    public Enumeration<ContentProvider> getObjects() {
        return elements();
    }

    public ContentProvider elementAt(int index) {
        return (ContentProvider) items.elementAt(index);
    }

    public ContentProvider getObjectAt(int index) {
        return elementAt(index);
    }

    public ContentProvider getObject(int index) {
        return elementAt(index);
    }

    public int size() {
        return items.size();
    }

    @Override
    public int hashCode() {
        Enumeration e = elements();
        int hash = size();
        while (e.hasMoreElements()) {
            hash *= 17;
            hash ^= ((ContentProvider) e.nextElement()).toPrimitive().hashCode();
        }
        return hash;
    }

    @Override
    public boolean asn1Equals(Asn1Object obj) {
        if (!(obj instanceof Asn1Collection)) {
            return false;
        }
        Asn1Collection other = (Asn1Collection) obj;
        if (size() != other.size()) {
            return false;
        }
        Enumeration e1 = elements();
        Enumeration e2 = other.elements();
        while (e1.hasMoreElements()) {
            Asn1Object o1 = ((ContentProvider) e1.nextElement()).toPrimitive();
            Asn1Object o2 = ((ContentProvider) e2.nextElement()).toPrimitive();
            if (o1 != o2 && !o1.equals(o2)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isConstructed() {
        return true;
    }

    /** The same elements as a DER sequence. */
    public Asn1Object toDerPrimitive() {
        DerSequence sequence = new DerSequence();
        sequence.items = this.items;
        return sequence;
    }

    public Asn1Object toDlPrimitive() {
        return this;
    }

    @Override
    public Asn1Object toCanonical() {
        return toDerPrimitive();
    }

    @Override
    public Asn1Object toDLObject() {
        return toDlPrimitive();
    }
}
