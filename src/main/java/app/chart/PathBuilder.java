package app.chart;

/**
 * A shape's style as its style reference resolves it: the fill and the line the shape is drawn with.
 */
public class PathBuilder {
    public final FillFormat fill;
    public final CellFormat3 line;

    public PathBuilder(FillFormat fill, CellFormat3 line) {
        this.fill = fill;
        this.line = line;
    }
}
