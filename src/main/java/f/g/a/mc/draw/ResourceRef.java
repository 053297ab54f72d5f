package f.g.a.mc.draw;

/**
 * An object a link annotation can point to once its name is looked up.
 */
public abstract class ResourceRef extends Vector2D {
    public ResourceRef(PdfDocument document) {
        super(document);
    }
}
