/*
 * Base for decoders that read strip-organized TIFF image data. Construction checks that the
 * directory's strip offsets and byte counts exist and pair up one to one. Subclasses decode a
 * rectangle from a stream through decodeStrip.
 */
package f.g.b.yf0.tiffimage;

import com.aspose.slides.exceptions.BadImageFormatException;

import app.callback.SplitVisitor;
import app.drawing3.IntRectangle;
import app.tiff.TiffIfd;
import app.core.graphics.drawing.binary.ArrayStream;

public abstract class StripDecoder extends TiffPixelDecoder {
    public StripDecoder(TiffIfd directory, int width, int height) {
        super(directory, width, height);
        long[] stripOffsets = directory.getStripOffsets();
        long[] stripByteCounts = directory.getStripByteCounts();
        if (stripOffsets == null || stripByteCounts == null) {
            throw new BadImageFormatException(
                "Cannot read image data. The strip offset counts or strip byte counts were undefined.");
        }

        // Each strip needs both an offset and a byte count, so unequal lengths would leave some
        // strip without one.
        if (stripOffsets.length != stripByteCounts.length) {
            throw new BadImageFormatException(
                "Cannot read image data. The strip offset counts and strip byte counts array lengths are not equal.");
        }
    }

    public abstract void decodeStrip(ArrayStream stream, IntRectangle reference, SplitVisitor visitor);
}
