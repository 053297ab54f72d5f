package app.chart;

/**
 * The style reference of a shape's format: resolves to the fill and line the format holds.
 */
public class ShapeStyleReference {
    public final FormatContainer format;

    public ShapeStyleReference(FormatContainer format) {
        this.format = format;
    }

    public PathBuilder resolve() throws Exception {
        return new PathBuilder(this.format.getFill(), this.format.getLine());
    }
}
