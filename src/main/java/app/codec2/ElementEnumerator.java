package app.codec2;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Reads the objects of encoded content one at a time, as they are asked for, so a lazily parsed
 * sequence need not be expanded.
 */
public final class ElementEnumerator implements Enumeration {
    private final Asn1InputStream input;
    private Object next;

    public ElementEnumerator(byte[] encoded) {
        this.input = new Asn1InputStream(encoded);
        this.next = readNext();
    }

    @Override
    public boolean hasMoreElements() {
        return next != null;
    }

    @Override
    public Object nextElement() {
        Object current = next;
        next = readNext();
        return current;
    }

    private Object readNext() {
        try {
            return input.readObject();
        } catch (IOException e) {
            throw new IllegalStateException("malformed object: " + e.getMessage(), e);
        }
    }
}
