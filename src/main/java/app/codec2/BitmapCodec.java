package app.codec2;

/**
 * Compresses the strips of a TIFF image into palette, the writer of the image file.
 */
public abstract class BitmapCodec {
    public EndianWriter palette;

    /**
     * Encodes height rows of width pixels from data at offset (rows stride bytes apart, samples
     * of bitsPerSample bits) and returns the number of bytes written.
     */
    public abstract int encodeRows(byte[] data, int offset, int width, int height, int[] bitsPerSample, int stride) throws Exception;
}
