/*
 * A pen source that makes a new LineFormat2 for its owner on each call and stores it in slot 0 of
 * the caller's array.
 */
package app.chart2;

public final class ShapeFactory extends LineFormatter.PenSource {
    public final PaintFormat[] parts;
    public final StyledShape owner;

    public ShapeFactory(PaintFormat[] parts, StyledShape owner) {
        this.parts = parts;
        this.owner = owner;
    }

    @Override
    public PaintFormat getPen() {
        // owner must be a Shape, or the cast throws. Each call replaces the previous slot 0.
        parts[0] = new LineFormat2((Shape) owner);
        return parts[0];
    }
}
