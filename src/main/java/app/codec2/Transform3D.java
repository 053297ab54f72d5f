package app.codec2;

/**
 * An affine transform of 3-D points: a 3x3 linear part (row-major in m) and a translation.
 * A new transform is the identity.
 */
public final class Transform3D {
    public double[] m = { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
    public double offsetX;
    public double offsetY;
    public double offsetZ;

    public final void setTranslation(double x, double y, double z) {
        this.offsetX = x;
        this.offsetY = y;
        this.offsetZ = z;
    }

    public final Point2 apply(Point2 p) {
        return new Point2(m[0] * p.x + m[1] * p.y + m[2] * p.z + offsetX,
                m[3] * p.x + m[4] * p.y + m[5] * p.z + offsetY,
                m[6] * p.x + m[7] * p.y + m[8] * p.z + offsetZ);
    }
}
