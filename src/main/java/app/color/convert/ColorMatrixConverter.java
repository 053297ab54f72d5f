/*
 * Converts pixels between two color formats through an IccTransform loaded from a source and a
 * target profile stream. The constructor reads both profiles into one CachedTransform and uses a
 * standard fallback profile when reading one throws ArgumentException. convertLine then maps each
 * source byte to 0..1, runs the whole pixel through the transform and scales each result back to a
 * byte.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import f.g.b.yf0.cache2.SliceStream;
import app.drawing3.IntRectangle;
import app.collections2.LookupMap;
import app.profiles.StandardProfiles;
import color.icc.CachedTransform;
import color.icc.IccTransform;
import com.aspose.slides.exceptions.ArgumentException;

public class ColorMatrixConverter extends PixelConverter {

    public IccTransform transform;

    public ColorMatrixConverter(int width, int sourceStride, int height, JpegColorSpace sourceColorSpace, IntRectangle clipRect, JpegColorSpace targetColorSpace, int targetStride, SliceStream sourceProfile, SliceStream targetProfile) {

        super(width, sourceStride, height, sourceColorSpace, clipRect.duplicate(), targetColorSpace, targetStride);
        new LookupMap<>();
        transform = new CachedTransform();
        // If checking or reading the source profile throws ArgumentException, the fallback source profile is
        // read instead. The target profile below follows the same rule. The source profile is read
        // before the target.
        try {
            sourceProfile.checkNotDisposed();
            transform.readProfile(sourceProfile.stream);
        } catch (ArgumentException argumentException) {
            transform.readProfile(StandardProfiles.fallbackSource().target);
        }
        try {
            targetProfile.checkNotDisposed();
            transform.readProfile(targetProfile.stream);
        } catch (ArgumentException argumentException) {
            transform.readProfile(StandardProfiles.fallbackTarget().target);
        }
    }

    @Override
    public void convertLine(byte[] srcBuf, int srcOff, int srcLen, int width, int height, byte[] dstBuf, int dstOff, int dstLen) {

        // Each channel takes one byte per pixel, so a pixel spans as many bytes as channelBits has
        // entries, whatever the bits per channel.
        int sourceChannels = sourceFormat.channelBits.length;
        int targetChannels = destFormat.channelBits.length;
        for (int y = 0; y < height; y++) {
            int srcI = sourceStride * y + srcOff;
            int dstI = y * dstLen + dstOff;
            // One pair of buffers per row, reused for each pixel. d is read after transform, so
            // transform must fill all targetChannels entries.
            final double[] s = new double[sourceChannels];
            final double[] d = new double[targetChannels];
            for (int x = 0; x < width; x++) {
                for (int ch = 0; ch < sourceChannels; ch++) {
                    s[ch] = (srcBuf[srcI++] & 255) / 255.0;
                }
                transform.transform(s, d);
                for (int ch = 0; ch < targetChannels; ch++) {
                    // The double is truncated toward zero, so 0.5 becomes 127.5 and then 127.
                    dstBuf[dstI++] = (byte) (d[ch] * 255.0);
                }
            }
        }
    }
}
