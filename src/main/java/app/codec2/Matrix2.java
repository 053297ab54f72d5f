package app.codec2;

/**
 * A 2D affine transform [a b 0; c d 0; e f 1] acting on row vectors: x' = a*x + c*y + e,
 * y' = b*x + d*y + f. An order argument of 0 prepends the new operation (it acts on points
 * first), 1 appends it (it acts last). Points travel packed in a long: x in the low 32 bits, y in
 * the high 32 bits, as float bits.
 */
public class Matrix2 {
    public float a;
    public float b;
    public float c;
    public float d;
    public float e;
    public float f;

    public Matrix2() {
        this(1, 0, 0, 1, 0, 0);
    }

    public Matrix2(float a, float b, float c, float d, float e, float f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    private static long pack(float x, float y) {
        return Float.floatToRawIntBits(x) & 0xffffffffL | (long) Float.floatToRawIntBits(y) << 32;
    }

    private static float xOf(long point) {
        return Float.intBitsToFloat((int) point);
    }

    private static float yOf(long point) {
        return Float.intBitsToFloat((int) (point >>> 32));
    }

    /** Maps src onto dst: a scale by the size ratio and a move of src's corner onto dst's. */
    public static Matrix2 fromRects(FloatRect src, FloatRect dst) {
        float sx = dst.width / src.width;
        float sy = dst.height / src.height;
        return new Matrix2(sx, 0, 0, sy, dst.x - src.x * sx, dst.y - src.y * sy);
    }

    public static Matrix2 fromRect(FloatRect src, FloatRect dst) {
        return fromRects(src, dst);
    }

    public static Matrix2 translation(FloatRect src, FloatRect dst) {
        return fromRects(src, dst);
    }

    public static boolean same(Matrix2 x, Matrix2 y) {
        if (x == y) {
            return true;
        }
        if (x == null || y == null) {
            return false;
        }
        return x.a == y.a && x.b == y.b && x.c == y.c && x.d == y.d && x.e == y.e && x.f == y.f;
    }

    public static boolean areEqual(Matrix2 x, Matrix2 y) {
        return same(x, y);
    }

    public static boolean matrixEquals(Matrix2 x, Matrix2 y) {
        return same(x, y);
    }

    public Matrix2 copy() {
        return new Matrix2(this.a, this.b, this.c, this.d, this.e, this.f);
    }

    public Matrix2 duplicate() {
        return copy();
    }

    public void reset() {
        set(1, 0, 0, 1, 0, 0);
    }

    private void set(float a, float b, float c, float d, float e, float f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public boolean isIdentity() {
        return this.a == 1 && this.b == 0 && this.c == 0 && this.d == 1 && this.e == 0 && this.f == 0;
    }

    public float getDeterminant() {
        return this.a * this.d - this.b * this.c;
    }

    /** The six elements a, b, c, d, e, f. */
    public float[] getValues() {
        return new float[] {this.a, this.b, this.c, this.d, this.e, this.f};
    }

    public float[] toFloatArray() {
        return getValues();
    }

    /** Combines m with this matrix: order 0 puts m first (this = m * this), 1 puts it last. */
    public void multiply(Matrix2 m, int order) {
        Matrix2 first = order == 0 ? m : this;
        Matrix2 second = order == 0 ? this : m;
        set(first.a * second.a + first.b * second.c,
            first.a * second.b + first.b * second.d,
            first.c * second.a + first.d * second.c,
            first.c * second.b + first.d * second.d,
            first.e * second.a + first.f * second.c + second.e,
            first.e * second.b + first.f * second.d + second.f);
    }

    public void multiply(Matrix2 m) {
        multiply(m, 0);
    }

    public void multiplyBy(Matrix2 m, int order) {
        multiply(m, order);
    }

    public void multiplyBy(Matrix2 m) {
        multiply(m, 0);
    }

    public void concat(Matrix2 m, int order) {
        multiply(m, order);
    }

    public void concat(Matrix2 m) {
        multiply(m, 0);
    }

    public void translate(float dx, float dy, int order) {
        multiply(new Matrix2(1, 0, 0, 1, dx, dy), order);
    }

    public void translate(float dx, float dy) {
        translate(dx, dy, 0);
    }

    public void translateBy(float dx, float dy, int order) {
        translate(dx, dy, order);
    }

    public void translateBy(float dx, float dy) {
        translate(dx, dy, 0);
    }

    public void translateWithOrder(float dx, float dy, int order) {
        translate(dx, dy, order);
    }

    public void addOffset(float dx, float dy, int order) {
        translate(dx, dy, order);
    }

    public void addScale(float sx, float sy, int order) {
        scale(sx, sy, order);
    }

    public void scale(float sx, float sy, int order) {
        multiply(new Matrix2(sx, 0, 0, sy, 0, 0), order);
    }

    public void scale(float sx, float sy) {
        scale(sx, sy, 0);
    }

    public void scaleBy(float sx, float sy, int order) {
        scale(sx, sy, order);
    }

    public void scaleBy(float sx, float sy) {
        scale(sx, sy, 0);
    }

    public void setScale(float sx, float sy, int order) {
        scale(sx, sy, order);
    }

    /** Rotates by a clockwise angle in degrees (y pointing down). */
    public void rotate(float degrees, int order) {
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        multiply(new Matrix2(cos, sin, -sin, cos, 0, 0), order);
    }

    public void rotate(float degrees) {
        rotate(degrees, 0);
    }

    public void rotateBy(float degrees, int order) {
        rotate(degrees, order);
    }

    /** Rotates about a packed point, prepended. */
    public void rotate(float degrees, long center) {
        float x = xOf(center);
        float y = yOf(center);
        translate(x, y, 0);
        rotate(degrees, 0);
        translate(-x, -y, 0);
    }

    public void rotateAround(float degrees, long center) {
        rotate(degrees, center);
    }

    public void rotateAbout(float degrees, long center) {
        rotate(degrees, center);
    }

    /** Replaces the translation part, keeping scale and shear. */
    public void setTranslation(float dx, float dy) {
        this.e = dx;
        this.f = dy;
    }

    /** Becomes a pure translation. */
    public void setTranslate(float dx, float dy) {
        set(1, 0, 0, 1, dx, dy);
    }

    /** Inverts in place and returns this matrix; a singular matrix is left as it is. */
    public Matrix2 invert() {
        float det = getDeterminant();
        if (det != 0) {
            set(this.d / det, -this.b / det, -this.c / det, this.a / det,
                (this.c * this.f - this.d * this.e) / det, (this.b * this.e - this.a * this.f) / det);
        }
        return this;
    }

    public long transform(long point) {
        float x = xOf(point);
        float y = yOf(point);
        return pack(this.a * x + this.c * y + this.e, this.b * x + this.d * y + this.f);
    }

    /** Transforms a vector: scale, rotation and shear, without the translation. */
    public long transformVector(long point) {
        float x = xOf(point);
        float y = yOf(point);
        return pack(this.a * x + this.c * y, this.b * x + this.d * y);
    }

    public long transformPoint(long point) {
        return transform(point);
    }

    public long mapPoint(long point) {
        return transform(point);
    }

    public long apply(long point) {
        return transform(point);
    }

    public long transformValue(long point) {
        return transform(point);
    }

    public long getPosition(long point) {
        return transform(point);
    }

    /** Transforms the first count packed points in place. */
    public void transformPoints(long[] points, int count) {
        for (int i = 0; i < count; i++) {
            points[i] = transform(points[i]);
        }
    }

    public void mapPoints(long[] points, int count) {
        transformPoints(points, count);
    }

    /** The corners top-left, top-right, bottom-right, bottom-left, transformed. */
    public long[] transformBounds(FloatRect rect) {
        long[] corners = {
            pack(rect.x, rect.y), pack(rect.x + rect.width, rect.y),
            pack(rect.x + rect.width, rect.y + rect.height), pack(rect.x, rect.y + rect.height)};
        transformPoints(corners, 4);
        return corners;
    }

    public long[] transformPacked(FloatRect rect) {
        return transformBounds(rect);
    }

    /** The smallest upright rectangle holding the transformed rectangle. */
    public FloatRect transformRect(FloatRect rect) {
        long[] corners = transformBounds(rect);
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (long p : corners) {
            minX = Math.min(minX, xOf(p));
            maxX = Math.max(maxX, xOf(p));
            minY = Math.min(minY, yOf(p));
            maxY = Math.max(maxY, yOf(p));
        }
        return new FloatRect(minX, minY, maxX - minX, maxY - minY);
    }

    public FloatRect mapRect(FloatRect rect) {
        return transformRect(rect);
    }

    /** Rotates about a packed point, prepended, like rotate(float, long). */
    public void rotateAt(float degrees, long center) {
        rotate(degrees, center);
    }

    public void setOffset(float dx, float dy) {
        setTranslation(dx, dy);
    }

    public void append(Matrix2 m) {
        multiply(m, 1);
    }

    public static Matrix2 between(FloatRect src, FloatRect dst) {
        return fromRects(src, dst);
    }

    public float[] getComponents() {
        return getValues();
    }

    public void move(float dx, float dy) {
        translate(dx, dy);
    }

    public void moveBy(float dx, float dy) {
        translate(dx, dy);
    }

    public void moveTo(float dx, float dy, int order) {
        translate(dx, dy, order);
    }

    public void applyMatrix(Matrix2 m, int order) {
        multiply(m, order);
    }

    public void preRotateAbout(float degrees, long center) {
        rotate(degrees, center);
    }

    public void scaleMode(float sx, float sy, int order) {
        scale(sx, sy, order);
    }

    public void setScale(float sx, float sy) {
        setScale(sx, sy, 0);
    }
}
