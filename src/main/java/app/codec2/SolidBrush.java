package app.codec2;

/** A metafile brush that fills with one colour. */
public final class SolidBrush extends GdiBrush {
    public Color2 color;

    public SolidBrush(Color2 color) {
        this.color = color;
    }

    @Override
    public final GraphicsObject createBrush(MetafileRenderer4 renderer) {
        return new ValueExpression(this.color);
    }
}
