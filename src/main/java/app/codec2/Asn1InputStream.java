package app.codec2;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads ASN.1 objects from their encoded form (identifier, length, contents), one readObject
 * call an object, null at the end of the input. Sequences and tagged objects are read with
 * their contents; an indefinite length runs to the end-of-contents octets 00 00.
 */
public class Asn1InputStream extends FilterInputStream {
    public final int limit;

    public Asn1InputStream(byte[] data) {
        this(new ByteArrayInputStream(data), data.length);
    }

    public Asn1InputStream(InputStream in) {
        this(in, LengthCoder.availableBytes(in));
    }

    public Asn1InputStream(InputStream in, int limit) {
        super(in);
        this.limit = limit;
    }

    /** The most bytes an object of this stream may hold. */
    public int size() {
        return limit;
    }

    public Asn1Object readObject() throws IOException {
        int tag = read();
        if (tag <= 0) {
            if (tag == 0) {
                throw new IOException("unexpected end-of-contents marker");
            }
            return null;
        }
        return readObject(tag);
    }

    public Asn1Object readObject(int tag) throws IOException {
        int tagNo = readTagNumber(tag);
        boolean constructed = (tag & 0x20) != 0;
        int length = readLength();
        ItemList4 children = null;
        byte[] contents = null;
        if (length < 0) {
            if (!constructed) {
                throw new IOException("indefinite-length primitive encoding encountered");
            }
            children = new ItemList4();
            Asn1Object child;
            while ((child = readUntilEndOfContents()) != null) {
                children.items.addElement(child);
            }
        } else {
            contents = new byte[length];
            readFully(contents);
            if (constructed) {
                children = new ItemList4();
                Asn1InputStream inner = new Asn1InputStream(new ByteArrayInputStream(contents), length);
                Asn1Object child;
                while ((child = inner.readObject()) != null) {
                    children.items.addElement(child);
                }
            }
        }

        if ((tag & 0xc0) != 0) {
            // application, context-specific or private class: a tagged object
            if (!constructed) {
                return new TaggedObject(false, tagNo, new ByteString(contents));
            }
            if (children.count() == 1) {
                return new TaggedObject(true, tagNo, children.get(0));
            }
            return new TaggedObject(false, tagNo, new DerSequence(children));
        }

        if (constructed) {
            if (tagNo == 16) {
                return length < 0 ? new IndefiniteSequence(children) : new DerSequence(children);
            }
            if (tagNo == 17) {
                return length < 0 ? new IndefiniteSet2(children) : new LazySequence(children, (byte) 0);
            }
            throw new IOException("unknown tag " + tagNo + " encountered");
        }

        switch (tagNo) {
            case 2:
                return new DerInteger(contents);
            case 3:
                return BitStringValue.fromContents(contents);
            case 4:
                return new ByteString(contents);
            case 5:
                return SpecMarker.INSTANCE;
            case 1:
            case 12:
            case 18:
            case 20:
            case 22:
            case 23:
            case 24:
                return new UniversalPrimitive(tagNo, contents);
            case 6:
                return new ObjectIdentifier(contents);
            case 10:
                return new Enumerated(contents);
            case 19:
                return new PrintableStringValue(contents);
            case 21:
                return new ByteStringValue2(contents);
            case 25:
                return new ByteStringValue(contents);
            case 26:
                return new VisibleStringValue(contents);
            case 28:
                return new UniversalStringValue(contents);
            case 30: {
                // BMPString: two bytes a character, high byte first
                char[] chars = new char[contents.length / 2];
                for (int i = 0; i != chars.length; i++) {
                    chars[i] = (char) ((contents[2 * i] & 0xff) << 8 | (contents[2 * i + 1] & 0xff));
                }
                return new CharString2(chars);
            }
            default:
                throw new IOException("unknown tag " + tagNo + " encountered");
        }
    }

    /** The next object of an indefinite-length encoding, or null at its end-of-contents octets. */
    public Asn1Object readUntilEndOfContents() throws IOException {
        int tag = read();
        if (tag < 0) {
            throw new EOFException("EOF found when end-of-contents expected");
        }
        if (tag == 0) {
            if (read() != 0) {
                throw new IOException("malformed end-of-contents marker");
            }
            return null;
        }
        return readObject(tag);
    }

    public int readTagNumber(int tag) throws IOException {
        int tagNo = tag & 0x1f;
        if (tagNo == 0x1f) {
            tagNo = 0;
            int b = read();
            if ((b & 0x7f) == 0) {
                throw new IOException("corrupted stream - invalid high tag number found");
            }
            while (b >= 0 && (b & 0x80) != 0) {
                tagNo |= b & 0x7f;
                tagNo <<= 7;
                b = read();
            }
            if (b < 0) {
                throw new EOFException("EOF found inside tag value.");
            }
            tagNo |= b & 0x7f;
        }
        return tagNo;
    }

    /** The length of the contents, or -1 for the indefinite form. */
    public int readLength() throws IOException {
        int length = read();
        if (length < 0) {
            throw new EOFException("EOF found when length expected");
        }
        if (length == 0x80) {
            return -1;
        }
        if (length > 127) {
            int size = length & 0x7f;
            if (size > 4) {
                throw new IOException("DER length more than 4 bytes: " + size);
            }
            length = 0;
            for (int i = 0; i < size; i++) {
                int next = read();
                if (next < 0) {
                    throw new EOFException("EOF found reading length");
                }
                length = (length << 8) + next;
            }
            if (length < 0) {
                throw new IOException("corrupted stream - negative length found");
            }
        }
        if (length > limit) {
            throw new IOException("corrupted stream - out of bounds length found: " + length + " >= " + limit);
        }
        return length;
    }

    public void readFully(byte[] buffer) throws IOException {
        int offset = 0;
        while (offset < buffer.length) {
            int n = read(buffer, offset, buffer.length - offset);
            if (n < 0) {
                throw new EOFException("EOF encountered in middle of object");
            }
            offset += n;
        }
    }
}
