/*
 * Holds the six floats of a 2x3 affine transform. It gives them value equality, a hash, a two-row
 * text dump and a fixed size. toMatrix turns the floats into an AffineMatrix.
 */
package metafile.emfplus.records;

import app.graphics.brush.AffineMatrix;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;

public final class MatrixData extends BaseData {
    public float m11;

    public float m12;

    public float m21;

    public float m22;

    public float dx;

    public float dy;

    @Override public boolean equals(Object other)
    {
        if (ValueConverter.referenceEquals(null, other))
        {
            return false;
        }

        if (ValueConverter.referenceEquals(this, other))
        {
            return true;
        }

        // The class is final, so this instance test matches only MatrixData objects. Each of the
        // six floats must then match through floatEquals.
        if (ObjectConverter.isInstanceOfType(other, MatrixData.class))
        {
            MatrixData meta = (MatrixData) other;
            return ValueConverter.floatEquals(this.m11, meta.m11)
                && ValueConverter.floatEquals(this.m12, meta.m12)
                && ValueConverter.floatEquals(this.m21, meta.m21)
                && ValueConverter.floatEquals(this.m22, meta.m22)
                && ValueConverter.floatEquals(this.dx, meta.dx)
                && ValueConverter.floatEquals(this.dy, meta.dy);
        }
        return false;
    }

    @Override public int size()
    {
        // The size is six floats of 4 bytes each, 24 bytes in total.
        return 4 * 6;
    }

    public final AffineMatrix toMatrix()
    {
        // The arguments go in field order: m11, m12, m21, m22, dx, dy.
        return new AffineMatrix(this.m11, this.m12, this.m21, this.m22, this.dx, this.dy);
    }

    @Override public int hashCode()
    {
        int hashCode = ValueConverter.hashFloat(this.m11);
        hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(this.m12);
        hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(this.m21);
        hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(this.m22);
        hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(this.dx);
        hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(this.dy);
        return hashCode;
    }

    @Override public String toString()
    {
        // Each row starts with a line break. The first row is [m11, m12, dx] and the second is
        // [m21, m22, dy], so the offsets appear as the last column.
        return StringUtils.format(
            "\r\n[{0}, {1}, {4}]\r\n[{2}, {3}, {5}]",
            this.m11, this.m12, this.m21, this.m22, this.dx, this.dy);
    }
}
