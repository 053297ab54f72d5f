package app.layout;

/**
 * What the image callback (MediaNamer.relations) gets for one image written for a shape: the
 * shape, whether the image is kept outside the output (external), and the name it is written
 * under, which the callback may change.
 */
public final class NamedValue6 {
    public ShapeNode shape;
    public boolean external;
    public String name;

    public NamedValue6(ShapeNode shape, boolean external, String name) {
        this.shape = shape;
        this.external = external;
        this.name = name;
    }
}
