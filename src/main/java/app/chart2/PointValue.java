package app.chart2;

/**
 * A point with double coordinates, used as a value: callers take copy() before changing it.
 */
public class PointValue {
    public double x;
    public double y;

    public PointValue() {
    }

    public PointValue(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public PointValue copy() {
        return new PointValue(this.x, this.y);
    }
}
