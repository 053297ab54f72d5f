package app.graphics;

/**
 * The pixels of a bitmap as the PDF writer takes them: the colour samples, the alpha plane, whether
 * that plane holds any transparency, the colour space kind and the bits per component.
 */
public final class PixelData
{
    public byte[] pixels;
    public byte[] bytes;
    public boolean valid;
    public int colorSpaceType;
    public int bits;

    public PixelData(byte[] pixels, byte[] bytes, boolean valid, int colorSpaceType, int bits)
    {
        this.pixels = pixels;
        this.bytes = bytes;
        this.valid = valid;
        this.colorSpaceType = colorSpaceType;
        this.bits = bits;
    }
}
