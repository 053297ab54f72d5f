package app.chart2;

public final class ShapeFactory extends LineFormatter.PenSource {
    public final ShapeTarget[] parts;
    public final StyledShape owner;

    public ShapeFactory(ShapeTarget[] parts, StyledShape owner) {
        this.parts = parts;
        this.owner = owner;
    }

    /**
     * Each call builds a new LineFormat2 and stores it in the shared first slot.
     */
    @Override
    public ShapeTarget getPen() {
        parts[0] = new LineFormat2((Shape2) owner);
        return parts[0];
    }
}
