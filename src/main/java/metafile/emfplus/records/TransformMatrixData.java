/*
 * Data holding a transform matrix and an image object, either of which may be null. size counts
 * only the parts that are present. equals, hashCode and toString cover both parts.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.StringUtils;

/// <summary>
///     Defines the data for a transform matrix.
/// </summary>
public final class TransformMatrixData extends BaseData {
    public MatrixData matrix;
    public ImageObject imageObject;

    @Override
    public int size() {
        // With both parts null the size is 0; a matrix together with an image object reporting 100
        // bytes gives 124.
        int size = 0;
        // a transform matrix takes 24 bytes
        if (this.matrix != null)
            size += 24;
        if (this.imageObject != null)
            size += this.imageObject.size();
        return size;
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectConverter.isInstanceOfType(obj , TransformMatrixData.class)) {
            TransformMatrixData other = (TransformMatrixData) obj;
            return ValueConverter.objectsEqual(this.matrix, other.matrix)
                    && ValueConverter.objectsEqual(this.imageObject, other.imageObject);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null parts contribute 0 to the hash.
        int result = ((this.matrix != null ? this.matrix.hashCode() : 0));
        result = result * 397 ^ (this.imageObject != null ? this.imageObject.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Passes the two parts directly rather than in an Object[] as the sibling records do.
        return StringUtils.format("TransformMatrix: {0}, ImageObject: [{1}]", this.matrix, this.imageObject);
    }
}
