package app.codec2;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An ASN.1 SET: an unordered collection of objects. A DER encoding lists them sorted by their
 * encodings, compared as unsigned bytes; the subclasses choose how it is written.
 */
public abstract class ElementVector extends Asn1Object {
    public Vector items = new Vector();

    public ElementVector() {
    }

    public ElementVector(ItemList4 vector, boolean doSort) {
        for (int i = 0; i != vector.count(); i++) {
            items.addElement(vector.get(i));
        }
        if (doSort) {
            sort();
        }
    }

    public Enumeration getObjects() {
        return items.elements();
    }

    public ContentProvider getObjectAt(int index) {
        return (ContentProvider) items.elementAt(index);
    }

    public ContentProvider get(int index) {
        return getObjectAt(index);
    }

    public int size() {
        return items.size();
    }

    @Override
    public int hashCode() {
        Enumeration e = getObjects();
        int hash = size();
        while (e.hasMoreElements()) {
            hash *= 17;
            hash ^= ((ContentProvider) e.nextElement()).toPrimitive().hashCode();
        }
        return hash;
    }

    @Override
    public boolean asn1Equals(Asn1Object obj) {
        if (!(obj instanceof ElementVector)) {
            return false;
        }
        ElementVector other = (ElementVector) obj;
        if (size() != other.size()) {
            return false;
        }
        Enumeration e1 = getObjects();
        Enumeration e2 = other.getObjects();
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

    /** Sorts the items by their DER encodings, shorter first where one is a prefix of the other. */
    public final void sort() {
        byte[][] encodings = new byte[items.size()][];
        try {
            for (int i = 0; i < encodings.length; i++) {
                encodings[i] = ((ContentProvider) items.elementAt(i)).toPrimitive().getEncoded("DER");
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot encode object added to SET", e);
        }
        // Insertion sort keeps equal encodings in their order.
        for (int i = 1; i < encodings.length; i++) {
            byte[] key = encodings[i];
            Object item = items.elementAt(i);
            int j = i - 1;
            while (j >= 0 && compare(encodings[j], key) > 0) {
                encodings[j + 1] = encodings[j];
                items.setElementAt(items.elementAt(j), j + 1);
                j--;
            }
            encodings[j + 1] = key;
            items.setElementAt(item, j + 1);
        }
    }

    private static int compare(byte[] a, byte[] b) {
        int length = Math.min(a.length, b.length);
        for (int i = 0; i < length; i++) {
            int difference = (a[i] & 0xFF) - (b[i] & 0xFF);
            if (difference != 0) {
                return difference;
            }
        }
        return a.length - b.length;
    }
}
