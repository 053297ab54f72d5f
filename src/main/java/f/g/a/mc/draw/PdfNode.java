package f.g.a.mc.draw;

/**
 * A node of the document's page tree.
 */
public abstract class PdfNode extends Vector2D {
    public PdfNode(PdfDocument document) {
        super(document);
    }
}
