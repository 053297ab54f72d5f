package app.render.emf;

import canvas.paint.Rectangle;
import f.g.a.nc.geom.AffineTransform;
import f.g.a.nc.geom.PaletteEntry;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the numbers of metafile records to a stream, least significant byte first unless built
 * big-endian. Every byte goes through write(int), so a subclass sees (and may count) each one.
 */
public class DataWriter extends FilterOutputStream {
    public final boolean littleEndian;

    public DataWriter(OutputStream out, boolean littleEndian) {
        super(out);
        this.littleEndian = littleEndian;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        for (int i = 0; i < count; i++) {
            write(buffer[offset + i]);
        }
    }

    private void writeNumber(long value, int bytes) throws IOException {
        for (int i = 0; i < bytes; i++) {
            write((int) (value >> (8 * (littleEndian ? i : bytes - 1 - i))) & 0xFF);
        }
    }

    public void writeUInt16(int value) throws IOException {
        writeNumber(value, 2);
    }

    public void writeInt32(int value) throws IOException {
        writeNumber(value, 4);
    }

    public void writeInt(int value) throws IOException {
        writeInt32(value);
    }

    public void writeUInt32(long value) throws IOException {
        writeNumber(value, 4);
    }

    /** The record size field: an unsigned 32-bit value. */
    public void writeLong(long value) throws IOException {
        writeUInt32(value);
    }

    public void writeFloat(float value) throws IOException {
        writeInt32(Float.floatToIntBits(value));
    }

    /** The chars as 16-bit units, no length and no terminator. */
    public void writeUtf16String(String text) throws IOException {
        for (int i = 0; i < text.length(); i++) {
            writeUInt16(text.charAt(i));
        }
    }

    public void writeByteArray(byte[] data) throws IOException {
        write(data, 0, data.length);
    }

    /** Nothing is held back between numbers, so raw bytes may follow at once. */
    public void prepareRawWrite() {
    }

    /** Six floats: the scale and shear elements, then the translation. */
    public void writeMatrix(AffineTransform matrix) throws IOException {
        writeFloat((float) matrix.getScaleX());
        writeFloat((float) matrix.getShearY());
        writeFloat((float) matrix.getShearX());
        writeFloat((float) matrix.getScaleY());
        writeFloat((float) matrix.getTranslateX());
        writeFloat((float) matrix.getTranslateY());
    }

    /** Four floats: x, y, width, height. */
    public void writePaletteEntry(PaletteEntry rect) throws IOException {
        writeFloat((float) rect.getX());
        writeFloat((float) rect.getY());
        writeFloat((float) rect.getWidth());
        writeFloat((float) rect.getHeight());
    }

    public void writeRect(Rectangle rect) throws IOException {
        writePaletteEntry(rect);
    }
}
