package app.graphics;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.brush.AffineMatrix;

/**
 * A 2D affine matrix with its six elements in public float fields: a point (x, y) maps to
 * (x * m11 + y * m21 + dx, x * m12 + y * m22 + dy). The arithmetic is done by AffineMatrix.
 */
public class Matrix2 {
    public float m11;
    public float m12;
    public float m21;
    public float m22;
    public float dx;
    public float dy;

    public Matrix2() {
        this(1f, 0f, 0f, 1f, 0f, 0f);
    }

    public Matrix2(float m11, float m12, float m21, float m22, float dx, float dy) {
        this.m11 = m11;
        this.m12 = m12;
        this.m21 = m21;
        this.m22 = m22;
        this.dx = dx;
        this.dy = dy;
    }

    public Matrix2(AffineMatrix matrix) {
        setElements(matrix.getElements());
    }

    private void setElements(float[] e) {
        m11 = e[0];
        m12 = e[1];
        m21 = e[2];
        m22 = e[3];
        dx = e[4];
        dy = e[5];
    }

    public AffineMatrix toAffine() {
        return new AffineMatrix(m11, m12, m21, m22, dx, dy);
    }

    public float[] getElements() {
        return new float[] { m11, m12, m21, m22, dx, dy };
    }

    public Matrix2 copy() {
        return new Matrix2(m11, m12, m21, m22, dx, dy);
    }

    public void copyTo(Matrix2 target) {
        target.setElements(getElements());
    }

    public boolean isIdentity() {
        return m11 == 1f && m12 == 0f && m21 == 0f && m22 == 1f && dx == 0f && dy == 0f;
    }

    public void setTranslation(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    /** order 0 prepends matrix, 1 appends it. */
    public void concatenate(Matrix2 matrix, int order) {
        AffineMatrix a = toAffine();
        a.concatenate(matrix.toAffine(), order);
        setElements(a.getElements());
    }

    private void apply(AffineMatrix operation, int order) {
        AffineMatrix a = toAffine();
        a.concatenate(operation, order);
        setElements(a.getElements());
    }

    public void multiply(Matrix2 matrix, int order) {
        concatenate(matrix, order);
    }

    public void multiplyBy(Matrix2 matrix, int order) {
        concatenate(matrix, order);
    }

    public void append(Matrix2 matrix, int order) {
        concatenate(matrix, order);
    }

    public void apply(Matrix2 matrix, int order) {
        concatenate(matrix, order);
    }

    public void translate(float x, float y, int order) {
        apply(AffineMatrix.fromTranslation(x, y), order);
    }

    public void translateWithOrder(float x, float y, int order) {
        translate(x, y, order);
    }

    public void scale(float x, float y, int order) {
        apply(new AffineMatrix(x, 0f, 0f, y, 0f, 0f), order);
    }

    public void scaleBy(float x, float y, int order) {
        scale(x, y, order);
    }

    public void scaleWithOrder(float x, float y, int order) {
        scale(x, y, order);
    }

    /** angle in degrees, around point. */
    public void rotate(float angle, FloatPoint point, int order) {
        AffineMatrix rotation = new AffineMatrix();
        rotation.rotateAround(angle, point);
        apply(rotation, order);
    }

    /** angle in degrees, about the origin. */
    public void rotate(float angle, int order) {
        rotate(angle, new FloatPoint(), order);
    }

    public void rotate(float angle, FloatPoint point) {
        rotate(angle, point, 0);
    }

    public void scale(float x, float y) {
        scale(x, y, 0);
    }

    /** concatenate, under the name the fill code uses. */
    public void transform(Matrix2 matrix, int order) {
        concatenate(matrix, order);
    }

    public void rotateAt(float angle, FloatPoint point, int order) {
        rotate(angle, point, order);
    }

    public void rotateAbout(float angle, FloatPoint point, int order) {
        rotate(angle, point, order);
    }

    public void rotateAround(float angle, FloatPoint point, int order) {
        rotate(angle, point, order);
    }

    public void transformPoints(FloatPoint[] points) {
        for (FloatPoint p : points) {
            float x = p.getX();
            float y = p.getY();
            p.setX(x * m11 + y * m21 + dx);
            p.setY(x * m12 + y * m22 + dy);
        }
    }

    /** The bounds of the transformed rectangle's four corners. */
    public RectangleF transform(RectangleF rect) {
        FloatPoint[] corners = {
            new FloatPoint(rect.x, rect.y), new FloatPoint(rect.x + rect.width, rect.y),
            new FloatPoint(rect.x, rect.y + rect.height), new FloatPoint(rect.x + rect.width, rect.y + rect.height) };
        transformPoints(corners);
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (FloatPoint p : corners) {
            left = Math.min(left, p.getX());
            top = Math.min(top, p.getY());
            right = Math.max(right, p.getX());
            bottom = Math.max(bottom, p.getY());
        }
        return RectangleF.fromLTRB(left, top, right, bottom);
    }

    public RectangleF transformRect(RectangleF rect) {
        return transform(rect);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Matrix2 && java.util.Arrays.equals(getElements(), ((Matrix2) obj).getElements());
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(getElements());
    }
}
