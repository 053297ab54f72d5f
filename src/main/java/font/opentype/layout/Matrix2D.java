/*
 * Holds a 2D affine transform as six doubles and supports composing transforms, mapping points and
 * deep copying. A fresh instance is the identity; other instances wrap a caller-supplied array.
 * Every accessor reads or writes that shared array directly, so changes made through setters are
 * visible to anyone else holding the same array.
 */
package font.opentype.layout;

public class Matrix2D implements app.text.ValueProvider {

    /**
     * Layout is {a, b, c, d, e, f}: a, b, c, d are the linear part and e, f the translation, as
     * used by transformPoint.
     */
    public double[] values;

    public Matrix2D() {
        this.values = new double[] { 1.0, 0.0, 0.0, 1.0, 0.0, 0.0 };
    }

    /**
     * The array itself is kept, not copied, so later writes to it by the caller change this
     * matrix.
     */
    public Matrix2D(double[] values) {
        if (values.length != 6) {
            throw new com.aspose.slides.exceptions.ArgumentException();
        }
        this.values = values;
    }

    public final double getA() {
        return values[0];
    }

    public final void setA(double value) {
        values[0] = value;
    }

    public final double getB() {
        return values[1];
    }

    public final void setB(double value) {
        values[1] = value;
    }

    public final double getC() {
        return values[2];
    }

    public final void setC(double value) {
        values[2] = value;
    }

    public final double getD() {
        return values[3];
    }

    public final void setD(double value) {
        values[3] = value;
    }

    public final double getE() {
        return values[4];
    }

    public final void setE(double value) {
        values[4] = value;
    }

    public final double getF() {
        return values[5];
    }

    public final void setF(double value) {
        values[5] = value;
    }

    /**
     * Returns a new matrix equal to applying this transform first and then the argument. For
     * example, if this translates by e=5 and matrix scales by a=d=2, the result has a=d=2 and
     * e=0+2*5=10, so the translation is scaled too. Neither operand is modified.
     */
    public final Matrix2D multiply(Matrix2D matrix) {
        Matrix2D matrix2D = new Matrix2D();
        matrix2D.setA(matrix.getA() * this.getA() + matrix.getC() * this.getB());
        matrix2D.setB(matrix.getB() * this.getA() + matrix.getD() * this.getB());
        matrix2D.setC(matrix.getA() * this.getC() + matrix.getC() * this.getD());
        matrix2D.setD(matrix.getB() * this.getC() + matrix.getD() * this.getD());
        matrix2D.setE(matrix.getE() + (matrix.getC() * this.getF() + matrix.getA() * this.getE()));
        matrix2D.setF(matrix.getF() + (matrix.getD() * this.getF() + matrix.getB() * this.getE()));
        return matrix2D;
    }

    /**
     * Results are written to tX[0] and tY[0], so both arrays need at least one element. For
     * example, with a=2, d=3, e=1, f=0, the point (4, 5) maps to (9, 15).
     */
    public final void transformPoint(double x, double y, double[] tX, double[] tY) {
        tX[0] = getA() * x + getC() * y + getE();
        tY[0] = getB() * x + getD() * y + getF();
    }

    @Override
    public final Object deepClone() {
        // Copies the values array so the clone and the original no longer share state.
        return new Matrix2D(values.clone());
    }
}
