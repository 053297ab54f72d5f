package app.codec2;

import android.graphics.Bitmap;

import app.imaging.codec.PngFilterEncoder;
import app.io2.MemoryStream;

import java.io.ByteArrayOutputStream;
import java.nio.ByteOrder;

/**
 * Writes bitmaps as pages of a little-endian TIFF file: an image file directory followed by its
 * values and one strip of image data. CCITT compressions store one bit per pixel (set is black),
 * the others 8-bit RGB.
 */
public final class TiffWriter {
    /** TIFF compression codes: CCITT RLE, T.4, T.6, LZW, JPEG, ZLib, PackBits, Deflate, old JPEG, none. */
    public static final int[] COMPRESSION_CODES = {2, 3, 4, 5, 7, 8, 32773, 32946, 6, 1};

    public ByteStream2 stream;
    public boolean ownsStream;
    public long streamStart;
    /** Where the next page can be written. */
    public long nextSpace;
    /** Position of the next-IFD offset of the last page written. */
    public long nextIfdPointer;
    public EndianWriter dataWriter;
    public TiffImageInfo imageInfo;

    /**
     * Writes the page at the current position, or, with header, writes the file header at
     * streamStart and the page at nextSpace. The compression code is held in info.imageWidth.
     */
    public void writeBitmap(TiffImageInfo info, Bitmap bitmap, boolean header) throws Exception {
        imageInfo = info;
        if (dataWriter == null) dataWriter = new EndianWriter(ByteOrder.LITTLE_ENDIAN, stream);
        long ifd = stream.getPosition();
        if (header) {
            ifd = Math.max(nextSpace, streamStart + 8) + 3 & ~3L;
            stream.seek(streamStart);
            dataWriter.writeBytes(new byte[]{73, 73, 42, 0}, 0, 4);
            dataWriter.writeInt((int) (ifd - streamStart));
            stream.seek(ifd);
        }
        int compression = info.imageWidth == -1 ? 1 : info.imageWidth;
        boolean bilevel = compression == 2 || compression == 3 || compression == 4;
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        byte[] data = encode(bitmap, compression, bilevel, info.getYResolution());
        int samples = bilevel ? 1 : 3;
        int photometric = bilevel ? 0 : compression == 7 ? 6 : 2;
        int entries = 12;
        long values = ifd + 2 + 12L * entries + 4;
        long bitsAt = values - streamStart, xResAt = bitsAt + 8, yResAt = bitsAt + 16, dataAt = bitsAt + 24;

        dataWriter.writeShort(entries);
        entry(256, 4, 1, width);
        entry(257, 4, 1, height);
        entry(258, 3, samples, samples == 1 ? 1 : (int) bitsAt);
        entry(259, 3, 1, compression);
        entry(262, 3, 1, photometric);
        entry(273, 4, 1, (int) dataAt);
        entry(277, 3, 1, samples);
        entry(278, 4, 1, height);
        entry(279, 4, 1, data.length);
        entry(282, 5, 1, (int) xResAt);
        entry(283, 5, 1, (int) yResAt);
        entry(296, 3, 1, 2);
        nextIfdPointer = stream.getPosition();
        dataWriter.writeInt(0);
        for (int i = 0; i < 4; i++) dataWriter.writeShort(i < samples ? (bilevel ? 1 : 8) : 0);
        dataWriter.writeInt(Math.max(info.getXResolution(), 1));
        dataWriter.writeInt(1);
        dataWriter.writeInt(Math.max(info.getYResolution(), 1));
        dataWriter.writeInt(1);
        dataWriter.writeBytes(data, 0, data.length);
        nextSpace = stream.getPosition();
    }

    /** One directory entry; a SHORT value that fits stands in the low half of the value field. */
    private void entry(int tag, int type, int count, int value) {
        dataWriter.writeShort(tag);
        dataWriter.writeShort(type);
        dataWriter.writeInt(count);
        if (type == 3 && count == 1) {
            dataWriter.writeShort(value);
            dataWriter.writeShort(0);
        } else {
            dataWriter.writeInt(value);
        }
    }

    /** The strip of the bitmap: rows of packed bits for CCITT, RGB bytes otherwise. */
    private static byte[] encode(Bitmap bitmap, int compression, boolean bilevel, float dpi) throws Exception {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        if (compression == 7) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return out.toByteArray();
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int rowBytes = bilevel ? (width + 7) / 8 : width * 3;
        byte[] rows = new byte[rowBytes * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                int r = p >> 16 & 0xff, g = p >> 8 & 0xff, b = p & 0xff;
                if (bilevel) {
                    if (r + g + b < 384) rows[y * rowBytes + (x >> 3)] |= (byte) (0x80 >> (x & 7));
                } else {
                    int i = y * rowBytes + x * 3;
                    rows[i] = (byte) r;
                    rows[i + 1] = (byte) g;
                    rows[i + 2] = (byte) b;
                }
            }
        }
        if (bilevel) {
            MemoryStream out = new MemoryStream();
            new PngFilterEncoder(out, compression, dpi, width).write(rows, 0, rows.length);
            return out.toArray();
        }
        if (compression == 5) {
            ByteBuffer2 out = new ByteBuffer2(0);
            PredictiveEncoder lzw = new PredictiveEncoder(1);
            lzw.palette = new EndianWriter(ByteOrder.LITTLE_ENDIAN, out);
            lzw.encodeRows(rows, 0, width, height, new int[]{8, 8, 8}, rowBytes);
            return java.util.Arrays.copyOf(out.buffer, out.length);
        }
        return rows;
    }
}
