/*
 * Serializes an ExtGState dictionary that carries the stroke alpha (/CA) and fill alpha (/ca),
 * both opaque by default.
 */
package f.g.a.mc.draw;

public class GraphicsStateDict extends Vector2D {

    public float strokeAlpha = 1f;
    public float fillAlpha = 1f;

    public GraphicsStateDict(PdfDocument document) {
        super(document);
    }

    @Override
    public int getKind() {
        return 3;
    }

    @Override
    public void writeTo(ContentStreamWriter writer) throws Exception {
        writer.beginObject(this);
        writer.writeRaw("<<");
        writer.writeEntry("/Type", "/ExtGState");
        // When the render options report compression, both alphas are written as 1.0 and the
        // fields are ignored, so any transparency set on them is dropped.
        if (document.settings.renderOptions.isCompressed()) {
            writer.writeEntry("/CA", "1.0");
            writer.writeEntry("/ca", "1.0");
        } else {
            writer.writeFloat("/CA", strokeAlpha);
            writer.writeFloat("/ca", fillAlpha);
        }
        writer.writeRaw(">>");
        writer.writeRaw("\r\nendobj\r\n");
    }
}
