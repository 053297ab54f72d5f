package app.codec2;

/** A point in space, as used to build the 3-D shapes and bevels. */
public final class Point2 {
    public double x;
    public double y;
    public double z;

    public Point2() {
    }

    public Point2(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Point2 copy() {
        return new Point2(this.x, this.y, this.z);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Point2)) {
            return false;
        }
        Point2 other = (Point2) obj;
        return this.x == other.x && this.y == other.y && this.z == other.z;
    }

    @Override
    public int hashCode() {
        return DoubleFormatter.hashDouble(this.x) ^ DoubleFormatter.hashDouble(this.y) ^ DoubleFormatter.hashDouble(this.z);
    }

    @Override
    public String toString() {
        return "{X=" + this.x + ", Y=" + this.y + ", Z=" + this.z + "}";
    }
}
