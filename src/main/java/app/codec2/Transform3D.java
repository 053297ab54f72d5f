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

    public final Point2 transform(Point2 p) {
        return apply(p);
    }

    /** Moves the points by (x, y, z) before this transform maps them. */
    public final void translate(double x, double y, double z) {
        offsetX += m[0] * x + m[1] * y + m[2] * z;
        offsetY += m[3] * x + m[4] * y + m[5] * z;
        offsetZ += m[6] * x + m[7] * y + m[8] * z;
    }

    /** Makes this the transform that applies other to the points first, then this one. */
    public final void multiply(Transform3D other) {
        set(product(this, other));
    }

    /** Makes this the transform that applies this one first, then other. */
    public final void concatenate(Transform3D other) {
        set(product(other, this));
    }

    /** The transform that maps by second, then by first. */
    private static Transform3D product(Transform3D first, Transform3D second) {
        Transform3D r = new Transform3D();
        double[] a = first.m, b = second.m;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                r.m[row * 3 + col] = a[row * 3] * b[col] + a[row * 3 + 1] * b[3 + col] + a[row * 3 + 2] * b[6 + col];
            }
        }
        Point2 offset = first.apply(new Point2(second.offsetX, second.offsetY, second.offsetZ));
        r.setTranslation(offset.x, offset.y, offset.z);
        return r;
    }

    private void set(Transform3D t) {
        this.m = t.m;
        setTranslation(t.offsetX, t.offsetY, t.offsetZ);
    }
}
