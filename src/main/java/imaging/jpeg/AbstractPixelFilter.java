/*
 * Bridges int pixels into a byte chain: visit allocates a buffer, lets the subclass packPixels
 * fill it and passes it to next, while visitBytes forwards byte data unchanged.
 */
package imaging.jpeg;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.callback.ByteNodeVisitor;
import app.callback.SplitVisitor;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;

public abstract class AbstractPixelFilter implements SplitVisitor, ByteNodeVisitor {
    public ByteNodeVisitor next;
    public JpegColorSpace params;

    @Override
    public void visit(IntRectangle rect, final int[] pixels, IntPoint a, IntPoint b) {
        // Sized as one byte per channel of params for each pixel; params and next must be set
        // before any visit.
        final byte[] data = new byte[rect.width * rect.height * params.channelBits.length];
        this.packPixels(pixels, data);
        next.visitBytes(rect.duplicate(), data, a.duplicate(), b.duplicate());
    }

    public abstract void packPixels(int[] pixels, byte[] data);

    @Override
    public void visitBytes(IntRectangle rect, byte[] bytes, IntPoint a, IntPoint b) {
        next.visitBytes(rect.duplicate(), bytes, a.duplicate(), b.duplicate());
    }

}
