package app.geometry.model;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.imaging.core.metafile.objects.Matrix2;

/**
 * Transform record that also carries a matrix.
 */
public class MatrixTransformRecord extends TransformRecord {
    /**
     * n is a TransformRecord and has no matrix, so matrix always starts as the new Matrix2 from
     * its initializer, which runs after super(n).
     */
    public MatrixTransformRecord(TransformRecord n) {
        super(n);
        this.transform = n.transform;
    }

    /**
     * The matrix of this entity.
     */
    public Matrix2 matrix = new Matrix2();

    /**
     * Check if object equals to other object.
     *
     * @param obj Other object to compare.
     * @return true means equal, false means not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) {
            return false;
        }
        if (referenceEquals(this, obj)) {
            return true;
        }
        if (getObjectType(obj) != getObjectType(this)) {
            return false;
        }
        else {
            MatrixTransformRecord other = (MatrixTransformRecord) obj;
            // equalsFields covers the base fields, transform and data. matrix is compared here
            // because equalsFields cannot be overridden.
            return super.equalsFields(other) && objectsEqual(this.matrix, other.matrix);

        }
    }


    @Override
    public int hashCode() {
        int result = super.hashCode();
        // super.hashCode already folds in transform and data.
        result = (result * 397) ^ (this.matrix != null ? this.matrix.hashCode() : 0);
        return result;
    }
}
