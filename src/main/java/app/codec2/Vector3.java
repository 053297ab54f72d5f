package app.codec2;

/** A direction or point in space. */
public final class Vector3 {
    public double x;
    public double y;
    public double z;

    public Vector3() {
    }

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float dot(Vector3 other) {
        return (float) (this.x * other.x + this.y * other.y + this.z * other.z);
    }

    public Vector3 cross(Vector3 other) {
        return new Vector3(this.y * other.z - this.z * other.y, this.z * other.x - this.x * other.z, this.x * other.y - this.y * other.x);
    }

    public double length() {
        return Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
    }

    /** Scales this vector to length 1; a zero vector stays as it is. */
    public void normalize() {
        double length = length();
        if (length != 0) {
            this.x /= length;
            this.y /= length;
            this.z /= length;
        }
    }

    /** True when other points the same way as this vector (their dot product is positive). */
    public boolean isAligned(Vector3 other) {
        return this.x * other.x + this.y * other.y + this.z * other.z > 0;
    }
}
