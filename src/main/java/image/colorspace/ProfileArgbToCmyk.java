/*
 * Runs each ARGB pixel through an ICC transform built from two profiles and writes four bytes per
 * pixel under a YCCK colour space. The first three transform outputs are scaled to 0–255 and
 * recombined with luma and chroma weights before being stored. The fourth output is stored
 * separately.
 */
package image.colorspace;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.callback.ByteNodeVisitor;
import color.icc.IccTransform;
import app.io2.ByteStream;
import imaging.jpeg.AbstractPixelFilter;
import app.wmf.math.ValueConverter;
import app.profiles.StandardProfiles;
import com.aspose.slides.exceptions.ArgumentException;

public class ProfileArgbToCmyk
extends AbstractPixelFilter
{
    /**
     * Built once in the constructor and used for every pixel; transform gets fresh input and
     * output arrays for each call.
     */
    public final IccTransform profileTransform;

    public ProfileArgbToCmyk(ByteNodeVisitor nextVisitor, ByteStream stream, ByteStream targetProfile) {
        this.next = nextVisitor;
        this.params = JpegColorSpace.ycck();
        this.profileTransform = new IccTransform();
        // The source profile is read before the target profile. If either read throws ArgumentException, a
        // built-in default is read in its place: RGB for the source, CMYK for the target.
        try {
            this.profileTransform.readProfile(stream);
        }
        catch (ArgumentException exception) {
            this.profileTransform.readProfile(StandardProfiles.fallbackTarget().target);
        }
        try {
            this.profileTransform.readProfile(targetProfile);
        }
        catch (ArgumentException exception) {
            this.profileTransform.readProfile(StandardProfiles.fallbackSource().target);
        }
    }

    @Override
    public void packPixels(int[] srcPixels, byte[] dstPixels) {
        // dstPixels must hold four bytes per source pixel.
        int dstIndex = 0;
        for (int i = 0; i < srcPixels.length; ++i) {
            // Channels are scaled to 0–1 before the transform; alpha is dropped.
            double[] rgb = new double[]{(double)((byte)(srcPixels[i] >> 16 & 0xFF) & 0xFF) / 255.0, (double)((byte)(srcPixels[i] >> 8 & 0xFF) & 0xFF) / 255.0, (double)((byte)(srcPixels[i] & 0xFF) & 0xFF) / 255.0};
            double[] cmyk = new double[4];
            this.profileTransform.transform(rgb, cmyk);
            double alpha = cmyk[3] * 255.0;
            // Each of the first three outputs is scaled by 255, bounded against 0 and 255 through
            // ValueConverter, truncated to int and subtracted from 255.
            int c = 255 - (int)ValueConverter.maxDouble(255.0, ValueConverter.minDouble(0.0, cmyk[0] * 255.0));
            int m = 255 - (int)ValueConverter.maxDouble(255.0, ValueConverter.minDouble(0.0, cmyk[1] * 255.0));
            int y = 255 - (int)ValueConverter.maxDouble(255.0, ValueConverter.minDouble(0.0, cmyk[2] * 255.0));
            // The three values use the same weights as ArgbToYCbCr, Y first, then Cb and Cr with a
            // 128 offset; each bounded result is stored as 255 minus it.
            dstPixels[dstIndex] = (byte)(255.0 - ValueConverter.minDouble(0.0, ValueConverter.maxDouble(255.0, 0.299 * (double)c + 0.587 * (double)m + 0.114 * (double)y)));
            dstPixels[dstIndex + 1] = (byte)(255.0 - ValueConverter.minDouble(0.0, ValueConverter.maxDouble(255.0, 0.5 * (double)y + (128.0 - 0.16874 * (double)c - 0.33126 * (double)m))));
            dstPixels[dstIndex + 2] = (byte)(255.0 - ValueConverter.minDouble(0.0, ValueConverter.maxDouble(255.0, 0.5 * (double)c + 128.0 - 0.41869 * (double)m - 0.08131 * (double)y)));
            // The fourth byte comes from the fourth transform output, held in alpha, bounded
            // through ValueConverter.
            dstPixels[dstIndex + 3] = (byte)ValueConverter.minDouble(ValueConverter.maxDouble(255.0 - alpha, 255.0), 0.0);
            dstIndex += 4;
        }
    }
}
