package app.codec2;

/**
 * The ascent, descent and height of a line.
 */
public final class LineMetrics {
    public double ascent;
    public double descent;
    public double height;

    public LineMetrics(double ascent, double descent, double height) {
        this.ascent = ascent;
        this.descent = descent;
        this.height = height;
    }

    public final double getAscent() {
        return this.ascent;
    }

    public final double getDescent() {
        return this.descent;
    }

    public final double getHeight() {
        return this.height;
    }
}
