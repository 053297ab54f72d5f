package app.codec2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes ASN.1 objects in their encoded form: an identifier (tag), a length and the contents.
 * Objects are written as they are; the DER stream (PdfOutputStream) and the DL stream
 * (DerOutputStream2) first turn each object into their own form.
 */
public class DerOutputStream {
    public final OutputStream stream;

    public DerOutputStream(OutputStream stream) {
        this.stream = stream;
    }

    public void write(int b) throws IOException {
        stream.write(b);
    }

    public void write(byte[] bytes) throws IOException {
        stream.write(bytes, 0, bytes.length);
    }

    public void write(byte[] bytes, int offset, int length) throws IOException {
        stream.write(bytes, offset, length);
    }

    public void writeByte(int b) throws IOException {
        write(b);
    }

    /**
     * Lengths up to 127 take one byte; longer ones take 0x80 plus the count of the big-endian
     * bytes that follow.
     */
    public void writeLength(int length) throws IOException {
        if (length > 127) {
            int size = 1;
            int value = length;
            while ((value >>>= 8) != 0) {
                size++;
            }
            write((byte) (size | 0x80));
            for (int i = (size - 1) * 8; i >= 0; i -= 8) {
                write((byte) (length >> i));
            }
        } else {
            write((byte) length);
        }
    }

    /**
     * Tag numbers up to 30 share the identifier byte with the class and constructed flags; higher
     * ones follow the byte 0x1F (with the flags) in base 128, the last byte without its top bit.
     */
    public void writeTag(int flags, int tagNo) throws IOException {
        if (tagNo < 31) {
            write(flags | tagNo);
        } else {
            write(flags | 0x1f);
            if (tagNo < 128) {
                write(tagNo);
            } else {
                byte[] digits = new byte[5];
                int pos = digits.length;
                digits[--pos] = (byte) (tagNo & 0x7f);
                do {
                    tagNo >>= 7;
                    digits[--pos] = (byte) (tagNo & 0x7f | 0x80);
                } while (tagNo > 127);
                write(digits, pos, digits.length - pos);
            }
        }
    }

    public void writeEncoded(int tag, byte[] bytes) throws IOException {
        write(tag);
        writeLength(bytes.length);
        write(bytes);
    }

    public void writeEncoded(int flags, int tagNo, byte[] bytes) throws IOException {
        writeTag(flags, tagNo);
        writeLength(bytes.length);
        write(bytes);
    }

    public void writeTagged(int flags, int tagNo, byte[] bytes) throws IOException {
        writeEncoded(flags, tagNo, bytes);
    }

    public void writePrimitive(int tag, byte[] bytes) throws IOException {
        writeEncoded(tag, bytes);
    }

    public void writeObject(ContentProvider obj) throws IOException {
        encodeObject(obj);
    }

    public void encodeObject(ContentProvider obj) throws IOException {
        if (obj == null) {
            throw new IOException("null object detected");
        }
        obj.toPrimitive().encode(this);
    }

    /** The stream the elements of a DER set or sequence are written to. */
    public DerOutputStream createSubStream() {
        return toDer();
    }

    public DerOutputStream toDer() {
        return new PdfOutputStream(stream);
    }

    public DerOutputStream toBer() {
        return new DerOutputStream2(stream);
    }

    /**
     * Drops the first byte written to it, the tag of the object encoded next, so an implicitly
     * tagged object keeps only its length and contents after the tag already written.
     */
    public static class Sink extends DerOutputStream {
        public boolean first = true;

        public Sink(OutputStream stream) {
            super(stream);
        }

        @Override
        public void write(int b) throws IOException {
            if (first) {
                first = false;
            } else {
                super.write(b);
            }
        }
    }
}
