/*
 * Base for pixel decoders that produce rows of int samples for a rectangle and hand them to a
 * ChunkSink callback, with subclasses doing the decoding.
 */
package f.g.b.yf0.tiffimage;

import app.callback.ChunkSink;
import app.drawing3.IntRectangle;
import app.tiff.TiffIfd;

public abstract class IntRowDecoder extends TiffPixelDecoder {
    public IntRowDecoder(TiffIfd dir, int width, int height) {
        super(dir, width, height);
    }

    public abstract void decodeRow(int[] data, IntRectangle rect, ChunkSink cb);
}
