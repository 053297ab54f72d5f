package app.chart;

/**
 * The custom geometry of a shape (DrawingObject.getEffects when the shape has its own path): the
 * contours are read from the shape's geometry properties on first use.
 */
public class FrameSourceBase extends AbstractItemHolder {

    public DrawingObject owner;
    public CoverageList coverage;

    public FrameSourceBase(DrawingObject owner) {
        this.owner = owner;
    }

    public CoverageList getContours() {
        if (this.coverage == null) {
            this.coverage = new CoverageList(this.owner);
        }
        return this.coverage;
    }

    @Override
    public boolean isValid() {
        return getContours().valid;
    }

    @Override
    public boolean isBound() {
        return true;
    }
}
