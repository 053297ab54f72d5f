/*
 * Factory methods build six fixed descriptors, and the constructor derives a display name from the
 * given label and the per-channel bit counts. Equality, hashing and toString all rest on that name
 * alone.
 */
package f.g.b.yf0.cache2;

import app.registry.ObjectConverter;
import app.text.StringUtils;

/**
 * A JPEG color space described by the bits of each channel, the bits per pixel and a mode number.
 */
public class JpegColorSpace {

    public final int channelMode;
    public final int[] channelBits;
    public final int bitsPerPixel;

    public String name;

    /**
     * The channelBits array is kept by reference, not copied. The name starts as the label plus ",
     * used channels: " and then gets each channel's bits with commas between them, so ycbcr()
     * yields "YCbCr, used channels: 8,8,8".
     */
    public JpegColorSpace(int[] channelBits, int bitsPerPixel, int channelMode, String name) {
        this.channelMode = channelMode;
        this.channelBits = channelBits;
        this.bitsPerPixel = bitsPerPixel;

        this.name = StringUtils.concatNonNull(this.name, StringUtils.concatStrings(name, ", used channels: "));
        for (int i = 0; i < this.channelBits.length; ++i) {
            this.name = StringUtils.concatWithObject(this.name, this.channelBits[i]);
            if (i < this.channelBits.length - 1) {
                this.name = StringUtils.concatWithObject(this.name, ',');
            }
        }
    }

    public static JpegColorSpace grayscale() {
        return new JpegColorSpace(new int[] { 8 }, 8, 0, "Grayscale");
    }

    public static JpegColorSpace ycck() {
        return new JpegColorSpace(new int[] { 8, 8, 8, 8 }, 32, 5, "YCCK");
    }

    public static JpegColorSpace rgb24Bpp() {
        return new JpegColorSpace(new int[] { 8, 8, 8 }, 24, 2, "RGB24Bpp");
    }

    public static JpegColorSpace cmyk() {
        return new JpegColorSpace(new int[] { 8, 8, 8, 8 }, 32, 4, "CMYK");
    }

    public static JpegColorSpace rgb24() {
        return new JpegColorSpace(new int[] { 8, 8, 8 }, 24, 1, "Rgb24Bpp");
    }

    public static JpegColorSpace ycbcr() {
        return new JpegColorSpace(new int[] { 8, 8, 8 }, 24, 3, "YCbCr");
    }

    @Override
    public boolean equals(Object obj) {
        // Two descriptors with the same name are equal even if their bits or mode differ, which
        // matches hashCode, since it also uses only the name.
        if (ObjectConverter.isInstanceOfType(obj, JpegColorSpace.class)) {
            return StringUtils.equalsNullSafe(((JpegColorSpace)obj).name, name);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
