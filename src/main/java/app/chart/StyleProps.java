package app.chart;

/**
 * Line settings of a series style: weight, dash and fill kinds, gradient, cap and the arrow heads
 * at both ends.
 */
public class StyleProps implements Cloneable, ContextFactory {
    /** Line weight in points. */
    public double width;
    /** Upper bound the drawn weight is cut to. */
    public double widthLimit;
    public int fillMode;
    public int dashType;
    public int gradientType;
    public int capType;
    public int startType;
    public int startWidth;
    public int startLength;
    public int endType;
    public int endWidth;
    public int endLength;

    public Object copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    // The render-context setters (RecordCursor.getContext) on the line settings: the dash mode,
    // the line style, the weight, its limit and the cap. Rotation, quality, alignment, fill colour,
    // integer width and resolution have no line setting and are discarded, as the pen's
    // DefaultListener does.
    @Override
    public void setMode(int res) {
        this.fillMode = res;
    }

    @Override
    public void setRotation(int res) {
    }

    @Override
    public void setLineStyle(int res) {
        this.dashType = res;
    }

    @Override
    public void setScale(double s) {
        this.width = s;
    }

    @Override
    public void setLimit(int res) {
        this.widthLimit = res;
    }

    @Override
    public void setQuality(int res) {
    }

    @Override
    public void setAlignment(int res) {
    }

    @Override
    public void setFillColor(int res) {
    }

    @Override
    public void setEdgeMode(int res) {
        this.capType = res;
    }

    @Override
    public void setLineWidth(int res) {
    }

    @Override
    public void setResolution(int res) {
    }
}
