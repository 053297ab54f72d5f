package app.layout;

/** A horizontal stretch of a drawn text run: where it starts and how wide it is, in points. */
public final class TextExtent {
    public float start;
    public float width;

    public TextExtent(float start, float width) {
        this.start = start;
        this.width = width;
    }
}
