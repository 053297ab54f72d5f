package f.g.a.nc.geom;

import android.graphics.Matrix;
import canvas.paint.Shape;
import java.io.Serializable;

/**
 * A 2D affine transform backed by an Android {@link Matrix}.
 * <pre>
 *      [  x']   [  m00  m01  m02  ] [  x  ]   [ m00x + m01y + m02 ]
 *      [  y'] = [  m10  m11  m12  ] [  y  ] = [ m10x + m11y + m12 ]
 *      [  1 ]   [   0    0    1   ] [  1  ]   [         1         ]
 * </pre>
 */
public class AffineTransform
    implements Serializable, Cloneable
{
    /**
     * Android Matrix stores its values row by row as m00 m01 m02 m10 m11 m12 0 0 1. Index 1 is
     * m01, index 3 is m10.
     */
    public Matrix matrix;

    public AffineTransform() {
        matrix = new Matrix();
    }

    /**
     * Arguments come column by column and are narrowed to float.
     */
    public AffineTransform(double m00, double m10,
                double m01, double m11,
                double m02, double m12) {
        this((float) m00, (float) m10,
             (float) m01, (float) m11,
             (float) m02, (float) m12);
    }

    public AffineTransform(float m00, float m10,
                        float m01, float m11,
                        float m02, float m12) {
        matrix = new Matrix();
        // Reordered into the row layout that Matrix expects; the last row is fixed at 0 0 1.
        matrix.setValues(new float[]{m00, m01, m02, m10, m11, m12, 0, 0, 1});
    }

    public AffineTransform(AffineTransform Af) {
        // The matrix is copied, so later changes to either transform do not affect the other.
        this.matrix = new Matrix(Af.matrix);
    }

    public Shape      createTransformedShape(Shape pathSource) {
        // A null shape gives null rather than an exception.
        if (pathSource == null) {
            return null;
        } else {
            return new TransformedShape(pathSource, this);
        }
    }

    public void scale(double m00, double m11)
    {
        // preScale puts the scale before this matrix, so points are scaled first. For example,
        // scale(2, 2) sends (1, 1) through the earlier matrix as (2, 2).
        matrix.preScale((float) m00, (float) m11);
    }

    /**
     * Stores the values of this transform into the array in the order
     * <pre>
     *      [ m00 m10 m01 m11 m02 m12 ]
     * </pre>
     * The translation values are only stored if the array is longer than 5.
     *
     * @param flatmatrix The double array used to store the returned values.
     */
    public void getMatrix(double[] flatmatrix) {
        // flatmatrix needs at least 4 elements; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        float[] vals = new float[9];
        matrix.getValues(vals);
        flatmatrix[0] = vals[0];
        flatmatrix[1] = vals[3];
        flatmatrix[2] = vals[1];
        flatmatrix[3] = vals[4];
        if (flatmatrix.length > 5) {
            flatmatrix[4] = vals[2];
            flatmatrix[5] = vals[5];
        }
    }

    /**
     * Creates a new <code>AffineTransform</code> with the same matrix
     * values as this one.
     */
    @Override
    public Object clone() {
        return new AffineTransform(this);
    }

    /**
     * Maps <code>numPts</code> coordinate pairs from <code>ptSrc</code>
     * into <code>ptDst</code>, going through float precision.
     */
    public void transform(double[] ptSrc,
                            int srcOff,
                            double[] ptDst,
                            int dstOff,
                            int numPts) {
        // Both arrays are copied to float in full, so values keep only about 7 significant digits.
        // Only the numPts * 2 values from dstOff are written back.
        float[] s = new float[ptSrc.length];
        float[] d = new float[ptDst.length];
        for (int i = 0; i < ptSrc.length; i++) {
            s[i] = (float) ptSrc[i];
        }
        for (int i = 0; i < ptDst.length; i++) {
            d[i] = (float) ptDst[i];
        }
        transform(s, srcOff, d, dstOff, numPts);
        for (int i = dstOff; i < dstOff + numPts * 2; i++) {
            ptDst[i] = d[i];
        }
    }

    /**
     * Maps <code>numPts</code> coordinate pairs from <code>ptSrc</code>
     * into <code>ptDst</code> with {@link Matrix#mapVectors}, which leaves
     * out the translation part.
     */
    public void transform(float[] ptSrc,
                            int srcOff,
                            float[] ptDst,
                            int dstOff,
                            int numPts) {
        // Matrix takes the destination first. numPts counts pairs, so 2 * numPts floats are read
        // and written.
        matrix.mapVectors(ptDst, dstOff, ptSrc, srcOff, numPts);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AffineTransform) {
            return this.matrix.equals(((AffineTransform) obj).matrix);
        }
        // Any other object is compared against the backing Matrix itself, so a Matrix with the
        // same values also compares equal.
        return this.matrix.equals(obj);
    }

    /**
     * Each getter copies the nine values into a fresh array. Index 5 is m12, the y translation.
     */
    public double getTranslateY()
    {
        float[] vals = new float[9];
        this.matrix.getValues(vals);
        return vals[5];
    }

    /**
     * Sets this transform to a copy of the transform in the specified
     * <code>AffineTransform</code> object.
     * @param tx the <code>AffineTransform</code> object from which
     *      to copy the transform
     */
    public void setTransform(AffineTransform tx) {
        // Only the values are copied; tx keeps its own Matrix.
        this.matrix.set(tx.matrix);
    }

    /**
     * Returns the inverse of this <code>AffineTransform</code>.
     */
    public AffineTransform createInverse() {
        AffineTransform iAf = new AffineTransform();
        // If the matrix cannot be inverted, invert returns false and leaves iAf untouched, so the
        // identity transform is returned.
        matrix.invert(iAf.matrix);
        return iAf;
    }

    /**
     * Returns a hash code for this <code>AffineTransform</code>.
     * @return a hash code for this <code>AffineTransform</code>.
     */
    @Override
    public int hashCode() {
        return this.matrix.hashCode();
    }

    /**
     * Concatenate this transform with a translation transformation.
     * @param tx the distance by which coordinates are translated in the X
     *           axis direction
     * @param ty the distance by which coordinates are translated in the Y
     *           axis direction
     */
    public void translate(double tx, double ty) {
        // preTranslate puts the translation before this matrix, so tx and ty are measured in the
        // untransformed space.
        matrix.preTranslate((float) tx, (float) ty);
    }

    public double getScaleX()
    {
        float[] vals = new float[9];
        matrix.getValues(vals);
        return vals[0];
    }

    public double getScaleY()
    {
        float[] vals = new float[9];
        matrix.getValues(vals);
        return vals[4];
    }

    public double getShearY()
    {
        float[] vals = new float[9];
        matrix.getValues(vals);
        return vals[1];
    }

    public double getShearX()
    {
        float[] vals = new float[9];
        matrix.getValues(vals);
        return vals[3];
    }

    public double getTranslateX()
    {
        float[] vals = new float[9];
        matrix.getValues(vals);
        return vals[2];
    }

    public boolean isIdentity() {
        return matrix.isIdentity();
    }

    /**
     * Returns a <code>String</code> that represents the value of this
     * <code>Object</code>.
     * @return a <code>String</code> representing this
     * <code>Object</code>.
     */
    @Override
    public String toString() {
        return this.matrix.toString();
    }


}
