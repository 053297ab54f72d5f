/*
 * Writes the whole image through one CodecContext instead of strip by strip. Each decodeRow stores
 * the given rectangle of pixels in the context's AbstractImageLoader and subtracts the rectangle's
 * area from the context's pending count. When pending reaches zero, the loader serializes the full
 * image into a MemoryStream, and those bytes go to the context's output as one chunk, followed by
 * seekTo(rows).
 */
package codec.strip;

import app.callback.ChunkSink;
import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.AbstractImageLoader;
import app.io2.MemoryStream;
import app.tiff.TiffIfd;
import f.g.b.yf0.tiffimage.IntRowDecoder;

public class CompressedPixelWriter extends IntRowDecoder
{

    public CodecContext encoder;

    public final int imageWidth;

    public final int imageHeight;

    public CompressedPixelWriter(final TiffIfd ifd, final int width, final int height) {
        super(ifd, width, height);
        this.imageWidth = width;
        this.imageHeight = height;
    }

    @Override
    public void decodeRow(final int[] data, final IntRectangle rect, final ChunkSink sink) {
        // The context is built on the first call, using the sink passed in then; sinks passed to
        // later calls are not used.
        if (this.encoder == null) {
            this.encoder = new CodecContext(this.imageWidth, this.imageHeight, sink, this.options);
        }
        CodecContext enc = this.encoder;
        IntRectangle rc = rect.duplicate();
        AbstractImageLoader encoder = enc.encoder;
        IntRectangle copy = rc.duplicate();
        if (encoder != null) {
            encoder.storePixels(copy.duplicate(), data);
            // A 100×50 rectangle lowers pending by 5000; the image is written only by the call
            // that brings pending to exactly zero.
            enc.pending -= rc.width * rc.height;
            // all pixels received: encode the image and pass it on
            if (enc.pending == 0) {
                MemoryStream ms = new MemoryStream(0);
                try {
                    byte[] buf;
                    enc.encoder.writeTo(ms);
                    buf = ms.toByteArray();
                    enc.output.writeChunk(buf, buf.length);
                    enc.output.seekTo(enc.rows);
                }
                finally {
                    ms.close();
                }
            }
            return;
        }
        throw null;
    }
}
