/*
 * Adapts a byte visitor to a SplitVisitor by turning each three-byte pixel into an opaque packed
 * int and passing the pixel array on.
 */
package imaging.jpeg;

import app.callback.ByteNodeVisitor;
import app.callback.SplitVisitor;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import com.aspose.slides.exceptions.ArgumentException;

public class RgbToArgbConverter implements ByteNodeVisitor {
    public final SplitVisitor target;

    public RgbToArgbConverter(SplitVisitor target) {
        this.target = target;
    }

    @Override
    public void visitBytes(IntRectangle rect, byte[] rgb, IntPoint a, IntPoint b) {
        // Rejects partial pixels before any conversion.
        if (rgb.length % 3 != 0) {
            throw new ArgumentException("Data must contain 3 bytes for each pixel.");
        }

        int[] pixels = new int[rgb.length / 3];

        int sourceIndex = 0;
        int pixelIndex = 0;

        // source bytes are in B, G, R order
        while (sourceIndex < rgb.length) {
            // Alpha is 255; bytes 0x10, 0x20, 0x30 become 0xFF302010, the third byte landing in
            // bits 16 to 23.
            pixels[pixelIndex] = 255 << 24 | (rgb[sourceIndex + 2] & 255) << 16 | (rgb[sourceIndex + 1] & 255) << 8 | rgb[sourceIndex] & 255;
            sourceIndex += 3;
            pixelIndex++;
        }

        target.visit(rect.duplicate(), pixels, a.duplicate(), b.duplicate());
    }
}
