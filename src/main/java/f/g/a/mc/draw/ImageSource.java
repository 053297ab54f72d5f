package f.g.a.mc.draw;

import app.io2.MemoryStream;

/**
 * Image samples ready to embed: the size, the colour space, the stream data with its filter and
 * decode array, and an alpha mask (8-bit gray) when the image is translucent.
 */
public class ImageSource {
    public int width;
    public int height;
    public ColorSpace colorSpace;
    public byte[] data;
    /** /FlateDecode or /DCTDecode. */
    public String filter;
    public String decode;
    public ImageSource mask;

    public ImageSource(int width, int height, ColorSpace colorSpace, byte[] data, String filter) {
        this.width = width;
        this.height = height;
        this.colorSpace = colorSpace;
        this.data = data;
        this.filter = filter;
    }

    public ColorSpace getColorSpace() {
        return this.colorSpace;
    }

    /** A small image without a mask goes into the content stream itself. */
    public boolean isInline() {
        return this.mask == null && this.data.length <= 4096;
    }

    public static byte[] deflate(byte[] data) throws Exception {
        MemoryStream packed = new MemoryStream();
        FlateEncoder encoder = new FlateEncoder(packed);
        encoder.write(data, 0, data.length);
        encoder.close();
        return packed.toByteArray();
    }
}
