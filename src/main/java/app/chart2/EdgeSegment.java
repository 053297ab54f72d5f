package app.chart2;

/**
 * The side of a box a point lies on, as a unit step: dx -1 left, 1 right; dy -1 top, 1 bottom;
 * 0 for the other axis. A value: copy() gives an equal, separate one.
 */
public class EdgeSegment {
    public byte dx;
    public byte dy;

    public EdgeSegment() {
    }

    public EdgeSegment(byte dx, byte dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public EdgeSegment copy() {
        return new EdgeSegment(this.dx, this.dy);
    }
}
