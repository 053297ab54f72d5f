package app.codec2;

/**
 * A pattern brush: the bitmap, as a complete BMP file, tiles the filled area.
 */
public class BinaryRecord extends GdiBrush {
    public byte[] data;

    public BinaryRecord(byte[] data) {
        this.data = data;
    }

    public GraphicsObject build(MetafileRenderer4 renderer) {
        return new DeflateFilter2(this.data, 0);
    }

    @Override
    public final GraphicsObject createBrush(MetafileRenderer4 renderer) {
        return build(renderer);
    }
}
