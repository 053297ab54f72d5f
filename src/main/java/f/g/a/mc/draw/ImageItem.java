package f.g.a.mc.draw;

import app.chart.ImageTypes;
import app.io2.MemoryStream;
import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;

import java.util.concurrent.atomic.AtomicLong;

/**
 * An image placed in the render tree: its encoded data drawn at origin with the given size, in
 * points. Writers ask its type (the ImageTypes code of the data) to choose how to embed it.
 */
public class ImageItem extends RenderNode {
    public FloatPoint origin;
    public Vector2F dimensions;
    public byte[] data;
    /**
     * The image's id: the writers share one image object among draws with the same id. Item ids
     * start above every int, so they never meet the ids a document counts out for its own images.
     */
    public final long id = NEXT_ID.getAndIncrement();
    private static final AtomicLong NEXT_ID = new AtomicLong(1L << 32);

    public ImageItem(FloatPoint origin, Vector2F dimensions, byte[] data) {
        this.origin = origin;
        this.dimensions = dimensions;
        this.data = data;
    }

    /** An item over the whole content of the stream. */
    public static ImageItem create(FloatPoint origin, Vector2F dimensions, MemoryStream stream) {
        return new ImageItem(origin, dimensions, stream.toArray());
    }

    public byte[] getData() {
        return this.data;
    }

    /** The ImageTypes code of the data; 0 when there is no data. */
    public int getType() throws Exception {
        return ImageTypes.detectType(this.data);
    }

    public int getKind() throws Exception {
        return getType();
    }

    @Override
    public void visit(ElementVisitor visitor) throws Exception {
        visitor.visitSpan(this);
    }
}
